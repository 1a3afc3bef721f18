/*
 * Checks that camera features turn their values into capture request keys, using fake camera
 * properties and a request builder made directly from empty native metadata. Each feature is built
 * from the properties, given a value and asked to update the builder; the test then reads the key
 * back.
 */
package app.camera

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraMetadataNative
import android.util.Range
import app.camera.exposure.ExposureLockFeature
import app.camera.exposure.ExposureMode
import app.camera.exposure.ExposureOffsetFeature
import io.flutter.plugins.camera.CameraProperties
import noisereduction.NoiseReductionFeature
import noisereduction.NoiseReductionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraFeaturesTest {

    /** The camera is a device: its properties are what the plugin would read from it. */
    private class Properties(val noiseModes: IntArray?) : CameraProperties {
        /**
         * A range of -4 to 4 steps of 0.5 each gives offsets from -2.0 to 2.0.
         */
        override fun getControlAutoExposureCompensationRange() = Range(-4, 4)
        override fun getControlAutoExposureCompensationStep() = 0.5
        override fun getAvailableNoiseReductionModes() = noiseModes
    }

    /**
     * Built on empty metadata, so a key reads back null until a feature sets it.
     */
    private fun builder() = CaptureRequest.Builder(CameraMetadataNative(), false, -1, "0", null)

    @Test
    fun exposureFeaturesSetTheirKeys() {
        val offset = ExposureOffsetFeature(Properties(null))
        assertEquals(2.0, offset.maxExposureOffset, 0.0)
        assertEquals(-2.0, offset.minExposureOffset, 0.0)
        offset.setValue(1.0)
        val request = builder()
        // An offset of 1.0 divided by the 0.5 step gives 2 compensation steps.
        offset.updateBuilder(request)
        assertEquals(2, request.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))

        val lock = ExposureLockFeature(Properties(null))
        // Before any value is set, the lock is written as false rather than left unset.
        lock.updateBuilder(request)
        assertEquals(false, request.get(CaptureRequest.CONTROL_AE_LOCK))
        lock.setValue(ExposureMode.getValueForString("locked")!!)
        lock.updateBuilder(request)
        assertEquals(true, request.get(CaptureRequest.CONTROL_AE_LOCK))
        assertEquals(ExposureMode.auto, ExposureMode.getValueForString("auto"))
        // manual is not one of the mode names and yields null.
        assertNull(ExposureMode.getValueForString("manual"))
    }

    @Test
    fun noiseReductionSetsItsModeOnlyWhenSupported() {
        val request = builder()
        NoiseReductionFeature(Properties(intArrayOf())).apply { setValue(NoiseReductionMode.off); updateBuilder(request) }
        // With no modes reported, the feature leaves the key unset even though a value was given.
        assertNull(request.get(CaptureRequest.NOISE_REDUCTION_MODE))
        NoiseReductionFeature(Properties(intArrayOf(0, 1))).apply { setValue(NoiseReductionMode.zeroShutterLag); updateBuilder(request) }
        // Once modes are reported, the chosen mode is written, here zeroShutterLag as 4.
        assertEquals(4, request.get(CaptureRequest.NOISE_REDUCTION_MODE))
        NoiseReductionFeature(Properties(intArrayOf(0, 1))).apply { updateBuilder(request) }
        // Without setValue, the feature writes 1, the default the assertion message names.
        assertEquals("fast by default", 1, request.get(CaptureRequest.NOISE_REDUCTION_MODE))
    }
}
