package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Each field is laid out as [int length][int fieldId][data]. The length runs from the length int
 * to the end of the data, so a field holding one int has length 12.
 */
public class ParcelWrapper extends ParcelBase {
    public final String indent;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    // Identifies the start location of each field.
    public final SparseIntArray fieldPositions = new SparseIntArray();
    // The position of the start of the next field.
    public int nextFieldPosition = 0;
    // The id of the field last read.
    public int readFieldId = -1;
    public int lastFieldId = -1;

    /**
     * Spans from the parcel's current position to the end of its data.
     */
    public ParcelWrapper(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Class>());
    }

    public ParcelWrapper(Parcel parcel, int startPosition, int endPosition, String indent, androidx.collection.ArrayMap<String, Method> readMethods, androidx.collection.ArrayMap<String, Method> writeMethods, androidx.collection.ArrayMap<String, Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.nextFieldPosition = this.startPosition;
        this.indent = indent;
    }

    @Override
    public ParcelBase copy() {
        // The copy starts at the current position. It ends at the end of the field being read, or
        // at this wrapper's end when no field has been read yet.
        return new ParcelWrapper(this.parcel, this.parcel.dataPosition(), this.nextFieldPosition == this.startPosition ? this.endPosition : this.nextFieldPosition, this.indent + "  ", this.readMethods, this.writeMethods, this.classes);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        byte[] res;
        int len = this.parcel.readInt();
        // Any negative length reads back as null, and writeByteArray writes -1 for null. A zero
        // length gives an empty array.
        if (len < 0) {
            res = null;
        } else {
            res = new byte[len];
            this.parcel.readByteArray(res);
        }
        return res;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelWrapper.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    /** Write a boolean.
     *
     * @param val The value to write.
     */
    @Override
    public void writeBoolean(final boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    /** Write a byte array.
     *
     * @param val The array to write.
     */
    @Override
    public void writeByteArray(final byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(0xffffffff);
        }
    }

    /** Write a CharSequence.
     *
     * @param val The value.
     */
    @Override
    public void writeCharSequence(final CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    /** Write an integer.
     *
     * @param val The value.
     */
    @Override
    public void writeInt(final int val) {
        parcel.writeInt(val);
    }

    /** Write a string.
     *
     * @param val The value.
     */
    @Override
    public void writeString(final String val) {
        parcel.writeString(val);
    }

    /** Write a parcelable.
     *
     * @param val The value.
     */
    @Override
    public void writeParcelable(final Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public boolean skipToField(int tag) {
        // Fields must be written in increasing decimal-string order of their ids, or lookups stop
        // early. With tag 10, reaching field 2 ends the search, since "2" sorts after "10". The
        // initial -1 sorts before every nonnegative id.
        while (this.nextFieldPosition < this.endPosition && this.readFieldId != tag) {
            // Field ids are compared in their decimal string order.
            if (String.valueOf(this.readFieldId).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.nextFieldPosition);
            // The first int is the field length, added to reach the next field. The second is the
            // id, which leaves the position at the field's data.
            this.readFieldId = this.parcel.readInt();
            this.nextFieldPosition = this.readFieldId + this.nextFieldPosition;
            this.readFieldId = this.parcel.readInt();
        }
        return this.readFieldId == tag;
    }

    @Override
    public void writeFieldId(final int fieldId) {
        // Patches the previous field's length before this field starts. The last field's length
        // stays 0 until finishField is called explicitly.
        this.finishField();

        // Remember the id of the field being written.
        this.lastFieldId = fieldId;

        // Store the current parcel position in fieldPositions, using fieldId as the key.
        this.fieldPositions.put(fieldId, this.parcel.dataPosition());

        // For now, we will just store 0 for the length, this will be updated in finishField().
        this.parcel.writeInt(0);

        // write fieldId in parcel
        this.parcel.writeInt(fieldId);

    }

    @Override
    public void finishField() {
        // If no field has been written so far, we have nothing more to do.
        if (this.lastFieldId >= 0) {
            // Get the position of the current field (the start).
            int intPosition = this.fieldPositions.get(this.lastFieldId);

            // Now get the position of the end of the field.
            int intCurrentPosition = this.parcel.dataPosition();

            // Now, set back to the start where we will fill in the length of the field.
            this.parcel.setDataPosition(intPosition);

            // We fill in the length of the field.  The length is the end of the field, minus the start.
            // Note that we need to count everything: The length to store, the field id and the data.
            this.parcel.writeInt(intCurrentPosition - intPosition);

            // Return to the end of the field.
            this.parcel.setDataPosition(intCurrentPosition);
        }
    }
}
