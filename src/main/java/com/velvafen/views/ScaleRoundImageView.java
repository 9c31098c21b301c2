/*
 * RoundedImageView whose size comes from ScaleViewHelper. Every constructor loads the scale
 * attributes, and onMeasure takes the helper's result. The getters and setters forward mode and
 * scale to the helper, which relays out the view when they change.
 */
package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRoundImageView extends RoundedImageView{

    /**
     * Field initializers run after the super constructor and before the constructor body, so the
     * helper exists when loadAttributes is called.
     */
    private ScaleViewHelper scaleHelper = new ScaleViewHelper(this);

    public ScaleRoundImageView(Context context) {
        super(context);
        // No attribute set is passed, so the helper gets the styleable defaults: mode 0 and scale
        // 1.
        this.scaleHelper.loadAttributes(context, null);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scaleHelper.loadAttributes(context, attrs);
    }

    public ScaleRoundImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.scaleHelper.loadAttributes(context, attrs);
    }

    public int getModelBy() {
        return this.scaleHelper.getModel();
    }

    public float getMultiple() {
        return this.scaleHelper.getScale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasuredSize measuredSize = this.scaleHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredSize.getWidth(), measuredSize.getHeight());
    }

    /**
     * Mode 1 derives height from width; mode 2 derives width from height.
     */
    public void setModelBy(int mode) {
        this.scaleHelper.setModel(mode);
    }

    public void setMultiple(float scale) {
        this.scaleHelper.setScale(scale);
    }
}
