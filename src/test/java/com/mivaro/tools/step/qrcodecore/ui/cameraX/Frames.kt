package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.graphics.Color
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer

/**
 * A camera frame in YUV_420_888 made from ARGB pixels (even sizes), laid out as phones give it:
 * padded rows, U and V interleaved in one buffer. Each 2x2 block takes its top-left pixel's colour.
 */
class TestFrame(private val w: Int, private val h: Int, argb: IntArray, private val rotation: Int = 0) : ImageProxy {
    @Volatile var closed = false
    private val planes: Array<ImageProxy.PlaneProxy>

    init {
        val stride = w + 8
        val y = ByteArray(stride * h)
        val uv = ByteArray(stride * h / 2)
        for (row in 0 until h) for (col in 0 until w) {
            val c = argb[row * w + col]
            val (r, g, b) = Triple(Color.red(c), Color.green(c), Color.blue(c))
            y[row * stride + col] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
            if (row % 2 == 0 && col % 2 == 0) {
                val i = row / 2 * stride + col
                uv[i] = (-0.168736 * r - 0.331264 * g + 0.5 * b + 128).toInt().toByte()
                uv[i + 1] = (0.5 * r - 0.418688 * g - 0.081312 * b + 128).toInt().toByte()
            }
        }
        planes = arrayOf(plane(ByteBuffer.wrap(y), stride, 1), plane(ByteBuffer.wrap(uv), stride, 2),
            plane(ByteBuffer.wrap(uv, 1, uv.size - 1).slice(), stride, 2))
    }

    private fun plane(buffer: ByteBuffer, rowStride: Int, pixelStride: Int) = object : ImageProxy.PlaneProxy {
        override fun getBuffer() = buffer
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
    }

    override fun close() { closed = true }
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getPlanes() = planes
    override fun getImageInfo() = ImageInfo { rotation }
}

/** A white 480x640 frame with black QR codes (4 px a module) at the given top-left corners. */
fun qrFrame(vararg codes: Pair<String, Pair<Int, Int>>, rotation: Int = 0): TestFrame {
    val (w, h) = 480 to 640
    val pixels = IntArray(w * h) { Color.WHITE }
    for ((text, at) in codes) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 0))
        for (y in 0 until matrix.height * 4) for (x in 0 until matrix.width * 4) {
            if (matrix[x / 4, y / 4]) pixels[(at.second + y) * w + at.first + x] = Color.BLACK
        }
    }
    return TestFrame(w, h, pixels, rotation)
}
