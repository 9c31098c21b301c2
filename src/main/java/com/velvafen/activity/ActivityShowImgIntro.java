/*
 * Pages full screen through the BusinessPhoto list passed in the intent, starting at the given
 * index, and shows each photo's description with a position label. Tapping a photo closes the
 * screen.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.adapter.OnPhotoPositionListener;
import com.velvafen.adapter.PhotoPagerAdapter;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.BusinessPhoto;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityShowImgIntro extends BaseActivity implements ViewPager.OnPageChangeListener, OnPhotoPositionListener
{
	@ViewInject(id = R.id.viewPager)
	private ViewPager viewPager;

	@ViewInject(id = R.id.txt_description)
	private TextView descriptionText;

	@ViewInject(id = R.id.txt_index)
	private TextView indexText;

	private PhotoPagerAdapter pagerAdapter;

	private List<BusinessPhoto> photos;
	private int initIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_show_img_intro);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData()
	{
		super.initData();
		// The list extra must be present and the start index must lie within it, or the lookups
		// below and in onPageSelected throw.
		photos = (ArrayList<BusinessPhoto>) getIntent().getSerializableExtra("intentkey_list_businessphoto");
		initIndex = getIntent().getIntExtra("intentkey_int_initindex", 0);
		String[] paths = new String[photos.size()];
		for (int i = 0; i < paths.length; i++)
		{
			paths[i] = photos.get(i).getPhotoPath();
		}
		pagerAdapter = new PhotoPagerAdapter(this, paths);
	}

	@Override
	protected void initView()
	{
		super.initView();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initIndex);
		// Called directly so the label and description are filled for the starting page before any
		// swipe.
		onPageSelected(initIndex);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		viewPager.setOnPageChangeListener(this);
		pagerAdapter.setOnPhotoTapListener(this);
	}

	@Override
	protected boolean isStatusBarTintEnabled()
	{
		// Opts this viewer out of the status bar tint flag that the base class queries.
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// The label counts from 1: position 2 of 5 photos formats the numbers 3 and 5 into the
		// string.
		indexText.setText(String.format(getString(R.string.business_photo_page_index_text), position + 1, viewPager
				.getAdapter().getCount()));
		descriptionText.setText(photos.get(position).getDescription());
	}

	@Override
	public void onPhotoTapped(int position)
	{
		finish();
	}

}
