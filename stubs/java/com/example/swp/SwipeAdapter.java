// Stand-in for com.example.swp.SwipeAdapter, the app's copy of AndroidSwipeLayout's BaseSwipeAdapter
// (single mode): rows are made by generateView and filled by fillValues; the adapter remembers which row is
// open across view recycling, keeps one row open at a time, and offers closeAllItems/closeAllExcept/
// isAllClosed. Built with (Context) subclasses supply getCount from their list; built with
// (Context, String[] projection) it is backed by a Cursor set through changeCursor.
package com.example.swp;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SwipeAdapter extends BaseAdapter {

	private Cursor mCursor;
	private int openPosition = -1;
	private final Map<SwipeLayout, Integer> shown = new LinkedHashMap<SwipeLayout, Integer>();

	public SwipeAdapter(Context context) {
	}

	public SwipeAdapter(Context context, String[] projection) {
	}

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SwipeLayout layout;
		if (v == null) {
			v = generateView(position, parent);
			layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			if (layout == null)
				throw new IllegalStateException("can not find SwipeLayout in target view");
			layout.addSwipeListener(new Memory(layout));
		} else {
			layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		}
		shown.put(layout, position);
		if (position == openPosition)
			layout.open(false);
		else
			layout.close(false);
		fillValues(position, v);
		return v;
	}

	@Override
	public int getCount() {
		return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
	}

	/** The cursor moved to the row, or the position itself for list-backed adapters. */
	@Override
	public Object getItem(int position) {
		if (mCursor != null)
			return mCursor.moveToPosition(position) ? mCursor : null;
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Cursor getCursor() {
		return mCursor;
	}

	/** Like CursorAdapter.changeCursor: the old cursor is closed. */
	public void changeCursor(Cursor cursor) {
		Cursor old = mCursor;
		mCursor = cursor;
		if (old != null && old != cursor)
			old.close();
		notifyDataSetChanged();
	}

	public void closeAllItems() {
		closeAllItems(true);
	}

	public void closeAllItems(boolean smooth) {
		openPosition = -1;
		for (SwipeLayout l : new ArrayList<SwipeLayout>(shown.keySet()))
			l.close(smooth);
	}

	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout l : new ArrayList<SwipeLayout>(shown.keySet()))
			if (l != layout)
				l.close(true);
	}

	public boolean isAllClosed() {
		for (SwipeLayout l : shown.keySet())
			if (l.getOpenStatus() != SwipeLayout.Status.Close)
				return false;
		return true;
	}

	/** Remembers the open row, and closes the others when one starts opening. */
	private class Memory extends SimpleSwipeListener {
		private final SwipeLayout layout;

		Memory(SwipeLayout layout) {
			this.layout = layout;
		}

		private int position() {
			Integer p = shown.get(layout);
			return p == null ? -1 : p;
		}

		@Override
		public void onStartOpen(SwipeLayout l) {
			closeAllExcept(layout);
		}

		@Override
		public void onOpen(SwipeLayout l) {
			openPosition = position();
		}

		@Override
		public void onClose(SwipeLayout l) {
			if (openPosition == position())
				openPosition = -1;
		}
	}
}
