/*
 * Builds, in code, a brand ListView beside a vertical bar of letters. setData copies the brands
 * and sorts them by the first letter of their sort letters, placing a "#" group for blank ones
 * last. It then adds one bar entry per group that stores the index of the group's first brand;
 * tapping that entry scrolls the list there. The adapter draws a group heading on each group's
 * first row and highlights the picked brand, which a row tap sets and setData clears.
 */
package com.velvafen.views.picklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.model.CarBrand;
import com.velvafen.util.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Car brand picker: brands grouped under their first letters (sortLetters), with a letter bar on
 * the right that jumps to a group. A tap picks a brand and marks its row.
 */
public class PickListLayout extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener,
		Comparator<CarBrand> {

	private final ListView listView;
	private final LinearLayout letterBar;
	/**
	 * Sorted copy of the last setData list; adapter rows, letter entry indices and the picked
	 * brand all refer to positions or elements in it.
	 */
	private final List<CarBrand> brands = new ArrayList<CarBrand>();
	private final BrandAdapter adapter = new BrandAdapter();
	private final ImageHelper imageHelper;
	/**
	 * Compared by identity in the adapter, so it must be an element of brands; null means nothing
	 * is picked.
	 */
	private CarBrand pickedBrand;

	public PickListLayout(Context context) {
		this(context, null);
	}

	public PickListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		imageHelper = new ImageHelper(context);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		letterBar = new LinearLayout(context);
		letterBar.setOrientation(VERTICAL);
		letterBar.setGravity(Gravity.CENTER);
		addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private static String letterOf(CarBrand brand) {
		String s = brand.getSortLetters();
		// Null or empty becomes "#"; otherwise the first character is upper-cased, so "bmw" and
		// "Benz" both fall under "B".
		return s == null || s.length() == 0 ? "#" : s.substring(0, 1).toUpperCase();
	}

	@Override
	public int compare(CarBrand a, CarBrand b) {
		// "#" (no letter) goes last.
		String la = letterOf(a), lb = letterOf(b);
		// Same letters compare equal, and Collections.sort is stable, so brands keep their input
		// order within a group; "A" sorts before "Z", and "Z" before "#".
		return la.equals(lb) ? 0 : la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
	}

	public void setData(List<CarBrand> list) {
		brands.clear();
		brands.addAll(list);
		Collections.sort(brands, this);
		pickedBrand = null;
		letterBar.removeAllViews();
		for (int i = 0; i < brands.size(); i++) {
			// The list is sorted, so each letter forms one run; an entry starts wherever the
			// letter differs from the previous brand. Letters A, A, B give entries A→0 and B→2.
			if (i == 0 || !letterOf(brands.get(i)).equals(letterOf(brands.get(i - 1)))) {
				TextView letter = new TextView(getContext());
				letter.setText(letterOf(brands.get(i)));
				letter.setPadding(12, 2, 12, 2);
				// onClick reads this index back to scroll the list.
				letter.setTag(i);
				letter.setOnClickListener(this);
				letterBar.addView(letter);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public CarBrand getPickedBrand() {
		return pickedBrand;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The inner ListView has no header views, so position maps straight into brands.
		pickedBrand = brands.get(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View letter) {
		listView.setSelection((Integer) letter.getTag());
	}

	private class BrandAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_sort, parent, false);
			}
			CarBrand brand = brands.get(position);
			TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
			String letter = letterOf(brand);
			// Same run-start rule as the letter bar, so each heading appears once, above its
			// group's first row.
			boolean first = position == 0 || !letter.equals(letterOf(brands.get(position - 1)));
			catalog.setVisibility(first ? View.VISIBLE : View.GONE);
			catalog.setText(letter);
			((TextView) convertView.findViewById(R.id.item_sort_name)).setText(brand.getCarName());
			imageHelper.displayImage(brand.getCarLogo_small(), (ImageView) convertView.findViewById(R.id.item_sort_logo));
			convertView.findViewById(R.id.item_sort_row).setBackgroundColor(
					brand == pickedBrand ? getResources().getColor(R.color.sidebar_item_background_activated_dark) : 0);
			return convertView;
		}
	}
}
