/*
 * Child layout params for a flow layout, adding a spacing value and a force-new-line flag that the
 * XML constructor reads from FlowLayout_LayoutParams.
 */
package com.velvafen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velvafen.R;

public class FlowLayoutParams extends ViewGroup.LayoutParams
{
	public int spacing;
	public boolean newLine;
	int horizontalMargin;
	int verticalMargin;

	public FlowLayoutParams(int width, int height){
		super(width, height);
	}

	public FlowLayoutParams(Context context, AttributeSet attrs){
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.FlowLayout_LayoutParams);
		try
		{
			// Styleable index 1 is spacing, which defaults to -1 when absent; index 0 is newLine,
			// which defaults to false.
			this.spacing = typedArray
					.getDimensionPixelSize(1, -1);
			this.newLine = typedArray.getBoolean(0, false);
		}finally{
			// Recycled in finally so the TypedArray is returned even if a read throws.
			typedArray.recycle();
		}
	}
}
