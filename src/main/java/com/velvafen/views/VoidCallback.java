/*
 * Declares invoke, a single callback method that takes no arguments and returns nothing.
 */
package com.velvafen.views;

public interface VoidCallback
{
	public abstract void invoke();
}
