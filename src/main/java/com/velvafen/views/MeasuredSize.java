package com.velvafen.views;

/**
 * Immutable width and height in pixels, returned by ScaleViewHelper.measure.
 */
public class MeasuredSize
{
	private int width;
	private int height;
	final ScaleViewHelper owner;

	MeasuredSize(ScaleViewHelper paramScaleViewHelper, int paramInt1, int paramInt2){
		this.owner = paramScaleViewHelper;
		this.width = paramInt1;
		this.height = paramInt2;
	}

	public int getWidth(){
		return this.width;
	}

	public int getHeight(){
		return this.height;
	}
}
