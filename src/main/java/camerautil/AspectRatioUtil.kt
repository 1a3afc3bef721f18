/*
 * Picks 4:3 or 16:9 for a size, whichever is nearer to its long-to-short ratio.
 */
package camerautil

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object AspectRatioUtil {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1

    /**
     * 取与宽高比最接近的预览比例：4:3 或 16:9
     */
    fun aspectRatio(width: Int, height: Int): Int {
        // For example, 1920x1080 gives 1.778, which is nearer 16:9. Equal distances pick 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) RATIO_4_3 else RATIO_16_9
    }
}
