/*
 * Activity shown inside a tab host. It skips status bar tinting, uses a translucent theme, and
 * sends back presses and transition animations to the TabActivity the application reports as
 * current.
 */
package com.velvafen.logic;

import android.app.TabActivity;
import android.os.Bundle;

import com.velvafen.app.MyApplication;

public class TabChildActivity extends TitleActivity{

	protected TabActivity getParentTab(){
		return ((MyApplication)getApplication()).getCurrentTab();
	}
	
	protected boolean isStatusBarTintEnabled(){
		return false;
	}
	@Override
	public void onBackPressed() {
		getParentTab().moveTaskToBack(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must come before super.onCreate so that the theme applies to the views created
		// afterwards.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// BaseActivity's open and finish helpers call this, so their animations run on the parent
		// tab.
		getParentTab().overridePendingTransition(enterAnim, exitAnim);
	}
}
