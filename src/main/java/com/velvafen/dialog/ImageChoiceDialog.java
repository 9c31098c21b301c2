/*
 * Dialog offering five image options. The preset index makes one of five injected images visible
 * when the dialog is created. A tap on one of five clickable views reports its index, 0 to 4, to
 * an OptionClickListener. Every click handled here closes the dialog, with or without a listener.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class ImageChoiceDialog extends InjectedDialog implements
		View.OnClickListener {

	@ViewInject(id = R.id.first_select)
	private ImageView firstImage;
	@ViewInject(id = R.id.second_select)
	private ImageView secondImage;
	@ViewInject(id = R.id.third_select)
	private ImageView thirdImage;
	@ViewInject(id = R.id.fourth_select)
	private ImageView fourthImage;
	@ViewInject(id = R.id.fifth_select)
	private ImageView fifthImage;
	private OptionClickListener listener;
	/**
	 * Read only in onCreate, so it must be set before the first show; a value outside 0 to 4 marks
	 * no image.
	 */
	private int selectedIndex = 0;

	public ImageChoiceDialog(Context context) {
		super(context);
	}

	/** 设置图片选择的默认项 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public OptionClickListener getListener() {
		return listener;
	}

	public void setListener(OptionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_image_choice;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.first_camera:
			if (getListener() != null) {
				getListener().onOptionSelected(0);
			}
			break;
		case R.id.second_camera:
			if (getListener() != null) {
				getListener().onOptionSelected(1);
			}
			break;
		case R.id.third_camera:
			if (getListener() != null) {
				getListener().onOptionSelected(2);
			}
			break;
		case R.id.fourth_camera:
			if (getListener() != null) {
				getListener().onOptionSelected(3);
			}
			break;
		case R.id.fifth_camera:
			if (getListener() != null) {
				getListener().onOptionSelected(4);
			}
			break;
		default:

			break;
		}

		// Runs for every click, so the dialog closes right after the choice is reported.
		dismiss();
	}

	@Override
	protected void onBindListeners() {
		// Called by InjectedDialog after inflation; binds the same five ids that onClick maps to
		// indexes.
		for (int id : new int[] { R.id.first_camera, R.id.second_camera,
				R.id.third_camera, R.id.fourth_camera, R.id.fifth_camera })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// For example, index 2 makes thirdImage visible; nothing here hides the other four.
		switch (selectedIndex) {
		case 0:
			firstImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			secondImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			thirdImage.setVisibility(View.VISIBLE);
			break;
		case 3:
			fourthImage.setVisibility(View.VISIBLE);
			break;
		case 4:
			fifthImage.setVisibility(View.VISIBLE);
			break;
		}
	}
}
