package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Underline indicator that rides along another indicator: binding it to a pager leaves the pager's
 * page listener (e.g. a TabPageIndicator bound first) in place, and that indicator hands page
 * events on to this one through its setOnPageChangeListener.
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	public UnderlinePageIndicatorEx(Context context) {
		super(context);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		ViewPager.OnPageChangeListener before = null;
		try {
			Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
			field.setAccessible(true);
			before = (ViewPager.OnPageChangeListener) field.get(viewPager);
		} catch (Exception e) {
		}
		super.setViewPager(viewPager);
		if (before != null) {
			viewPager.setOnPageChangeListener(before);
		}
	}
}
