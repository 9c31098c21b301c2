/*
 * Read-only swipeable image viewer that shows a 1-based "current / total" counter. The starting
 * page comes from the CLICKIMAGE extra, and onPageSelected updates the counter as the user swipes.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.adapter.ImgUrlPagerAdapter;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.ImgUrl;

import java.util.List;

import uk.co.senab.photoview.PViewPager;

public class ActivityShowImgsInfo extends BaseActivity implements ViewPager.OnPageChangeListener {


    public static String clickImageKey = "CLICKIMAGE";
    private PViewPager viewPager;
    private TextView indexText;
    private TextView separatorText;
    private TextView totalText;


    private List<ImgUrl> imgUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_showimgs);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        viewPager = (PViewPager) findViewById(R.id.show_viewpager);
        indexText = (TextView) findViewById(R.id.show_index);
        separatorText = (TextView) findViewById(R.id.show_separator);
        totalText = (TextView) findViewById(R.id.show_total);
        separatorText.setText("/");

        ImgUrlPagerAdapter adapter = new ImgUrlPagerAdapter(this, imgUrls);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Both counter texts are written once here, after the start page is applied, so the
        // display is right before any page change fires.
        viewPager.setCurrentItem(getIntent().getIntExtra(clickImageKey, 0));
        totalText.setText(adapter.getCount() + "");
        indexText.setText(viewPager.getCurrentItem() + 1 + "");

    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to the 1-based number shown, so position 2 reads "3".
        indexText.setText(position + 1 + "");
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

}
