/*
 * Shows a CameraX preview, hands every analysis frame to a barcode analyzer and draws the codes it
 * finds on a graphic overlay. onViewCreated starts a single-thread executor and a display
 * listener, then waits for the preview to be laid out before onPreviewReady launches setUpCamera,
 * which awaits the provider and binds preview plus analysis. Analyzer results go to the
 * ScanListener and are posted to the UI thread for drawing, while its scan-start hook steps the
 * linear zoom. Auto zoom and pinch zoom share zoomJob, so only one zoom request is in flight at a
 * time. The public control methods post to the preview view, so they need the view to exist.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import camerautil.AspectRatioUtil
import com.mivaro.smartlife.sdk.qrcodecore_camerax.databinding.FragmentCameraxScanBinding
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.HuaweiScanAnalyzer
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.BitmapGraphic
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.OverlayListener
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.ScanResultGraphic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scan.ScanListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * CameraX 扫码预览 Fragment
 */
class CameraxScanFragment : Fragment() {
    // Camera control
    private var preview: Preview? = null
    /**
     * Set by bindToLifecycle and null until then; torch, zoom and focus all reach the camera
     * through safe calls, so they do nothing while it is null.
     */
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Rebuilt on every bind; the display listener updates its rotation, and unbindCameraUseCases
     * unbinds only this use case, leaving the preview running.
     */
    private var imageAnalysis: ImageAnalysis? = null
    private var cameraSelector: CameraSelector? = null
    /**
     * Back lens; nothing here changes it, so every rebind picks the same lens.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    // UI
    private var binding : FragmentCameraxScanBinding?=null
    /**
     * Stays INVALID_DISPLAY until onPreviewReady, so display changes reported before that never
     * match and are ignored.
     */
    private var displayId: Int = Display.INVALID_DISPLAY
    /**
     * Created in onViewCreated and shut down in onDestroyView; the analyzer runs on it, so
     * onResults and onScanStart run off the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Read from both the analyzer thread and the UI thread; null means results are drawn but
     * reported nowhere.
     */
    private var callback: ScanListener?=null

    // 手势
    private var gestureDetector: GestureDetector? = null
    /**
     * Both detectors are created on the first touch that reaches them and reused after that.
     */
    private var scaleGestureDetector: ScaleGestureDetector? = null

    /**
     * Lazy, so the context is first needed when onViewCreated registers the listener.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    // 缩放
    private var zoomState: LiveData<ZoomState>? = null
    /**
     * Shared by the automatic zoom step and the pinch handler; while it is active, both skip new
     * zoom requests.
     */
    private var zoomJob: Job? = null  // 缩放的协程job
    /**
     * Zoom the camera reported right after binding (0.34 if it had no value yet); the automatic
     * step wraps back to it.
     */
    private var initialLinearZoom = 1.0f;// 初始线性缩放多少
    /**
     * Kept equal to the camera's applied linear zoom by the zoomState observer, not by the code
     * that requests zoom.
     */
    private var linearZoom = 1.0f // 当前线性缩放值

    //region ==================================== 生命周期 ====================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding stays non-null from here until onDestroyView; every binding!! below relies on
        // that.
        binding = FragmentCameraxScanBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Shutting the executor stops further analysis tasks, and removing the listener matches its
     * registration in onViewCreated.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()

        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()
        // A null handler delivers display callbacks on the calling thread's looper, which is the
        // main thread here.
        displayManager.registerDisplayListener(displayListener, null)


        // Posting defers work until the preview view is attached, so previewView.display is
        // available in onPreviewReady.
        binding!!.previewView.post {
            onPreviewReady()
        }
        // Overlay clicks pass their result text on to the ScanListener.
        binding!!.graphicOverlay.overlayClickCallback = object : OverlayListener {
            override fun showMessage(result: String) {
               Log.i("sunzhibin","OverlayClickCallback onClick: $result")
                callback?.onOverlayClick(result)
            }

            // Returns false without a flash unit or before a camera is bound (null compares
            // unequal to true); true means the torch request was sent, since the future is not
            // awaited.
            override fun toggleFlash(toggleOn: Boolean): Boolean {
                Log.i("sunzhibin","onFlashLightClick onClick:")
                return if (camera?.cameraInfo?.hasFlashUnit()==true) {
                    camera?.cameraControl?.enableTorch(toggleOn)
                    true
                } else {
                    false
                }
            }
        }
        // Every overlay touch is routed through onPreviewTouch, which returns true, so the overlay
        // receives the whole gesture stream.
        binding!!.graphicOverlay.setOnTouchListener { v, event ->
            onPreviewTouch(v, event)
        }

    }

    //endregion ====================================启动 生命周期 ====================================

    private fun onPreviewReady() {
        // 设置当前展示的 displayId
       displayId = binding!!.previewView.display.displayId
        // Launched in the view's lifecycle scope, so setup stops if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { setUpCamera() }
    }

    /**
     * Only keeps the analysis rotation current; the preview keeps the rotation it had at bind
     * time.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        // Yields Unit when the view is already gone, so late display events are ignored.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraxScanFragment.displayId) {
                Log.i(TAG, "Rotation changed: ${view.display.rotation}")
                imageAnalysis?.targetRotation = view.display.rotation
            }
        } ?: Unit

        override fun onDisplayRemoved(displayId: Int) {}
    }

    private suspend fun setUpCamera() {
        // Without camera permission nothing is bound and the scan line stays as it was. No
        // permission request is made here. Runs in the view's scope, so a camera provider still
        // pending when the view goes is dropped with it.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Suspends until the process-wide provider is ready, then binding continues on the
            // main thread.
            cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()

            // Build and bind the camera use cases
            bindCameraUseCases()
            // bindCameraUseCases catches its own binding failures, so this line also runs when
            // binding threw.
            binding!!.graphicOverlay.setScanLineVisible(true)
        }
    }

    /**
     * Builds fresh use cases, unbinds everything, drops the old camera's observers, then binds,
     * attaches the surface and observes the new camera, so repeated calls replace the old setup
     * instead of adding to it.
     */
    private fun bindCameraUseCases() {

        // 获取实时屏幕尺寸指标，以准确反映 WindowMetrics 的当前状态
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireContext()).bounds
        // The window size and aspect ratio are only logged; the use cases below ask for a fixed
        // 1080x1920 target instead.
        val screenWidth = metrics.width()
        val screenHeight = metrics.height()
        Log.i(TAG, "Screen metrics: $screenWidth x $screenHeight")
        Log.i(TAG, "Preview aspect ratio: ${AspectRatioUtil.aspectRatio(screenWidth, screenHeight)}")
        // Read once per bind; later rotation changes reach only the analysis use case, through
        // displayListener.
        val rotation = binding!!.previewView.display.rotation

        // CameraSelector
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .setTargetResolution(Size(1080, 1920) )
            .build()

        // 图像分析
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(1080, 1920) )
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build()
            // 每一帧都交给 HuaweiScanAnalyzer 分析
            .also {
                // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy on this
                // executor are dropped and only the newest is kept.
                it.setAnalyzer(
                    cameraExecutor,
                    HuaweiScanAnalyzer(requireContext(), binding!!.graphicOverlay, object : ScanCallback {
                        // Runs on the analyzer thread: sends the text of both lists to the
                        // listener, posts drawing to the UI thread and always returns false.
                        override fun onResults(bitmap:Bitmap,originList:List<ScanResult>, results: List<ScanResult>): Boolean {
                            Log.i("sunzhibin","scan originList: $originList ,results:$results")
                            callback?.let {
                                it.onScanResults(originList.map { it.text }, results.map { it.text })
                            }

                            postDrawResults(bitmap, results)
                            return false

                        }

                        override fun onSurfaceChanged(width: Int, height: Int) {
                        }

                        // Each scan start asks for 0.03 more linear zoom. Example: 0.34 becomes
                        // 0.37, while 0.79 would become 0.82, which is above 0.8 and so wraps to
                        // initialLinearZoom. The step is skipped while a previous zoom job runs.
                        override fun onScanStart() {
                            if (zoomJob?.isActive == true) return

                            // The fragment's lifecycleScope is used here, so the job can outlive
                            // the view until the fragment is destroyed.
                            zoomJob = lifecycleScope.launch {
                                try {
                                    var cameraZoomValue = linearZoom + 0.03f
                                    if (cameraZoomValue > 0.8f) cameraZoomValue = initialLinearZoom
                                    Log.i("sunzhibin","onZoomPreview: cameraZoomValue:${cameraZoomValue}")
                                    camera?.cameraControl?.setLinearZoom(cameraZoomValue)?.await()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
                )
            }

        // Without this, binding again to the same lifecycle would keep the previous preview and
        // analysis use cases bound alongside the new ones.
        cameraProvider?.unbindAll()
        // 移除旧相机的状态观察
        camera?.let { removeCameraStateObservers(it.cameraInfo) }


        // The fragment itself is the lifecycle owner, so the camera follows the fragment's start
        // and stop, not the view's.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            // 相机提供对 CameraControl 和 CameraInfo 的访问
            camera = cameraProvider?.bindToLifecycle(
                this,
                cameraSelector!!,
                preview,
                imageAnalysis
            )

            // 将预览连接到完成绑定（初始化）后需要启动的 PreviewView。
            preview?.setSurfaceProvider(binding!!.previewView.surfaceProvider)

            // 观察相机状态
            observeCameraState(camera?.cameraInfo!!)
            // Observers added here and in observeCameraState are removed by
            // removeCameraStateObservers before the next bind, so each bind leaves a single set.
            zoomState = camera?.cameraInfo?.zoomState
            // The 0.34 fallback is used only when the zoom LiveData has no value yet.
            initialLinearZoom =zoomState?.value?.linearZoom ?:0.34f
            linearZoom =initialLinearZoom
            // linearZoom follows the zoom the camera actually applied, so the next scan step starts
            // from that value, including after a pinch.
            zoomState?.observe(viewLifecycleOwner){
                Log.i("sunzhibin","bindCameraUseCases: zoomState:${it.zoomRatio} ${it.linearZoom}" )
                linearZoom = it.linearZoom
            }

        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    /**
     * The overlay gets first pick; only touches it does not handle feed the pinch and tap
     * detectors, and both detectors see the same event.
     */
    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        if (!binding!!.graphicOverlay.handleTouch(event)) {
            handlePinchZoom(event)
            singleTapForFocus(event)
        }

        return true
    }

    /**
     * Converts view coordinates into a metering point with the preview's factory and requests
     * autofocus only; with no camera it returns at once, and the result is only logged.
     */
    private suspend  fun focusOnPosition(x: Float, y: Float,is180Rotate:Boolean=false) {
        Log.i("CameraUI", "focusPosition x:$x y:$y")
        val meteringPoint = binding!!.previewView.meteringPointFactory.createPoint(x, y)
        val action = FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF).build()
        try {
            Log.i("CameraUI", "Focus camera")

           val result = camera?.cameraControl
                ?.startFocusAndMetering(action)
                ?.await() ?:return

            if (result.isFocusSuccessful) {
                Log.i("CameraUI", "Focus camera success")
            }
        } catch (e: Exception) {
            Log.e("CameraUI", "Error focus camera:e")
        }

    }

    /**
     * 单点触摸对焦
     */

    private fun singleTapForFocus(event: MotionEvent) {
        // The listener is created once and reads each tap's coordinates from the event it
        // receives.
        if (gestureDetector == null) gestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    Log.i("CameraUI", "Single tap confirmed with event:$e")
                    // 取本次点击的坐标，监听器只创建一次
                    val tapX = e.x
                    val tapY = e.y
                    // Focus runs in a coroutine because startFocusAndMetering is awaited.
                    lifecycleScope.launch { focusOnPosition(tapX, tapY, true) }
                    return super.onSingleTapConfirmed(e)
                }
            })
        gestureDetector?.onTouchEvent(event)
    }

    /**
     * Scales the current zoom ratio by the gesture factor and clamps it to the camera's range.
     * Example: ratio 2.0 and factor 1.1 give 2.2, and a result above maxZoomRatio is cut to the
     * maximum.
     */
    private fun handlePinchZoom(event: MotionEvent) {
        if (scaleGestureDetector == null) {
            scaleGestureDetector =
                ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        val currentZoom =zoomState?.value?.zoomRatio ?:return true
                        Log.d("CameraUI", "Scale factor:${detector.scaleFactor} current:$currentZoom linear:${zoomState?.value?.linearZoom} maxZoomRatio:${zoomState?.value?.maxZoomRatio} minZoomRatio:${zoomState?.value?.minZoomRatio}")

                        var cameraZoomValue = currentZoom * detector.scaleFactor
                        val maxZoomRatio = zoomState?.value?.maxZoomRatio ?: 4.0f
                        val minZoomRatio = zoomState?.value?.minZoomRatio ?: 1.0f
                        if (cameraZoomValue > maxZoomRatio) cameraZoomValue = maxZoomRatio
                        if (cameraZoomValue < minZoomRatio) cameraZoomValue = minZoomRatio
                        // 上一次缩放尚未完成时忽略本次缩放
                        if (zoomJob?.isActive == true) return true
                        zoomJob = lifecycleScope.launch {
                            try {
                                Log.i("sunzhibin","onZoomPreview: cameraZoomValue:${currentZoom}")
                                camera?.cameraControl?.setZoomRatio(cameraZoomValue)?.await()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Returning true even when the request is skipped makes the detector treat
                        // the movement as consumed, so the next factor starts from this point
                        // rather than building up.
                        return true
                    }
                })
        }
        Log.i("CameraUI", "scalePreview onTouchEvent")
        scaleGestureDetector?.onTouchEvent(event)
    }
    /**
     * Clears the frozen result and runs the full setup again, rebinding preview and analysis.
     */
    private fun startSpotAndShowRectOnUi() {
        binding!!.graphicOverlay.clearGraphics()
        viewLifecycleOwner.lifecycleScope.launch { setUpCamera() }
    }
    /**
     * Freezes the display on the analyzed frame: the bitmap is the bottom layer, its size sets the
     * overlay's coordinate space, and the result boxes go on top.
     */
    private fun drawResults(bitmap:Bitmap,results: List<ScanResult>) {
        binding!!.graphicOverlay.clearGraphics()
        binding!!.graphicOverlay.setImageInfo(bitmap.width, bitmap.height, false)
        binding!!.graphicOverlay.addBottomGraphic(BitmapGraphic(binding!!.graphicOverlay, bitmap))
        // An empty list draws no boxes; a single result is drawn only when
        // ScanResultOptions.showSingleResult() allows it.
        if (results.size > 1 || ScanResultOptions.showSingleResult()) {
            results.forEach {
                binding!!.graphicOverlay.addTopGraphic(ScanResultGraphic(binding!!.graphicOverlay, it))
            }
        }

        // The scan line stays hidden until setUpCamera shows it again after a rebind.
        binding!!.graphicOverlay.setScanLineVisible(false)
        binding!!.graphicOverlay.postInvalidate()
    }
    // 定义一个函数来输出相机状态
    private fun observeCameraState(cameraInfo: CameraInfo) {
        // Tied to the view's lifecycle owner; every state and error case is only logged, and
        // nothing reacts to them.
        cameraInfo.cameraState.observe(viewLifecycleOwner) { cameraState ->
            run {
                when (cameraState.type) {
                    CameraState.Type.PENDING_OPEN -> {
                        Log.i(TAG, "CameraState: Pending Pending Open")
                    }
                    CameraState.Type.OPENING -> {
                        Log.i(TAG, "CameraState: Pending Opening")
                    }
                    CameraState.Type.OPEN -> {
                        Log.i(TAG, "CameraState: Open")
                    }
                    CameraState.Type.CLOSING -> {
                        Log.i(TAG, "CameraState: Closing")
                    }
                    CameraState.Type.CLOSED -> {
                        Log.i(TAG, "CameraState: Closed")
                    }
                }
            }

            cameraState.error?.let { error ->
                when (error.code) {
                    CameraState.ERROR_STREAM_CONFIG -> {
                        Log.i(TAG, "Stream config error")
                    }
                    CameraState.ERROR_CAMERA_IN_USE -> {
                        Log.i(TAG, "Camera in use")
                    }
                    CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                        Log.i(TAG, "Max cameras in use")
                    }
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                        Log.i(TAG, "Other recoverable error")
                    }
                    CameraState.ERROR_CAMERA_DISABLED -> {
                        Log.i(TAG, "Camera disabled")
                    }
                    CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                        Log.i(TAG, "Fatal error")
                    }
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                        Log.i(TAG, "Do not disturb mode enabled")
                    }
                }
            }
        }
    }

    /**
     * 移除相机状态及缩放状态的观察者。
     */
    private fun removeCameraStateObservers(cameraInfo: CameraInfo) {
        // Removes every observer that the view lifecycle owner holds on these LiveData objects,
        // including the zoom observer added during binding.
        cameraInfo.cameraState.removeObservers(viewLifecycleOwner)
        cameraInfo.zoomState.removeObservers(viewLifecycleOwner)
    }
     /**
      * Posting to the preview view keeps the unbind on the UI thread and behind pending layout
      * work.
      */
     fun stopCamera() {
        binding!!.previewView.post {
            unbindCameraUseCases()
        }
    }

     /**
      * Restarts scanning after a result: clears the graphics and rebinds the camera.
      */
     fun startSpotAndShowRect() {
        binding!!.previewView.post {
            startSpotAndShowRectOnUi()
        }
    }
    /**
     * May be called at any time; later results and overlay clicks go to the new listener.
     */
    fun setCallback(callback: ScanListener){
        this.callback =callback
    }

    /**
     * 设置叠加层的顶部偏移
     */
     fun setTopOffset(offset: Int) {
        // Posted like the other public controls, so the offset is applied on the UI thread.
        binding!!.previewView.post {
            setTopOffsetOnUi(offset)
        }
    }

    private fun setTopOffsetOnUi(offset: Int) {
        binding!!.graphicOverlay.setTopOffset(offset)
    }
    /**
     * Only analysis is unbound, so the preview keeps showing while scanning stops; the check skips
     * the unbind when camera permission is not granted.
     */
    private fun unbindCameraUseCases(){
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            cameraProvider?.unbind( imageAnalysis)
        }
        binding!!.graphicOverlay.setScanLineVisible(false)
    }


    /**
     * The drawing is dropped when the fragment has no activity.
     */
    private fun postDrawResults(bitmap:Bitmap, results: List<ScanResult>) {
        activity?.runOnUiThread {
            // The view may have gone by the time this runs; then there is nothing to draw on.
            if (binding != null) drawResults(bitmap, results)
        }
    }

    companion object {
        private const val TAG = "CameraxScanFragment"
    }

}
