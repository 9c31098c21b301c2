package com.velvafen.activity;

import android.widget.RatingBar;

/**
 * Writes the matching Chinese satisfaction label to ratingTextTwo, from 无 (none) at 0 to 非常满意
 * (very satisfied) at 5. The float is cut to an int, so 2.5 shows 不满意 (dissatisfied), the label
 * for 2.
 */
class EvaluationOtherListener implements RatingBar.OnRatingBarChangeListener {
  final ActivityEvaluation evaluationActivity;
  
  EvaluationOtherListener(ActivityEvaluation evaluationActivity) {
    this.evaluationActivity = evaluationActivity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    switch ((int)rating)
    {
    case 0: 
      evaluationActivity.ratingTextTwo.setText("无");
      break;
    case 1: 
      evaluationActivity.ratingTextTwo.setText("很不满意");
      break;
    case 2: 
      evaluationActivity.ratingTextTwo.setText("不满意");
      break;
    case 3: 
      evaluationActivity.ratingTextTwo.setText("一般");
      break;
    case 4: 
      evaluationActivity.ratingTextTwo.setText("满意");
      break;
    case 5: 
      evaluationActivity.ratingTextTwo.setText("非常满意");
    }
  }
}
