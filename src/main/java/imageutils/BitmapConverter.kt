/*
 * Turns a CameraX frame into an upright ARGB bitmap in three steps that toBitmap chains.
 * planesToNv21 copies the three planes into one NV21 array. convertNv21 turns each pixel into a
 * packed ARGB int from its Y byte and the V/U pair of its 2x2 block. bufferToBitmap reads those
 * ints back and rotates the result. The steps share no state, and each allocates its own arrays
 * sized from width and height.
 */
package imageutils

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

/**
 * YUV_420_888 帧、NV21 数据与位图之间的转换
 */
object BitmapConverter {

    /**
     * 帧转为竖直摆放的位图
     */
    fun toBitmap(image: ImageProxy): Bitmap? {
        val nv21 = planesToNv21(image.planes, image.width, image.height)
        val argb = ByteBuffer.wrap(convertNv21(nv21, image.width, image.height))
        return bufferToBitmap(argb, image.width, image.height, image.imageInfo.rotationDegrees)
    }

    /**
     * Packs the Y, U and V planes, whatever their row and pixel strides, into NV21: every Y row,
     * then V and U interleaved, one pair for each 2x2 block.
     */
    fun planesToNv21(planes: Array<ImageProxy.PlaneProxy>, width: Int, height: Int): ByteArray {
        val ySize = width * height
        // One Y byte per pixel plus one V and one U byte per 2x2 block: 640x480 gives 307200 +
        // 153600 = 460800 bytes.
        val nv21 = ByteArray(ySize + ySize / 2)
        val y = planes[0]
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Addressing through rowStride and pixelStride skips any padding at row ends, so
                // the copy stays correct when rowStride exceeds width.
                nv21[row * width + col] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
            }
        }
        val u = planes[1]
        val v = planes[2]
        var index = ySize
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // convertNv21 relies on this order, reading V at uvIndex and U one byte after it.
                nv21[index++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                nv21[index++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
        return nv21
    }

    /**
     * NV21 转为 ARGB：每个像素一个颜色值，按大端序存为 4 个字节
     */
    fun convertNv21(nv21: ByteArray, width: Int, height: Int): ByteArray {
        val argb = ByteBuffer.allocate(width * height * 4)
        val ySize = width * height
        for (row in 0 until height) {
            for (col in 0 until width) {
                val yValue = nv21[row * width + col].toInt() and 0xFF
                // Halving row and column finds the pixel's 2x2 block, and each chroma row holds
                // width bytes. For example, row 3, col 5 at width 640 reads V at ySize + 640 + 4.
                val uvIndex = ySize + (row / 2) * width + (col / 2) * 2
                val v = (nv21[uvIndex].toInt() and 0xFF) - 128
                val u = (nv21[uvIndex + 1].toInt() and 0xFF) - 128
                // Full-range BT.601, as camera frames are.
                val r = (yValue + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (yValue - 0.344136f * u - 0.714136f * v).toInt().coerceIn(0, 255)
                val b = (yValue + 1.772f * u).toInt().coerceIn(0, 255)
                // bufferToBitmap's asIntBuffer uses the same default byte order, so each int comes
                // back unchanged.
                argb.putInt(0xFF shl 24 or (r shl 16) or (g shl 8) or b)
            }
        }
        return argb.array()
    }

    /**
     * ARGB 数据转为位图，再按 rotationDegrees 顺时针旋转；数据不足一张图时返回 null
     */
    fun bufferToBitmap(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int): Bitmap? {
        val ints = buffer.asIntBuffer()
        // remaining counts only the ints after the buffer's current position, so a partly read
        // buffer counts only what is left.
        if (ints.remaining() < width * height) return null
        val colors = IntArray(width * height)
        ints.get(colors)
        val bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
        if (rotationDegrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        // A 90 or 270 degree rotation swaps the sides, so 640x480 becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}
