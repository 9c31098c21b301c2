/*
 * Builds an emoticon panel from the emoticon map that MyApplication holds, and leaves what a tap
 * does to a listener. The constructor copies the map into two parallel lists and puts them in a
 * 7-column grid that has one extra cell at the end for delete. onItemClick turns a tap into
 * onEmojiSelected or onBackspace. The static input and backspace helpers edit an EditText in whole
 * codes, and backspace uses EmojiTextView.isEmoji to decide whether the text before the cursor is
 * one code.
 */
package com.example.dadaemoji_lib.emoji;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvafen.R;
import com.velvafen.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Emoticon panel: a grid of MyApplication's emoticons followed by a delete key. Taps go to the
 * EventListener, which usually hands them on to input/backspace of an EditText.
 */
public class EmojiKeyboard extends LinearLayout implements AdapterView.OnItemClickListener {

	public interface EventListener {
		void onBackspace();

		void onEmojiSelected(String emoji);
	}

	private EventListener eventListener;
	/**
	 * codes and icons are filled from the keySet and values of the same map, which iterate in the
	 * same order, so index i of each list belongs to the same emoticon.
	 */
	private final List<String> codes = new ArrayList<String>();
	private final List<Integer> icons = new ArrayList<Integer>();
	private final int cellSize;

	public EmojiKeyboard(Context context) {
		this(context, null);
	}

	public EmojiKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Each cell is 40dp square. At density 2 that is 80px, and the padding below is 80/6 =
		// 13px on each side.
		cellSize = (int) (40 * density);
		Map<String, Integer> emoticons = MyApplication.getInstance().getEmoticonMap();
		// With no map both lists stay empty, and the grid shows only the delete cell.
		if (emoticons != null) {
			codes.addAll(emoticons.keySet());
			icons.addAll(emoticons.values());
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new EmojiAdapter());
		grid.setOnItemClickListener(this);
		// The grid is a fixed 200dp high inside this layout.
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (eventListener == null) {
			return;
		}
		// The index one past the last code is the delete cell that EmojiAdapter adds.
		if (position == codes.size()) {
			eventListener.onBackspace();
		} else {
			eventListener.onEmojiSelected(codes.get(position));
		}
	}

	/**
	 * Deletes the selection, or the emoticon code or character before the cursor.
	 */
	public static void backspace(EditText editText) {
		int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
		Editable text = editText.getText();
		// With no selection, backspace first removes one character. If that character is ']' and
		// the text from the nearest '[' up to the cursor is a known code, the whole code goes
		// instead. For "hi[smile]" with the cursor at 9, start is 8, open is 2, and 2..9 is
		// deleted if "[smile]" is known.
		if (start == end && end > 0) {
			start = end - 1;
			int open = text.toString().lastIndexOf('[', start);
			if (text.charAt(start) == ']' && open >= 0
					&& EmojiTextView.isEmoji(text.subSequence(open, end).toString())) {
				start = open;
			}
		}
		// A cursor at position 0, or a selection of -1 when there is no cursor, leaves start not
		// below end or below 0, so nothing is deleted.
		if (start >= 0 && start < end) {
			text.delete(start, end);
		}
	}

	/**
	 * Writes the emoticon code over the selection (or at the cursor).
	 */
	public static void input(EditText editText, String emoji) {
		// Math.max(0, …) turns a missing selection (-1) into an insert at the start of the text.
		int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
		int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
		editText.getText().replace(start, end, emoji);
	}

	private class EmojiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// There is one more cell than there are codes: the last one is the delete key.
			return codes.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < codes.size() ? codes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells already have their size and padding, so only the image is set again.
			ImageView cell = (ImageView) convertView;
			if (cell == null) {
				cell = new ImageView(getContext());
				cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				cell.setPadding(cellSize / 6, cellSize / 6, cellSize / 6, cellSize / 6);
			}
			cell.setImageResource(position < codes.size() ? icons.get(position) : R.drawable.delete_face);
			return cell;
		}
	}
}
