/*
 * Runs the login screen: it checks the account and password, sends them to the server, and on
 * success hands the returned user to XXService for a second login before opening the home screen.
 * onCreate starts the service, onResume binds it and onPause unbinds it, so the binding exists
 * only while the screen is in front. attemptLogin fills accountNumber and password, onRefresh uses
 * them to save the user and call loginService.login, and onResult handles the outcome reported
 * through ResultCallback. One loading dialog spans the sequence and is dismissed on the failure
 * branches or when the screen is destroyed.
 */
package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.exceptions.ApiException;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.BlackMylist;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.SettingMessage;
import com.velvafen.model.User;
import com.velvafen.service.ResultCallback;
import com.velvafen.service.XXService;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.util.LogUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.LoadingDialog;
import com.velvafen.views.SildingFinishLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the TextWatcher of the account field and as the ResultCallback that onResult
 * implements; loginService may be null, and onRefresh checks it before starting the service login.
 */
@SuppressLint("HandlerLeak")
public class ActivityLogin extends TitleActivity implements TextWatcher,
		ResultCallback {
    /** 是否要用上次的帐号 */
    public static boolean useSavedAccount;
    /** 上次的帐号 */
    public static String savedAccount;
    /**
     * 服务对象
     */

    XXService loginService;
    @ViewInject(id = R.id.root_login)
    private LinearLayout rootLayout;
    @ViewInject(id = R.id.act_title_textview)
    EditText accountInput;
    @ViewInject(id = R.id.login_pass)
    private EditText passwordInput;
    @ViewInject(id = R.id.regist_text)
    private TextView registerLink;
    @ViewInject(id = R.id.title_button)
    private Button loginButton;
    @ViewInject(id = R.id.login_contain)
    private SildingFinishLayout slidingLayout;
    /**
     * Null until a code-200 login reply is parsed in onRefresh; saveBlackList and onResult read
     * it, so both depend on that reply having arrived.
     */
    private User currentUser = null;
    /**
     * accountNumber and password are set in attemptLogin and reused in onRefresh, so a reply is
     * paired with the last values sent.
     */
    private String accountNumber;
    private String password;
    private UserPrefs userPrefs;
    /**
     * Bound to the same view id as registerLink, so the underline set in initView lands on the
     * register link.
     */
    @ViewInject(id = R.id.regist_text)
    private TextView underlinedLink;
    /**
     * Replaced on each login attempt; the failure paths and onDestroy dismiss whichever dialog
     * this field holds.
     */
    private LoadingDialog loadingDialog;
    private BaseDB database;

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    /**
     * Runs on every pause, including one where no binding was made; unbindService then throws
     * IllegalArgumentException, which is logged and swallowed.
     */
    private void unbindXmppService() {
        try {
            unbindService(serviceConnection);
            LogUtils.logInfo(ActivityLogin.class, "[SERVICE] Unbind");
        } catch (IllegalArgumentException e) {
            LogUtils.logInfoTagged(ActivityLogin.class, "Service wasn't bound!");
        }
    }

    private void bindXmppService() {
        LogUtils.logInfo(ActivityLogin.class, "[SERVICE] Unbind");
        Intent bindIntent = new Intent(ActivityLogin.this,
                XXService.class);
        bindIntent.setAction("com.way.action.LOGIN");// 登录通讯模块
        // BIND_AUTO_CREATE creates the service if needed; the matching unbind is in onPause, so
        // each resume makes a fresh binding.
        bindService(bindIntent, serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen goes away, as after a successful login
        // calls finish.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onFailed(int code, int errorCode, String errorMessage) {
        super.onFailed(code, errorCode, errorMessage);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        showToast("登陆失败,请检查网络");
    }

    public void onLogin(View v) {
        // The title button starts a login, the other handled id opens the first registration step,
        // and any other view does nothing.
        switch (v.getId()) {
            case R.id.title_button:
                attemptLogin();
                break;

            case 2131100025:
                openActivity(ActivityRegOne.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindXmppService();
    }

    @Override
    public void onRefresh(int code, Object... arrayOfObject) {
        super.onRefresh(code, arrayOfObject);
        // The first argument is cast to ResponseJson before the code is checked, so every reply
        // must carry one.
        ResponseJson response = (ResponseJson) arrayOfObject[0];
        switch (code) {
            case 101:

                // On 200 the user is parsed, given accountNumber, saved with the password, and
                // passed to the service login by its user name, not the typed account; the dialog
                // stays up until onResult. Any other status closes the dialog and shows the server
                // message.
                if (response.getCode() == 200) {
                    currentUser = JSON.parseObject(response.getResult(),
                            User.class);
                    currentUser.setDadaormobile(accountNumber);
                    // 保存用户信息
                    userPrefs.saveUser(currentUser, password);
                    if (loginService != null)
                        loginService.login(currentUser.getUserName(), password, true);
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    showToast(response.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindXmppService();
        // Each resume resets the sliding layout and clears its finished flag; an exception here is
        // ignored so the posts in finally still run.
        try {
            slidingLayout.resetPosition();
            slidingLayout.finished = false;
        } catch (Exception e) {
        } finally {
            // The Handler uses the main thread's looper because onResume runs there; the root is
            // redrawn 40 ms later and ResumeRefreshTask runs on a later loop pass.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootLayout.invalidate();
                }
            }, 40);
            handler.post(new ResumeRefreshTask(this));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    final void attemptLogin() {
        // When useSavedAccount is true, savedAccount and the stored password override the typed
        // text and are written back into both fields.
        if (useSavedAccount) {
            accountInput.setText(savedAccount);
            passwordInput.setText(userPrefs.getPassword());
            accountNumber = savedAccount;
            password = userPrefs.getPassword();
        } else {
            accountNumber = accountInput.getText().toString();
            password = passwordInput.getText().toString();
        }

        // Account is checked before password, so at most one hint appears, and no request is sent
        // unless both are non-empty.
        if (TextUtils.isEmpty(accountNumber)) {
            showToast(R.string.enter_account);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.enter_password);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accountNum", accountNumber);
            params.put("password", password);
            ServerApi.userLogin(context, httpCallback, params);
            loadingDialog = new LoadingDialog(context);
            loadingDialog.showMessage("登录中...");
        }
    }

    /**
     * Only the account field has this watcher. checkInput rejects text by throwing ApiException,
     * which disables the login button and turns the text red; accepted text re-enables the button
     * and restores dark grey #ff333333.
     */
    @Override
    public void afterTextChanged(Editable etext) {
        try {
            FaceTextUtil.checkInput(etext);
            loginButton.setEnabled(true);
            accountInput.setTextColor(Color.parseColor("#ff333333"));
        } catch (ApiException e) {
            loginButton.setEnabled(false);
            accountInput.setTextColor(Color.RED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    ServiceConnection serviceConnection = new LoginServiceConnection(this);

    /**
     * Expects a JSON array of objects each with a userId and stores one row per entry tied to
     * currentUser; for example [{"userId":"7"},{"userId":"9"}] saves two rows. A JSONException
     * stops the loop and is printed, leaving rows already saved in place.
     */
    public void saveBlackList(String blackinfo) {
        try {
            JSONArray blackArray = new JSONArray(blackinfo);
            for (int i = 0; i < blackArray.length(); i++) {
                JSONObject jsonobj = blackArray.getJSONObject(i);
                BlackMylist myBlack = new BlackMylist();
                myBlack.setUserId(jsonobj.getString("userId"));
                myBlack.setMyid(currentUser.getId());
                database.saveWithBindId(myBlack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userPrefs = new UserPrefs(context);
        database = new BaseDB(context);
        // The flag is static and outlives instances, so each new screen starts with it off.
        useSavedAccount = false;
        String userAccountNumber = userPrefs.getLastAccount();

        if (!userAccountNumber.equals("") && userAccountNumber != null) {

            accountInput.setText(userAccountNumber);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        showBackButton();
        setRightText(getString(R.string.login_title_sup));
        underlinedLink.getPaint().setFlags(underlinedLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        super.initListener();
        slidingLayout.setTouchView(slidingLayout);
        // Sliding the screen away closes it; the transition passed here is replaced by this
        // class's override of overridePendingTransition.
        slidingLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                ActivityLogin.this.finish();
                overridePendingTransition(R.anim.act_anim_null,
                        R.anim.act_anim_slide_out_right);
            }
        });
        accountInput.addTextChangedListener(this);
        findViewById(R.id.login_forget).setOnClickListener(new RegisterClickListener(this));
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ActivityRegOne.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Started before any bind, so the service keeps running after onPause unbinds it.
        startService(new Intent(this, XXService.class));
        setContentView(R.layout.act_login);
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        setTranslucentStatus(this);
        setTranslucentNavigation(this);
        if (isScreenRatio53()) {
            rootLayout.setBackgroundResource(R.drawable.login_bg);
        }
    }

    @Override
    public void overridePendingTransition(int enter, int exit) {
        super.overridePendingTransition(R.anim.act_anim_slide_in_right,
                R.anim.act_anim_point);
    }

    /**
     * Result of the service login. On 0 it saves the block list and creates a SettingMessage row
     * for the user if none can be read. It then marks the service logged in and opens home. On -1
     * it marks the service logged out and dismisses the dialog. Other values do nothing, and any
     * exception is printed, dismisses the dialog and shows a toast.
     */
    @Override
    public void onResult(int result, String msg) {
        try {
            if (result == 0) {
                // Needs currentUser from the 200 reply; if it is null, the exception reaches the
                // outer catch, which closes the dialog and shows a failure toast.
                saveBlackList(currentUser.getListBeBlackList());
                SettingMessage sMessage = null;
                List<SettingMessage> settingMessage = null;
                try {
                    settingMessage = database.findAllWhere(SettingMessage.class,
                            "Myid = '" + userPrefs.getUserId()
                                    + "'");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A row is created when the lookup threw (leaving null) or found nothing.
                if (settingMessage == null || settingMessage.size() == 0) {
                    sMessage = new SettingMessage();
                    sMessage.setMyid(userPrefs.getUserId());
                    database.saveWithBindId(sMessage);
                } else {
                    sMessage = settingMessage.get(0);
                }
                loginService.loggedIn = true;
                openActivity(ActivityHome.class);
                // Finishing removes the login screen so going back from home does not return to
                // it.
                finish();
            } else if (result == -1) {
                loginService.loggedIn = false;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null)
                loadingDialog.dismiss();
            showToast("登陆失败");
        }

    }
}
