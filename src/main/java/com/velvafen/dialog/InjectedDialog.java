/*
 * Base dialog that inflates the subclass's layout and fills its @ViewInject fields through
 * afinal's FinalActivity. It then runs three hooks in order: data, views, listeners. Subclasses
 * can use injected views in these hooks or after super.onCreate returns.
 */
package com.velvafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velvafen.R;

import net.tsz.afinal.FinalActivity;

/** 用于FinalActivity */
public abstract class InjectedDialog extends Dialog {

	public abstract int getLayoutId();

	public InjectedDialog(Context context) {
		super(context, R.style.DialogStyle);
	}

	private void afterInflate() {
		onInitData();
		onInitViews();
		onBindListeners();
	}

	protected void onInitViews() {

	}

	protected void onInitData() {

	}

	protected void onBindListeners() {

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View view = View.inflate(getContext(), getLayoutId(), null);
		if (view != null) {
			FinalActivity.initInjectedView(this, view);
			// Calls the parent setContentView so that the override below does not inject and run
			// the hooks a second time.
			super.setContentView(view);
			afterInflate();
		}
	}

	@Override
	public void setContentView(View view) {
		FinalActivity.initInjectedView(this, view);
		super.setContentView(view);
		afterInflate();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {

		FinalActivity.initInjectedView(this, view);
		super.setContentView(view, params);
		afterInflate();
	}
}
