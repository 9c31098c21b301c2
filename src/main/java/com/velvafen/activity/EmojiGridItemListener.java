/*
 * Handles taps on the chat emoticon grid. The cell at index MyApplication.limit acts as backspace;
 * any other cell is mapped through keyList by page and position. The matching drawable is scaled
 * and appended as an image span over its tag text, or the plain tag is inserted at the cursor if
 * it does not decode.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.velvafen.app.MyApplication;

class EmojiGridItemListener implements OnItemClickListener {

	final ActivityChat activity;

	EmojiGridItemListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == MyApplication.limit) {
			// 如果点击了最后一个回退按钮,则调用删除键事件
			int selectionStart = activity.messageInput.getSelectionStart();
			String text = activity.messageInput.getText().toString();
			// At cursor 0 there is nothing before the cursor, so nothing is deleted.
			if (selectionStart > 0) {
				// tempStr is the character just before the cursor, so it equals "]" when the
				// cursor is just after a ]. Then everything from the last [ before the cursor up
				// to the cursor is removed.
				String tempStr = text.substring(selectionStart - 1, selectionStart);
				if ("]".equals(tempStr)) {
					// For "hi[smile]" with the cursor at 9, start is 2 and the range 2 to 9 is
					// removed. With no [ before the cursor, only the ] goes.
					int start = text.lastIndexOf("[", selectionStart - 1);
					int end = selectionStart;
					activity.messageInput.getText().delete(start < 0 ? end - 1 : start, end);
				} else {
					activity.messageInput.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}
		} else {
			// The index counts across pages: with limit 20, page 1 and position 3 give 23.
			int count = activity.currentPage * MyApplication.limit + position;
			// The empty cells after the last emoticon insert nothing.
			if (count >= activity.keyList.size())
				return;
			// The map values are taken in iteration order and must be Integer drawable ids. count
			// selects the same position here as in keyList, so both must list emoticons in the
			// same order.
			Object key = MyApplication.getInstance().getEmoticonMap().values()
					.toArray()[count];
			// 如果点击了表情,则添加到输入框中
			Bitmap bitmap = null;

			bitmap = BitmapFactory.decodeResource(activity.getResources(),
					(Integer) key);
			if (bitmap != null) {
				int rawHeigh = bitmap.getHeight();
				int rawWidth = bitmap.getWidth();
				// The scale is computed per axis, so a 60 by 60 drawable is scaled by 2.0 on each
				// axis to 120 by 120.
				int newHeight = 120;// 要定义的高度
				int newWidth = 120;// w定义的宽度
				// 计算缩放的比例
				float scaleHeight = ((float) newHeight) / rawHeigh;
				float scaleWidth = ((float) newWidth) / rawWidth;
				// 取得想要缩放的matrix参数
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// 得到新的图片
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh,
						matrix, true);
				ImageSpan imageSpan = new ImageSpan(activity, bitmap);

				String emojiStr = activity.keyList.get(count);
				SpannableString spannableString = new SpannableString(emojiStr);
				// The span runs from the tag's [ through its ], so each keyList entry needs both
				// brackets.
				spannableString
						.setSpan(imageSpan,
								emojiStr.indexOf('['),
								emojiStr.indexOf(']') + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.messageInput.append(spannableString);
			} else {
				String text = activity.messageInput.getText().toString();
				int selection = activity.messageInput.getSelectionStart();
				StringBuilder sb = new StringBuilder(text);
				sb.insert(selection, activity.keyList.get(count));
				activity.messageInput.setText(sb.toString());
				activity.messageInput
						.setSelection(selection
								+ activity.keyList.get(count).length());
			}
		}
	}

}
