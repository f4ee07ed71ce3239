/*
 * Exercises the stream, key, pool and parcel helpers directly, each test building its object and
 * checking it with small worked inputs. The pool test counts factory calls through a one-element
 * array, and its Item records the released flag the pool flips. The parcel test writes three
 * fields, rewinds the same parcel and reads them back through a second wrapper.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.core.util.Pools;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parcel.ParcelWrapper;
import app.util.io.ExpectedLengthInputStream;
import app.util.io.LimitInputStream;
import app.util.io.MultiClassKey;
import app.util.pool.FactoryPools;
import app.util.pool.StateHolder;

/**
 * The helper classes nothing calls yet still do what their comments say.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportPackagesTest {

    /** A pooled object with a value its resetter clears. */
    static final class Item implements FactoryPools.Poolable {
        /**
         * The pool sets and clears this flag on release and acquire, so the test reads it to
         * follow the item's state.
         */
        final StateHolder.SimpleStateHolder state = new StateHolder.SimpleStateHolder();
        int value;

        @Override
        public StateHolder getStateHolder() {
            return state;
        }
    }

    @Test
    public void limitInputStream_markLimitsReadsUntilReset() throws IOException {
        LimitInputStream in = new LimitInputStream(new ByteArrayInputStream(new byte[10]));
        byte[] buf = new byte[10];
        // After mark(4) the stream reports and reads at most 4 of the 10 bytes: a 10-byte read
        // returns 4, the next read returns -1, and reset lets all 10 be read again.
        in.mark(4);
        assertEquals(4, in.available());
        assertEquals(4, in.read(buf, 0, 10));
        assertEquals(-1, in.read());
        in.reset();
        assertEquals(10, in.read(buf, 0, 10));
    }

    @Test
    public void expectedLengthInputStream_throwsAtEndOfShortStream() throws IOException {
        // The wrapper expects 5 bytes but the source holds 3: the first read returns 3 and the
        // next, finding the end 2 bytes short, throws instead of returning -1.
        ExpectedLengthInputStream in =
                new ExpectedLengthInputStream(new ByteArrayInputStream(new byte[3]), 5);
        byte[] buf = new byte[8];
        assertEquals(3, in.read(buf));
        assertThrows(IOException.class, () -> in.read(buf));
    }

    @Test
    public void multiClassKey_equalWithNullThirdOnly() {
        // Two keys with the same first two classes and a null third are equal with equal hashes; a
        // non-null third makes them differ.
        MultiClassKey a = new MultiClassKey(String.class, Integer.class, null);
        MultiClassKey b = new MultiClassKey(String.class, Integer.class, null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new MultiClassKey(String.class, Integer.class, Long.class));
    }

    @Test
    public void factoryPool_reusesReleasedInstanceAndResetsIt() {
        // A one-element array, because the factory lambda cannot change a plain local int.
        int[] created = {0};
        FactoryPools.Factory<Item> factory = () -> {
            created[0]++;
            return new Item();
        };
        Pools.Pool<Item> pool = FactoryPools.createPool(2, factory);
        // The pool starts empty, so this acquire calls the factory, and created becomes 1.
        Item item = pool.acquire();
        assertFalse(item.state.released);
        assertTrue(pool.release(item));
        assertTrue(item.state.released);
        // The released item is handed back instead of a new one, so created stays 1.
        assertSame(item, pool.acquire());
        assertFalse(item.state.released);
        assertEquals(1, created[0]);

        // A pool of capacity one with a resetter that clears value; its first acquire calls the
        // shared factory, taking created to 2.
        Pools.Pool<Item> resetting = new FactoryPools.FactoryPool<>(
                new Pools.SimplePool<Item>(1), factory, object -> object.value = 0);
        Item other = resetting.acquire();
        other.value = 7;
        // The resetter runs on release, turning the 7 back to 0.
        resetting.release(other);
        assertEquals(0, other.value);
        assertEquals(2, created[0]);
    }

    @Test
    public void parcelWrapper_writesFieldsAndReadsThemBack() {
        Parcel parcel = Parcel.obtain();
        try {
            ParcelWrapper out = new ParcelWrapper(parcel);
            // Each writeFieldId starts a field and closes the one before it; finishField closes
            // the last one.
            out.writeFieldId(1);
            out.writeInt(42);
            out.writeFieldId(2);
            out.writeByteArray(new byte[] {1, 2, 3});
            out.writeFieldId(3);
            out.writeString("three");
            out.finishField();

            parcel.setDataPosition(0);
            // A field holding one int is 12 bytes long: length, id and value.
            assertEquals(12, parcel.readInt());
            parcel.setDataPosition(0);

            ParcelWrapper in = new ParcelWrapper(parcel);
            // skipToField jumps over field 1 by its stored length rather than reading it.
            assertTrue(in.skipToField(2));
            assertArrayEquals(new byte[] {1, 2, 3}, in.readByteArray());
            // Fields are looked up in increasing order only: field 1 is behind field 2.
            assertFalse(in.skipToField(1));
            assertTrue(in.skipToField(3));
            assertEquals("three", in.readString());
        } finally {
            // The parcel is recycled even when a check fails, so the pooled object goes back.
            parcel.recycle();
        }
    }
}
