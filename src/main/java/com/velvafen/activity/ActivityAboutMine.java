/*
 * Sets up a title screen whose list shows an InfoListAdapter, with a custom back image, title text
 * and one right-side image from iconIds.
 */
package com.velvafen.activity;

import android.os.Bundle;

import com.velvafen.adapter.InfoListAdapter;
import com.velvafen.logic.TitleActivity;
import com.velvafen.xlistview.XListView;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityAboutMine extends TitleActivity {

	@ViewInject(id = 2131099801)
	private XListView listView;

	private static int iconIds[] = { 2130837696 };

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		setBackButtonImage(2130838125, true);
		setRightText(getString(2131427434));
		setRightImages(iconIds);

		listView.setAdapter(new InfoListAdapter(context));

		// Here super.initView runs after the title bar is configured, while the sibling screens
		// call it first.
		super.initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903064);
		super.onCreate(savedInstanceState);
	}

}
