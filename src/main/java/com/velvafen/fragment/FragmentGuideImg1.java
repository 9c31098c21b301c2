/*
 * First guide page; it keeps the layout's image unless the host activity's isScreenRatio53 returns
 * true, in which case it sets guide_img_1_53 as the background.
 */
package com.velvafen.fragment;

import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.logic.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 引导页1
 */
public class FragmentGuideImg1 extends BaseFragment {

	@ViewInject(id = R.id.iv_list_null)
	private ImageView img;


	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_guide_img1;
	}


	@Override
	protected void onCreateView(View view) {
		if (getBaseActivity().isScreenRatio53()) {
			img.setBackgroundResource(R.drawable.guide_img_1_53);
		}
	}
}
