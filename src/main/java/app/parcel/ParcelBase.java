package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of a parcel that stores its values as numbered fields, so that a reader can skip to the
 * field it wants. Subclasses define how fields are marked and how each value is written and read.
 */
public abstract class ParcelBase {
    // Caches shared with every copy made from this parcel.
    protected final ArrayMap<String, Method> readMethods;
    protected final ArrayMap<String, Method> writeMethods;
    protected final ArrayMap<String, Class> classes;

    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    /**
     * Creates a parcel over the same data, starting at the current position.
     */
    public abstract ParcelBase copy();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean val);

    public abstract void writeByteArray(byte[] val);

    public abstract void writeCharSequence(CharSequence val);

    public abstract void writeInt(int val);

    public abstract void writeString(String val);

    public abstract void writeParcelable(Parcelable val);

    /**
     * Moves to the data of the field with the given id.
     *
     * @return true if the field was found.
     */
    public abstract boolean skipToField(int tag);

    /**
     * Starts a new field with the given id; the values written next belong to it.
     */
    public abstract void writeFieldId(int fieldId);

    /**
     * Ends the field last started with {@link #writeFieldId(int)}.
     */
    public abstract void finishField();
}
