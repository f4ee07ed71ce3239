package app.util.io;

/**
 * An array map that caches its hash code until it is modified.
 *
 * @param <K> The key type.
 * @param <V> The value type.
 */
public final class HashCacheArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
    /**
     * Zero means not computed; each mutating override below resets it before the map changes.
     */
    public int cachedHash;

    @Override
    public V setValueAt(int index, V value) {
        // Cleared before the write so the next hashCode sees the new value.
        cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // A map whose real hash is zero looks uncached and is recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> array) {
        cachedHash = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
