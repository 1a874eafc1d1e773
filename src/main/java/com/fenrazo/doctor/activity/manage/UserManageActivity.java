/*
 * Hosts a patient-management ViewPager whose page index decides the title and which top-bar
 * buttons show: 0 user management, 1 search, 2 selected user, 3 blood pressure, 4 blood glucose, 5
 * patient detail, 6 data file, 7 consult detail. onCreate reads the "from" extra and the patient
 * data from the intent, then initViewPager picks the starting page. showPage moves between pages
 * and records lastPage and currentPage, while onPageSelected keeps currentPage in step with every
 * pager change. goBack combines currentPage, lastPage and from to return to an earlier page or
 * finish. onNewIntent reopens a data page for "addConsult", and openSettings forwards
 * setting-button clicks to the listener set by setActionListener.
 */
package com.fenrazo.doctor.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.adapter.pageradapter.UserManagePagerAdapter;
import com.fenrazo.doctor.widget.CustomScrollViewPager;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.util.PreferenceStore;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public Context context;

    public RelativeLayout backBtn;

    public TextView titleText;

    public RelativeLayout settingBtn;

    public RelativeLayout searchBtn;

    public RelativeLayout homeBtn;

    public CustomScrollViewPager viewPager;

    public UserManagePagerAdapter pagerAdapter;

    // 1 : blood pressure, 2 : blood glucose, 3 : data file
    public int menuType = -1;

    // index of the page shown in the view pager
    public int currentPage = 0;

    /**
     * Page shown before the last showPage call, or -1 if there is none. goBack uses it to choose
     * where to return from pages 3 to 7.
     */
    public int lastPage = -1;

    /**
     * Entry source, read once in onCreate. initViewPager and goBack branch on "consultManage",
     * "messageCenter" and "addConsult"; any other value takes the default path.
     */
    public String from;

    /**
     * Set by showPage(2) from the "selectedUser" bundle entry. goBack on page 7 reads its name on
     * the default path.
     */
    public PatientModel patient;

    public MessageModel message;

    // if enter from message center, it's type. 1 : blood glucose, 2 : blood pressure
    public int msgType;

    // the patient id
    public long patientId;

    /**
     * Set from the intent when opened from the consult list, or by showPage(7). Page 7 titles
     * prefer it over the message.
     */
    public PatientAdviseModel consult;
    /**
     * Name used for page 7 titles when going back. It is filled from the intent, by showPage(5) or
     * by showPage(7).
     */
    public String patientName;

    /**
     * Held as a list, but setActionListener replaces its contents with a single listener.
     */
    public List<ActionListener> mListeners = new ArrayList<ActionListener>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_manager);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            Logger.log("UserManageActivity", "from : " + from);
            // Only these two sources read extras here. Any other source leaves patientId at 0 and
            // patientName null.
            if ("consultManage".equals(from)) {
                // Opening from the consult list requires the "consult" extra. Without it
                // consult.getPatientId() throws.
                consult = (PatientAdviseModel) intent.getSerializableExtra("consult");
                patientId = consult.getPatientId();
                patientName = consult.getPatientName();
            } else if ("messageCenter".equals(from)) {
                // The "message" extra is required in the same way. msgType defaults to 0, which
                // selects none of the message pages in initViewPager.
                message = (MessageModel) intent.getSerializableExtra("message");
                msgType = intent.getIntExtra("msgType", 0);
                patientId = message.getPatientId();
                patientName = message.getPatientName();
            }
        }
        // initView must run first, because initViewPager writes to titleText and to the buttons
        // that initView binds.
        initView();
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("UserManageActivity", "onDestroy.");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("UserManageActivity", "resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("UserManageActivity", "pause");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("UserManageActivity", "onStart");
    }


    /**
     * init view
     */
    public void initView() {
        Logger.log("UserManageActivity", "initView");
        backBtn = findViewById(R.id.back_btn);

        titleText = findViewById(R.id.top_title_text);

        settingBtn=findViewById(R.id.setting_btn);

        searchBtn=findViewById(R.id.search_btn);

        homeBtn = findViewById(R.id.home_btn);

        backBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        initTopBar();
    }

    public final void initViewPager() {
        Logger.log("UserManageActivity", "initViewPager");
        viewPager=findViewById(R.id.user_manage_viewpager);
        pagerAdapter=new UserManagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        if ("consultManage".equals(from)) {
            // From the consult list the consult page opens directly. currentPage is also set here,
            // so back from this page finishes the activity.
            viewPager.setCurrentItem(7);

            currentPage = 7;

            titleText.setText(consult.getPatientName());
            settingBtn.setVisibility(View.GONE);
            searchBtn.setVisibility(View.GONE);
        } else if ("messageCenter".equals(from)) {
            if (1 == msgType) {
                // show blood glucose
                viewPager.setCurrentItem(4);
                titleText.setText(R.string.blood_glucose_data);
            } else if (2 == msgType) {
                // show blood pressure
                viewPager.setCurrentItem(3);
                titleText.setText(R.string.blood_pressure_data);
            } else if (5 == msgType) { // 从消息进入医嘱详情
                viewPager.setCurrentItem(7);
                titleText.setText(message.getPatientName());
            }

            // Every message entry hides setting and search and marks the message read, whatever
            // the msgType.
            settingBtn.setVisibility(View.GONE);
            searchBtn.setVisibility(View.GONE);

            // markMessageRead reads message.getMsgId(), and message is only set on this path.
            markMessageRead();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    public final void markMessageRead() {
        Logger.log("UserManageActivity", "send msg is read");
        // Success is only logged. The id of the message opened from the message center is passed
        // together with a false flag.
        HttpApiImpl.getInstance(context).sendMsgHaveRead(new ResultCallback() {
            @Override
            public <T> void onSuccess(T response, SuccessInfoModel successInfo) {
                Logger.log("UserManageActivity", "send msg have read success.");
            }

            @Override
            public void onFailure(FailInfoModel failureInfo, Throwable error) {
                Logger.log("UserManageActivity", "send msg have read fail, " + failureInfo.toString());
                // 2001: no network connection
                if (2001 == failureInfo.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }
        }, message.getMsgId(), false);
    }

    /**
     * initialize top title bar for user manage activity
     */
    public void initTopBar() {
        this.backBtn.setVisibility(View.VISIBLE);
        // The setting button depends on the user's role, while back and search always show at
        // start.
        updateSettingVisibility();
        this.searchBtn.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.user_management);
    }

    @Override
    public void onDebouncedClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                Logger.log("UserManageActivity", "click top back, currentPage: " + currentPage + ", lastPage: " + lastPage);
                goBack();
                break;
            case R.id.home_btn:
                Logger.log("UserManageActivity", "click top home btn, currentPage : " + currentPage);
                goHome();
                break;
            case R.id.search_btn:
                Logger.log("UserManageActivity", "click top search user, currentPage : " + currentPage);
                openSearch();
                break;
            case R.id.setting_btn:
                Logger.log("UserManageActivity", "click top setting btn.");
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Only role type 1 hides the setting button; role 0 and any other value show it.
     */
    public final void updateSettingVisibility() {
        if (PreferenceStore.getRoleType(context) == 0) {
            settingBtn.setVisibility(View.VISIBLE);
        } else if (1 == PreferenceStore.getRoleType(context)) {
            // role type 1 does not show the setting btn.
            settingBtn.setVisibility(View.GONE);
        } else {
            settingBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log("UserManageActivity", "click system back, currentPage: " + currentPage + ", lastPage: " + lastPage);
        goBack();
    }

    /**
     * Page 0 finishes, and pages 1 and 2 return to page 0 and restore its buttons and title. Pages
     * 3 to 6 return to page 7 or page 2, depending on from and lastPage. Page 7 returns to the
     * data page it came from, to page 5, or finishes. currentPage is not set here; onPageSelected
     * updates it when the pager moves.
     */
    public final void goBack() {
        if (0 == currentPage) {

            finish();

        } else if (1 == currentPage) {

            searchBtn.setVisibility(View.VISIBLE);

            updateSettingVisibility();

            viewPager.setCurrentItem(0);

            titleText.setText(R.string.user_management);

        } else if (2 == currentPage) {

            updateSettingVisibility();

            searchBtn.setVisibility(View.VISIBLE);

            viewPager.setCurrentItem(0);

            titleText.setText(R.string.user_management);

        } else if (3 == currentPage ||
                4 == currentPage ||
                5 == currentPage ||
                6 == currentPage) {

            // From the consult list, every data page goes back to the consult page.
            if ("consultManage".equals(from)){
                viewPager.setCurrentItem(7);

                titleText.setText(consult.getPatientName());
            } else if ("messageCenter".equals(from)) {

                // From a message, a data page returns to the consult page only if that page was
                // shown before. Otherwise the activity closes; for example, a type 1 message opens
                // page 4 with lastPage -1, so back finishes.
                if (7 == lastPage) {

                    viewPager.setCurrentItem(7);

                    titleText.setText(patientName);

                } else {
                    finish();
                }
            } else if ("addConsult".equals(from)) {
                // With any other lastPage nothing happens, and back stays on the current page.
                if (2 == lastPage) {
                    viewPager.setCurrentItem(2);

                    titleText.setText(R.string.user_management);
                }
            }  else {
                // Returning to page 7 clears lastPage. The title falls back to user_consult when
                // no patient name is known.
                if (7 == lastPage) {
                    lastPage = -1;
                    viewPager.setCurrentItem(7);

                    if (TextUtils.isEmpty(patientName)) {
                        titleText.setText(R.string.user_consult);
                    } else {
                        titleText.setText(patientName);
                    }

                    homeBtn.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise back lands on the selected-user page 2 with the home button
                    // hidden.
                    homeBtn.setVisibility(View.GONE);

                    viewPager.setCurrentItem(2);

                    titleText.setText(R.string.user_management);
                }
            }
        } else if (7 == currentPage) {
            if ("consultManage".equals(from)) {
                finish();
            } else if ("messageCenter".equals(from)) {
                // Returns to the data page that showPage(7) recorded as shown before the consult
                // page. Any other lastPage finishes.
                if (4 == lastPage) {
                    viewPager.setCurrentItem(4);

                    titleText.setText(R.string.blood_glucose_data);

                    homeBtn.setVisibility(View.GONE);
                } else if (3 == lastPage) {
                    viewPager.setCurrentItem(3);

                    titleText.setText(R.string.blood_pressure_data);

                    homeBtn.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else if ("addConsult".equals(from)) {
                // nothing to do when coming from adding a consult
            } else {
                // Default path to the patient detail page. patient must already have been set by
                // showPage(2), or the next call to getPatientName throws.
                viewPager.setCurrentItem(5);

                titleText.setText(patient.getPatientName());

                homeBtn.setVisibility(View.GONE);
            }
        }
    }

    public final void goHome() {
        Intent intent = new Intent();
        // Opens MainActivity and finishes this activity, so back from there does not return here.
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public final void openSearch() {
        // The search page hides both top buttons, and goBack from page 1 restores them. lastPage
        // is not updated on this path.
        settingBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
            viewPager.setCurrentItem(1);
    }

    /**
     * notifies all registered action listeners
     */
    public final void openSettings() {

        // Each registered listener is called in order; with none registered the click does
        // nothing.
        for(ActionListener actionListener : mListeners) {
            actionListener.onAction();
        }
    }

    /**
     * Sets the title and buttons for the target page, then records the page being left in lastPage
     * before moving the pager. This order matters because the page 7 branch reads currentPage
     * while it still holds the page being left.
     */
    public void showPage(int page, Bundle bundle) {

        if (2 == page) {

            searchBtn.setVisibility(View.GONE);

            if (bundle != null) {
                // Stored in the patient field, which goBack later reads when leaving page 7 on the
                // default path.
                patient = (PatientModel) bundle.get("selectedUser");
            }

            titleText.setText(R.string.user_management);

            homeBtn.setVisibility(View.GONE);
        } else if (3 == page) {

            titleText.setText(R.string.blood_pressure_data);

            homeBtn.setVisibility(View.GONE);
        } else if (4 == page) {

            titleText.setText(R.string.blood_glucose_data);

            homeBtn.setVisibility(View.GONE);
        } else if (5 == page) { // 用户详情

            // This local shadows the patient field, so page 5 leaves the field unchanged and only
            // updates patientName.
            PatientModel patient = null;
            if (bundle != null) {
                patient = (PatientModel) bundle.get("userInfo");
            }

            if (patient != null) {
                this.patientName = patient.getPatientName();
                titleText.setText(patient.getPatientName());
            } else {
                titleText.setText(R.string.user_consult);
            }

        } else if (6 == page) {

            titleText.setText(R.string.data_file);

            homeBtn.setVisibility(View.GONE);

        } else if (7 == page) {
            // get from parameter
            if (bundle != null) {
                // A bundle without "consult" sets consult to null, so the title falls back to the
                // message name or to user_consult.
                consult = (PatientAdviseModel) bundle.get("consult");
            }

            if (consult != null) {
                patientName = consult.getPatientName();
                titleText.setText(patientName);
            } else if (message != null) {
                titleText.setText(message.getPatientName());
            } else {
                titleText.setText(R.string.user_consult);
            }

            Logger.log("UserManageActivity", "咨询详情");
            // hide home btn when coming from the blood glucose or blood pressure page
            if (4 == currentPage || 3 == currentPage) {
                homeBtn.setVisibility(View.GONE);
            } else {
                homeBtn.setVisibility(View.VISIBLE);
            }
        }

        // Setting shows only on page 0 here, whatever the role.
        if (0 == page) {
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            settingBtn.setVisibility(View.GONE);
        }

        lastPage = currentPage;

        currentPage = page;

        // When the page changes, setCurrentItem also fires onPageSelected, which sets currentPage
        // to the same value.
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("UserManageActivity", "the page change to " + position);
        // Keeps currentPage in step with swipes and with setCurrentItem calls made outside
        // showPage, such as those in goBack and onNewIntent.
        currentPage = position;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This local shadows the field, so the entry source set in onCreate stays unchanged.
        String from = intent.getStringExtra("from");

        Logger.log("UserManageActivity", "onNewIntent, from : " + from);

        if ("addConsult".equals(from)) {
            //初始化数据
            this.menuType = intent.getIntExtra("menuType", -1);
            // Missing extras default to -1. An unknown menuType leaves the page unchanged but
            // still hides setting and search.
            this.patientId = intent.getLongExtra("patientId", -1L);

            if (3 == menuType) {
                // show docs
                viewPager.setCurrentItem(6);

                titleText.setText(R.string.data_file);

            } else if (1 == menuType) {
                // show blood pressure
                viewPager.setCurrentItem(3);

                titleText.setText(R.string.blood_pressure_data);
            } else if (2 == menuType) {
                // show blood glucose
                viewPager.setCurrentItem(4);

                titleText.setText(R.string.blood_glucose_data);
            }

            settingBtn.setVisibility(View.GONE);
            searchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener, so only the last one set receives setting clicks.
     */
    public void setActionListener(ActionListener l) {
        mListeners.clear();
        mListeners.add(l);
    }

    public long getPatientId() {
        return patientId;
    }

    /**
     * Callback for the top setting button, fired by openSettings.
     */
    public interface ActionListener {
        void onAction();
    }

    public int getLastPage() {
        return lastPage;
    }

    public PatientModel getPatient() {
        return patient;
    }

    public PatientAdviseModel getConsult() {
        return consult;
    }

    public MessageModel getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }
}
