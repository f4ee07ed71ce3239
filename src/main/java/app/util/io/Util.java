package app.util.io;

/**
 * Small static helpers shared by the classes of this package.
 */
public final class Util {
    /**
     * The lower-case hexadecimal digits, indexed by their value.
     */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    private Util() {
    }

    /**
     * Returns true if both objects are null, or if a is non-null and equal to b.
     *
     * @param a The first object, may be null.
     * @param b The second object, may be null.
     */
    public static boolean nullSafeEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
