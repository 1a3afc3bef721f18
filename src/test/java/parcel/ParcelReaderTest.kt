/*
 * Builds parcels by hand in the field layout ParcelReader reads, and checks its readers on good
 * and malformed data. An inline field header packs a 16-bit size above the field id. block writes
 * the marked form, where the size follows as its own int. objectParcel wraps the fields in an
 * object header and rewinds. Reading goes readHeader, which returns the object's end, then
 * readHeaderInt and one typed read per field, then ensureAtEnd.
 */
package parcel

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class ParcelReaderTest {

    /** Writes a field whose size follows its header as a separate int, then patches that size in. */
    private fun Parcel.block(id: Int, body: Parcel.() -> Unit) {
        // Upper 16 bits all set say that the size is stored in the next int rather than in the
        // header.
        writeInt(0xFFFF0000.toInt() or id)
        val sizeAt = dataPosition()
        writeInt(0)
        val start = dataPosition()
        body()
        val end = dataPosition()
        // The size slot was reserved as 0 and is filled with the body's byte length once known.
        // Moving back to end leaves the parcel ready for the next field.
        setDataPosition(sizeAt)
        writeInt(end - start)
        setDataPosition(end)
    }

    /**
     * Writing leaves the position at the end, so it is reset to 0 for the reader to start at the
     * object header.
     */
    private fun objectParcel(fields: Parcel.() -> Unit): Parcel =
        Parcel.obtain().apply { block(0x4F45, fields); setDataPosition(0) }

    @Test
    fun readsEachFieldKindOfAnObject() {
        val p = objectParcel {
            // Inline headers carry size 4 or 8 in the upper half, matching the width of the value
            // written after them, and the field id below.
            writeInt((4 shl 16) or 1); writeInt(42)
            writeInt((8 shl 16) or 2); writeLong(7L)
            writeInt((4 shl 16) or 3); writeInt(1)
            writeInt((8 shl 16) or 4); writeDouble(2.5)
            block(5) { writeString("hi") }
            block(6) { writeIntArray(intArrayOf(1, 2, 3)) }
            block(7) { writeByteArray(BigInteger.valueOf(300).toByteArray()) }
            // Size 0 with id 8 and no body follows; readString turns it into null.
            writeInt(8) // field 8, size 0: an absent string
            block(9) { writeStringList(listOf("a", "b")) }
        }
        val end = ParcelReader.readHeader(p)
        val read = mutableMapOf<Int, Any?>()
        // Loops until the object's end. Ids not listed go to skipBlock, so an unexpected field is
        // passed over rather than misread.
        while (p.dataPosition() < end) {
            val header = ParcelReader.readHeaderInt(p)
            read[ParcelReader.headerType(header)] = when (ParcelReader.headerType(header)) {
                1 -> ParcelReader.readInt(p, header)
                2 -> ParcelReader.readLong(p, header)
                3 -> ParcelReader.readBoolean(p, header)
                4 -> ParcelReader.readDouble(p, header)
                5, 8 -> ParcelReader.readString(p, header)
                6 -> ParcelReader.readIntArray(p, header).toList()
                7 -> ParcelReader.readBigInteger(p, header)
                9 -> ParcelReader.readStringList(p, header)
                else -> ParcelReader.skipBlock(p, header)
            }
        }
        // Throws if any bytes before end were left unread.
        ParcelReader.ensureAtEnd(p, end)
        assertEquals(
            mapOf(1 to 42, 2 to 7L, 3 to true, 4 to 2.5, 5 to "hi", 6 to listOf(1, 2, 3),
                7 to BigInteger.valueOf(300), 8 to null, 9 to listOf("a", "b")), read)
    }

    @Test
    fun badSizesAndOverrunsThrow() {
        // A long field recorded as 4 bytes.
        val wrongSize = Parcel.obtain().apply { writeInt((4 shl 16) or 2); writeLong(1); setDataPosition(0) }
        assertThrows(ParcelReader.ParcelReadException::class.java) {
            ParcelReader.readLong(wrongSize, ParcelReader.readHeaderInt(wrongSize))
        }
        // An object header whose size runs past the end of the data.
        val overrun = Parcel.obtain().apply { writeInt((64 shl 16) or 0x4F45); writeInt(1); setDataPosition(0) }
        assertThrows(ParcelReader.ParcelReadException::class.java) { ParcelReader.readHeader(overrun) }
        // Something other than an object header.
        val notObject = Parcel.obtain().apply { writeInt((4 shl 16) or 1); writeInt(1); setDataPosition(0) }
        assertThrows(ParcelReader.ParcelReadException::class.java) { ParcelReader.readHeader(notObject) }
        // Reading stopped short of the object's end.
        val p = objectParcel { writeInt((4 shl 16) or 1); writeInt(5) }
        val end = ParcelReader.readHeader(p)
        assertThrows(ParcelReader.ParcelReadException::class.java) { ParcelReader.ensureAtEnd(p, end) }
        // A parcel array whose length exceeds what is left.
        val badLength = objectParcel { block(1) { writeInt(1000) } }
        ParcelReader.readHeader(badLength)
        assertThrows(ParcelReader.ParcelReadException::class.java) {
            ParcelReader.readParcelArray(badLength, ParcelReader.readHeaderInt(badLength))
        }
    }

    @Test
    fun boxedReadsGiveNullForAnEmptyField() {
        // Header 1 is id 1 with size 0, so the boxed read gives null and consumes no value. The
        // next header has size 4, and the read returns 9.
        val p = Parcel.obtain().apply { writeInt(1); writeInt((4 shl 16) or 2); writeInt(9); setDataPosition(0) }
        assertNull(ParcelReader.readIntegerBoxed(p, ParcelReader.readHeaderInt(p)))
        assertEquals(9, ParcelReader.readIntegerBoxed(p, ParcelReader.readHeaderInt(p)))
    }
}
