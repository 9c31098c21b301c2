/*
 * Switches the chat's photo button between two roles as the input text changes. With text, it
 * grows and becomes a send button labeled 发送; when empty, it returns to its base size,
 * take-picture background and blank label. hasInputText is kept in step.
 */
package com.velvafen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.velvafen.R;

class ChatInputWatcher implements TextWatcher {

  final ActivityChatNew chatActivity;
  
  ChatInputWatcher(ActivityChatNew chatActivity) {
    this.chatActivity = chatActivity;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    ViewGroup.LayoutParams params = chatActivity.photoButton.getLayoutParams();
    if (editable.length() > 0)
    {
      chatActivity.photoButton.setEnabled(true);
      chatActivity.hasInputText = true;
      
      // Scaled from the activity's stored base size, not the current one, so repeated edits never
      // compound; e.g. a 100x60 base gives 165x84.
      params.width = ((int)(chatActivity.layoutWidth * 1.65D));
      params.height = ((int)(chatActivity.layoutHeight * 1.4D));
      chatActivity.photoButton.setLayoutParams(params);
      chatActivity.photoButton.setBackgroundResource(R.drawable.send_btn_background);
      chatActivity.photoButton.setText("发送");
    }
    else
    {
      chatActivity.photoButton.setEnabled(true);
      // hasInputText is true exactly while the input is non-empty.
      chatActivity.hasInputText = false;
      // Restores the exact base size, undoing the scaling done while text was present.
      params.width = chatActivity.layoutWidth;
      params.height = chatActivity.layoutHeight;
      chatActivity.photoButton.setLayoutParams(params);
      chatActivity.photoButton.setBackgroundResource(R.drawable.takepic_btn_background);
      chatActivity.photoButton.setText("");
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
