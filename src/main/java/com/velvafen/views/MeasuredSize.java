/*
 * Holds the width and height computed by ScaleViewHelper.measure, together with the helper that
 * produced them; the values are fixed at construction.
 */
package com.velvafen.views;

public class MeasuredSize
{
	private int width;
	private int height;
	final ScaleViewHelper owner;

	MeasuredSize(ScaleViewHelper owner, int width, int height){
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	public int getWidth(){
		return this.width;
	}

	public int getHeight(){
		return this.height;
	}
}
