/*
 * Shows one patient's profile and latest readings, and routes from that patient to the activity's
 * other pages. createView takes the hosting UserManageActivity and its current patient, and
 * initView looks up every view and registers the clickable ones. onVisible re-reads the patient
 * from the activity and fills the screen through bindPatient, which writes to the view fields set
 * in initView, so initView must have run before it. Button clicks hand userInfo to the activity's
 * showPage with a page index, and a tap on the phone row opens a confirmation dialog that dials
 * the number.
 */
package com.fenrazo.doctor.fragment.usermanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.sdk.model.PatientModel;

import com.bumptech.glide.Glide;

import app.util.CommonUtil;
import app.util.PreferenceStore;
import app.ui.common.FullWidthDialog;
import app.util.DateUtils;

import app.log.Logger;

/**
 * 用户详情页面的Fragment
 */
public class UserDetailsFragment extends BaseFragment {
    private static final String TAG = "UserDetailsFragment";

    /**
     * Host activity; it supplies the patient to show and switches pages through showPage.
     */
    public UserManageActivity activity;
    public Context context;

    /**
     * Patient passed to the other pages and used for the phone number in the call dialog.
     */
    public PatientModel userInfo;

    //用户详细信息
    public ImageView userPhoto;
    public TextView userName;
    public ImageView userSex;
    public TextView userAge;
    public LinearLayout userInfoLayout;
    public LinearLayout phoneCallLayout;
    public TextView phoneNum;
    public TextView lastMeasureTime;
    public ImageView hypertensionDataIcon;
    public TextView hypertensionData;
    public TextView hypertensionUnit;
    public TextView heartData;
    public TextView heartDataUnit;
    public TextView measureHand;
    public TextView hypertensionLevel;

    public TextView noBloodGlucoseData;
    public LinearLayout glucoseInfoLayout;
    public TextView bloodGlucoseMeasureTime;
    public TextView bloodGlucoseValue;
    public TextView bloodGlucoseUnit;
    public TextView bloodGlucosePeriod;
    public TextView weightMeasureTime;
    public TextView weightValue;
    public TextView bmiIndexValue;
    public TextView weightText;
    public TextView bmiIndexText;

    public Button bloodPressureBtn;
    public Button bloodGlucoseBtn;
    public Button userConsultBtn;
    public Button dataFileBtn;

    /**
     * Holds the same object as userInfo once onVisible has run.
     */
    public PatientModel patient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so inflate only uses the container for layout parameters and does
        // not add the view to it.
        View view = inflater.inflate(R.layout.fragment_user_details, container, false);
        Logger.log(TAG, "UserDetailsFragment onCreateView");
        context = getActivity();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (UserManageActivity)getActivity();
        // userInfo is read from the activity here and again in onVisible, so the click handlers
        // and the bundles for the other pages use the patient that bindPatient shows.
        userInfo = activity.getPatient();
        return view;
    }

    @Override
    public void initView(View view) {
        // Each field below is bound once here; bindPatient and the click handlers dereference
        // them, so this must precede any bindPatient call.
        userPhoto = view.findViewById(R.id.user_photo);
        userName = view.findViewById(R.id.user_name);
        userSex = view.findViewById(R.id.user_sex);
        userAge = view.findViewById(R.id.user_age);
        userInfoLayout = view.findViewById(R.id.user_info_look_btn_layout);
        lastMeasureTime = view.findViewById(R.id.last_measure_time);
        hypertensionDataIcon = view.findViewById(R.id.hypertension_data_icon);

        hypertensionData = view.findViewById(R.id.hypertension_data);
        hypertensionUnit = view.findViewById(R.id.unit_hypertension_data);
        heartData = view.findViewById(R.id.heart_data);
        heartDataUnit = view.findViewById(R.id.unit_heart_data);
        ImageView heartDataIcon = view.findViewById(R.id.heart_data_icon);
        measureHand = view.findViewById(R.id.measure_hand_view);
        hypertensionLevel = view.findViewById(R.id.hypertension_level);
        noBloodGlucoseData = view.findViewById(R.id.no_blood_glucose_data);
        glucoseInfoLayout = view.findViewById(R.id.glucose_info_layout);
        bloodGlucoseMeasureTime = view.findViewById(R.id.blood_glucose_measure_time);
        bloodGlucoseValue = view.findViewById(R.id.blood_glucose_value);
        bloodGlucoseUnit = view.findViewById(R.id.unit_blood_glucose_value);
        bloodGlucosePeriod = view.findViewById(R.id.blood_glucose_measure_period);
        weightMeasureTime = view.findViewById(R.id.weight_measure_time);
        weightValue = view.findViewById(R.id.weight_value);
        bmiIndexValue = view.findViewById(R.id.bmi_index_value);
        weightText = view.findViewById(R.id.weight_text);
        bmiIndexText = view.findViewById(R.id.bmi_index_text);

        bloodPressureBtn = view.findViewById(R.id.blood_pressure_btn);
        bloodGlucoseBtn = view.findViewById(R.id.blood_glucose_btn);
        userConsultBtn = view.findViewById(R.id.user_consult_btn);
        dataFileBtn = view.findViewById(R.id.data_file_btn);
        phoneCallLayout = view.findViewById(R.id.ll_userinfo_phonecall);
        phoneNum = view.findViewById(R.id.tv_phone_num);
        // 个人信息展示不可见
        userInfoLayout.setVisibility(View.GONE);

        // All five clickable views share this fragment as their listener, and onViewClick tells
        // them apart by id.
        bloodPressureBtn.setOnClickListener(this);
        bloodGlucoseBtn.setOnClickListener(this);
        userConsultBtn.setOnClickListener(this);
        dataFileBtn.setOnClickListener(this);
        phoneCallLayout.setOnClickListener(this);
    }

    @Override
    public void onVisible() {
        //绑定点击的该行数据在页面上
        patient = activity.getPatient();
        bindPatient(patient);
        userInfo = patient;
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onViewClick(View v) {
        // Ids not listed here fall through without any action.
        switch (v.getId()) {
            case R.id.blood_pressure_btn:
                Logger.log(TAG, "click blood pressure btn.");
                openBloodPressure();
                break;
            case R.id.blood_glucose_btn:
                Logger.log(TAG, "click blood glucose btn.");
                openBloodGlucose();
                break;
            case R.id.data_file_btn:
                Logger.log(TAG, "click data file btn.");
                openDataFile();
                break;
            case R.id.user_consult_btn:
                Logger.log(TAG, "click user consult btn.");
                openConsult();
                break;
            case R.id.ll_userinfo_phonecall:
                // The dialog only opens for a non-empty number, and it gets the trimmed value;
                // bindPatient also hides this row when the number is missing.
                if(userInfo.getMobile()!=null && !userInfo.getMobile().isEmpty() )
                {
                    showCallDialog(userInfo.getMobile().trim());
                }
                break;
        }
    }

    /**
     * The four open methods differ only in the page index given to showPage. Each passes
     * userInfo under the key "userInfo".
     */
    public final void openConsult() {
        // putSerializable needs PatientModel to be Serializable.
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);
        // The consult button uses index 5; the data-file, blood-glucose and blood-pressure buttons
        // use 6, 4 and 3.
        activity.showPage(5, data);
    }

    public final void openDataFile() {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);
        activity.showPage(6, data);
    }

    public final void openBloodGlucose() {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);
        activity.showPage(4, data);
    }

    public final void openBloodPressure() {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);
        activity.showPage(3, data);
    }


    /**
     * Each section chooses between shown and hidden views from a null or zero check, so calling
     * this again for another patient resets visibility as well as text.
     */
    public final void bindPatient(PatientModel userGlance) {

        userName.setText(userGlance.getPatientName());
        //头像
        String imgPath = userGlance.getAvatar();
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(activity).load(imgPath).into(userPhoto);
        }
        //性别
        if (userGlance.getSex() == null) {
            // A null sex code, like any code other than "0" (male icon) or "1" (female icon),
            // leaves the icon INVISIBLE, so its space stays in the row.
            userSex.setVisibility(View.INVISIBLE);
        } else if (userGlance.getSex().equals("0")) {
            userSex.setVisibility(View.VISIBLE);
            userSex.setImageResource(R.drawable.icon_male);
        } else if (userGlance.getSex().equals("1")) {
            userSex.setVisibility(View.VISIBLE);
            userSex.setImageResource(R.drawable.icon_female);
        } else {
            userSex.setVisibility(View.INVISIBLE);
        }
        //年龄
        int age = userGlance.getAge();
        // Zero or a negative age gives an empty label; for example an age of 45 becomes "45岁".
        if (age > 0) {
            userAge.setText(String.valueOf(age + "岁"));
        } else {
            userAge.setText("");
        }
        //电话
        if(userGlance.getMobile()!=null && !userGlance.getMobile().isEmpty()){
            // Trimmed for display, matching the trimmed value onViewClick puts into the dialog.
            phoneNum.setText(userGlance.getMobile().trim());
            phoneCallLayout.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the row from layout, so it cannot be tapped when there is no number.
            phoneCallLayout.setVisibility(View.GONE);
        }

        // 血压
        if (userGlance.getSystolic() == null) {
            // A missing systolic value marks the whole blood-pressure block as empty: the label
            // carries the no-data text and the readings are hidden, while the level is collapsed
            // with GONE instead of only hidden.
            lastMeasureTime.setText("-暂无血压数据");
            hypertensionDataIcon.setVisibility(View.INVISIBLE);
            hypertensionData.setVisibility(View.INVISIBLE);
            hypertensionUnit.setVisibility(View.INVISIBLE);
            heartData.setVisibility(View.INVISIBLE);
            heartDataUnit.setVisibility(View.INVISIBLE);
            hypertensionLevel.setVisibility(View.GONE);
        } else {
            hypertensionDataIcon.setVisibility(View.VISIBLE);
            hypertensionData.setVisibility(View.VISIBLE);
            hypertensionUnit.setVisibility(View.VISIBLE);
            heartData.setVisibility(View.VISIBLE);
            heartDataUnit.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);

            String originLatestTime = userGlance.getLatestBPTime();
            // Drops the seconds from the stored timestamp; the glucose and BMI times get the same
            // conversion.
            String latestTime = DateUtils.convertFormat(originLatestTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(latestTime);
            // Shown as systolic over diastolic, for example 120 and 80 give "120/80".
            hypertensionData.setText(userGlance.getSystolic() + "/" + userGlance.getDiastolic());
            heartData.setText(userGlance.getPulse());

            // Hand codes other than "left" and "right", including null, clear the label.
            if ("left".equals(userGlance.getHand())) {
                measureHand.setText("左手");
            } else if ("right".equals(userGlance.getHand())) {
                measureHand.setText("右手");
            } else {
                measureHand.setText("");
            }

            hypertensionLevel.setText(userGlance.getBPLevel());

        }
        // 血糖
        if (0.0 == userGlance.getMeasureValue()) {
            //无血糖值
            noBloodGlucoseData.setVisibility(View.VISIBLE);
            // A measure value of exactly 0.0 counts as no glucose reading; the time, value and
            // period below are still written into the hidden layout.
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noBloodGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }
        String originLatestTime = userGlance.getLatestGlucoseTime();
        String latestTime = DateUtils.convertFormat(originLatestTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        bloodGlucoseMeasureTime.setText(latestTime);
        // String.valueOf on a floating value keeps at least one decimal, so 5.6 gives "5.6" and 6
        // gives "6.0".
        String glucoseValueAsString = String.valueOf(userGlance.getMeasureValue());
        String glucoseValueShown;
        // 990 及以上的值以标记文本显示，990~999 时不显示单位
        if(userGlance.getMeasureValue() >= 990.0){
            // formatMeasureTag turns the value into tag text; below 990 the number is placed into
            // the glucose_with_unit string resource instead.
            glucoseValueShown = PreferenceStore.formatMeasureTag(userGlance.getMeasureValue());
        }else{
            glucoseValueShown = String.format(context.getString(R.string.glucose_with_unit), glucoseValueAsString);
        }
        // The unit is hidden only from 990 to 999 inclusive: 995.0 shows tag text with no unit,
        // while 1000.0 shows tag text with the unit still visible.
        if(userGlance.getMeasureValue() >= 990.0 && userGlance.getMeasureValue() <= 999.0){
            bloodGlucoseUnit.setVisibility(View.GONE);
        } else{
            bloodGlucoseUnit.setVisibility(View.VISIBLE);
        }
        bloodGlucoseValue.setText(glucoseValueShown);
        //测量时期
        bloodGlucosePeriod.setText(userGlance.getMeasurePeriodName());

        // BMI
        if (userGlance.getWeight() == null) {
            //无 BMI 数据
            weightMeasureTime.setText("-暂无BMI数据");
            // Without a weight the BMI section keeps the no-data label and hides both values and
            // their captions; BMI itself is not checked here.
            weightValue.setVisibility(View.INVISIBLE);
            bmiIndexValue.setVisibility(View.INVISIBLE);
            weightText.setVisibility(View.INVISIBLE);
            bmiIndexText.setVisibility(View.INVISIBLE);
        } else {
            // Reuses the time variables from the glucose section for the BMI time.
            originLatestTime = userGlance.getLatestBmiTime();
            latestTime = DateUtils.convertFormat(originLatestTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(latestTime);
            // For example, a weight of 65 is shown as "65 KG".
            weightValue.setText(userGlance.getWeight() + " KG");
            bmiIndexValue.setText(userGlance.getBmi());
            weightValue.setVisibility(View.VISIBLE);
            bmiIndexValue.setVisibility(View.VISIBLE);
            weightText.setVisibility(View.VISIBLE);
            bmiIndexText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void dismissDialog(View view){
        // phoneCallDialog holds the dialog made by the latest showCallDialog call; both the cancel
        // and the confirm handler dismiss that instance.
        phoneCallDialog.dismiss();
    }

    private void confirmCall(String mobile, View view){
        phoneCallDialog.dismiss();
        // The dialog is closed first, then the number goes to CommonUtil.dialPhone with the
        // fragment's context.
        CommonUtil.dialPhone(context, mobile);
    }
    public FullWidthDialog phoneCallDialog;
    public final void showCallDialog(String mobile) {
        // Each call builds a new dialog and replaces the stored one; the lambdas below capture
        // this call's mobile value.
        phoneCallDialog = new FullWidthDialog(context, R.layout.dialog_phonecall);
        phoneCallDialog.show();
        TextView dialog_call_cancel = phoneCallDialog.findViewById(R.id.tv_cancel_dialog_phonecall);
        TextView dialog_call_confirm = phoneCallDialog.findViewById(R.id.tv_confirm_dialog_phonecall);
        TextView dialog_call_phoneNum = phoneCallDialog.findViewById(R.id.tv_phone_num_dialogPhoneCall);
        // Shows the trimmed number passed in from onViewClick.
        dialog_call_phoneNum.setText(mobile);

        dialog_call_cancel.setOnClickListener(view -> {
            dismissDialog(view);
        });
        dialog_call_confirm.setOnClickListener(view -> {
            confirmCall(mobile, view);
        });
    }

    @Override
    public String getPageName() {
        // Returns the same tag that the log lines use.
        return TAG;
    }
}
