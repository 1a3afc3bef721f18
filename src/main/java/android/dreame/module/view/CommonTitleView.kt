/*
 * A title bar view with a back icon, a title shown either centered or below the bar, an optional
 * subtitle, and a right-hand icon or text. Construction reads the styleable attributes once into
 * fields, then applies them through the same setters that callers use later. Clicks on the back
 * icon, right icon and right text are debounced and forwarded to one replaceable listener. The
 * title position is kept in a field, and updateTitleVisibility uses it to choose which of the two
 * title views is visible.
 */
package android.dreame.module.view

import android.content.Context
import android.dreame.module.R
import android.dreame.module.databinding.LayoutCommonTitleViewBinding
import android.mivaro.module.util.ScreenUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ui.common.setOnDebouncedClickListener

class CommonTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    ConstraintLayout(context, attrs) {

    /**
     * Indexed directly by the titleShowPosition attribute, so its order must match nativeInt 0, 1,
     * 2. Only values 0 to 2 index inside it.
     */
    private val titlePositions = arrayOf(
        TitlePosition.NONE,
        TitlePosition.CENTER,
        TitlePosition.BOTTOM
    )

    //左侧返回图标 右侧确认按钮
    private val binding: LayoutCommonTitleViewBinding = LayoutCommonTitleViewBinding.bind(
        inflate(context, R.layout.layout_common_title_view, this)
    )

    //右侧图标
    private val rightIconRes: Int
    private val rightText: String?
    private val showRightImage: Boolean
    private val showBackImage: Boolean
    private val showRightText: Boolean
    private val titleMarginStart: Int
    private val rightTextColor: Int
    private var titleTextSize = 28F
    /**
     * CENTER is what updateTitleVisibility applies when the position attribute is absent.
     */
    private var titlePosition: TitlePosition = TitlePosition.CENTER

    init {
        // Every value is copied out of the TypedArray before ta.recycle(), because the array must
        // not be read after recycling.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView)
        rightIconRes = ta.getResourceId(R.styleable.CommonTitleView_rightIcon, R.drawable.app_ic_ok)
        val title = ta.getString(R.styleable.CommonTitleView_title)
        val subtitle = ta.getString(R.styleable.CommonTitleView_subtitle)
        rightText = ta.getString(R.styleable.CommonTitleView_rightText)
        showRightImage = ta.getBoolean(R.styleable.CommonTitleView_showRightImage, false)
        showBackImage = ta.getBoolean(R.styleable.CommonTitleView_showBackImage, true)
        showRightText = ta.getBoolean(R.styleable.CommonTitleView_showRightText, false)
        val showCenterSubtitle = ta.getBoolean(R.styleable.CommonTitleView_showCenterSubtitle, false)
        val useStatusBar = ta.getBoolean(R.styleable.CommonTitleView_useStatusBar, true)
        // The default of 20dp is converted to pixels. The margin is applied only to the bottom
        // title.
        titleMarginStart = ta.getDimensionPixelSize(
            R.styleable.CommonTitleView_titleMarginStart,
            ScreenUtils.dpToPx(context, 20F)
        )
        //未设置时为-1
        val titleShowPosition = ta.getInt(R.styleable.CommonTitleView_titleShowPosition, -1)
        rightTextColor = ta.getColor(
            R.styleable.CommonTitleView_rightTextColor,
            ContextCompat.getColor(context, R.color.colorBlack75)
        )
        ta.recycle()
        // The params are mutated and then reassigned, so the view picks up the new margin on its
        // next layout.
        val mlp = binding.tvBottomTitle.layoutParams as LayoutParams
        mlp.marginStart = titleMarginStart
        binding.tvBottomTitle.layoutParams = mlp

        // A value of -1 means unset, so the CENTER default stays and only visibility is refreshed.
        // For example, a value of 2 selects BOTTOM.
        if (titleShowPosition >= 0) {
            setTitlePosition(titlePositions[titleShowPosition])
        } else {
            updateTitleVisibility()
        }

        // The text goes to both title views, so switching position later needs no re-set.
        setTitle(title)
        setSubtitle(subtitle)
        setSubtitleVisible(showCenterSubtitle)
        binding.tvRight.apply {
            setText(rightText)
            isVisible = showRightText
            // The listener is read at click time, so setOnButtonClickListener may be called after
            // construction.
            setOnDebouncedClickListener {
                listener?.onRightTextClick()
            }
            setTextColor(rightTextColor)
        }
        binding.ivRight.apply {
            setImageResource(rightIconRes)
            isVisible = showRightImage
            setOnDebouncedClickListener {
                listener?.onRightIconClick()
            }
        }
        binding.viewStatusBar.isVisible = useStatusBar
        binding.ivLeft.apply {
            setOnDebouncedClickListener {
                listener?.onBackClick()
            }
        }
        // INVISIBLE rather than GONE keeps the back icon's space, so the title layout does not
        // shift.
        binding.ivLeft.isInvisible = !showBackImage
        if (!showRightText) {
            //不显示右侧文字时 扩大中间title两侧外边距
            val lp = binding.tvCenterTitle.layoutParams as LayoutParams
            // At 3x density, 45dp becomes 135px. marginEnd copies that already converted value.
            lp.marginStart = ScreenUtils.dpToPx(context, 45F)
            lp.marginEnd = lp.marginStart
            binding.tvCenterTitle.layoutParams = lp
        }
        // 如果设置了背景，则同步设置
        background?.let {
            // This runs after the title position is applied, so a view background replaces the
            // color that CENTER set on the title bar.
            binding.layoutRoot.background = it
            binding.layoutTitleBar.background = it
        }
    }

    /**
     * Shows at most one title view. Only CENTER paints the bar, so switching to BOTTOM or NONE
     * leaves the earlier color in place.
     */
    private fun updateTitleVisibility() {
        when (titlePosition) {
            TitlePosition.CENTER -> {
                binding.tvCenterTitle.isVisible = true
                binding.tvBottomTitle.isVisible = false
                setTitleBackgroundColor(R.color.common_color_bg)
            }
            TitlePosition.BOTTOM -> {
                binding.tvCenterTitle.isVisible = false
                binding.tvBottomTitle.isVisible = true
            }
            TitlePosition.NONE -> {
                binding.tvCenterTitle.isVisible = false
                binding.tvBottomTitle.isVisible = false
            }
        }
    }

    /**
     * Returns the icon while it is visible, otherwise the text view, even if the text is hidden
     * too.
     */
    fun getRightView(): View {
        return if (binding.ivRight.isVisible) {
            binding.ivRight
        } else {
            binding.tvRight
        }
    }

    fun setTitle(title: String?) {
        binding.tvCenterTitle.text = title
        binding.tvBottomTitle.text = title
    }

    fun setTitleBackgroundColor(@ColorRes colorRes: Int) {
        binding.layoutTitleBar.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Sets the position after construction and re-applies visibility immediately.
     */
    fun setTitlePosition(titlePosition: TitlePosition) {
        this.titlePosition = titlePosition
        updateTitleVisibility()
    }

    /**
     * The size is in sp, as the TextView textSize setter takes it, and applies to both title
     * views.
     */
    fun setTitleTextSize(size: Float) {
        titleTextSize = size
        binding.tvCenterTitle.textSize = size
        binding.tvBottomTitle.textSize = size
    }

    fun setTitle(@StringRes titleRes: Int) {
        setTitle(context.getString(titleRes))
    }

    /**
     * A single listener shared by all three click handlers. Null makes the clicks do nothing.
     */
    private var listener: OnButtonClickListener? = null

    fun setSubtitleVisible(visible: Boolean) {
        binding.tvSubtitle.isVisible = visible
    }

    val rightIconView: ImageView
        get() = binding.ivRight

    fun setLeftIcon(@DrawableRes iconRes: Int): CommonTitleView {
        binding.ivLeft.setImageResource(iconRes)
        return this
    }

    /**
     * Only swaps the image; visibility still follows the showRightImage attribute.
     */
    fun setRightIcon(@DrawableRes iconRes: Int): CommonTitleView {
        binding.ivRight.setImageResource(iconRes)
        return this
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    fun setRightText(text: String?) {
        binding.tvRight.text = text
    }

    fun setSubtitle(subtitle: String?) {
        binding.tvSubtitle.text = subtitle
    }

    /**
     * nativeInt mirrors each entry's index in titlePositions, but init indexes the array rather
     * than reading this value.
     */
    enum class TitlePosition(val nativeInt: Int) {
        NONE(0),
        CENTER(1),
        BOTTOM(2),
    }

    /**
     * 按钮点击回调接口
     */
    interface OnButtonClickListener {
        fun onBackClick()
        fun onRightIconClick()
        fun onRightTextClick()
    }

    /**
     * A no-op base class, so callers override only the clicks they need.
     */
    open class OnButtonClickAdapter : OnButtonClickListener {
        override fun onBackClick() {}
        override fun onRightIconClick() {}
        override fun onRightTextClick() {}
    }
}
