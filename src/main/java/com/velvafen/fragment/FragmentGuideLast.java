/*
 * Final guide page that shows the last guide image, using the guide_bg53_3 background when
 * isScreenRatio53 holds, and leaves the guide through its enter button. Pressing the button stores
 * the installed app's version code as the last version. It then opens the home screen if the user
 * is logged in and the login screen otherwise, and finishes the guide activity in both cases.
 */
package com.velvafen.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.activity.ActivityHome;
import com.velvafen.activity.ActivityLogin;
import com.velvafen.logic.BaseFragment;
import com.velvafen.util.AppInfoReader;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentGuideLast extends BaseFragment implements OnClickListener {

	@ViewInject(id = R.id.img_guide)
	private ImageView img;

	@ViewInject(id = R.id.btn_guide_enter, click = "onClick")
	private Button btn;

	private UserPrefs spUserInfo;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_guide_last;
	}

	@Override
	protected void onCreateView(View view) {
		if (getBaseActivity().isScreenRatio53()) {
			img.setBackgroundResource(R.drawable.guide_bg53_3);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		spUserInfo = new UserPrefs(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_enter:
			// The version is stored before navigating, so both branches record it.
			spUserInfo.setLastVersion(new AppInfoReader(getActivity()).getVersionCode(getActivity().getPackageName()));
			if(spUserInfo.isLogin()){
				getBaseActivity().openActivity(ActivityHome.class);
				getBaseActivity().finish();
			}else{
				getBaseActivity().openActivity(ActivityLogin.class);
				getBaseActivity().finish();
			}
			break;
		}
	}
}
