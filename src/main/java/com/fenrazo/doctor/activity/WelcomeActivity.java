/*
 * Startup screen that walks the user through privacy agreement, storage permission and automatic
 * login, then hands off to either MainActivity or LoginActivity. onCreate runs startFlow, which
 * loads the saved credentials and picks a branch: it shows the privacy dialog, asks for
 * permission, calls tryLogin, or posts a message. Every delayed page change goes through
 * MessageHandler codes: 1 opens the login page, 2 re-checks or requests permission, and 4
 * finishes. The account, password and rememberPassword fields must be loaded by startFlow before
 * tryLogin or openMainActivity read them. LoginCallback reports the result of the login request.
 */
package com.fenrazo.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.fenrazo.doctor.DoctorApplication;
import com.fenrazo.doctor.R;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.dialog.FullWidthDialog;
import app.util.PreferenceStore;
import app.net.AuthToken;
import app.callback.ResultCallback;
import app.util.NetworkUtils;

/**
 * 开始页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; used for preferences, intents, dialogs and the HTTP
     * client.
     */
    public Context context;
    /**
     * Created in onCreate before startFlow, because startFlow, the dialogs and the login callback
     * all post navigation messages to it.
     */
    public Handler handler;
    /**
     * Loaded from PreferenceStore in startFlow, sent in the LoginModel by tryLogin, and saved back
     * by openMainActivity after a successful login.
     */
    public String account;
    public String password;
    /**
     * Mirrors PreferenceStore.isAutoLogin; when false, tryLogin skips the request and goes to the
     * login page.
     */
    public boolean rememberPassword = false;
    /**
     * Created on the first login request and reused on later calls to tryLogin.
     */
    public ResultCallback loginCallback;

    // 隐私弹窗
    public FullWidthDialog privacyDialog;
    // 权限提示弹窗
    public FullWidthDialog permissionDialog;

    /**
     * 点击隐私策略和服务协议超链接响应事件
     *
     * @param safeType    区分用户点击的是隐私策略还是用户服务协议
     */
    @JavascriptInterface // for JavaScript
    public void enterSafePrivacy(String safeType) {
        // Called by the HTML page in the privacy dialog through the "androidObject" interface
        // registered in showPrivacyDialog; safeType is passed unchanged to PrivacySafeActivity.
        Log.e("WelcomeActivity", "button clicked from html: " + safeType);
        Intent intent = new Intent();
        intent.setClass(context, PrivacySafeActivity.class);
        intent.putExtra("safeType",safeType);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        setTransparentStatusBar();

        context = this;

        // When another activity already roots this task, the screen closes before layout and
        // handler setup, so startFlow never runs; onDestroy tolerates the null handler.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);

        if (handler == null) {
            handler = new MessageHandler();
        }

        startFlow();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a delayed navigation, such as the 2000 ms no-network
        // redirect, from starting an activity after this one is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the attempt is recorded whatever the outcome, so a later
        // startFlow without permission goes straight to the login page instead of asking again.
        if (1 == requestCode) {
            PreferenceStore.setRequestPermission(context, true);

            // 处理权限结果
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                Log.e("WelcomeActivity", "agree file write permission.");

                // application 由于权限问题，暂缓初始化
                DoctorApplication.getInstance().initFileStorage();
                DoctorApplication.getInstance().initStorageServices();

                // 自动登录
                tryLogin();
            } else {
                Log.e("WelcomeActivity", "denied file write permission，enter login view");

                // 去登录页面
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    public void onDebouncedClick(View v) {

    }

    /**
     * Example: privacy agreed, no storage permission, already asked once → message 1 with 0 ms
     * delay → openLoginActivity.
     */
    public void startFlow() {
        account = PreferenceStore.getAccount(this.context);
        password = PreferenceStore.getPassword(this.context);
        rememberPassword = PreferenceStore.isAutoLogin(context);

        if (!PreferenceStore.isSafePrivacy(context)) {
            // 用户没有同意服务协议和隐私策略，显示弹窗
            showPrivacyDialog();
        } else {
            // 用户点击同意服务协议和隐私策略，再初始化application
            DoctorApplication.getInstance().initAfterPrivacyAgreed();

            // 判断是否有文件读写权限
            if (hasStoragePermission()) {
                // application处理
                DoctorApplication.getInstance().initFileStorage();
                DoctorApplication.getInstance().initStorageServices();

                // 自动登录
                tryLogin();
            } else {
                // 用户是否申请读写权限
                if (!PreferenceStore.isRequestPermission(this.context)) {
                    // 申请权限
                    requestStoragePermission();
                } else {
                    // 去登录页面
                    handler.sendEmptyMessageDelayed(1, 0);
                }
            }
        }
    }

    /**
     * 尝试登录
     */
    public final void tryLogin() {
        // Three outcomes: with no network, a toast and the login page after 2000 ms; with
        // auto-login off or a blank account or password, the login page after 1500 ms; otherwise
        // an asynchronous request whose result arrives in LoginCallback.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            showToast(getString(R.string.no_network));
            // 无网络，延迟2秒跳转登录页
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            if (!rememberPassword || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                // 延迟进入登陆页
                handler.sendEmptyMessageDelayed(1, 1500);
            } else {
                // 登录请求
                if (loginCallback == null) {
                    loginCallback = new LoginCallback();
                }

                LoginModel user = new LoginModel(account, password);
                HttpApiImpl.getInstance(context).login(user, loginCallback);
            }
        }
    }

    /**
     * 登录失败
     *
     * @param failInfo 失败信息
     */
    public final void onLoginFailed(FailInfoModel failInfo) {
        // The server message is shown, and this screen is replaced by LoginActivity.
        this.showToast(failInfo.getMessage());
        Intent intent = new Intent(this.context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 打开主页
     */
    public final void openMainActivity() {
        // Credentials and login status are persisted only here, after a successful login; finish
        // removes the welcome screen from the back stack.
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);

        // 保存用户信息
        PreferenceStore.saveAccount(this.context, account, password, rememberPassword);
        PreferenceStore.setLoginStatus(context, true);
        finish();
    }

    /**
     * 打开登录页面
     */
    public final void openLoginActivity() {
        Intent intent = new Intent(this.context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     *      显示权限说明弹窗
     * </pre>
     */
    public final void showPermissionDialog() {
        // Built once and made non-cancelable, so the dialog closes only through its two buttons;
        // the isShowing check stops a second show from rebinding the listeners.
        if (permissionDialog == null) {
            permissionDialog = new FullWidthDialog(context, R.layout.dialog_apply_request_permission_explain);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
        }

        if (permissionDialog.isShowing()) {
            return;
        }

        Log.e("WelcomeActivity", "show apply permission explain dialog");
        permissionDialog.show();

        Button notAgreeBtn = permissionDialog.findViewById(R.id.not_agree_btn);
        Button agreeBtn = permissionDialog.findViewById(R.id.agree_btn);

        // Declining still initialises the application and marks permission as requested, so later
        // launches skip both dialogs and open the login page.
        notAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WelcomeActivity", "click apply permission explain dialog cancle button");
                // 已同意隐私策略，初始化application
                DoctorApplication.getInstance().initAfterPrivacyAgreed();
                // 更新是否已申请权限为true
                PreferenceStore.setRequestPermission(context, true);
                // 进入登陆页
                handler.sendEmptyMessageDelayed(1, 0);
                // 关闭弹窗
                permissionDialog.dismiss();
            }
        });
        // Message 2 arrives after 100 ms and re-checks permission; it continues to tryLogin if
        // permission is granted, or otherwise requests it.
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WelcomeActivity", "click apply permission explain dialog agree button");
                // 已同意隐私策略，初始化application
                DoctorApplication.getInstance().initAfterPrivacyAgreed();
                // 延时申请权限
                handler.sendEmptyMessageDelayed(2, 100);
                // 关闭弹窗
                permissionDialog.dismiss();
            }
        });

    }

    /**
     * <pre>
     *      显示隐私政策弹窗
     * </pre>
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void showPrivacyDialog() {
        // Same build-once and non-cancelable pattern as the permission dialog.
        if (privacyDialog == null) {
            privacyDialog = new FullWidthDialog(context, R.layout.dialog_privacy_protocols);
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
        }

        if (privacyDialog.isShowing()) {
            return;
        }

        Log.e("WelcomeActivity", "show privacy protocols dialog");
        privacyDialog.show();

        WebView privacyRuleWeb = privacyDialog.findViewById(R.id.dialog_privacy_rule_web);
        Button notAgreeBtn = privacyDialog.findViewById(R.id.not_agree_btn);
        Button agreeBtn = privacyDialog.findViewById(R.id.agree_btn);
        privacyRuleWeb.setHorizontalScrollBarEnabled(false);
        // The page comes from the app's assets; with JavaScript enabled and this activity exposed
        // as "androidObject", links in the page call enterSafePrivacy.
        privacyRuleWeb.loadUrl("file:///android_asset/safePrivacyBrief.html");
        WebSettings webSettings = privacyRuleWeb.getSettings();
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 添加javascript接口
        privacyRuleWeb.addJavascriptInterface(this, "androidObject");

        // Nothing is stored on decline, so the privacy dialog appears again on the next launch;
        // message 4 finishes this activity after 100 ms.
        notAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WelcomeActivity", "don't agree service protocols and privacy rules.");
                // 不同意隐私策略和用户协议，退出应用
                handler.sendEmptyMessageDelayed(4, 100);
                // 关闭弹窗
                privacyDialog.dismiss();
            }
        });
        // Agreement is persisted before the permission explanation appears, so a later startFlow
        // takes the privacy-agreed branch.
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WelcomeActivity", "agree service protocols and privacy rules.");
                // 更新是否同意隐私策略和用户协议
                PreferenceStore.setSafePrivacy(context, true);
                // 显示权限说明
                showPermissionDialog();
                // 关闭弹窗
                privacyDialog.dismiss();
            }
        });

    }

    /**
     * Dispatches navigation steps by msg.what: 1 opens the login page, 2 handles storage
     * permission, 4 closes the screen; other codes are ignored.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 打开登录页
                case 1:
                    openLoginActivity();
                    break;
                // 申请读写权限
                case 2:
                    if (hasStoragePermission()) {
                        Log.e("WelcomeActivity", "already have permission.");
                        DoctorApplication.getInstance().initFileStorage();
                        DoctorApplication.getInstance().initStorageServices();
                        // 自动登录
                        tryLogin();
                    } else {
                        Log.e("WelcomeActivity", "don't have permission, request first.");
                        requestStoragePermission();
                    }
                    break;
                // 退出应用
                case 4:
                    finish();
                    break;
            }
        }
    }

    /**
     * 登录回调
     */
    public class LoginCallback implements ResultCallback {

        /**
         * The token is stored before MainActivity opens; data is cast to String, so the login call
         * must deliver the token as a String.
         */
        @Override
        public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
            Log.e("WelcomeActivity", "login success.");
            AuthToken.setToken((String) data);

            openMainActivity();
        }

        @Override
        public void onFailure(FailInfoModel failInfo, Throwable throwable) {
            Log.e("WelcomeActivity","login fail " + failInfo.toString());

            // Code 2001 shows the no-network toast and opens the login page after 2000 ms, as
            // tryLogin does. Every other failure goes to LoginActivity at once.
            if (2001 == failInfo.getCode()) {
                showToast(getString(R.string.no_network));
                handler.sendEmptyMessageDelayed(1, 2000);
            } else {
                onLoginFailed(failInfo);
            }
        }
    }

}
