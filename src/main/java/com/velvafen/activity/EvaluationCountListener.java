package com.velvafen.activity;

import android.widget.RatingBar;

/**
 * Shows the rating as a whole number in overallScoreText. The rating is cut toward zero, so 3.5
 * stars shows "3"; a value outside 0..5 matches no case and leaves the text unchanged.
 */
class EvaluationCountListener implements RatingBar.OnRatingBarChangeListener {
  final ActivityEvaluation evaluationActivity;
  
  EvaluationCountListener(ActivityEvaluation evaluationActivity) {
    this.evaluationActivity = evaluationActivity;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    switch ((int)rating)
    {
    case 0: 
      evaluationActivity.overallScoreText.setText("0");
      break;
    case 1: 
      evaluationActivity.overallScoreText.setText("1");
      break;
    case 2: 
      evaluationActivity.overallScoreText.setText("2");
      break;
    case 3: 
      evaluationActivity.overallScoreText.setText("3");
      break;
    case 4: 
      evaluationActivity.overallScoreText.setText("4");
      break;
    case 5: 
      evaluationActivity.overallScoreText.setText("5");
    }
  }
}
