/*
 * Binds one ATUser to a row. initView injects the avatar and name views from the row, then
 * bindView passes the small head photo and the avatar view to the adapter's image helper and sets
 * the name. initView must run first, because bindView only writes to the injected fields.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.ATUser;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class AtUserHolder implements ItemHolder<ATUser>
{
	final AtUserAdapter adapter;

	@ViewInject(id = R.id.at_image_rund_imageview)
	private ImageView avatar;

	@ViewInject(id = R.id.at_name_textview)
	private TextView nameText;

	AtUserHolder(AtUserAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, ATUser atUser)
	{
		adapter.imageLoader.displayImage(atUser.getHeadPhoto_small(), avatar);

		nameText.setText(atUser.getName());
	}
}
