/*
 * Draws a camera-scanner overlay: a dimmed mask with a rounded square cut-out, a border, a
 * scan-line bitmap that moves down the frame, and a torch icon. It also draws caller-supplied
 * Graphic objects in two layers, under and over the mask, and maps image coordinates to view
 * coordinates with the same scale and offset for both. The graphic lists and image info are shared
 * across threads under one lock. onSizeChanged must run before drawing or touch handling, because
 * it computes the frame, scan-line and torch rectangles that those steps read. Taps on a top
 * graphic or on the torch icon are reported through overlayClickCallback.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.mivaro.smartlife.sdk.qrcodecore_camerax.R
import kotlin.math.abs
import util.DensityUtil

/**
 * Frame geometry is in view pixels and comes from the margin and offset fields. Graphics are drawn
 * in image pixels scaled by scale and shifted by offsetX/offsetY.
 */
class GraphicOverlay(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    /**
     * Guards topGraphics, bottomGraphics, imageWidth/imageHeight, mirrored and matrixDirty, which
     * callers may change off the UI thread.
     */
    private val lock = Object()
    var imageWidth: Int = 0
        private set
    var imageHeight: Int = 0
        private set
    /**
     * Top graphics are drawn after the mask and are the only ones checked by handleTouch. Bottom
     * graphics are drawn before the mask, so the mask dims them outside the frame.
     */
    private val topGraphics = mutableListOf<Graphic>()
    private val bottomGraphics = mutableListOf<Graphic>()

    private var mirrored: Boolean = false

    private val transformMatrix = Matrix()
    private var scale: Float = 1.0f

    private var offsetX: Float = 0f

    private var offsetY: Float = 0f

    /**
     * Set whenever image size, mirroring or layout changes. updateMatrix recomputes scale and
     * offsets only while this is true.
     */
    private var matrixDirty = true

    /**
     * Base for anything drawn on the overlay. content is the text passed to showMessage when
     * hitTest reports a tap on this graphic.
     */
    abstract class Graphic(private val overlay: GraphicOverlay, val content: String) {
        /**
         * paint must be non-null; the !! throws NullPointerException otherwise. drawText needs the
         * same for text and paint.
         */
        protected fun drawRect(
            canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint?
        ) {
            canvas.drawRect(left, top, right, bottom, paint!!)
        }

        protected fun drawText(
            canvas: Canvas, text: String?, x: Float, y: Float, paint: Paint?
        ) {
            canvas.drawText(text!!, x, y, paint!!)
        }

        /** Adjusts a horizontal value of the supplied value from the preview scale to the view scale.  */
        fun scaleToView(horizontal: Float): Float {
            return horizontal * overlay.scale
        }

        /**
         * Maps an image x to a view x. For example, with scale 3 and offsetX 180, x = 100 maps to
         * 120. When mirrored, it maps to width - 120 instead, so the image flips about the view's
         * edges.
         */
        fun translateX(horizontal: Float): Float {
            return if (isMirrored) {
                overlay.width - (scaleToView(horizontal) - overlay.offsetX)
            } else {
                scaleToView(horizontal) - overlay.offsetX
            }
        }

        fun translateY(vertical: Float): Float {
            return scaleToView(vertical) - overlay.offsetY
        }

        fun getAppContext(): Context {
            return overlay.context.applicationContext
        }

        val isMirrored: Boolean
            get() {
                return overlay.mirrored
            }

        fun getTransformMatrix(): Matrix {
            return overlay.transformMatrix
        }

        abstract fun draw(canvas: Canvas)

        /**
         * Tints paint by depth and does nothing unless effectiveZeroZ is true. Negative z fades
         * toward red by lowering green and blue; positive z fades toward blue by lowering red and
         * green. With fullFade the limits come from near/far; otherwise they are ±canvas width.
         */
        fun drawFade(paint: Paint, canvas: Canvas, effectiveZeroZ: Boolean, fullFade: Boolean, zValue: Float, near: Float, far: Float) {
            if (!effectiveZeroZ) return

            val maxCullFront: Float
            val maxCullBack: Float

            if (fullFade) {
                // Forcing near to at most -0.001 and far to at least 0.001 keeps each divisor
                // nonzero and gives it the same sign as the z it divides, so the ratio is never
                // negative before clamping.
                maxCullFront = scaleToView(near).coerceAtMost(-0.001f)
                maxCullBack = scaleToView(far).coerceAtLeast(0.001f)
            } else {
                maxCullFront = -1f * canvas.width
                maxCullBack = 1f * canvas.width
            }

            val zValueViewSpace = scaleToView(zValue)

            // Example: view z -50 with front limit -100 gives ratio (0.5 × 255).toInt() = 127, so
            // the colour becomes ARGB(255, 255, 128, 128).
            if (zValueViewSpace < 0f) {
                val ratio = clamp((zValueViewSpace / maxCullFront * 255).toInt(), 0, 255)
                paint.setARGB(255, 255, 255 - ratio, 255 - ratio)
            } else {
                val ratio = clamp((zValueViewSpace / maxCullBack * 255).toInt(), 0, 255)
                paint.setARGB(255, 255 - ratio, 255 - ratio, 255)
            }
        }

        fun invalidateOverlay() {
            overlay.postInvalidate()
        }

        /**
         * Returns false by default, so a graphic can only be tapped if a subclass overrides this.
         */
        open fun hitTest(x: Float, y: Float): Boolean {
            return false
        }
    }

    /**
     * The graphic is removed from whichever list holds it. postInvalidate lets this run on any
     * thread.
     */
    fun removeGraphic(graphic: Graphic) {
        synchronized(lock) {
            topGraphics.remove(graphic)
        }
        synchronized(lock) {
            bottomGraphics.remove(graphic)
        }
        postInvalidate()
    }
    // 支持外部动态更新
    fun setTopOffset(topOffset: Int) {
        this.rectTopOffset = topOffset
        // Calls onSizeChanged directly with the current size, so the frame, scan line, torch box
        // and animDelay are rebuilt for the new top offset.
        onSizeChanged(this.viewWidth, height, 0, 0)
        this.postInvalidate()
    }

    fun clearGraphics() {
        synchronized(lock) {
            topGraphics.clear()
        }
        synchronized(lock) {
            bottomGraphics.clear()
        }
        postInvalidate()
    }

    /**
     * Order matters: bottom graphics, then the mask that covers them, then the scan line and torch
     * over the mask, then the next scan-line step and repaint, and top graphics last so they stay
     * undimmed.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBottomGraphics(canvas)
        drawMask(canvas)
        drawScanLine(canvas)
        drawFlashLight(canvas)
        animateScanLine()
        drawTopGraphics(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The frame is a square whose width is the view width minus both margins. This replaces
        // any rectWidth read from XML.
        viewWidth = this.width
        viewHeight = this.height
        var rectWidth = viewWidth - 2 * marginHorizontal
        animTime = baseAnimTime
        // If the square plus the top and bottom offsets is taller than the view, the square
        // shrinks to the height left over. animTime grows by the same ratio. Example: width 900,
        // height 1200, offsets 360 and 600 give fitted width 240 and animTime 900 × 2000 / 240 =
        // 7500.
        if (viewHeight < (rectWidth + rectTopOffset + rectBottomOffset)) {// 屏幕高度小于扫描框所需高度
            val fittedWidth = viewHeight - rectTopOffset - rectBottomOffset
            animTime = rectWidth * animTime / fittedWidth
            rectWidth = fittedWidth
        }
        this.rectWidth = rectWidth
        // scanRect must be rebuilt first, because the scan-line and torch rectangles read the
        // cached frame from getScanRect().
        scanRect = getScanRect(true)
        scanLineRect = getScanLineRect(true)
        flashLightRect = getFlashLightRect(true)
    }

    /**
     * Treats a DOWN/UP pair as a tap only if the finger moved less than 20 px on each axis. A tap
     * is checked against top graphics first and then the torch icon. Returns true only when one of
     * them handles it.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        val x: Float = event.x
        val y: Float = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = x
                touchY = y
            }
            MotionEvent.ACTION_UP -> {
                if (abs(x - touchX) < 20 && abs(y - touchY) < 20) {
                    // Iterates a copy taken under the lock, so hitTest runs unlocked and other
                    // threads can change the list meanwhile. The first graphic that reports a hit
                    // wins.
                    for (qrcode in synchronized(lock) { topGraphics.toList() }) {
                        // 调用hitTest判断是否点击了二维码
                        if (qrcode.hitTest(x, y)) {
                            touchX = 0f
                            touchY = 0f
                            if (null != overlayClickCallback) {
                                overlayClickCallback!!.showMessage(qrcode.content)
                            }
                            return true
                        }
                    }
                    // flashLightRect is set by onSizeChanged or the first draw; before that, the
                    // !! throws.
                    if (x >= flashLightRect!!.left && x <= flashLightRect!!.right
                        && y >= flashLightRect!!.top && y <= flashLightRect!!.bottom
                    ) {
                        Log.d("jdoe", "ACTION_UP ------ 1 ------  " + abs(x - touchX) + " " + abs(y - touchY))
                        val on = !flashLightOn
                        // The icon follows only a torch that was switched.
                        if (overlayClickCallback?.toggleFlash(on) == true) setFlashLight(on)
                        return true
                    }
                }
            }
        }
        return false
    }

    fun setScanLineVisible(visible: Boolean) {
        // Builds the scan-line rectangle before the line becomes visible, so animateScanLine moves
        // it from the frame top rather than creating it on the first frame.
        getScanLineRect()
        this.scanLineVisible = visible
        postInvalidate()
    }

    fun setImageInfo(width: Int, height: Int, isFlipped: Boolean) {
        synchronized(lock) {
            imageWidth = width
            imageHeight = height
            mirrored = isFlipped
            matrixDirty = true // 标记矩阵需要更新
        }
        postInvalidate()
    }

    // 计算视图与图像的缩放比例和偏移量
    private fun updateMatrix() {
        // Uses centre-crop scaling. Example: view 1080×1920 and image 480×640 have ratios 0.5625 <
        // 0.75, so scale = 1920/640 = 3 and offsetX = (1920 × 0.75 - 1080)/2 = 180. The image
        // width overflows by 360 px, half cut from each side.
        if (!matrixDirty || imageWidth <= 0 || imageHeight <= 0) return

        // 计算缩放比例（保持宽高比）
        val viewAspectRatio = width.toFloat() / height
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        offsetX = 0f
        offsetY = 0f

        if (viewAspectRatio > imageAspectRatio) {
            scale = width.toFloat() / imageWidth
            offsetY = (width / imageAspectRatio - height) / 2
        } else {
            scale = height.toFloat() / imageHeight
            offsetX = (height * imageAspectRatio - width) / 2
        }

        transformMatrix.reset()
        transformMatrix.setScale(scale, scale)
        transformMatrix.postTranslate(-offsetX, -offsetY)

        // Mirroring flips about the view centre, matching the mirrored branch of translateX.
        if (mirrored) {
            transformMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }

        matrixDirty = false
    }

    /** 绘制顶层图形（如条形码、二维码等识别结果）*/
    private fun drawTopGraphics(canvas: Canvas) {
        // Holding the lock while drawing keeps the image info and list stable for the whole pass,
        // so graphics should not call add or remove from draw.
        if (topGraphics.isNotEmpty()) {
            synchronized(lock) {
                updateMatrix()
                for (graphic in topGraphics) {
                    graphic.draw(canvas)
                }
            }
        }
    }

    /** 绘制底层图形*/
    private fun drawBottomGraphics(canvas: Canvas) {
        // When bottom graphics exist, a new layer is opened after them, so the mask that follows
        // is drawn on that layer.
        if (bottomGraphics.isNotEmpty()) {
            synchronized(lock) {
                updateMatrix()
                for (graphic in bottomGraphics) {
                    graphic.draw(canvas)
                }
            }
            // 新建图层，遮罩绘制在其上
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        }
    }

    var touchX: Float = 0f
    var touchY: Float = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var marginHorizontal = 0
    private var rectWidth = 0
    // 矩形顶部偏移量（与上边界的距离）
    private var rectTopOffset = 0
    private var rectBottomOffset = 0 // 矩形底部偏移量
    private val cornerRadius: Int // 边角圆角大小
    private var scanRect: RectF? = null // 扫描框的矩形尺寸
    private var borderSize = 0
    private var borderColor = 0
    private var maskColor = 0
    private var animTime = 0
    private var baseAnimTime = 0 // 配置的扫描动画时长
    private var animDelay = 0
    private var scanLineRect: RectF? = null
    /**
     * Decoded on first use. Its height sets the scan line's thickness.
     */
    private val mScanLineBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.scan_icon_scanline)
    }
    private var scanLineStep = 0
    private var scanLineDrawable: Drawable? = null

    private var flashLightOn = false
    private var flashLightRect: RectF? = null
    /**
     * Assigned by getFlashLightRect or setFlashLight; drawFlashLight calls getFlashLightRect
     * first, so it is set before use.
     */
    private lateinit var mFlashLightBitmap: Bitmap

    private var scanLineVisible = false

    var overlayClickCallback: OverlayListener? = null

    /** 初始化*/
    init {
        // Defaults are set before initAttributes so they act as fallbacks for missing XML
        // attributes. Sizes are in pixels via dp2px.
        marginHorizontal = DensityUtil.dp2px(context, 30)
        rectTopOffset = DensityUtil.dp2px(context, 120)
        rectBottomOffset = DensityUtil.dp2px(context, 200)
        borderSize = DensityUtil.dp2px(context, 1)
        animTime = 2000
        maskColor = Color.parseColor("#99000000")
        borderColor = Color.parseColor("#D8D8D8")
        cornerRadius = DensityUtil.dp2px(context, 20)
        scanLineStep = DensityUtil.dp2px(context, 2)
        initAttributes(context, attributeSet)
        // Stores the configured duration so each onSizeChanged starts from it before any
        // height-fit stretching.
        baseAnimTime = animTime
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            matrixDirty = true // 在视图布局变化时标记矩阵需要更新
        }
    }

    /** 初始化自定义属性*/
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphicOverlay)
        rectWidth = array.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectWidth, rectWidth)
        marginHorizontal =
            array.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_marginHorizontal, marginHorizontal)
        rectTopOffset =
            array.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectTopOffset, rectTopOffset)
        rectBottomOffset =
            array.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectBottomOffset, rectBottomOffset)
        borderSize = array.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_borderSize, borderSize)
        borderColor = array.getColor(R.styleable.GraphicOverlay_qrcv_borderColor, borderColor)
        maskColor = array.getColor(R.styleable.GraphicOverlay_qrcv_marskColor, maskColor)

        animTime = array.getInteger(R.styleable.GraphicOverlay_qrcv_animTime, animTime)
        scanLineDrawable = array.getDrawable(R.styleable.GraphicOverlay_qrcv_customScanLineDrawable)
        array.recycle()
        // Drawing uses software rendering; drawMask's PorterDuff erase draws through it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /** 绘制扫描遮罩*/
    private fun drawMask(canvas: Canvas) {
        val rect = getScanRect()
        mPaint.style = Paint.Style.FILL
        mPaint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mPaint)
        // 擦除扫描框中的遮罩
        mPaint.color = Color.TRANSPARENT
        // With SRC_IN, the output takes the source alpha times the destination alpha. A
        // transparent source gives zero alpha, so the rounded frame area is cleared and the view
        // shows through.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius.toFloat(), cornerRadius.toFloat(), mPaint)
        mPaint.xfermode = null
        drawBorder(canvas)
    }

    /** 可重复调用*/
    private fun getScanRect(force: Boolean = false): RectF {
        if (scanRect == null || force) {
            // Centres a square of side rectWidth horizontally, starting rectTopOffset below the
            // top. The cached rect is reused until force is passed.
            val left = (viewWidth / 2f) - (rectWidth / 2f)
            val top = rectTopOffset.toFloat()
            val right = left + rectWidth
            val bottom = top + rectWidth
            scanRect = RectF(left, top, right, bottom)
        }
        return scanRect!!
    }

    private fun getScanLineRect(force: Boolean = false): RectF {
        if (scanLineRect == null || force) {
            val frameRect: RectF = getScanRect()
            val lineRect = RectF()
            lineRect.left = frameRect.left
            lineRect.top = frameRect.top
            lineRect.right = frameRect.right
            // The line spans the frame's width and starts at its top edge.
            lineRect.bottom = lineRect.top + mScanLineBitmap.height
            scanLineRect = lineRect
        }
        return scanLineRect!!
    }

    /** 绘制扫描框边框*/
    private fun drawBorder(canvas: Canvas) {
        val rect = getScanRect()
        // 设置画笔为描边模式
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = borderSize.toFloat()
        mPaint.color = borderColor
        // 绘制圆角矩形边框
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius.toFloat(), cornerRadius.toFloat(), mPaint)
    }

    private fun animateScanLine() {
        if (scanLineVisible) { // 控制是否显示扫描线
            val rect: RectF = getScanRect()
            // The first visible frame only creates the line at the top; later frames move it down
            // by scanLineStep.
            if (scanLineRect == null) {
                getScanLineRect()
            } else {
                val lineRect = getScanLineRect()
                lineRect.top = lineRect.top + scanLineStep
                lineRect.bottom = lineRect.top + mScanLineBitmap.height
                // When the line's bottom reaches the frame bottom, it wraps back to the frame top.
                if (lineRect.bottom >= rect.bottom) {
                    lineRect.top = rect.top
                    lineRect.bottom = lineRect.top + mScanLineBitmap.height
                }
            }
            // Called from onDraw, this schedules the next draw after animDelay and redraws only
            // the frame area. The line keeps moving for as long as scanLineVisible stays true.
            postInvalidateDelayed(animDelay.toLong(), rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }
    }

    /** 绘制扫描线*/
    private fun drawScanLine(canvas: Canvas) {
        if (scanLineVisible) { // 控制是否显示扫描线
            val rect: RectF = getScanLineRect()
            // 绘制扫描位图
            canvas.drawBitmap(mScanLineBitmap, null, rect, mPaint)
        }
    }

    private fun getFlashLightRect(force: Boolean = false): RectF {
        if (flashLightRect == null || force) {
            val frameRect: RectF = getScanRect()
            val flashRect = RectF()
            // The icon for the torch's state (both are one size) sets the hit box size.
            mFlashLightBitmap = BitmapFactory.decodeResource(context.resources, if (flashLightOn) R.drawable.qr_ic_flight_on else R.drawable.qr_ic_flight_off)
            // The icon is centred horizontally in the frame. Its bottom sits 30 dp above the frame
            // bottom, and its height equals the bitmap width, which makes the hit box square.
            flashRect.left = frameRect.left + (frameRect.width() - mFlashLightBitmap.width) / 2f
            flashRect.right = flashRect.left + mFlashLightBitmap.width
            flashRect.bottom = frameRect.bottom - DensityUtil.dp2px(context, 30)
            flashRect.top = flashRect.bottom - mFlashLightBitmap.width
            flashLightRect = flashRect
            // The delay in milliseconds per step is chosen so one pass of the frame takes about
            // animTime. Example: 2000 × 6 / 900 gives 13 ms per frame.
            animDelay = (animTime * 1.0f * scanLineStep / frameRect.height()).toInt()
        }
        return flashLightRect!!
    }

    /** 绘制手电筒*/
    private fun drawFlashLight(canvas: Canvas) {
        val rect: RectF = getFlashLightRect()
        canvas.drawBitmap(mFlashLightBitmap, null, rect, mPaint)
    }

    /**
     * Only handleTouch calls this, after the callback confirms the torch switched, so the icon
     * tracks the real state.
     */
    private fun setFlashLight(on: Boolean) {
        flashLightOn = on
        mFlashLightBitmap = if (flashLightOn) {
            BitmapFactory.decodeResource(context.resources, R.drawable.qr_ic_flight_on)
        } else {
            BitmapFactory.decodeResource(context.resources, R.drawable.qr_ic_flight_off)
        }
        invalidate()
    }

    /**
     * Maps the on-screen frame back into image pixels, using the same centre-crop rule with width
     * and height swapped for 90° or 270°. Example: view 1080×1920, image 640×480 at 90° give scale
     * 3 and offsetX 180. Frame left 90, top 360, width 900 becomes left 60, top 90, right 420,
     * bottom 450.
     */
    fun mapScanRect(imageWidth: Int, imageHeight: Int, rotationDegrees: Int): RectF {
        // 调整宽高（旋转角度为90或270时交换）
        val (rotW, rotH) = if (rotationDegrees % 180 == 0 || rotationDegrees % 90 != 0) {
            imageWidth to imageHeight
        } else {
            imageHeight to imageWidth
        }
        // 计算缩放比例和偏移量
        val viewRatio = width / height.toFloat()
        val imageRatio = rotW / rotH.toFloat()

        val offsetX: Float
        val offsetY: Float
        val scale: Float

        if (viewRatio > imageRatio) {
            scale = width / rotW.toFloat()
            offsetX = 0f
            offsetY = (width / imageRatio - height) / 2
        } else {
            scale = height / rotH.toFloat()
            offsetX = (height * imageRatio - width) / 2
            offsetY = 0f
        }

        val scanRect = getScanRect()
        return RectF().apply {
            // The 30 px margin is applied after dividing by scale, so it is in image pixels. Width
            // is used for both sides because the frame is square.
            val spaceCheckScope = 30f
            // Every edge moves out by 30. Right and bottom are built from the padded left and top,
            // so they add 30 for each side.
            left = (scanRect.left + offsetX) / scale - spaceCheckScope
            top = (scanRect.top + offsetY) / scale - spaceCheckScope
            right = left + (scanRect.width() * 1f / scale) + 2 * spaceCheckScope
            bottom = top + (scanRect.width() * 1f / scale) + 2 * spaceCheckScope
        }
    }

    fun addBottomGraphic(graphic: Graphic) {
        synchronized(lock) {
            bottomGraphics.add(graphic)
        }
    }

    /**
     * No invalidate follows, so the graphic appears on the next redraw, such as the scan-line loop
     * or setImageInfo.
     */
    fun addTopGraphic(graphic: Graphic) {
        synchronized(lock) {
            topGraphics.add(graphic)
        }
    }
}
