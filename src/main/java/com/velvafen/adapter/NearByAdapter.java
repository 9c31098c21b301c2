/*
 * Lists nearby users from NearByStatic records. Each view is inflated once and its lookups are
 * kept in a NearByViewHolder stored in the tag. Every getView call then rebinds the avatar, car
 * logos, gender colour, nickname, age, signature, distance and change-car icon for that position.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.NearByStatic;
import com.velvafen.util.ImageHelper;
import com.velvafen.views.FlowLayout;

import java.util.List;

public class NearByAdapter extends BaseAdapter {

	private List<NearByStatic> items;
	private Context context;
	ImageHelper imageLoader;

	public NearByAdapter(Context context, List<NearByStatic> list) {
		this.context = context;
		this.items = list;
		this.imageLoader = new ImageHelper(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, this returns the actual record.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearByViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, and the holder is filled once and then reused through the
			// tag.
			convertView = View.inflate(context, R.layout.nearby_item2, null);
			holder = new NearByViewHolder();
			holder.avatar = ((ImageView) convertView.findViewById(R.id.nearby_avatar));
			holder.nickName = ((TextView) convertView.findViewById(R.id.nearby_nickname));
			holder.distance = ((TextView) convertView.findViewById(R.id.nearby_distance));
			holder.ageText = ((TextView) convertView.findViewById(R.id.nearby_age));
			holder.contentText = (TextView) convertView.findViewById(R.id.nearby_content);
			holder.genderBackground = (RelativeLayout) convertView.findViewById(R.id.nearby_sex);
			holder.carLogos = ((FlowLayout) convertView.findViewById(R.id.nearby_car_logoId));
			holder.changeCarIcon=(ImageView) convertView.findViewById(R.id.nearby_changecar_icon);
			convertView.setTag(holder);
		} else {
			holder = (NearByViewHolder) convertView.getTag();
		}
		NearByStatic nbs = items.get(position);
		imageLoader.displayImage(nbs.getHeadPhoto(), holder.avatar);

		// A comma-separated string gives several logos, a single value gives one, and null gives
		// none, which clears every slot.
		String[] logos = {};
		if(nbs.getCarLogos()!=null){
			if (nbs.getCarLogos().contains(",")) {
				logos = nbs.getCarLogos().split(",");
			} else {
				logos = new String[] { nbs.getCarLogos() };
			}
		}
		// Slots beyond the number of logos are cleared so a reused row shows only this user's
		// logos.
		for (int i = 0; i < holder.carLogos.getChildCount(); i++) {
			ImageView images = (ImageView) holder.carLogos.getChildAt(i);
			if (i < logos.length) {
				imageLoader.displayImageCached(logos[i], images, false);
			} else {
				images.setImageBitmap(null);
			}

		}
		// Sex 1 selects the boy colour and every other value selects the girl colour, the opposite
		// default to FriendListAdapter.
		if (nbs.getSex() == 1) {
			holder.genderBackground.setBackgroundResource(R.drawable.renwu_boy_color);
		} else {
			holder.genderBackground.setBackgroundResource(R.drawable.renwu_gril_color);
		}

		// The concatenation turns the nickname into a string whatever its value.
		holder.nickName.setText(nbs.getNickName() + "");
		holder.ageText.setText(nbs.getAge() + "");
		holder.contentText.setText(nbs.getContent());
		// A distance of 2.3 is shown as " 2.3km ".
		holder.distance.setText(" "+nbs.getDistance()+"km ");
		// Set on every bind so a reused view does not keep the previous user's icon state.
		holder.changeCarIcon.setVisibility(nbs.isChangeCar()?View.VISIBLE:View.GONE);
		return convertView;
	}

}
