/*
 * Shows a word label for a star rating in ActivityEvaluation's ratingTextThree, from none at 0
 * stars up to very satisfied at 5.
 */
package com.velvafen.activity;

import android.widget.RatingBar;

class EvaluationRatingListenerFour implements RatingBar.OnRatingBarChangeListener {
    final ActivityEvaluation activity;

    EvaluationRatingListenerFour(ActivityEvaluation activityEvaluation) {
        activity = activityEvaluation;
    }

    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float is truncated, so 3.5 stars counts as 3 and shows 一般. A rating outside 0 to 5
        // leaves the label as it was.
        switch ((int) rating) {
            case 0:
                activity.ratingTextThree.setText("无");
                return;
            case 1:
                activity.ratingTextThree.setText("很不满意");
                return;
            case 2:
                activity.ratingTextThree.setText("不满意");
                return;
            case 3:
                activity.ratingTextThree.setText("一般");
                return;
            case 4:
                activity.ratingTextThree.setText("满意");
                return;
            case 5:
                activity.ratingTextThree.setText("非常满意");
                return;
            default:
                return;
        }
    }
}
