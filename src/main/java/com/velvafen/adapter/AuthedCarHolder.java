/*
 * Binds an AuthedCar to a swipeable row and wires its controls. initView injects the views from
 * the row and must come before bindView. The row shows the logo and name, a certified or
 * uncertified label and color, and an optional change icon. Its two buttons get listeners that
 * carry this holder and the car, so a click can close the swipe layout and notify the adapter's
 * listener.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.AuthedCar;
import com.example.swp.SwipeLayout;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class AuthedCarHolder implements ItemHolder<AuthedCar>
{
	final AuthedCarAdapter adapter;

	/**
	 * Package-visible rather than private because the click listeners close it after an action.
	 */
	@ViewInject(id = R.id.authed_car_swipe)
	SwipeLayout swipeLayout;

	@ViewInject(id = R.id.authed_car_second_action_button)
	private ImageView certButton;

	@ViewInject(id = R.id.authed_car_first_action_button)
	private ImageView actionButton;

	@ViewInject(id = R.id.authed_car_logo_imageview)
	private ImageView logo;

	@ViewInject(id = R.id.authed_car_name_textview)
	private TextView nameText;

	@ViewInject(id = R.id.authed_car_cert_textview)
	private TextView certText;

	@ViewInject(id = R.id.authed_car_change_car_imageview)
	private ImageView changeIcon;

	AuthedCarHolder(AuthedCarAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, AuthedCar item)
	{
		adapter.imageLoader.displayImage(item.getCarLogo(), logo);
		nameText.setText(item.getCarName());

		certText.setTextColor(item.getCertificationFlg() == 1 ? adapter.context.getResources().getColor(R.color.certified) : adapter.context.getResources().getColor(R.color.uncert));
		certText.setText(item.getCertificationFlg() == 1 ? R.string.certed : R.string.uncert);

		changeIcon.setVisibility(item.getChangeCarIintention() == 1 ? View.VISIBLE : View.GONE);

		actionButton.setOnClickListener(new AuthedCarPrimaryClickListener(this, item));

		// The second button is shown only when the certification flag is 1, but its click listener
		// is set either way.
		certButton.setVisibility(item.getCertificationFlg() == 1 ? View.VISIBLE : View.GONE);

		certButton.setOnClickListener(new AuthedCarSecondaryClickListener(this, item));

		swipeLayout.setOnTouchListener(new AuthedCarTouchListener(this));
	}
}
