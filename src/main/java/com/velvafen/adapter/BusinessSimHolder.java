/*
 * Fills a business search row with the head photo, name, distance, service, address, average
 * price, and a score shown both as stars and as text. initView injects the views and must come
 * first. bindView gets an ImageHelper through getInstance with the adapter's context on each call
 * rather than holding one.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.BusinessSim;
import com.velvafen.util.ImageHelper;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class BusinessSimHolder implements ItemHolder<BusinessSim>
{
	final BusinessSimAdapter adapter;

	@ViewInject(id = R.id.business_search_item_photo_image)
	private ImageView photo;

	@ViewInject(id = R.id.business_search_item_name_text)
	private TextView name;

	@ViewInject(id = R.id.business_search_item_distance_text)
	private TextView distance;

	@ViewInject(id = R.id.business_search_item_service_text)
	private TextView service;

	@ViewInject(id = R.id.business_search_item_address_text)
	private TextView address;

	@ViewInject(id = R.id.business_search_item_price_text)
	private TextView price;

	@ViewInject(id = R.id.business_search_item_score_text)
	private TextView scoreText;

	@ViewInject(id = R.id.business_search_item_rating_bar)
	private RatingBar ratingBar;

	BusinessSimHolder(BusinessSimAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, BusinessSim item)
	{
		ImageHelper imageLoader = ImageHelper.getInstance(adapter.getContext());

		imageLoader.displayImage(item.getHeadPhoto(), photo);

		name.setText(item.getBusinessName());

		// The distance and price strings are format patterns from resources; each takes one
		// argument, the item's distance or its average price.
		distance.setText(String.format(adapter.getContext().getString(R.string.business_search_distance_string), item.getDistance()));

		service.setText(item.getServiceName());
		address.setText(item.getBusinessAddress());
		price.setText(String.format(adapter.getContext().getString(R.string.business_search_price_string), item.getAvgPrice()));

		ratingBar.setRating((float) item.getScore());
		// The same score drives both the stars and the text beside them.
		scoreText.setText(String.valueOf(item.getScore()));
	}
}
