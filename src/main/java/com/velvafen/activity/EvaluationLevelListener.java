package com.velvafen.activity;

import android.widget.RatingBar;

/**
 * Turns the rating into a Chinese satisfaction label in ratingTextOne, from 无 (none) at 0 and 很不满意
 * (very dissatisfied) at 1 up to 非常满意 (very satisfied) at 5. Fractions are cut, so 4.5 shows the
 * label for 4.
 */
class EvaluationLevelListener implements RatingBar.OnRatingBarChangeListener {
  final ActivityEvaluation evaluationActivity;
  
  EvaluationLevelListener(ActivityEvaluation evaluationActivity) {
    this.evaluationActivity = evaluationActivity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    switch ((int)rating)
    {
    case 0: 
      evaluationActivity.ratingTextOne.setText("无");
      break;
    case 1: 
      evaluationActivity.ratingTextOne.setText("很不满意");
      break;
    case 2: 
      evaluationActivity.ratingTextOne.setText("不满意");
      break;
    case 3: 
      evaluationActivity.ratingTextOne.setText("一般");
      break;
    case 4: 
      evaluationActivity.ratingTextOne.setText("满意");
      break;
    case 5: 
      evaluationActivity.ratingTextOne.setText("非常满意");
    }
  }
}
