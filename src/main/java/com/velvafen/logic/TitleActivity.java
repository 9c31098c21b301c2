/*
 * Adds a title bar to BaseActivity. onCreate looks up the back button, the left and right text
 * views and the right button container by id, and binds the back button before BaseActivity's
 * setup runs. Subclasses then fill the bar with right-hand text, up to three image buttons or any
 * number of inflated text buttons. Each of these buttons reports its position through
 * IndexClickListener to onImageButtonClick.
 */
package com.velvafen.logic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.util.LayoutUtils;
import com.velvafen.util.DensityUtils;

/**
 * 这个Activity就用于显示标题，并处理一些跟标题有关的操作
 */
public class TitleActivity extends BaseActivity{

	private ImageView backButton;
	private TextView leftTextView,rightTextView;
	protected LinearLayout buttonContainer;
	
	// 查找标题栏中的控件
	private void findTitleViews() {
		leftTextView = (TextView) findViewById(2131100595);
		rightTextView = (TextView) findViewById(2131100596);
		backButton = (ImageView) findViewById(2131100232);
		buttonContainer = (LinearLayout) findViewById(2131100238);
	}

	// 给返回按钮设置点击关闭事件
	private void bindBackButton() {
		// A click goes through FinishClickListener to goBack, which finishes the activity with
		// BaseActivity's closing animation.
		if (backButton != null) {// 如果显示这button就会执行finish事件
			backButton.setOnClickListener(new FinishClickListener(this));
		}
	}
	
	private int titleBarHeight,titleBarPadding;
	
	// 用于点击右边小图片的时候进行回调
	public void onImageButtonClick(int index, View v) {
	};

	
	/**
	 * 设置标题栏BackButton的样式，有两个参数，分别是资源ID和是否使其有效
	 * 
	 * @param resId
	 * @param enable
	 */
	public void setBackButtonImage(int resId,Boolean enable) {
		if (backButton == null) {
			return;
		}
		backButton.setVisibility(View.VISIBLE);
		Resources r = context.getResources();
		Drawable drawable = r.getDrawable(resId);

		// The image is scaled to a height of 30dp and keeps its aspect ratio; for example, if 30dp
		// is 90px, a 48x64 drawable gets width 48*90/64 = 67, cut down by integer division.
		int height = DensityUtils.dpToPx(context, 30);
		int width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
		drawable.setBounds(0, 0, width, height);
		backButton.setImageDrawable(drawable);
		// Only disabling changes the click state; passing true keeps whatever listener is already
		// set, which is normally the one from bindBackButton.
		if(!enable){
			backButton.setOnClickListener(null);
			backButton.setPressed(false);
			backButton.setClickable(false);
		}
	}

	/**
	 * 在标题右边的位置添加说明文字
	 * @param text 文字
	 */
	protected void setRightText(String text) {
		if (rightTextView != null && text != null) {
			rightTextView.setText(text);
		}
	}
	/**
	 * 在标题右边的位置添加说明文字
	 * @param text 文字和颜色
	 */
	protected void setRightTextWithColor(String text ,int color) {
		if (rightTextView != null && text != null) {
			rightTextView.setText(text);
		}
		// color is a resource id resolved through getColor, and it is applied even when text is
		// null.
		if (rightTextView != null) {
			rightTextView.setTextColor(getResources().getColor(color));
		}
	}
	
	/**
	 * Three fixed image slots; setRightImages fills slot i with resIds[i].
	 */
	private static final int[] rightImageIds = {2131100239, 2131100240, 2131100241};
	/**
	 * 在标题栏右边添加图片按钮的方法
	 * @param resIds 图片资源ID的集合
	 */
	protected void setRightImages(int[] resIds) {
		// More than three ids only prints a stack trace and shows no image, because there are only
		// three slots.
		if (resIds != null && resIds.length > 3){
			try {
				throw new Exception("添加的按钮过多");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (resIds != null && resIds.length > 0 && buttonContainer != null) {
			for (int i=0; i<resIds.length; i++) {
				ImageView iv = (ImageView) findViewById(rightImageIds[i]);
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(resIds[i]);
				iv.setOnClickListener(new IndexClickListener(this, i));
			}
		}
	}
	
	/**
	 * 在标题栏右边添加一个或多个文字按钮的方法
	 * @param texts
	 */
	protected void setButtons(String[] texts) {
		if (texts != null && texts.length > 0 && buttonContainer != null) {// 判断是否有资源
			int btnPadding = 30;
			// Buttons are added after any already in the container and are numbered from 0 on each
			// call; clearButtons removes them.
			for (int i=0; i<texts.length; i++) {
				View v = View.inflate(context, 2130903245, null);
				Button b = (Button) v.findViewById(2131100599);
				LayoutUtils.setLinearMargins(v, -2, -1, 0, 0, 0, 0);
				b.setPadding(btnPadding, 0, btnPadding, 0);
				b.setOnClickListener(new IndexClickListener(this, i));
				b.setText(texts[i]);
				b.setTextSize(16);
				buttonContainer.addView(v);
			}
			buttonContainer.invalidate();
		}
	}
	/**
	 * 在标题栏右边添加一个或多个按钮的方法，并设置文字的颜色
	 * @param texts
	 */
	protected void setButtonsWithColor(String[] texts,int color) {
		if (texts != null && texts.length > 0 && buttonContainer != null) {// 判断是否有资源
			int btnPadding = 30;
			for (int i=0; i<texts.length; i++) {
				View v = View.inflate(context, 2130903245, null);
				Button b = (Button) v.findViewById(2131100599);
				LayoutUtils.setLinearMargins(v, -2, -1, 0, 0, 0, 0);
				b.setPadding(btnPadding, 0, btnPadding, 0);
				b.setOnClickListener(new IndexClickListener(this, i));
				b.setText(texts[i]);
				b.setTextSize(16);
				b.setTextColor(getResources().getColor(color));
				buttonContainer.addView(v);
			}
			buttonContainer.invalidate();
		}
	}
	
	/**
	 * 设置标题栏右边的复合按钮是否可见
	 * @param visible
	 */
	protected void setButtonsVisible(boolean visible) {
		if (visible) {
			buttonContainer.setVisibility(View.VISIBLE);
		} else {
			buttonContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All of this runs before super.onCreate, so the title fields are assigned before
		// BaseActivity calls initData, initView and initListener.
		titleBarHeight = getResources().getDimensionPixelSize(2131296300);
		titleBarPadding = getResources().getDimensionPixelSize(2131296301);
		findTitleViews();
		bindBackButton();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after BaseActivity's onDestroy, so httpCallback is null once the activity is
		// gone; by then isCallBack already returns false.
		httpCallback = null;
	}
	
	protected void showBackButton() {
		if (backButton != null) {// 显示返回
			backButton.setVisibility(View.VISIBLE);
		}
	}
	
	protected void clearButtons() {
		buttonContainer.removeAllViews();
		buttonContainer.invalidate();
	}

	/**
	 * goBack() <p>设置点击按钮关闭当前Activity
	 */
	public void goBack() {
		finish();
	}

}
