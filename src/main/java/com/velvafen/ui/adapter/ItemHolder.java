package com.velvafen.ui.adapter;

import android.view.View;

/**
 * initView runs once per inflated row. bindView runs on every display, possibly on a recycled
 * view.
 */
public interface ItemHolder<T> {
	
		/**
		 * 初始化视图
		 * @param convertView
		 */
		public void initView(View convertView);
		
		/**
		 * 绑定视图
		 * @param position
		 * @param convertView
		 */
		public void bindView(int position, View convertView,T data);

}
