/*
 * Computes a view's measured size from its measure specs plus a mode and a scale ratio. A
 * dimension that is not EXACTLY shrinks to the view's padding, capped by the spec size under
 * AT_MOST. Then mode 1 sets height to width × scale, mode 2 sets width to height × scale, and any
 * other mode keeps both. The owning view's onMeasure calls measure, and the setters relayout the
 * view.
 */
package com.velvafen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.velvafen.R;

public class ScaleViewHelper {

    private int scaleMode = 0;
    private float scale = 1.0F;
    private View view;

    public ScaleViewHelper(View view) {
        this.view = view;
    }

    public int getModel() {
        return this.scaleMode;
    }

    public MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = View.MeasureSpec.getMode(widthMeasureSpec);
        int j = View.MeasureSpec.getSize(widthMeasureSpec);
        int k = View.MeasureSpec.getMode(heightMeasureSpec);
        int l = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: width AT_MOST 500 with padding 10 + 10 gives 20. The ratio modes therefore need
        // the driving side to be EXACTLY to produce more than padding.
        if (i != View.MeasureSpec.EXACTLY) {
            int padding = this.view.getPaddingLeft() + this.view.getPaddingRight();
            if (i == View.MeasureSpec.AT_MOST) {
                j = Math.min(padding, j);
            } else {
                j = padding;
            }
        }
        if (k != View.MeasureSpec.EXACTLY) {
            int padding = this.view.getPaddingTop() + this.view.getPaddingBottom();
            if (k == View.MeasureSpec.AT_MOST) {
                l = Math.min(padding, l);
            } else {
                l = padding;
            }
        }
        int scaleType = this.scaleMode;
        if (scaleType == 1) {
            // The cast truncates: width 300 with scale 0.75 gives height 225, replacing the height
            // spec even when it was EXACTLY.
            l = (int) (j * this.scale);
        }else if(scaleType == 2){
            j = (int) (l * this.scale);
        }
        return new MeasuredSize(this, j, l);
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.view.requestLayout();
        this.view.invalidate();
    }

    public void setModel(int mode) {
        this.scaleMode = mode;
        this.view.requestLayout();
        this.view.invalidate();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ScaleView);
        // Styleable index 0 is the mode and index 1 is the scale.
        this.scaleMode = typedArray.getInt(0, 0);
        this.scale = typedArray.getFloat(1, 1.0F);
        typedArray.recycle();
    }

    public float getScale() {
        return this.scale;
    }
}
