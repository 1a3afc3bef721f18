/*
 * A LinearLayout that caps its measured height. Each constructor computes the cap once: XML
 * attributes may set a ratio (default 0.5) and an absolute dimension, and updateMaxHeight turns
 * these into a pixel limit based on the default display height. onMeasure then rewrites the height
 * spec against that limit before LinearLayout measures. loadAttributes has to run before
 * updateMaxHeight, because updateMaxHeight reads both fields and overwrites maxHeight.
 */
package android.mivaro.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.mivaro.module.R;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MaxHeightLinearLayout extends LinearLayout {

	private static final float DEFAULT_HEIGHT_RATIO = 0.5f;

	private static final float DEFAULT_HEIGHT_DIMEN = 0.0f;

	private float heightRatio = DEFAULT_HEIGHT_RATIO;

	/**
	 * This holds the attribute dimension until updateMaxHeight replaces it with the final cap in
	 * pixels.
	 */
	private float maxHeight = DEFAULT_HEIGHT_DIMEN;

	public MaxHeightLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs);
		this.updateMaxHeight();
	}

	public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
		this.updateMaxHeight();
	}

	public MaxHeightLinearLayout(Context context) {
		super(context);
		// With no attributes, the cap is half the display height.
		this.updateMaxHeight();
	}

	private int getScreenHeight(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.MaxHeightView);
		// Only the attributes actually set are iterated, so unset ones keep their defaults.
		final int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			int indexAttr = typeArray.getIndex(i);
			if (indexAttr == R.styleable.MaxHeightView_mhv_HeightRatio) {
				this.heightRatio = typeArray.getFloat(indexAttr,
						DEFAULT_HEIGHT_RATIO);
			} else if (indexAttr == R.styleable.MaxHeightView_mhv_HeightDimen) {
				this.maxHeight = typeArray.getDimension(indexAttr,
						DEFAULT_HEIGHT_DIMEN);
			}
		}
		typeArray.recycle();
	}

	private void updateMaxHeight() {
		if (maxHeight <= 0) {
			// For example, a 1920 px display and a ratio of 0.5 give a cap of 960.
			maxHeight = heightRatio * getScreenHeight(getContext());
		} else {
			// A dimension of 600 with a ratio limit of 960 gives 600. A dimension of 1200 gives
			// 960.
			maxHeight = Math.min(maxHeight, heightRatio
					* getScreenHeight(getContext()));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is capped in every mode; an unspecified height becomes at most the cap. The float
		// cap is truncated by the int cast.
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			// The EXACTLY mode is kept, so a larger exact height is forced down to the cap.
			heightSpecSize = heightSpecSize > maxHeight ? (int) maxHeight
					: heightSpecSize;
		}

		if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
			heightSpecSize = (int) maxHeight;
			// AT_MOST lets children stay smaller than the cap.
			heightSpecMode = MeasureSpec.AT_MOST;
		}

		if (heightSpecMode == MeasureSpec.AT_MOST) {
			heightSpecSize = heightSpecSize > maxHeight ? (int) maxHeight
					: heightSpecSize;
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize,
				heightSpecMode);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
