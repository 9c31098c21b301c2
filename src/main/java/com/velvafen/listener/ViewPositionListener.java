package com.velvafen.listener;

import android.view.View;

/**
 * Gives the clickable view inside a list row, plus that row's list position.
 */
public interface ViewPositionListener {
	/**
	 * @param v 可以点击的view
	 * @param position 点击view 所处列表position
	 */
	void onItemViewClick(View v, int position);
}
