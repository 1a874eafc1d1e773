/*
 * Main screen after login: a bottom TabLayout and a ViewPager of three fragment pages stay in
 * sync, the screen opens on the middle tab, and the top title follows the selected tab using the
 * activity_titles array. On creation it also fetches the doctor profile, saves the role, name,
 * user id and department id to PreferenceStore, and registers the user id as the JPush alias. Back
 * needs two presses within two seconds to close the screen.
 */
package com.fenrazo.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;
import com.fenrazo.doctor.R;
import com.fenrazo.doctor.adapter.pageradapter.MainFragmentPagerAdapter;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;
import app.util.PreferenceStore;

import app.log.Logger;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    public Context context;
    public TextView titleText;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MainFragmentPagerAdapter pagerAdapter;
    public String[] titles;
    /**
     * 0 makes the first back press always show the prompt.
     */
    public long lastBackPressTime = 0;
    public final void loadDoctorInfo() {
        HttpApiImpl.getInstance(context).getDoctorProfile(new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfo, Throwable throwable) {
                Logger.log("MainActivity", "getDoctorInfo " + failInfo.toString());
                // Only code 2001 is shown to the user; other failures are only logged.
                if (2001 == failInfo.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }
            @Override
            public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
                // A null payload skips saving and alias setup.
                if (data == null) {
                    Logger.log("MainActivity", "get doctorInfo success but data is null.");
                    return;
                }
                DoctorInfoModel doctorInfo = (DoctorInfoModel) data;
                PreferenceStore.setRoleType(context, doctorInfo.getRoleType());
                PreferenceStore.setDoctorName(context, doctorInfo.getUserName());
                PreferenceStore.setUserId(context, doctorInfo.getUserId());
                // getDept() must be non-null for the department id to be saved.
                PreferenceStore.setDeptId(context, doctorInfo.getDept().getDeptId());
                setJPushAlias(doctorInfo);
                Logger.log("MainActivity", "doctor info " + doctorInfo.toString());
            }
        }, true);
    }
    public final void handleBackPress() {
        // 如果操作间隔大于2000毫秒, 则不退出程序
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            // 更新lastBackPressTime
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
    public final View createTabView(int imgRes, int textRes) {
        // With a null root, the layout's own root layout params are not applied.
        View tabView = LayoutInflater.from(context)
                .inflate(R.layout.item_tab_layout, null);
        ImageView img = tabView.findViewById(R.id.item_tab_img);
        TextView text = tabView.findViewById(R.id.item_tab_text);
        img.setImageResource(imgRes);
        text.setText(textRes);
        return tabView;
    }
    public void initTitleView() {
        Logger.log("MainActivity", "initView");
        titleText = findViewById(R.id.top_title_text);
    }
    public final void initViewPager() {
        Logger.log("MainActivity", "initViewPager");
        viewPager = findViewById(R.id.main_viewpager);
        tabLayout = findViewById(R.id.main_bottom_tab_layout);
        // initTitleView must run first, because titleText is used at the end of this method.
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager builds the tabs from the adapter, so custom views can be attached
        // only after it; the adapter must supply at least three pages for getTabAt(2).
        tabLayout.setupWithViewPager(viewPager);
        int tabCount = tabLayout.getTabCount();
        Logger.log("MainActivity", "Tab num : " + tabCount);
        tabLayout.getTabAt(0).setCustomView(createTabView(R.drawable.selector_bottom_message, R.string.message));
        tabLayout.getTabAt(1).setCustomView(createTabView(R.drawable.selector_bottom_manage, R.string.management));
        tabLayout.getTabAt(2).setCustomView(createTabView(R.drawable.selector_bottom_mine, R.string.mine));
        // Selecting tab 1 fires onTabSelected, which moves the pager and sets the title; the title
        // is also set here directly.
        tabLayout.getTabAt(1).select();
        titleText.setText(titles[1]);
    }
    public final void setJPushAlias(DoctorInfoModel doctorInfo) {
        Logger.log("MainActivity", "set JPush Alias.");
        // The user id, converted to a string, becomes the alias; 1 is the sequence argument of
        // setAlias.
        JPushInterface.setAlias(context, 1, String.valueOf(doctorInfo.getUserId()));
    }
    @Override
    public void onDebouncedClick(View v) {}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);
        // titles is loaded before initViewPager, which indexes it.
        titles = getResources().getStringArray(R.array.activity_titles);
        initTitleView();
        initViewPager();
        loadDoctorInfo();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("MainActivity", "onDestroy");
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onBackPressed() {
        Logger.log("MainActivity", "click back btn.");
        // The default back behaviour is not called; handleBackPress decides whether to finish.
        handleBackPress();
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        Logger.log("MainActivity", "the onTabSelected : (" + index + ")");
        viewPager.setCurrentItem(index);
        // titles needs one entry per tab position.
        titleText.setText(titles[index]);
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
