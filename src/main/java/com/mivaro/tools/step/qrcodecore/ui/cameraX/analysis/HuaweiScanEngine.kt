package com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.YuvImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanCallback
import kotlin.math.hypot

/**
 * Huawei's scan kit is not available, so the decoding is handed on to zxing, which finds every
 * code in the frame, of any format it reads.
 */
class HuaweiScanEngine : ScanEngine {

    private val reader = GenericMultipleBarcodeReader(MultiFormatReader())

    override fun decodeBitmap(bitmap: Bitmap?, context: Context, callback: ScanCallback): List<ScanResult> {
        if (bitmap == null) return emptyList()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels), callback)
    }

    override fun decodeYuv(yuvImage: YuvImage, context: Context, callback: ScanCallback): List<ScanResult> {
        // The Y plane leads the NV21 data, and it is all the decoder reads.
        val source = PlanarYUVLuminanceSource(
            yuvImage.yuvData, yuvImage.width, yuvImage.height,
            0, 0, yuvImage.width, yuvImage.height, false
        )
        return decode(source, callback)
    }

    private fun decode(source: LuminanceSource, callback: ScanCallback): List<ScanResult> {
        callback.onScanStart()
        val results = try {
            reader.decodeMultiple(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: NotFoundException) {
            return emptyList()
        }
        return results.map { toScanResult(it, source.width, source.height) }
    }

    private fun toScanResult(result: Result, width: Int, height: Int): ScanResult {
        val points = result.resultPoints.orEmpty().filterNotNull()
        val rect = if (points.isEmpty()) Rect() else Rect(
            points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
            points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
        )
        // The code nearest the middle of the frame, the one aimed at, comes first.
        val sortKey = hypot(rect.exactCenterX() - width / 2f, rect.exactCenterY() - height / 2f)
        return ScanResult(result.text, ResultParser.parseResult(result).displayResult, sortKey, rect)
    }
}
