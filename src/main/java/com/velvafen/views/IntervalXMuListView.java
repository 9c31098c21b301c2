/*
 * Adds nothing to XMultiColumnListView: both constructors pass straight to it, so it behaves
 * exactly like the base list.
 */
package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.XMultiColumnListView;

/**
 * Multi-column (waterfall) pull-to-refresh list of the leave-message screen.
 */
public class IntervalXMuListView extends XMultiColumnListView {

	public IntervalXMuListView(Context context) {
		super(context);
	}

	public IntervalXMuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
