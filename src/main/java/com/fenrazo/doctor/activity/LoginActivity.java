/*
 * Login screen: text watchers mirror the account and password fields into member fields, which are
 * prefilled from PreferenceStore and sent to the login API once the protocols box is ticked and
 * the network is available. A successful callback stores the returned token, saves the account
 * (and the password only when remembered), marks the user as logged in and replaces this screen
 * with MainActivity. Each resume without the storage write permission shows a blocking dialog
 * whose button starts the permission request. The two protocol links open PrivacySafeActivity with
 * a safeType extra.
 */
package com.fenrazo.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;
import app.dialog.FullWidthDialog;
import app.net.AuthToken;
import app.util.NetworkUtils;
import app.util.PreferenceStore;

import app.log.Logger;

public class LoginActivity extends BaseActivity {
    public Context context;
    public EditText accountInput;
    public ImageView accountClearImg;
    public EditText passwordInput;
    public ImageView passwordClearImg;
    public Button rememberPasswordBtn;
    public Button loginBtn;
    public TextView versionText;
    public CheckBox protocolsCheck;
    public TextView serviceProtocolsText;
    public TextView privacyRuleText;
    /**
     * Mirrors the remember button's drawable and the stored auto-login flag, and decides whether
     * navigateToMain saves the password.
     */
    public boolean rememberPassword = false;
    /**
     * Starts false on each creation and is changed only by the checkbox listener; it is not
     * restored from preferences.
     */
    public boolean protocolsChecked = false;
    /**
     * Kept current by the account text watcher; attemptLogin reads this field rather than the
     * view.
     */
    public String account;
    public String password;
    /**
     * Created on the first login attempt and reused for later ones.
     */
    public ResultCallback loginCallback;
    public FullWidthDialog needPermissionDialog;
    @Override
    public void onDebouncedClick(View v) {
        // Remember-password clicks never arrive here because that button has its own listener, so
        // only these views pass through the 1500 ms filter.
        switch (v.getId()) {
            case R.id.login_btn:
                Logger.log("LoginActivity", "click login btn.");
                attemptLogin();
                break;
            case R.id.account_clear_img:
                clearAccount();
                break;
            case R.id.password_clear_img:
                clearPassword();
                break;
            case R.id.privacy_rule_tv:
                Intent privacyRuleIt = new Intent();
                privacyRuleIt.setClass(context, PrivacySafeActivity.class);
                // The "safeType" key and its values must match the strings PrivacySafeActivity
                // compares against.
                privacyRuleIt.putExtra("safeType", "privacyRules");
                startActivity(privacyRuleIt);
                break;
            case R.id.service_protocols_tv:
                Intent serviceProtocolsIt = new Intent();
                serviceProtocolsIt.setClass(context, PrivacySafeActivity.class);
                serviceProtocolsIt.putExtra("safeType", "serviceProtocols");
                startActivity(serviceProtocolsIt);
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        context = this;
        setContentView(R.layout.activity_login);
        initViews();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the permission prompt without a grant shows the
        // dialog again.
        if (!hasStoragePermission()) {
            showPermissionDialog();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Flips the flag, the button drawable and the stored auto-login preference together, so the
     * preference is written at once rather than at login.
     */
    public final void toggleRememberPassword() {
        if (rememberPassword) {
            rememberPassword = false;
            rememberPasswordBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unselected, 0, 0, 0);
            PreferenceStore.setAutoLogin(context, false);
        } else {
            rememberPassword = true;
            rememberPasswordBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
            PreferenceStore.setAutoLogin(context, true);
        }
    }
    public final void clearAccount() {
        accountInput.setText(null);
    }
    public final void clearPassword() {
        passwordInput.setText(null);
    }
    public final void attemptLogin() {
        // Checks run in order: protocols accepted, network up, both fields non-empty; the first
        // one that fails shows its toast and stops the attempt.
        if (!protocolsChecked) {
            String protocolPrompt = getString(R.string.read_protocols_and_rule);
            showToast(protocolPrompt);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.no_network));
            return;
        }
        // Password is read from the view here, while account relies on the watcher; a null or
        // empty value for either is rejected next.
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.account_password_is_null));
            return;
        }
        if (loginCallback == null) {
            loginCallback = new LoginCallback();
        }
        LoginModel model = new LoginModel(account, password);
        // The result arrives through LoginCallback.onFailure or onSuccess.
        HttpApiImpl.getInstance(context).login(model, loginCallback);
        hideKeyboard(passwordInput);
    }
    public void initViews() {
        accountInput = findViewById(R.id.account_input_edit);
        accountClearImg = findViewById(R.id.account_clear_img);
        passwordInput = findViewById(R.id.password_input_edit);
        passwordClearImg = findViewById(R.id.password_clear_img);
        rememberPasswordBtn = findViewById(R.id.remember_password_btn);
        loginBtn = findViewById(R.id.login_btn);
        versionText = findViewById(R.id.app_version_tv);
        protocolsCheck = findViewById(R.id.protocols_check);
        serviceProtocolsText = findViewById(R.id.service_protocols_tv);
        privacyRuleText = findViewById(R.id.privacy_rule_tv);
        // setFlags replaces the paint flags, so anti-aliasing is turned on again after
        // underlining.
        serviceProtocolsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceProtocolsText.getPaint().setAntiAlias(true);
        privacyRuleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyRuleText.getPaint().setAntiAlias(true);
        // Sets the clear icons from whatever text the fields hold before bindListeners applies the
        // saved values.
        if (TextUtils.isEmpty(accountInput.getText())) {
            accountClearImg.setVisibility(View.GONE);
        } else {
            accountClearImg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            passwordClearImg.setVisibility(View.GONE);
        } else {
            passwordClearImg.setVisibility(View.VISIBLE);
        }
        bindListeners();
    }
    public final void showFailure(FailInfoModel failInfo) {
        showToast(failInfo.getMessage());
    }
    public final void navigateToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
        // With remember off, an empty string is stored in place of the password; e.g. account "a1"
        // with remember false saves password "".
        PreferenceStore.saveAccount(context, account, rememberPassword ? password : "", rememberPassword);
        PreferenceStore.setLoginStatus(context, true);
        // Finishing removes the login screen, so pressing back in MainActivity does not return
        // here.
        finish();
    }
    public final void showPermissionDialog() {
        try {
            // Built once and kept; non-cancelable so only the agree button closes it.
            if (needPermissionDialog == null) {
                needPermissionDialog = new FullWidthDialog(context, R.layout.dialog_need_permition);
                needPermissionDialog.setCancelable(false);
                needPermissionDialog.setCanceledOnTouchOutside(false);
            }
            // Prevents a second show when the screen resumes while the dialog is still up.
            if (needPermissionDialog.isShowing()) {
                return;
            }
            Log.e("LoginActivity", "show need write read permission dialog");
            needPermissionDialog.show();
            // Looked up after show, once the dialog's content view is in place; the listener is
            // set again on each show.
            Button agreeBtn = needPermissionDialog.findViewById(R.id.agree_btn);
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needPermissionDialog.dismiss();
                    requestStoragePermission();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void bindListeners() {
        // Watchers are added before the saved values are set below, so that setText fills account
        // and password and updates the clear icons.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
                if (TextUtils.isEmpty(account)) {
                    accountClearImg.setVisibility(View.GONE);
                } else {
                    accountClearImg.setVisibility(View.VISIBLE);
                }
            }
        });
        accountClearImg.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                if (TextUtils.isEmpty(password)) {
                    passwordClearImg.setVisibility(View.GONE);
                } else {
                    passwordClearImg.setVisibility(View.VISIBLE);
                }
            }
        });
        passwordClearImg.setOnClickListener(this);
        rememberPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("LoginActivity", "click remember auto login btn.");
                toggleRememberPassword();
            }
        });
        loginBtn.setOnClickListener(this);
        // Saved values prefill the fields; empty ones leave the fields as they are.
        String savedAccount = PreferenceStore.getAccount(context);
        String savedPassword = PreferenceStore.getPassword(context);
        boolean autoLogin = PreferenceStore.isAutoLogin(context);
        if (!TextUtils.isEmpty(savedAccount)) {
            accountInput.setText(savedAccount);
        }
        if (!TextUtils.isEmpty(savedPassword)) {
            passwordInput.setText(savedPassword);
        }
        // Only a stored true changes the state; otherwise rememberPassword keeps its false default
        // and the unselected drawable.
        if (autoLogin) {
            rememberPassword = autoLogin;
            rememberPasswordBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selected, 0, 0, 0);
        }
        protocolsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolsChecked = isChecked;
            }
        });
        serviceProtocolsText.setOnClickListener(this);
        privacyRuleText.setOnClickListener(this);
        String version = PreferenceStore.getAppVersion(context);
        Logger.log("LoginActivity", "当前版本 ：" + version);
        versionText.setText(version);
    }
    /**
     * Receives the login result for attemptLogin; one instance serves every attempt.
     */
    public class LoginCallback implements ResultCallback {
        @Override
        public void onFailure(FailInfoModel failInfo, Throwable throwable) {
            Logger.log("LoginActivity", "login fail " + failInfo.toString());
            // Code 2001 shows the local no-network message; any other code shows the message
            // carried by failInfo.
            if (2001 == failInfo.getCode()) {
                showToast(getString(R.string.no_network));
            } else {
                showFailure(failInfo);
            }
        }
        @Override
        public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
            Logger.log("LoginActivity", "login success");
            // The success data is expected to be the token String; it is stored before
            // navigateToMain, so it is set when MainActivity starts and requests the doctor
            // profile.
            String loginToken = (String) data;
            AuthToken.setToken(loginToken);
            navigateToMain();
        }
    }
}
