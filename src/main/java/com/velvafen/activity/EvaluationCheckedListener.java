/*
 * Check-change listener tied to ActivityEvaluation. Its callback leaves the activity unchanged on
 * any toggle.
 */
package com.velvafen.activity;

import android.widget.CompoundButton;

class EvaluationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityEvaluation activity;

    EvaluationCheckedListener(ActivityEvaluation activityEvaluation) {
        activity = activityEvaluation;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
