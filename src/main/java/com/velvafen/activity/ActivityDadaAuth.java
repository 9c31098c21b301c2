/*
 * Lists the user's authenticated cars fetched from the server and lets the user change flags on
 * each car. loadCars runs on creation and again in onReceiveIntent and after one kind of
 * successful update. Server responses arrive through onPrepare, onRefresh, onFailed and onEnd,
 * which branch on the request code. The adapter forwards per-car primary and secondary actions to
 * this activity. Both actions call updateCarInfo, differing in the flag sent and a final argument
 * of 0 or 1. An add button is shown only while fewer than six cars are listed.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.AuthedCarActionListener;
import com.velvafen.adapter.AuthedCarAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.AuthedCar;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityDadaAuth extends TitleActivity implements View.OnClickListener, AuthedCarActionListener {
    private UserPrefs userInfo;
    AuthedCarAdapter carAdapter;
    @ViewInject(id = 2131099965)
    private LinearLayout emptyLayout;
    @ViewInject(id = R.id.authed_car_listview)
    private ListView carListView;

    private void loadCars() {
        // Passes this activity, whose request-code callbacks below handle the response.
        ServerApi.loadCarInfoList(this, userInfo.getUserId());
    }

    @Override
    public void onImageButtonClick(int position, View v) {
        // Position 0 opens ActivityCarLicense; any other position is ignored.
        switch (position) {
            case 0:
                openActivity(ActivityCarLicense.class);
                break;
        }
    }

    @Override
    protected void onReceiveIntent(Intent intent) {
        // Buttons are cleared before the reload, so the add button comes back only if the new
        // count calls for it.
        clearButtons();
        loadCars();
    }

    @Override
    public void onPrimaryAction(AuthedCar mCar) {
        // Sends the car's certification flag unchanged, with 0 as the last argument;
        // onSecondaryAction sends 1.
        ServerApi.updateCarInfo(this, userInfo.getUserId(), mCar.getId(), mCar.getCertificationFlg(), 0);
    }

    @Override
    public void onSecondaryAction(AuthedCar mCar) {
        // Toggle the change-car intention flag
        int changeCarIntent = 1;
        // For example, a current value of 1 sends 0, and a value of 0 or any other value sends 1.
        if (mCar.getChangeCarIintention() == 1) {
            changeCarIntent = 0;
        }
        ServerApi.updateCarInfo(this, userInfo.getUserId(), mCar.getId(), changeCarIntent, 1);
    }

    @Override
    protected void initData() {
        userInfo = new UserPrefs(context);
        // The adapter starts empty until the first response fills it through replaceCars.
        carAdapter = new AuthedCarAdapter(context, new ArrayList());
    }

    @Override
    protected void initView() {
        super.initView();
        showBackButton();
        setRightText(getString(2131427538));
        carListView.setAdapter(carAdapter);
    }

    @Override
    protected void initListener() {
        carAdapter.setListener(this);
        carListView.setOnTouchListener(new DadaAuthTouchListener(this));
    }

    @Override
    protected String getFinishAction() {
        // Same finish action as ActivityDrivingLicense, so both screens share it.
        return "action_authcarsuccess";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_car:
                openActivity(ActivityDrivingLicense.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ac_authed_car);
        super.onCreate(savedInstanceState);
        loadCars();
    }

    @Override
    public void onEnd(int requestCode) {
        // Runs after every request, but onPrepare opens a dialog only for code 100037.
        dismissProgressDialog();
    }

    @Override
    public void onFailed(int errorNo, int requestCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onPrepare(int requestCode) {
        switch (requestCode) {
            case 100037:
                showProgressDialogWithText(R.string.ac_authedcar_setting_txt);
                break;
        }
    }

    @Override
    public void onRefresh(int requestCode, Object... objects) {
        // Every code's first argument is cast to ResponseJson before the switch.
        ResponseJson response = (ResponseJson) objects[0];
        switch (requestCode) {
            case 100026:
                // Replaces the whole car list with the array parsed from the response's result
                // string.
                carAdapter.replaceCars(JSON.parseArray(response.getResult(), AuthedCar.class));
                clearButtons();
                if (carAdapter.getCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    carListView.setVisibility(View.VISIBLE);
                    // For example, five cars show the add button; six or more show none; zero cars
                    // hide the list and show the empty layout.
                    if (carAdapter.getCount() < 6) {
                        setButtons(new String[] { getString(R.string.addneeded_txt) });
                        return;
                    }
                    return;
                }
                carListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            case 100037:
                // Shows the server's message, then reloads so the list reflects the change.
                showToast(response.getMessage());
                loadCars();
                return;
            default:
                return;
        }
    }
}
