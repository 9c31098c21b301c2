package com.velvafen.activity;

import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

/**
 * Connects the emoji keyboard to the detail screen's input box: backspace goes through
 * EmojiKeyboard.backspace and a picked emoji through EmojiKeyboard.input.
 */
class DynamicEmojiListener implements EmojiKeyboard.EventListener{
  final ActivityDynamicDetail detailActivity;

  DynamicEmojiListener(ActivityDynamicDetail detailActivity) {
    this.detailActivity = detailActivity;
  }

  @Override
  public void onBackspace() {
    EmojiKeyboard.backspace(detailActivity.inputEdit);
  }

  @Override
  public void onEmojiSelected(String emote) {
    EmojiKeyboard.input(detailActivity.inputEdit, emote);
  }
}
