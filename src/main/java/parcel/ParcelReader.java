/*
 * Decodes a framed binary format from an Android Parcel, where each item starts with an int header
 * whose low 16 bits are a type value and whose high 16 bits hold the payload size. When those high
 * bits are all set, the size follows as a separate int instead. A caller calls readHeader to get
 * an object's end offset. It then loops: readHeaderInt reads a header, headerType picks a typed
 * reader or skipBlock, and ensureAtEnd closes the object. Variable-length readers read the size,
 * return null for zero, let Parcel or a creator decode the payload and then jump to the payload
 * start plus size, so each item leaves the position at its recorded end. Fixed-width readers
 * instead check that the recorded size equals the width they consume.
 */
package parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ParcelReader {
    /**
     * No instances: every member is static and there are no fields, so each reader works only on
     * the Parcel and header passed to it and shares no state between calls.
     */
    private ParcelReader() {
    }

    /**
     * Unchecked, so a malformed stream aborts the whole read without callers declaring it; the
     * message gains the parcel's current position and total size, which show where decoding
     * stopped.
     */
    public static class ParcelReadException extends RuntimeException {
        public ParcelReadException(@NonNull String message, @NonNull Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /**
     * Read the object header from the Parcel
     *
     * @param parcel Source
     * @return The offset of position after this object occurs in the Parcel. See {@link #ensureAtEnd(Parcel, int)}
     */
    public static int readHeader(@NonNull Parcel parcel) {
        // The header and any extended size are both consumed before the type is checked, so a bad
        // header with all upper bits set has already used a second int by the time the exception
        // reports the position.
        final int header = readHeaderInt(parcel);
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();

        // The object header must carry this one fixed type value; any other value means the stream
        // is not positioned at an object, and reading stops here.
        if (headerType(header) != 0x4F45) {
            throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        // Start is taken after the size was read, so end already excludes the header and extended
        // size ints. A negative extended size, or one large enough to overflow int, puts end below
        // start, and an end past dataSize claims bytes the parcel does not hold. Both are
        // rejected: start 8 with size -4 gives end 4, which is below 8 and throws.
        final int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParcelReadException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Checks that reading stopped exactly at the end of the object.
     *
     * @param parcel Source
     * @param end    The offset the object ends at - should be the value returned from {{@link #readHeader(Parcel)}}
     */
    public static void ensureAtEnd(@NonNull Parcel parcel, int end) {
        // Equality is required, so both directions fail. Stopping short means some items were
        // neither read nor skipped, and going past means a read consumed bytes beyond this object.
        if (parcel.dataPosition() != end) {
            throw new ParcelReadException("Overread allowed size end=" + end, parcel);
        }
    }

    /**
     * Reads only the raw header. The caller passes this same int to headerType to choose a reader,
     * and then to that reader, which consumes any extended size that follows.
     */
    public static int readHeaderInt(@NonNull Parcel parcel) {
        return parcel.readInt();
    }

    // The size sits in the upper 16 bits of the header, unless they are all set; then it follows as a separate int.
    public static int readSize(@NonNull Parcel parcel, int header) {
        final int mask = 0xFFFF0000;
        // Example: header 0x00100003 gives size 0x10 = 16 with no further read, while 0xFFFF0003
        // takes the size from the next int. The & 0xFFFF after the arithmetic shift matters for
        // headers like 0x80000003, whose shift yields 0xFFFF8000 but whose size is 0x8000 = 32768.
        if ((header & mask) != mask) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * Keeps only the low 16 bits, whichever size form was used: 0xFFFF0003 and 0x00100003 both
     * give 3.
     */
    public static int headerType(int header) {
        return header & 0x0000FFFF;
    }


    /**
     * Used by the boxed readers, which must read the size themselves first to test it for zero
     * before comparing it with the expected width.
     */
    private static void enforceSize(Parcel parcel, int header, int size, int size_ideal) {
        if (size != size_ideal) {
            throw new ParcelReadException("Expected size " + size_ideal + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static boolean readBoolean(@NonNull Parcel parcel, int header) {
        // Fixed-width readers consume the size through enforceFixedSize and then exactly that many
        // bytes, so no repositioning is needed. A size of 0 is rejected here rather than read as
        // null, unlike the boxed variants.
        enforceFixedSize(parcel, header, 4);
        // Stored as a full int; any non-zero value, not only 1, reads as true.
        return parcel.readInt() != 0;
    }

    public static char readChar(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 4);
        // Stored as an int; the cast keeps the low 16 bits, so 0x10041 becomes 'A'.
        return (char) parcel.readInt();
    }

    public static short readShort(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 4);
        // The cast keeps the low 16 bits as a signed value, so 0x18000 becomes -32768.
        return (short) parcel.readInt();
    }

    public static int readInt(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(@NonNull Parcel parcel, int header) {
        // Longs and doubles take 8 bytes in a Parcel, so their recorded size must be 8 rather than
        // 4.
        enforceFixedSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static double readDouble(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 8);
        return parcel.readDouble();
    }

    public static byte readByte(@NonNull Parcel parcel, int header) {
        enforceFixedSize(parcel, header, 4);
        // Stored as an int; the narrowing cast keeps the low 8 bits, so 0x1FF reads as -1 and 0x80
        // as -128.
        return (byte) parcel.readInt();
    }


    public static String readString(@NonNull Parcel parcel, int header) {
        // Start is taken after the size in every variable-length reader, so start + size is the
        // payload end whichever header form carried the size.
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        // A zero size encodes null; the position is left at start, which is already the end of the
        // empty payload.
        if (size == 0) {
            return null;
        }
        final String val = parcel.readString();
        // Jumping to the recorded end, rather than relying on how far readString moved, keeps the
        // next header aligned if the payload holds extra bytes. It also moves back if the decoder
        // read past the end.
        parcel.setDataPosition(start + size);
        return val;
    }

    public static IBinder readStrongBinder(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final IBinder val = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static BigInteger readBigInteger(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The payload is a length-prefixed byte array read as big-endian two's complement, so
        // bytes {0x00, 0xFF} give 255 and {0xFF} gives -1.
        final byte[] bytes = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return new BigInteger(bytes);
    }

    public static PendingIntent readPendingIntent(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // PendingIntent's helper reads its own null marker, so a non-zero size can still produce
        // null here.
        PendingIntent val = PendingIntent.readPendingIntentOrNullFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return val;
    }

    public static Bundle readBundle(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final Bundle val = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static Parcel readParcel(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The payload bytes are copied raw into a fresh Parcel, not decoded. The copy comes from
        // Parcel.obtain, so the caller owns it and should recycle it.
        final Parcel val = Parcel.obtain();
        val.appendFrom(parcel, start, size);
        parcel.setDataPosition(start + size);
        return val;
    }


    public static String[] readStringArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // Array and list payloads in this part use Parcel's own encodings, each with its own
        // length prefix. The outer size only sets where reading resumes.
        final String[] val = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static int[] readIntArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int[] val = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static long[] readLongArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final long[] val = parcel.createLongArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static float[] readFloatArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final float[] val = parcel.createFloatArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static double[] readDoubleArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final double[] val = parcel.createDoubleArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static byte[] readByteArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final byte[] val = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static boolean[] readBooleanArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final boolean[] val = parcel.createBooleanArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    public static BigInteger[] readBigIntegerArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // From here on, several readers take the element count from this format rather than from
        // Parcel; readLength checks it before anything is allocated from it.
        int len = readLength(parcel);
        BigInteger[] val = new BigInteger[len];
        for (int i = 0; i != len; ++i) {
            val[i] = new BigInteger(parcel.createByteArray());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    public static BigDecimal readBigDecimal(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The value is stored as unscaled bytes followed by a scale int, in that order. Unscaled
        // 12345 with scale 2 gives 123.45, and scale -3 gives 12345000.
        final byte[] unscaled = parcel.createByteArray();
        final int scale = parcel.readInt();

        parcel.setDataPosition(start + size);
        return new BigDecimal(new BigInteger(unscaled), scale);
    }

    public static BigDecimal[] readBigDecimalArray(@NonNull Parcel parcel, int header) {
        int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int len = readLength(parcel);
        BigDecimal[] val = new BigDecimal[len];
        for (int i = 0; i != len; ++i) {
            // Java evaluates arguments left to right, so each element's bytes are read before its
            // scale, the same order readBigDecimal uses.
            val[i] = new BigDecimal(new BigInteger(parcel.createByteArray()), parcel.readInt());
        }
        parcel.setDataPosition(start + size);
        return val;
    }


    @NonNull
    public static byte[][] readByteArrayArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int len = readLength(parcel);
        byte[][] val = new byte[len][];
        for (int i = 0; i != len; ++i) {
            // An element is null when createByteArray meets Parcel's null marker for an array.
            val[i] = parcel.createByteArray();
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static IBinder[] readBinderArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final IBinder[] val = parcel.createBinderArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static char[] readCharArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final char[] val = parcel.createCharArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static Parcel[] readParcelArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // Each nested parcel is stored as a size int followed by its raw bytes.
        final int len = readLength(parcel);
        Parcel[] values = new Parcel[len];
        for (int i = 0; i != len; ++i) {
            int parcelSize = parcel.readInt();
            // A zero size stands for a null element, so an empty nested parcel and null cannot be
            // told apart.
            if (parcelSize != 0) {
                final int parcelStart = parcel.dataPosition();
                Parcel val = Parcel.obtain();
                val.appendFrom(parcel, parcelStart, parcelSize);
                values[i] = val;
                // The explicit jump places the position just past the copied bytes, so the next
                // element's size int is read next.
                parcel.setDataPosition(parcelStart + parcelSize);
            } else {
                values[i] = null;
            }
        }
        // The final jump to the outer end also skips any bytes left after the last element.
        parcel.setDataPosition(start + size);
        return values;
    }

    @NonNull
    public static <T extends Parcelable> T readParcelable(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads without any framing of its own; the jump afterwards keeps alignment
        // whether it consumed fewer or more bytes than recorded.
        final T val = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static <T> T[] readTypedArray(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T[] val = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return val;
    }

    public static void readList(@NonNull Parcel parcel, int header, @NonNull List lst, @NonNull ClassLoader cl) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return;
        }
        // Adds items to the caller's list, resolving classes with the given loader. A zero size
        // returns early and leaves the list as it was, so the caller cannot tell an absent list
        // from an empty one.
        parcel.readList(lst, cl);
        parcel.setDataPosition(start + size);
    }

    @NonNull
    public static <T> ArrayList<T> readTypedArrayList(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<T> val = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<String> readStringList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<String> val = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<IBinder> readBinderArrayList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<IBinder> val = parcel.createBinderArrayList();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<Double> readDoubleSparseArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final SparseArray<Double> val = new SparseArray<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            // Entries are stored as a key int followed by its value. SparseArray.append is
            // cheapest when keys arrive in ascending order but still places out-of-order keys
            // correctly.
            val.append(parcel.readInt(), parcel.readDouble());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<byte[]> readByteArraySparseArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int len = readLength(parcel);
        // The validated count also sizes the initial capacity, which is why it is read before the
        // array is created.
        SparseArray<byte[]> val = new SparseArray<>(len);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.createByteArray());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<IBinder> readSparseBinderArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int len = readLength(parcel);
        SparseArray<IBinder> val = new SparseArray<IBinder>(len);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.readStrongBinder());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseBooleanArray readSparseBooleanArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // This payload uses Parcel's own sparse boolean encoding, which carries its own count, so
        // readLength is not applied.
        final SparseBooleanArray val = parcel.readSparseBooleanArray();
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<Float> readSparseFloatArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final SparseArray<Float> val = new SparseArray<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.readFloat());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<String> readSparseStringArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final SparseArray<String> val = new SparseArray<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.readString());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseLongArray readSparseLongArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final SparseLongArray val = new SparseLongArray();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.readLong());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseIntArray readSparseIntArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final SparseIntArray val = new SparseIntArray();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.append(parcel.readInt(), parcel.readInt());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static <T> SparseArray<T> readSparseArray(@NonNull Parcel parcel, int header, @NonNull Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int len = readLength(parcel);
        final SparseArray<T> val = new SparseArray<>();
        for (int i = 0; i < len; ++i) {
            // Each entry is a key, then a presence int, then the value only when that int is
            // non-zero; zero maps the key to null. Left-to-right evaluation makes the key read
            // before the flag.
            val.append(parcel.readInt(), parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null);
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static SparseArray<Parcel> readSparseParcelArray(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int len = readLength(parcel);
        final SparseArray<Parcel> val = new SparseArray<>();
        for (int i = 0; i < len; ++i) {
            int key = parcel.readInt();
            // Each entry is a key, a payload size and the raw bytes. As in readParcelArray, a zero
            // size maps the key to null and reads no bytes.
            int parcelSize = parcel.readInt();
            if (parcelSize != 0) {
                final int parcelStart = parcel.dataPosition();
                Parcel v = Parcel.obtain();
                v.appendFrom(parcel, parcelStart, parcelSize);
                val.append(key, v);
                parcel.setDataPosition(parcelStart + parcelSize);
            } else {
                val.append(key, null);
            }
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Integer> readIntegerList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<Integer> val = new ArrayList<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.add(parcel.readInt());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Float> readFloatList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<Float> val = new ArrayList<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.add(parcel.readFloat());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Double> readDoubleList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<Double> val = new ArrayList<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.add(parcel.readDouble());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Parcel> readParcelList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int len = readLength(parcel);
        final ArrayList<Parcel> val = new ArrayList<>();
        for (int i = 0; i < len; ++i) {
            int parcelSize = parcel.readInt();
            if (parcelSize != 0) {
                final int parcelStart = parcel.dataPosition();
                Parcel v = Parcel.obtain();
                v.appendFrom(parcel, parcelStart, parcelSize);
                val.add(v);
                parcel.setDataPosition(parcelStart + parcelSize);
            } else {
                val.add(null);
            }
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Long> readLongList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<Long> val = new ArrayList<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            val.add(parcel.readLong());
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static ArrayList<Boolean> readBooleanList(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<Boolean> val = new ArrayList<>();
        final int len = readLength(parcel);
        for (int i = 0; i < len; ++i) {
            // Booleans are stored as full ints; any non-zero value becomes true.
            val.add(parcel.readInt() != 0);
        }
        parcel.setDataPosition(start + size);
        return val;
    }

    @NonNull
    public static Integer readIntegerBoxed(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        // For boxed values a zero size means null, whereas the primitive readers reject a zero
        // size.
        if (size == 0) {
            return null;
        }
        // Any other size must match the width exactly, so a 4-byte payload read as a Long or
        // Double fails instead of being misread.
        enforceSize(parcel, header, size, 4);
        return parcel.readInt();
    }

    @NonNull
    public static Double readDoubleBoxed(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        enforceSize(parcel, header, size, 8);
        return parcel.readDouble();
    }

    @NonNull
    public static Float readFloatBoxed(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        enforceSize(parcel, header, size, 4);
        return parcel.readFloat();
    }

    @NonNull
    public static Long readLongBoxed(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        enforceSize(parcel, header, size, 8);
        return parcel.readLong();
    }

    @NonNull
    public static Boolean readBooleanBoxed(@NonNull Parcel parcel, int header) {
        final int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        enforceSize(parcel, header, size, 4);
        return parcel.readInt() != 0;
    }

    public static void skipBlock(@NonNull Parcel parcel, int header) {
        // Advances past a payload without decoding it, for headers the caller does not handle.
        // Because the size comes from readSize, extended sizes are skipped correctly: header
        // 0x000C0007 skips 12 bytes.
        final int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static int readLength(@NonNull Parcel parcel) {
        final int len = parcel.readInt();
        // Every element these readers take uses at least four bytes, so a count above the bytes
        // still available cannot be valid. Rejecting it here stops arrays from being sized by a
        // bogus count: a count of 1000 with 40 bytes left throws.
        if (len < 0 || len > parcel.dataAvail()) {
            throw new ParcelReadException("Invalid array length " + len, parcel);
        }
        return len;
    }

    private static void enforceFixedSize(@NonNull Parcel parcel, int header, int val) {
        // Reads the size from the stream itself, so for an extended header this also consumes the
        // separate size int before the comparison.
        final int recorded = readSize(parcel, header);
        if (recorded != val) {
            throw new ParcelReadException("Expected size " + val + " got " + recorded + " (0x" + Integer.toHexString(recorded) + ")", parcel);
        }
    }
}
