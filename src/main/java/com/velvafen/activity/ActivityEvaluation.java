/*
 * Evaluation form with four rating bars, three score labels and an anonymity checkbox. The rating
 * and checkbox listeners are separate classes, built when the activity is constructed and each
 * given this activity. initView attaches them to their widgets before calling super.initView. The
 * single title button, "发布", only closes the screen; nothing here reads the ratings or the
 * checkbox.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityEvaluation extends TitleActivity {
	
	@ViewInject(id=R.id.ratingBar_1)
	private RatingBar ratingOne;
	@ViewInject(id=R.id.ratingBar_2)
	private RatingBar ratingTwo;
	@ViewInject(id=R.id.ratingBar_3)
	private RatingBar ratingThree;
	@ViewInject(id=R.id.ratingBar_4)
	private RatingBar ratingFour;
	
	/**
	 * The score labels are package-private, so the listener classes, which share this package
	 * since they are not imported, can reach them.
	 */
	@ViewInject(id=R.id.tv_overall_satisfaction_score)
	TextView overallScoreText;
	
	@ViewInject(id=R.id.tv_count_number)
	TextView ratingTextOne;
	@ViewInject(id=R.id.tv_level)
	TextView ratingTextTwo;
	@ViewInject(id=R.id.tv_other)
	TextView ratingTextThree;
	
	@ViewInject(id=R.id.cb_checked_anonymous)
	private CheckBox anonymousCheckBox;
	
	/**
	 * One entry, matching index 0 in onImageButtonClick.
	 */
	private String[] menuTitles = {"发布"};
	
	//评分管理监听
	RatingBar.OnRatingBarChangeListener ratingListenerOne = new EvaluationCountListener(this);
	/**
	 * Created during field initialization, before onCreate, so these hold the activity before its
	 * views exist; they act only once initView attaches them.
	 */
	RatingBar.OnRatingBarChangeListener ratingListenerTwo = new EvaluationLevelListener(this);
	RatingBar.OnRatingBarChangeListener ratingListenerThree = new EvaluationOtherListener(this);
	RatingBar.OnRatingBarChangeListener ratingListenerFour = new EvaluationRatingListenerFour(this);
	
	//复选框监听
	CompoundButton.OnCheckedChangeListener anonymousCheckListener = new EvaluationCheckedListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903081);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		setBackButtonImage(2130838125,true);
		setRightText(getString(2131427445));
		setButtons(menuTitles);
		
		ratingOne.setOnRatingBarChangeListener(ratingListenerOne);
		ratingTwo.setOnRatingBarChangeListener(ratingListenerTwo);
		ratingThree.setOnRatingBarChangeListener(ratingListenerThree);
		ratingFour.setOnRatingBarChangeListener(ratingListenerFour);
		
		anonymousCheckBox.setOnCheckedChangeListener(anonymousCheckListener);

		super.initView();
	}

	/**
	 * "发布" closes the form; the app has no server call that takes the evaluation.
	 */
	@Override
	public void onImageButtonClick(int index, View v) {
		if (index == 0) {
			finish();
		}
	}

}
