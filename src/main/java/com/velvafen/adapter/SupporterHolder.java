/*
 * Binds one Supporter to a row. initView injects the avatar and nickname views through
 * FinalActivity.initInjectedView. bindView relies on those views: it loads the small head photo
 * through the adapter's image loader and sets the nickname.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.Supporter;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class SupporterHolder implements ItemHolder<Supporter> {

	final SupporterAdapter adapter;
	
	SupporterHolder(SupporterAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.login_supporter_icon) private ImageView avatarView;
	@ViewInject(id=R.id.login_supporter_nickname) private TextView nickNameView;
	
	@Override
	public void bindView(int position, View convertView, Supporter item) {
		adapter.imageLoader.displayImage(item.getHeadPhoto_small(), avatarView);
		nickNameView.setText(item.getNickName());
	}

	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

}
