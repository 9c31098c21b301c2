/*
 * Guide page that inflates fragment_guide_img2 and swaps in the guide_bg53_2 background when the
 * base activity's isScreenRatio53 check passes.
 */
package com.velvafen.fragment;

import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.logic.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentGuideImg2 extends BaseFragment {
	
	@ViewInject(id = R.id.img_guide2)
	private ImageView img;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_guide_img2;
	}

	@Override
	protected void onCreateView(View view) {
		if (getBaseActivity().isScreenRatio53()) {
			img.setBackgroundResource(R.drawable.guide_bg53_2);
		}
	}

}
