/*
 * Extension functions that encode a Bitmap as JPEG at ShareConstants.JPEG_QUALITY, either into a
 * new file or into a byte array.
 */
package app.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import lark.share.ShareConstants

// 将Bitmap对象保存为图片文件
fun Bitmap.saveToFile(file: File) = try {
    // The file argument is used as a directory, and the name comes from the current millisecond
    // time. Two saves within the same millisecond write to the same name.
    val path = File(file, "${System.currentTimeMillis()}.jpg")
    FileOutputStream(path).use { out ->
        compress(Bitmap.CompressFormat.JPEG, ShareConstants.JPEG_QUALITY, out)
        out.flush()
    }
    // Returns the written path. On any exception the trace is printed and an empty string is
    // returned instead.
    path.path
} catch (e: Exception) {
    e.printStackTrace()
    ""
}

fun Bitmap.toByteArray(): ByteArray? {
    try {
        ByteArrayOutputStream().use { outputStream ->
            compress(Bitmap.CompressFormat.JPEG, ShareConstants.JPEG_QUALITY, outputStream)
            // Returning inside use still closes the stream before the array reaches the caller.
            // Any exception yields null.
            return outputStream.toByteArray()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
