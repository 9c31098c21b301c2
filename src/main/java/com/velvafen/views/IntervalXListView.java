package com.velvafen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.velvafen.xlistview.XListView;

/**
 * XListView whose rows stand apart: a 10dp gap above the first row and between rows.
 */
public class IntervalXListView extends XListView {

	public IntervalXListView(Context context) {
		this(context, null);
	}

	public IntervalXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int interval = (int) (10 * context.getResources().getDisplayMetrics().density);
		addHeaderView(SpaceViewFactory.createSpacer(context, interval), null, false);
		setDivider(new ColorDrawable(0));
		setDividerHeight(interval);
	}
}
