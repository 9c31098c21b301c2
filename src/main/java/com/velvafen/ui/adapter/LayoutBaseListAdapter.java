/*
 * Adds view recycling to BaseListAdapter. Each new row is inflated from layoutId, gets a holder
 * from createViewHolder that sets up its views once, and stores it as the view's tag. Recycled
 * rows reuse that tag, and bindView fills in the item for the current position.
 */
package com.velvafen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视图可以由viewHodler来简化
 * @param <T>
 */
public abstract class LayoutBaseListAdapter<T> extends BaseListAdapter<T> {

	private LayoutInflater inflater;
	private Context context2;
	protected int layoutId;

	public LayoutBaseListAdapter(Context context, List<T> items, int layoutId) {
		super(context, items);
		this.context2 = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}
	
	@Override
	public Context getContext() {
		return context2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder<T> holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params from the root element are not applied.
			convertView = inflater.inflate(layoutId, null);
			holder = createViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			// The tag must be the holder set on inflation; a convertView from another source
			// breaks the cast.
			holder = (ItemHolder<T>) convertView.getTag();
		}
		holder.bindView(position, convertView, getItem(position));
		return convertView;
	}
	
	
	/**
	 * Called once per inflated row; it must return a fresh holder because each row keeps its own.
	 */
	protected abstract ItemHolder<T> createViewHolder();
	

}
