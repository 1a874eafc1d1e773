/*
 * Two-page container for appointment management, where page 0 is the list and page 1 the detail of
 * one appointment, with a shared top bar of back, title and search. currentPage is updated by
 * showPage and onPageSelected, and handleBackPress reads it to choose between closing the activity
 * and returning to the list. When launched with from equal to "messageCenter", the activity opens
 * on the detail page, takes a MessageModel from the intent and reports it as read; back from the
 * detail page then finishes instead of returning to the list. The getters expose from, the
 * selected appointment and the message to callers.
 */
package com.fenrazo.doctor.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.adapter.pageradapter.AppointmentManagePagerAdapter;
import com.fenrazo.doctor.widget.CustomScrollViewPager;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AppointmentInfoModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

/**
 * 预约管理页面,父容器
 */
public class AppointmentManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Index of the visible page: 0 for the list, 1 for the detail; handleBackPress acts only on
     * these two values.
     */
    public int currentPage = 0;
    public Context context;

    // 顶部返回按钮
    public RelativeLayout backButton;
    // 顶部标题
    public TextView titleText;
    // 顶部搜索按钮
    public RelativeLayout searchButton;

    public FragmentManager fragmentManager;
    public AppointmentManagePagerAdapter pagerAdapter;
    public CustomScrollViewPager viewPager;

    /**
     * Set by showPage from the "selectedAppointment" bundle entry when the detail page is opened.
     */
    public AppointmentInfoModel selectedAppointment;
    /**
     * Intent extra; "messageCenter" makes the detail page the start page and makes back from it
     * close the activity.
     */
    public String from;
    public MessageModel message;

    @Override
    public void onDebouncedClick(View v) {
        // The search button only logs its click.
        switch (v.getId()) {
            case R.id.back_btn:
                Logger.log("AppointmentManage", "click top back.");
                handleBackPress();
                break;
            case R.id.search_btn:
                Logger.log("AppointmentManage", "click top search.");
                break;
        }
    }

    /**
     * 显示指定页
     *
     * @param page 指定页
     */
    public void showPage(int page, Bundle bundle) {
        // 隐藏搜索按钮
        if (1 == page) {
            // For page 1 with a bundle, the chosen appointment is stored and its patient name
            // becomes the title; search is hidden on page 1, and other pages leave its visibility
            // unchanged.
            if (bundle != null) {
                selectedAppointment = (AppointmentInfoModel) (bundle.get("selectedAppointment"));
                titleText.setText(selectedAppointment.getPatientName());
            }
            searchButton.setVisibility(View.GONE);
        }

        currentPage = page;
        viewPager.setCurrentItem(page);
    }

    /**
     * 顶部栏恢复为列表页状态
     */
    public void resetToList() {
        // Restores the list-page title, and leaves search hidden.
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        titleText.setText(R.string.appointment_management);
    }

    /**
     * 处理返回事件
     */
    public final void handleBackPress() {
        Logger.log("AppointmentManage", "current page : " + currentPage);
        // Page values other than 0 and 1 make back do nothing.
        switch (currentPage) {
            // 列表页
            case 0:
                finish();
                break;
            // 详情页
            case 1:
                if ("messageCenter".equals(from)) {
                    // 如果被消息中心打开，直接返回
                    finish();
                } else {
                    // 回到列表页
                    titleText.setText(R.string.appointment_management);
                    // The title is reset before switching; currentPage becomes 0 through
                    // onPageSelected rather than here.
                    viewPager.setCurrentItem(0);

                    // 隐藏搜索按钮
                    searchButton.setVisibility(View.GONE);
                }
                break;
        }
    }


    public String getFrom() {
        return from;
    }

    public AppointmentInfoModel getSelectedAppointment() {
        return selectedAppointment;
    }

    public MessageModel getMessage() {
        return message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("AppointmentManage", "onCreate");
        super.onCreate(savedInstanceState);

        // Pan mode shifts the window when the keyboard opens instead of resizing the pager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;

        setContentView(R.layout.activity_appointment_manager);

        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            if ("messageCenter".equals(from)) {
                Logger.log("AppointmentManage", "is from message center.");
                // The message is only read for message-center launches, and markMessageRead
                // depends on it being set.
                message = (MessageModel) intent.getSerializableExtra("message");
            }
        }

        // initViews must run first because initViewPager hides searchButton.
        initViews();

        initViewPager();

    }

    /**
     * 顶部控件初始化
     */
    public void initViews() {
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.top_title_text);
        searchButton = findViewById(R.id.search_btn);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        resetToList();
    }

    /**
     * 初始化ViewPager
     */
    public final void initViewPager() {
        viewPager = findViewById(R.id.appointment_manage_viewpager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new AppointmentManagePagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // 预加载相邻1页
        viewPager.setOffscreenPageLimit(1);

        if ("messageCenter".equals(from)) {
            // 初始化打开event详情页面
            viewPager.setCurrentItem(1);
            markMessageRead();
        } else {
            // 初始化主页
            viewPager.setCurrentItem(0);
        }

        if (currentPage == 0) {
            // 初始化隐藏顶部搜索按钮
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * 发送消息标记为已读
     */
    public final void markMessageRead() {
        Logger.log("AppointmentManage", "send msg is read");
        // Failures are logged, and only code 2001 shows the no-network toast; success only logs.
        ResultCallback callback = new ResultCallback() {
            @Override
            public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
                Logger.log("AppointmentManage", "send msg have read success.");
            }

            @Override
            public void onFailure(FailInfoModel failInfo, Throwable throwable) {
                Logger.log("AppointmentManage", "send msg have read fail, " + failInfo.toString());
                if (2001 == failInfo.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }
        };
        HttpApiImpl.getInstance(context).sendMsgHaveRead(callback, message.getMsgId(), false);
    }

    @Override
    public void onBackPressed() {
        Logger.log("AppointmentManage", "click system back.");
        handleBackPress();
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
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage in step with swipes and setCurrentItem, which handleBackPress relies
        // on.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
