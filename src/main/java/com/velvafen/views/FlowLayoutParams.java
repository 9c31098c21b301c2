package com.velvafen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velvafen.R;

/**
 * Per-child flow layout params; spacing is -1 when not set in XML, and newLine defaults to false.
 */
public class FlowLayoutParams extends ViewGroup.LayoutParams
{
	public int spacing;
	public boolean newLine;
	/**
	 * Not set by either constructor.
	 */
	int horizontalMargin;
	int verticalMargin;

	public FlowLayoutParams(int paramInt1, int paramInt2){
		super(paramInt1, paramInt2);
	}

	public FlowLayoutParams(Context paramContext, AttributeSet paramAttributeSet){
		super(paramContext, paramAttributeSet);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, R.styleable.FlowLayout_LayoutParams);
		try
		{
			this.spacing = localTypedArray
					.getDimensionPixelSize(1, -1);
			this.newLine = localTypedArray.getBoolean(0, false);
		}finally{
			localTypedArray.recycle();
		}
	}
}
