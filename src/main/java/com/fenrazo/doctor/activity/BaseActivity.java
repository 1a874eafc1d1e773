/*
 * Shared base for the app's screens: onCreate hides the title bar and lets content draw under a
 * translucent status bar, getResources holds the font scale at the default, and onClick drops
 * rapid repeat clicks before handing them to the subclass's onDebouncedClick. Subclasses register
 * themselves as the click listener for their views and implement onDebouncedClick. They also get
 * helpers for toasts, hiding the keyboard and the storage permission.
 */
package com.fenrazo.doctor.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public long lastClickTime;
    /**
     * Only the write permission is checked, so a grant of read alone still counts as missing.
     */
    public boolean hasStoragePermission() {
        return (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
    public void requestStoragePermission() {
        // Request code 1 is the only code used for this request here.
        requestPermissions(storagePermissions, 1);
    }
    public void setTransparentStatusBar() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setSystemUiVisibility replaces the whole flag set, so calling this after onCreate
            // swaps the layout flags set there for the light status bar flag alone.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showToast(String content) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Toast toast = Toast.makeText(BaseActivity.this, content, Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any non-default scale, e.g. 1.3, is reset, so text sizes ignore the system font setting;
        // setToDefaults resets every field of the new Configuration, not just fontScale.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        Logger.log("BaseActivity", "curClickTime - mLastClickTime : " + (curClickTime - lastClickTime));
        // Clicks less than 1500 ms after the last accepted one are dropped without moving
        // lastClickTime; e.g. accepted at 10000, then 11000 is dropped and 11600 passes. The first
        // click always passes since lastClickTime starts at 0.
        if ((curClickTime - lastClickTime) < 1500) {
            return;
        }
        lastClickTime = curClickTime;
        onDebouncedClick(v);
    }
    public abstract void onDebouncedClick(View v);
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            // Called only for its side effect of resetting the scale.
            getResources();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which subclasses call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //透明状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
