/*
 * Shows a web page in a WebView: title and address come from the launching intent, JavaScript and
 * single-column layout are enabled in initView, and the address passes through
 * MyApplication.toServer before loading.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvafen.R;
import com.velvafen.app.MyApplication;
import com.velvafen.logic.TitleActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityWeb extends TitleActivity {

	@ViewInject(id = R.id.wv_web)
	private WebView webView;

	private String title;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.a_web);
		super.onCreate(savedInstanceState);
		// url is set in initData, so loading has to follow super.onCreate.
		webView.loadUrl(MyApplication.toServer(url));

	}

	@Override
	protected void initData() {
		super.initData();
		title = getIntent().getStringExtra("intentkey_string_title");
		url = getIntent().getStringExtra("intentkey_string_url");

	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(title);
		showBackButton();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
