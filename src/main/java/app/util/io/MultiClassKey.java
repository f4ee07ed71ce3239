package app.util.io;

/**
 * A class for creating a key for a collection of three classes.
 */
public class MultiClassKey {
    public Class<?> first, second, third;

    /**
     * No-arg constructor.
     */
    public MultiClassKey() {
    }

    /**
     * Constructor for the key, with three classes.
     *
     * @param first   The first class.
     * @param second  The second class.
     * @param third   The third class, may be null.
     */
    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        // first and second must be non-null; only third is compared null-safely.
        if (!first.equals(that.first)) {
            return false;
        } else if (!second.equals(that.second)) {
            return false;
        } else if (!Util.nullSafeEquals(third, that.third)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third hashes as 0, matching equals, where two null thirds are equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // third is left out, so keys that differ only in third print the same.
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }
}
