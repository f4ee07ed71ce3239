package app.util.pool;

/**
 * Holds the pool state of a {@link FactoryPools.Poolable} object.
 */
public abstract class StateHolder {

    /**
     * The plain holder: a flag that {@link FactoryPools.FactoryPool} sets when the object is
     * released to the pool and clears when it is acquired again.
     */
    public static final class SimpleStateHolder extends StateHolder {
        public volatile boolean released;
    }
}
