package app.util.pool;

import android.util.Log;

public final class FactoryPools {

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // Instances are created through the factory when the pool is empty, and nothing is reset
        // on release.
        return new FactoryPool<T>(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
    }

    /**
     * A factory interface for creating new objects that can be placed in a pool.
     *
     * @param <T> The type of {@link Poolable} that this factory will create.
     */
    public interface Factory<T> {
        /**
         * Creates a new instance.
         */
        T create();
    }

    /**
     * An interface that the objects managed by this pool should implement to be notified when
     * they're released.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateHolder} associated with this pool object.
         */
        StateHolder getStateHolder();
    }

    // Resets an instance before it goes back to the pool.
    public interface Resetter<T> {
        void reset(T object);
    }

    public static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
        public final Factory<T> factory;

        public final androidx.core.util.Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating one if the pool is empty.
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Guarded so the message string is built only when verbose logging is enabled.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((StateHolder.SimpleStateHolder) ((Poolable) result).getStateHolder()).released = false;
            }
            return result;
        }

        // Puts an instance back into the pool.
        @Override
        public boolean release(T instance) {
            // The released flag is set before the reset and before the instance re-enters the
            // pool.
            if (instance instanceof Poolable) {
                ((StateHolder.SimpleStateHolder) ((Poolable) instance).getStateHolder()).released = true;
            }
            resetter.reset(instance);
            // The result of the wrapped pool is passed through unchanged.
            return pool.release(instance);
        }
    }

    /**
     * The cast in createPool works for any T because reset ignores its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // no-op
        }
    };
}
