/*
 * Shows the signed-in doctor's profile page and handles logging out. Each time the page becomes
 * visible, fetchDoctorProfile requests the profile. On success it caches role, name and user id in
 * PreferenceStore, registers the user id as the JPush alias and fills the views from the shared
 * doctorInfo field. The logout button opens a confirmation dialog whose confirm button calls
 * logout; that request's callback ends in exitToLogin, which clears the alias and login flags and
 * replaces the host activity with the login screen. The two underlined links and the QR code row
 * each start another activity from onViewClick.
 */
package com.fenrazo.doctor.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.LoginActivity;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.activity.PrivacySafeActivity;
import com.fenrazo.doctor.activity.qrcode.MyQrcodeActivity;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.util.PreferenceStore;
import app.callback.ResultCallback;

import app.log.Logger;

public class PersonCenterFragment extends BaseFragment {

    /**
     * Set in createView from getActivity and used as the Context for every request, toast, dialog
     * and intent, so the other methods depend on createView having run first.
     */
    public MainActivity mainActivity;
    public TextView nameTv;
    public ImageView sexImg;
    public TextView mobileTv;
    public TextView organizationTv;
    public Button logoutBtn;
    public TextView serviceProtocolsTv;
    public TextView privacyRuleTv;
    public RelativeLayout myQrcodeLayout;
    /**
     * Null until the first successful profile response; updateUserInfoViews and setJPushAlias read
     * it and are only called from that success path.
     */
    public DoctorInfoModel doctorInfo;

    @Override
    public void onInvisible() {

    }

    @Override
    public String getPageName() {
        return "PersonCenterFragment";
    }

    @Override
    public void initView(View view) {
        // The icon and job title views are looked up here but kept local and never filled.
        ImageView iconImg = view.findViewById(R.id.person_icon_img);
        nameTv = view.findViewById(R.id.person_name);
        sexImg = view.findViewById(R.id.person_sex);
        TextView titleTv = view.findViewById(R.id.job_tv);
        mobileTv = view.findViewById(R.id.mobile_tv);
        organizationTv = view.findViewById(R.id.organization_tv);
        logoutBtn = view.findViewById(R.id.logout_btn);
        serviceProtocolsTv = view.findViewById(R.id.service_protocols_tv);
        privacyRuleTv = view.findViewById(R.id.privacy_rule_tv);
        myQrcodeLayout = view.findViewById(R.id.rl_myqrcode);
        // set underline
        serviceProtocolsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces the whole paint flag set, which clears anti-aliasing, so it is
        // switched back on after the underline flag is set.
        serviceProtocolsTv.getPaint().setAntiAlias(true);
        privacyRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyRuleTv.getPaint().setAntiAlias(true);

        // The fragment itself is the listener for all four views, and the clicks are told apart by
        // view id in onViewClick.
        logoutBtn.setOnClickListener(this);
        serviceProtocolsTv.setOnClickListener(this);
        privacyRuleTv.setOnClickListener(this);
        myQrcodeLayout.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("PersonCenterFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_person_center, container, false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void onVisible() {
        // A new request is sent on every visit, so profile changes made elsewhere show up when the
        // user returns to this page.
        fetchDoctorProfile();
    }

    @Override
    public void onViewClick(View view) {
        // Ids other than the four registered in initView fall through to the default branch and
        // are ignored.
        switch (view.getId()) {
            case R.id.logout_btn:
                Logger.log("PersonCenterFragment", "click logout btn.");
                showLogoutDialog();
                break;
            case R.id.service_protocols_tv: {
                Intent intent = new Intent();
                intent.setClass(mainActivity, PrivacySafeActivity.class);
                // The "safeType" extra tells PrivacySafeActivity which text to show:
                // "serviceProtocols" here, "privacyRules" in the next case.
                intent.putExtra("safeType", "serviceProtocols");
                startActivity(intent);
                break;
            }
            case R.id.privacy_rule_tv: {
                Intent intent = new Intent();
                intent.setClass(mainActivity, PrivacySafeActivity.class);
                intent.putExtra("safeType","privacyRules");
                startActivity(intent);
                break;
            }
            case R.id.rl_myqrcode:
                startActivity(new Intent(mainActivity, MyQrcodeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void logout() {
            Logger.log("PersonCenterFragment", "start logout...");
            HttpApiImpl.getInstance(mainActivity).logout(new ResultCallback() {
                @Override
                public void onFailure(FailInfoModel failInfo, Throwable t) {
                    Logger.log("PersonCenterFragment", "logout fail," + failInfo.toString());
                    // A 2001 failure code only shows the no-network toast and leaves the user
                    // signed in, so they can try again once connected.
                    if (2001 == failInfo.getCode()) {
                        showToast(mainActivity, mainActivity.getString(R.string.no_network));
                    } else {
                        // 只要返回就退到登陆页
                        exitToLogin(false);
                    }
                }

                @Override
                public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
                    Logger.log("PersonCenterFragment", "logout success.");
                    exitToLogin(true);
                }
            });
    }

    /**
     * The JPush alias is removed and both stored login flags are cleared before LoginActivity
     * starts, and finishing MainActivity takes it off the back stack so Back does not return to
     * the signed-in screens.
     */
    public final void exitToLogin(boolean logoutSuccess) {
        deleteJPushAlias();
        PreferenceStore.setLoginStatus(mainActivity, false);
        PreferenceStore.setAutoLogin(mainActivity, false);
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }

    public final void fetchDoctorProfile() {
        HttpApiImpl.getInstance(mainActivity).getDoctorProfile(new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfo, Throwable t) {
                Logger.log("PersonCenterFragment", "getDoctorInfo " + failInfo.toString());
                // Only the 2001 code is shown to the user; any other failure is only logged, and
                // the views keep whatever they showed before.
                if (2001 == failInfo.getCode()) {
                    showToast(mainActivity, mainActivity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
                // A null payload leaves doctorInfo, the stored preferences and the views
                // unchanged.
                if (data != null) {
                    doctorInfo = (DoctorInfoModel) data;
                    PreferenceStore.setRoleType(mainActivity, doctorInfo.getRoleType());
                    PreferenceStore.setDoctorName(mainActivity, doctorInfo.getUserName());
                    PreferenceStore.setUserId(mainActivity, doctorInfo.getUserId());
                    // The alias is set only after doctorInfo is assigned, because setJPushAlias
                    // reads the user id from it.
                    setJPushAlias();
                    updateUserInfoViews();
                    Logger.log("PersonCenterFragment", "doctor info " + doctorInfo.toString());
                } else {
                    Logger.log("PersonCenterFragment", "get doctorInfo success but data is null.");
                }
            }
        }, true);
    }

    public final void updateUserInfoViews() {
        nameTv.setText(doctorInfo.getUserName());
        /**
         * 0表示男；1表示女
         */
        if ("0".equals(doctorInfo.getSex())) {
            // A sex value other than "0" or "1" matches neither branch and leaves the image that
            // was already set.
            sexImg.setImageResource(R.drawable.icon_male);
        } else if ("1".equals(doctorInfo.getSex())) {
            sexImg.setImageResource(R.drawable.icon_female);
        }
        mobileTv.setText(doctorInfo.getPhone());
        organizationTv.setText(doctorInfo.getHospitalName());
    }

    public final void setJPushAlias() {
        Logger.log("PersonCenterFragment", "set JPush Alias.");
        // The alias is the user id as text, so a user id of 42 registers the alias "42". The
        // sequence number 1 is the same one deleteJPushAlias passes.
        JPushInterface.setAlias(mainActivity, 1, String.valueOf(doctorInfo.getUserId()));
    }

    public final void deleteJPushAlias() {
        // 退出登陆时删除推送注册
        JPushInterface.deleteAlias(mainActivity, 1);
    }

    public final void showLogoutDialog() {

        // The dialog uses a custom layout, so its buttons are looked up in the inflated view
        // rather than added through the builder.
        final AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        View view = View.inflate(mainActivity, R.layout.dialog_logout_layout, null);
        dialog.setView(view);
        Button confirmButton = view.findViewById(R.id.confirm_btn);
        Button cancelButton = view.findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("PersonCenterFragment", "dialog, click confirm btn.");
                // logout only starts the request; the dialog closes at once and the result is
                // handled in its callback.
                logout();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("PersonCenterFragment", "dialog, click cancel btn.");
                // Cancel only closes the dialog; no request is sent and no state changes.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
