/*
 * Callbacks that every BaseActivity's onPause and onResume run on each registered listener.
 */
package com.velvafen.logic;

/**
 * BaseActivity恢复和暂停时，这个接口下方法会被调用
 */
public interface ResumePauseListener {
	public void onResume();
	public void onPause();
}
