/*
 * Callbacks that a DadaItemAdapter's rows fire for like, comment, item click and item long click,
 * each carrying the item's position.
 */
package com.velvafen.adapter;

import android.view.View;

public interface DadaItemActionListener {

	void onLikeClick(int position);
	void onCommentClick(int position);
	void onDynamicItemClick(View view, int position);
	void onItemLongClick(View view, int position);
	
}
