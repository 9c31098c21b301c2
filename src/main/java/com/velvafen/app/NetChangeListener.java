package com.velvafen.app;

/**
 * 网络状态观察器
 * 
 */
public interface NetChangeListener {

	/**
	 * 网络状态改变时触发
	 */
	public void onNetChange();

}
