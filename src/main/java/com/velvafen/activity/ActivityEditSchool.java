/*
 * Lets the user search a local school database while typing, and returns the entered name to the
 * calling screen. initData creates the SchoolDatabase and an adapter over an empty list. initView
 * attaches the adapter and prefills the field from the "intentkey_string_school" extra, and
 * initListener registers this activity as the field's TextWatcher. Each edit reaches
 * afterTextChanged, which clears the list or refills it from searchByName. Tapping a row writes
 * its name into the field, and that edit starts another search. The first title button returns the
 * field's text as the result and closes.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velvafen.R;
import com.velvafen.adapter.TextItemAdapter;
import com.velvafen.db.school.SchoolDatabase;
import com.velvafen.logic.TitleActivity;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 搜索并添加学校
 */
public class ActivityEditSchool extends TitleActivity implements TextWatcher,
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.school_Input)
	private EditText searchInput;
	@ViewInject(id = R.id.school_list, itemClick = "onItemClick")
	private ListView schoolList;
	private TextItemAdapter schoolAdapter;
	private SchoolDatabase schoolSearcher;

	@Override
	public void onImageButtonClick(int position, View v) {
		super.onImageButtonClick(position, v);
		switch (position) {
		case 0:
			// An empty field shows a toast and keeps the screen open; any non-empty text is
			// returned, whether or not it matched a school.
			if (searchInput.getText().length() == 0) {
				showToast(2131427613);
			} else {
				Intent intent = new Intent();
				intent.putExtra("backintentkey_string_school", searchInput
						.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty input clears the list instead of querying with an empty name.
		if (s.length() == 0) {
			schoolAdapter.clear();
		} else {
			schoolAdapter.replaceItems(schoolSearcher.searchByName(s
					.toString()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void initData() {
		super.initData();
		schoolSearcher = new SchoolDatabase(context);
		schoolAdapter = new TextItemAdapter(this, new ArrayList<>());

	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(2131427563));
		setButtons(new String[] { getString(2131427543) });
		schoolList.setAdapter(schoolAdapter);
		searchInput.setText(getIntent().getStringExtra(
				"intentkey_string_school"));
		searchInput.requestFocus();
	}

	@Override
	protected void initListener() {
		super.initListener();
		searchInput.addTextChangedListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903103);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击列表内的任意学校名字后直接获取其中的文本并填到输入框中
		searchInput.setText(schoolAdapter.getItem(position).getName());
		// Moves the cursor after the inserted name so further typing appends to it.
		searchInput.setSelection(searchInput.getText().length());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
