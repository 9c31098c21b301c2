/*
 * Handles taps on the chat's emoji grid. The delete cell removes the character before the cursor,
 * or a whole bracketed tag ending there. Any other cell maps its page position to an emoji index
 * and adds that emoji's tag to the input, appended and drawn as an image if its resource decodes,
 * or otherwise inserted as plain text at the cursor.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.velvafen.app.MyApplication;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
  final ActivityChatNew chatActivity;
  
  EmojiItemClickListener(ActivityChatNew chatActivity) {
    this.chatActivity = chatActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The last cell of each page is the delete key
    if (position == MyApplication.limit)
    {
      int iCursorStart = chatActivity.inputEdit.getSelectionStart();
      String emojiContent = chatActivity.inputEdit.getText().toString();
      // With the cursor at the start, there is nothing before it to delete.
      if (iCursorStart > 0) {
        if ("]".equals(emojiContent.substring(iCursorStart - 1, iCursorStart)))
        {
          // Example: in "hi[smile]" with the cursor at 9, the '[' is found at 2 and 2..9 is
          // deleted, leaving "hi"; a ']' with no '[' before it deletes only that character.
          int iStart = emojiContent.lastIndexOf("[", iCursorStart - 1);
          Editable editable = chatActivity.inputEdit.getText();
          editable.delete(iStart < 0 ? iCursorStart - 1 : iStart, iCursorStart);
        }
        else
        {
          Editable editable = chatActivity.inputEdit.getText();
          editable.delete(iCursorStart - 1, iCursorStart);
        }
      }
    }
    else
    {
      // Example: if limit is 20, position 5 on page 2 gives index 5 + 2*20 = 45.
      int emojiIndex = position + chatActivity.emojiPageIndex * MyApplication.limit;
      // The empty cells after the last emoticon insert nothing.
      if (emojiIndex >= chatActivity.emojiKeys.size())
        return;
      // The same index picks the image from the emoticon map's values and the tag text from
      // emojiKeys, so both must list emoji in the same order.
      Bitmap bitmap = BitmapFactory.decodeResource(chatActivity.getResources(), ((Integer)MyApplication.getInstance().getEmoticonMap().values().toArray()[emojiIndex]).intValue());
      if (bitmap != null)
      {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int targetSize = 120;
        Matrix matrix = new Matrix();
        // Both sides are stretched to 120 pixels whatever the aspect ratio; e.g. a 60x40 bitmap
        // scales by 2.0 and 3.0.
        matrix.postScale((float) targetSize / width, (float) targetSize / height);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ImageSpan imageSpan = new ImageSpan(chatActivity.context, scaled);
        String emojiTitle = chatActivity.emojiKeys.get(emojiIndex);
        SpannableString spannableString = new SpannableString(emojiTitle);
        // The image covers only the "[...]" tag, so text typed at its edges stays plain.
        spannableString.setSpan(imageSpan, emojiTitle.indexOf('['), emojiTitle.indexOf(']') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends at the end of the text, not at the cursor, unlike the plain-text branch.
        chatActivity.inputEdit.append(spannableString);
      }
      else
      {
        String emojiContent = chatActivity.inputEdit.getText().toString();
        int iCursorStart = chatActivity.inputEdit.getSelectionStart();
        StringBuilder sb = new StringBuilder(emojiContent);
        sb.insert(iCursorStart, chatActivity.emojiKeys.get(emojiIndex));
        // The text is rebuilt from a String, so emoji images already in the box show as plain tags
        // afterwards.
        chatActivity.inputEdit.setText(sb.toString());
        chatActivity.inputEdit.setSelection(iCursorStart + chatActivity.emojiKeys.get(emojiIndex).length());
      }
    }
  }
}
