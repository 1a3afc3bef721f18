/*
 * Receives scan events. onResults gets the upright frame bitmap, every sorted result and the
 * accepted subset, and its return value decides whether the analyzer closes the frame.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer

import android.graphics.Bitmap
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult

interface ScanCallback {

    fun onSurfaceChanged(width: Int, height: Int)

    /**
     * 扫描准备
     */
    fun onScanStart()

    /**
     *  result:排序后的全部解析结果
     *  resultList:经过过滤的解析结果
     *  返回true表示消费了扫到的码
     */
    fun onResults(bitMap: Bitmap, result: List<ScanResult>, resultList: List<ScanResult>): Boolean

}
