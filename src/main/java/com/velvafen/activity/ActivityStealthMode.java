/*
 * Settings screen for choosing one of three hidden modes (0, 1, 2), each marked by a checkmark
 * image. initData marks the mode stored in UserPrefs. A row tap updates the checkmarks at once,
 * sends the choice to the server with the user id, and keeps it in hiddenMode. The choice is
 * written to UserPrefs only when onRefresh receives task 333.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityStealthMode extends TitleActivity {

    @ViewInject(id = R.id.hidden_mode_model_one_image)
    private ImageView hiddenOneImage;

    @ViewInject(id = R.id.hidden_mode_model_two_image)
    private ImageView hiddenTwoImage;


    @ViewInject(id = R.id.hidden_mode_none_image)
    private ImageView hiddenNoneImage;


    private UserPrefs settingStore;
    /**
     * Pending selection waiting for the server response; initData does not load it from prefs, so
     * it holds 1 until a row is tapped.
     */
    int hiddenMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stealth_mode);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        settingStore = new UserPrefs(context);
        // Values 0, 1 and 2 map to the none, model-one and model-two checkmarks; any other stored
        // value leaves the layout's default visibility.
        switch (settingStore.getHiddenMode()) {
            case 0: {
                hiddenOneImage.setVisibility(View.GONE);
                hiddenTwoImage.setVisibility(View.GONE);
                hiddenNoneImage.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                hiddenOneImage.setVisibility(View.VISIBLE);
                hiddenTwoImage.setVisibility(View.GONE);
                hiddenNoneImage.setVisibility(View.GONE);
            }
            break;

            case 2: {
                hiddenOneImage.setVisibility(View.GONE);
                hiddenTwoImage.setVisibility(View.VISIBLE);
                hiddenNoneImage.setVisibility(View.GONE);

            }
            break;
        }
    }


    @Override
    protected void initView() {
        showBackButton();
        setRightText(getString(R.string.finished));
        super.initView();
    }


    public void onRlclick(View v) {

        // Every request carries the current uid plus the chosen hiddenModel as a string.
        Map<String, String> parmsStrings = new HashMap<String, String>();
        parmsStrings.put("uid", settingStore.getUid());

        switch (v.getId()) {
            case R.id.hidden_mode_none_rl: {
                hiddenOneImage.setVisibility(View.GONE);
                hiddenTwoImage.setVisibility(View.GONE);
                hiddenNoneImage.setVisibility(View.VISIBLE);
                parmsStrings.put("hiddenModel", "0");
                ServerApi.setHiddenModel(context, httpCallback, parmsStrings);
                hiddenMode = 0;
            }
            break;
            case R.id.hidden_mode_model_one_rl: {

                hiddenOneImage.setVisibility(View.VISIBLE);
                hiddenTwoImage.setVisibility(View.GONE);
                hiddenNoneImage.setVisibility(View.GONE);
                parmsStrings.put("hiddenModel", "1");
                ServerApi.setHiddenModel(context, httpCallback, parmsStrings);
                hiddenMode = 1;
            }
            break;

            case R.id.hidden_mode_model_two_rl: {
                hiddenOneImage.setVisibility(View.GONE);
                hiddenTwoImage.setVisibility(View.VISIBLE);
                hiddenNoneImage.setVisibility(View.GONE);
                parmsStrings.put("hiddenModel", "2");
                ServerApi.setHiddenModel(context, httpCallback, parmsStrings);
                hiddenMode = 2;
            }
            break;
        }
    }


    @Override
    public void onRefresh(int taskType, Object... params) {
        super.onRefresh(taskType, params);
        switch (taskType) {
            case 333:

                // The stored mode changes only here, so a failed request leaves the old value in
                // prefs even though the checkmarks already moved.
                settingStore.setHiddenMode(hiddenMode);
                break;
        }
    }


}
