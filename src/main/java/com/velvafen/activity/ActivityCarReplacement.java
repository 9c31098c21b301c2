/*
 * Shows a vehicle recommendation web page in a WebView under the shared title bar, with a back
 * button and a favourite caption; the only work is setting up the WebView before it loads.
 */
package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 车型推荐
 */

@SuppressLint("SetJavaScriptEnabled")
public class ActivityCarReplacement extends TitleActivity {

	@ViewInject(id=R.id.webView_car)
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_replacement);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setBackButtonImage(R.drawable.nav_btn_back, true);
		setRightText(getString(R.string.favourite));
		
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.requestFocusFromTouch();
		webView.getSettings().setUseWideViewPort(true); 
		
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setDisplayZoomControls(false);
		webView.setVerticalScrollBarEnabled(false); //垂直不显示
		webView.setHorizontalScrollBarEnabled(false); //水平不显示
		
		webView.getSettings().setSupportZoom(true);  //设置可以支持缩放 
		// A wide viewport plus a 50 percent initial scale fits a wide page on screen at first,
		// while pinch zoom stays on and the zoom buttons stay hidden.
		webView.setInitialScale(50);	//设置默认缩放倍数
		webView.loadUrl("http://vehicles.example/");
		
		super.initView();
	}
	

}
