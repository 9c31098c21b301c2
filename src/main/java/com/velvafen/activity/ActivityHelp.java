/*
 * Help menu whose onClick dispatches on the tapped view's id. FAQ opens ActivitySuggestion, while
 * agreement and about open ActivityWeb, each given a title and a page address as extras. Update
 * hands off to UpdateChecker, and rating opens the app's store page. Ids not listed are ignored.
 */
package com.velvafen.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.UpdateChecker;

public class ActivityHelp extends TitleActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903108);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(2131427537));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_faq:
			// Unlike the other two pages, the FAQ opens in ActivitySuggestion, using the same
			// extra keys.
			Intent intent = new Intent(context, ActivitySuggestion.class);
			intent.putExtra("intentkey_string_title", getString(2131427554));
			intent.putExtra("intentkey_string_url", "http://203.0.113.10:8080/ddserver//userHelp.shtml");
			openActivityWithIntent(intent);
			break;
		case R.id.tv_agreement:
			Intent intent1 = new Intent(context, ActivityWeb.class);
			intent1.putExtra("intentkey_string_title", getString(2131427555));
			intent1.putExtra("intentkey_string_url", "http://203.0.113.10:8080/ddserver//userAgree.shtml");
			openActivityWithIntent(intent1);
			break;
		case R.id.tv_about:
			Intent intent2 = new Intent(context, ActivityWeb.class);
			intent2.putExtra("intentkey_string_title", getString(2131427556));
			intent2.putExtra("intentkey_string_url", "http://203.0.113.10:8080/ddserver//versionIntroduction.shtml");
			openActivityWithIntent(intent2);
			break;
		case R.id.tv_update:
			UpdateChecker cheker = new UpdateChecker(context);
			cheker.checkUpdate();
			break;
		case R.id.tv_score_comment:
			// The market: scheme targets the store entry for this app's own package name.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent3);
			} catch (ActivityNotFoundException e) {
				// Thrown when no installed app handles market: links; the user gets a toast
				// instead of a crash.
				Toast.makeText(context, 2131427601, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
