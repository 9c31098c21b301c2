package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded image view whose measured size comes from a ScaleViewHelper, so one side can follow the
 * other by a fixed ratio.
 */
public class ScaleRoundImageView extends RoundedImageView{

    /**
     * Initialized after the superclass constructor returns and before loadAttributes runs in each
     * constructor body.
     */
    private ScaleViewHelper scaleHelper = new ScaleViewHelper(this);

    public ScaleRoundImageView(Context paramContext) {
        super(paramContext);
        this.scaleHelper.loadAttributes(paramContext, null);
    }

    public ScaleRoundImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.scaleHelper.loadAttributes(paramContext, paramAttributeSet);
    }

    public ScaleRoundImageView(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.scaleHelper.loadAttributes(paramContext, paramAttributeSet);
    }

    public int getModelBy() {
        return this.scaleHelper.getModel();
    }

    public float getMultiple() {
        return this.scaleHelper.getScale();
    }

    /**
     * Replaces the parent's measurement entirely; super.onMeasure is not called.
     */
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        MeasuredSize localMeasuredSize = this.scaleHelper.measure(paramInt1, paramInt2);
        setMeasuredDimension(localMeasuredSize.getWidth(), localMeasuredSize.getHeight());
    }

    public void setModelBy(int paramInt) {
        this.scaleHelper.setModel(paramInt);
    }

    public void setMultiple(float paramFloat) {
        this.scaleHelper.setScale(paramFloat);
    }
}
