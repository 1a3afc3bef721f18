/*
 * Decodes codes from CameraX analysis frames through a ScanEngine and reports them to a
 * ScanCallback. analyze sends each frame down the YUV path. There the frame's planes become NV21,
 * and the decoder's result rects are mapped from sensor orientation into the upright frame.
 * Results are then sorted by sortKey and filtered with isAccepted, and an upright bitmap goes to
 * the callback together with both lists. A frame is closed here only when nothing is decoded or
 * when the callback returns true. CameraX delivers no newer frame to this analyzer until the
 * current one is closed.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.os.SystemClock
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.HuaweiScanEngine
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanEngine
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import imageutils.BitmapConverter
import java.nio.ByteBuffer

class HuaweiScanAnalyzer(
    private val context: Context,
    private val graphicOverlay: GraphicOverlay,
    private val callback: ScanCallback,
) : ImageAnalysis.Analyzer {

    /**
     * Created on first access, which is the first frame that reaches the decoder.
     */
    private val decoder: ScanEngine by lazy { HuaweiScanEngine() }

    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var scanRect: RectF? = null

    /**
     * Bitmap-based path with the same sort, filter and callback steps as decodeFromYuv, except
     * that the decoder reads a bitmap built from the frame and result rects are passed on
     * unchanged.
     */
    private fun decodeFromBitmap(image: ImageProxy) {
        val startTime = SystemClock.elapsedRealtime()
        val bitmap = BitmapConverter.toBitmap(image)
        Log.e("jdoe", "bitmap cost time  ${SystemClock.elapsedRealtime() - startTime}")
        val startTimeBitmap = SystemClock.elapsedRealtime()
        val hmsScanResults = decoder.decodeBitmap(bitmap, context, callback)
        Log.e("jdoe", "decode cost time  ${SystemClock.elapsedRealtime() - startTimeBitmap}")
        if (hmsScanResults.isEmpty()) {
            // scan fail
            image.close()
            return
        }
        // sort by sortKey
        val sortedResults = hmsScanResults.sortedWith(ResultComparator())

        //true表示消费了扫到的码
        val acceptedResults = mutableListOf<ScanResult>()
        for (result in sortedResults) {//过滤
            if (decoder.isAccepted(result.content)) {
                acceptedResults.add(result)
            }
        }
        val consume = callback.onResults(bitmap!!, sortedResults, acceptedResults)
        if (consume) {//消费了扫码数据
            image.close()
        }
    }

    private fun decodeFromYuv(image: ImageProxy) {
        val imageDegrees = image.imageInfo.rotationDegrees
        // Upright size: a 640x480 frame at 90 or 270 degrees gives imageWidth 480 and imageHeight
        // 640, while at 0 or 180 it stays 640x480.
        val imageWidth = if (imageDegrees == 90 || imageDegrees == 270) image.height else image.width
        val imageHeight = if (imageDegrees == 90 || imageDegrees == 270) image.width else image.height
        val startTime = SystemClock.elapsedRealtime()
        val nv21 = BitmapConverter.planesToNv21(image.planes, image.width, image.height)
        val yuvImage =
            YuvImage(
                /* yuv = */ nv21,
                /* format = */ ImageFormat.NV21,
                /* width = */ image.width,
                /* height = */ image.height,
                /* strides = */ null
            )
        val results = decoder.decodeYuv(yuvImage, context, callback)
        if (results.isEmpty()) {
            // scan fail
            image.close()
            return
        }
        // The decoder reads the unrotated frame; its rects are turned upright like the bitmap below.
        val upright = Matrix().apply { setRotate(imageDegrees.toFloat(), image.width / 2f, image.height / 2f) }
        // Rotating about the unrotated frame's centre leaves the frame off the origin. For 640x480
        // at 90 degrees it spans x 80..560 and y -80..560, and this shift of (-80, 80) moves it to
        // 0..480 by 0..640.
        upright.postTranslate((imageWidth - image.width) / 2f, (imageHeight - image.height) / 2f)
        // sort by sortKey
        val sortedResults = results.sortedWith(ResultOrderComparator())
            .map { result ->
                val rect = RectF(result.rect).also { upright.mapRect(it) }
                result.copy(rect = Rect().also { rect.round(it) })
            }
        val acceptedResults = mutableListOf<ScanResult>()
        //过滤
        for (result in sortedResults) {
            // acceptedResults keeps the sorted order and holds a subset of sortedResults.
            if (decoder.isAccepted(result.content)) {
                acceptedResults.add(result)
            }
        }
        // The bitmap handed to the callback is built in the sensor's size and turned by the frame's
        // rotation, so it comes out upright in the dimensions computed above.
        val buffer = ByteBuffer.wrap(BitmapConverter.convertNv21(nv21, image.width, image.height))
        val dataBitmap = BitmapConverter.bufferToBitmap(
            buffer,
            image.width,
            image.height,
            imageDegrees
        )
        val consume = callback.onResults(dataBitmap!!, sortedResults, acceptedResults)
        if (consume) {//消费了扫码数据
            image.close()
        }
    }

    override fun analyze(imageProxy: ImageProxy) {
        decodeFromYuv(imageProxy)
    }

    /**
     * Orders ascending by sortKey, and compareValues puts a null key first. sortedWith is stable,
     * so equal keys keep the decoder's order.
     */
    private class ResultComparator : Comparator<ScanResult> {
        override fun compare(o1: ScanResult, o2: ScanResult): Int {
            return compareValues(o1.sortKey, o2.sortKey)
        }
    }

    /**
     * Gives the same ordering as ResultComparator.
     */
    private class ResultOrderComparator : Comparator<ScanResult> {
        override fun compare(o1: ScanResult, o2: ScanResult): Int {
            return compareValues(
                o1.sortKey,
                o2.sortKey
            )
        }
    }

}
