package com.velvafen.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds a PopupWindow that closes on a touch outside it; a subclass that is an OnDismissListener
 * hears when it closes.
 */
public class BasePopupWindow {

	protected Context context;
	protected PopupWindow window;
	protected View rootView;
	protected WindowManager windowManager;

	public BasePopupWindow(Context context) {
		this.context = context;
		window = new PopupWindow(context);
		window.setTouchInterceptor(new PopupTouchListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (this instanceof PopupWindow.OnDismissListener)
			window.setOnDismissListener((PopupWindow.OnDismissListener) this);
	}

	/** Sets up the window before each show; setContentView must have been called. */
	protected void preShow() {
		if (rootView == null)
			throw new IllegalStateException("setContentView was not called");
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWidth(LayoutParams.WRAP_CONTENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(rootView);
	}

	public void setContentView(View root) {
		rootView = root;
		window.setContentView(root);
	}

	public void dismiss() {
		window.dismiss();
	}
}
