/*
 * Web page screen whose URL and title come from Intent extras. The title is shown as the title
 * bar's right text, and a tap on the right title button opens ActivityCommitSuggestion.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvafen.R;
import com.velvafen.app.MyApplication;
import com.velvafen.logic.TitleActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivitySuggestion extends TitleActivity implements View.OnClickListener {


    @ViewInject(id = R.id.suggestion_webview)
    private WebView webView;


    private String title;

    private String url;

    @Override
    protected void initData() {
        super.initData();
        title = getIntent().getStringExtra("intentkey_string_title");
        url = getIntent().getStringExtra("intentkey_string_url");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_suggestion);
        super.onCreate(savedInstanceState);
        // The page loads after super.onCreate, using the url field filled by initData and passed
        // through MyApplication.toServer.
        webView.loadUrl(MyApplication.toServer(url));
    }

    @Override
    protected void initView() {
        super.initView();
        setRightText(title);
        showBackButton();
        // JavaScript is enabled and single-column layout is applied before loadUrl runs in
        // onCreate.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                openActivity(ActivityCommitSuggestion.class);
                break;
        }
    }

}
