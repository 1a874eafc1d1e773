/*
 * Shows one appointment's details: the patient's profile, the latest blood pressure, glucose and
 * weight/BMI readings, and the booking's time, status and cancel remark. createView inflates the
 * layout and keeps the hosting AppointmentManageActivity, and initView binds the widgets and wires
 * the remark limit, the cancel button and the phone row. onVisible fetches the detail by
 * appointment number, taken from the activity's message or its selected appointment depending on
 * getFrom(). A successful fetch stores the model in appointmentDetail and passes it to
 * bindDetails, the one place the widgets are filled. After a cancel the screen is refreshed by a
 * refetch, not by local changes.
 */
package com.fenrazo.doctor.fragment.appointment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AppointmentDetailModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.ui.common.FullWidthDialog;
import app.util.CommonUtil;
import app.util.PreferenceStore;
import app.callback.ResultCallback;
import app.util.DateUtils;

import app.log.Logger;

public class AppointmentDetailsFragment extends BaseFragment {

    /**
     * Set by a cast in createView, so the fragment only works inside AppointmentManageActivity;
     * any other host makes the cast throw. Every request, toast, string and color lookup goes
     * through it.
     */
    public AppointmentManageActivity manageActivity;

    public TextView lastMeasureTime;
    public ImageView hypertensionIcon;
    public TextView hypertensionData;
    public TextView hypertensionUnit;
    public ImageView heartDataIcon;
    public TextView heartData;
    public TextView heartDataUnit;
    public TextView hypertensionLevel;
    public TextView noGlucoseData;
    public TextView glucoseMeasureTime;
    public TextView glucoseValue;
    public TextView glucoseUnit;
    public TextView weightMeasureTime;
    public TextView weightText;
    public TextView weightValue;
    public TextView weightUnit;
    public TextView bmiIndexText;
    public TextView bmiIndexValue;
    public TextView glucoseMeasurePeriod;
    public TextView appointmentTime;
    public TextView appointmentNum;
    public TextView appointmentDoctor;
    public TextView appointmentStatus;
    public EditText remarksEditText;
    public Button cancelAppointmentButton;

    public ImageView userPhoto;
    public TextView userName;
    public ImageView userSexIcon;
    public TextView userAge;
    public TextView phoneNumText;
    public LinearLayout phoneCallLayout;

    public LinearLayout userInfoLookLayout;

    public LinearLayout glucoseInfoLayout;
    public TextView measureHandView;

    /**
     * Holds the last model from a successful detail fetch and stays null until then; the phone-row
     * click reads the mobile number from it.
     */
    public AppointmentDetailModel appointmentDetail;
    /**
     * Replaced on each showPhoneCallDialog call, so the dismiss and confirm helpers act on the
     * dialog created last.
     */
    public FullWidthDialog phoneCallDialog;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_details, container, false);
        manageActivity = (AppointmentManageActivity) getActivity();

        return view;
    }

    @Override
    public void initView(View view) {
        userPhoto = view.findViewById(R.id.user_photo);
        userName = view.findViewById(R.id.user_name);
        userSexIcon = view.findViewById(R.id.user_sex);
        userAge = view.findViewById(R.id.user_age);
        phoneCallLayout = view.findViewById(R.id.ll_userinfo_phonecall);
        phoneNumText = view.findViewById(R.id.tv_phone_num);

        lastMeasureTime = view.findViewById(R.id.last_measure_time);
        hypertensionIcon = view.findViewById(R.id.hypertension_data_icon);
        hypertensionData = view.findViewById(R.id.hypertension_data);
        hypertensionUnit = view.findViewById(R.id.unit_hypertension_data);
        heartDataIcon = view.findViewById(R.id.heart_data_icon);
        heartDataIcon.setVisibility(View.GONE);
        heartData = view.findViewById(R.id.heart_data);
        heartDataUnit = view.findViewById(R.id.unit_heart_data);
        measureHandView = view.findViewById(R.id.measure_hand_view);
        measureHandView.setVisibility(View.GONE);
        hypertensionLevel = view.findViewById(R.id.hypertension_level);

        noGlucoseData = view.findViewById(R.id.no_blood_glucose_data);
        glucoseInfoLayout = view.findViewById(R.id.glucose_info_layout);
        glucoseMeasureTime = view.findViewById(R.id.blood_glucose_measure_time);
        glucoseValue = view.findViewById(R.id.blood_glucose_value);
        glucoseUnit = view.findViewById(R.id.unit_blood_glucose_value);
        glucoseMeasurePeriod = view.findViewById(R.id.blood_glucose_measure_period);

        weightMeasureTime = view.findViewById(R.id.weight_measure_time);
        weightText = view.findViewById(R.id.weight_text);
        weightValue = view.findViewById(R.id.weight_value);
        weightUnit = view.findViewById(R.id.unit_weight);
        bmiIndexText = view.findViewById(R.id.bmi_index_text);
        bmiIndexValue = view.findViewById(R.id.bmi_index_value);

        userInfoLookLayout = view.findViewById(R.id.user_info_look_btn_layout);
        userInfoLookLayout.setVisibility(View.GONE);

        appointmentNum = view.findViewById(R.id.appointment_num);
        appointmentDoctor = view.findViewById(R.id.appointment_doctor);
        appointmentTime = view.findViewById(R.id.appointment_time);
        appointmentStatus = view.findViewById(R.id.appointment_status);
        LinearLayout editLayout = view.findViewById(R.id.remarks_edit_layout);
        remarksEditText = view.findViewById(R.id.remarks_edit_text);
        // Caps the remark at 200 characters after each edit, whether the text came from typing,
        // pasting or a setText call in code.
        remarksEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Example: pasting text that makes 205 characters shows the toast and keeps the
                // first 200. That setText fires this watcher again, but at 200 characters the
                // check fails, so it does not loop. Moving the selection to the end puts the
                // cursor after the kept text.
                if (text != null && text.length() > 200) {
                    showToast(manageActivity, "备注长度不能超过200");
                    remarksEditText.setText(text.substring(0, 200));
                    remarksEditText.requestFocus();
                    remarksEditText.setSelection(remarksEditText.getText().length());
                }
            }
        });
        cancelAppointmentButton = view.findViewById(R.id.cancel_appointment_btn);
        cancelAppointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the request carries whatever the field holds then,
                // already capped at 200.
                String remark = remarksEditText.getText().toString();
                Logger.log("AppointmentDetails", "mCancelBtn click.");
                // The appointment number comes from the message when the page was opened from
                // "messageCenter", and from the selected list item otherwise. onVisible and the
                // cancel callback follow the same rule.
                if ("messageCenter".equals(manageActivity.getFrom())) {
                    cancelAppointment(manageActivity.getMessage().getAppointmentNum(), remark);
                } else {
                    cancelAppointment(manageActivity.getSelectedAppointment().getAppointmentNum(), remark);
                }
            }
        });

        // Passes this fragment as the phone row's click listener; the click is handled in
        // onViewClick.
        phoneCallLayout.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        // Only the phone row's id is handled; clicks from any other view do nothing here.
        int id = v.getId();
        if (R.id.ll_userinfo_phonecall == id) {
            // Depends on appointmentDetail from an earlier fetch. bindDetails shows this row only
            // when the mobile number is non-empty.
            showPhoneCallDialog(appointmentDetail.getMobile());
        }
    }

    /**
     * Nothing is paused or released when the page is hidden.
     */
    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Fetches again each time the page becomes visible, so returning to it reloads the data.
        // In the list path, a null selected appointment sends no request and the widgets keep
        // their old content.
        if ("messageCenter".equals(manageActivity.getFrom())) {
            fetchAppointmentDetail(manageActivity.getMessage().getAppointmentNum());
        } else {
            if (manageActivity.getSelectedAppointment() != null) {
                fetchAppointmentDetail(manageActivity.getSelectedAppointment().getAppointmentNum());
            }
        }
    }

    /**
     * Sends the cancel request with the typed remark. On success no widget is changed here: the
     * detail is fetched again, and bindDetails then sets the new status, hides the cancel button
     * and locks the remark. The refetch picks its number by the same getFrom() rule and does not
     * reuse appointmentNum.
     */
    public final void cancelAppointment(final String appointmentNum, String remark) {
        HttpApiImpl.getInstance(manageActivity).cancelAppointment(appointmentNum, remark, new ResultCallback() {
            @Override
            public <T> void onSuccess(T models, SuccessInfoModel info) {
                Logger.log("AppointmentDetails", "cancel appointment success .appointmentNum=" + appointmentNum);
                if ("messageCenter".equals(manageActivity.getFrom())) {
                    fetchAppointmentDetail(manageActivity.getMessage().getAppointmentNum());
                } else {
                    fetchAppointmentDetail(manageActivity.getSelectedAppointment().getAppointmentNum());
                }
            }

            @Override
            public void onFailure(FailInfoModel info, Throwable throwable) {
                Logger.log("AppointmentDetails", "cancel appointment fail.appointmentNum=" + appointmentNum);
                // Only failure code 2001 shows the no-network toast; every other failure is only
                // logged.
                if (info.getCode() == 2001) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }
        });
    }

    /**
     * Requests one appointment's detail. A non-null result is cast to AppointmentDetailModel,
     * stored and bound. A null result leaves both the screen and the stored model as they were.
     * Failures follow the same 2001 toast rule as cancelAppointment.
     */
    public final void fetchAppointmentDetail(final String appointmentNum) {
        Logger.log("AppointmentDetails", "start get appointment detail, num : " + appointmentNum);
        HttpApiImpl.getInstance(manageActivity).getAppointmentDetail(appointmentNum, new ResultCallback() {
            @Override
            public <T> void onSuccess(T models, SuccessInfoModel info) {
                Logger.log("AppointmentDetails", "get appointment success .appointmentNum=" + appointmentNum);
                if (models != null) {
                    appointmentDetail = (AppointmentDetailModel) models;
                    bindDetails(appointmentDetail);
                }
            }

            @Override
            public void onFailure(FailInfoModel info, Throwable throwable) {
                Logger.log("AppointmentDetails", "get appointment fail.appointmentNum=" + appointmentNum);
                if (info.getCode() == 2001) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }
        }, true);
    }

    /**
     * 绑定详情数据
     */
    public final void bindDetails(AppointmentDetailModel appointmentDetailModel) {
        // Glide loads the avatar only when the URL is non-empty; otherwise userPhoto keeps the
        // image it already had.
        String headUrl = appointmentDetailModel.getAvatar();
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(manageActivity)
                    .load(headUrl)
                    .into(userPhoto);
        }
        userName.setText(appointmentDetailModel.getPatientName());
        // Sex code "0" shows icon_male and "1" shows icon_female. Null or any other value hides
        // the icon with INVISIBLE, so its space in the layout is kept.
        if (appointmentDetailModel.getSex() == null) {
            userSexIcon.setVisibility(View.INVISIBLE);
        } else if ((appointmentDetailModel.getSex()).equals("0")) {
            userSexIcon.setVisibility(View.VISIBLE);
            userSexIcon.setImageResource(R.drawable.icon_male);
        } else if ((appointmentDetailModel.getSex()).equals("1")) {
            userSexIcon.setVisibility(View.VISIBLE);
            userSexIcon.setImageResource(R.drawable.icon_female);
        } else {
            userSexIcon.setVisibility(View.INVISIBLE);
        }
        // The text is set even when the view is hidden. An age of 0 or below removes the view with
        // GONE, so age 0 builds "0岁" but nothing appears.
        userAge.setText(String.valueOf(appointmentDetailModel.getAge() + "岁"));
        if (appointmentDetailModel.getAge() > 0) {
            userAge.setVisibility(View.VISIBLE);
        } else {
            userAge.setVisibility(View.GONE);
        }
        String phoneNum = appointmentDetailModel.getMobile();
        // A null or empty mobile number removes the whole phone row, and with it the only way to
        // open the call dialog.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneCallLayout.setVisibility(View.GONE);
        } else {
            phoneCallLayout.setVisibility(View.VISIBLE);
            phoneNumText.setText(appointmentDetailModel.getMobile().trim());
        }

        // A null systolic value means there is no blood pressure reading. The placeholder goes
        // into lastMeasureTime, and the value views become INVISIBLE so the layout keeps its
        // shape, while hand and level are removed.
        if (appointmentDetailModel.getSystolic() == null) {
            lastMeasureTime.setText("-" + "暂无血压数据");
            hypertensionIcon.setVisibility(View.INVISIBLE);
            hypertensionData.setVisibility(View.INVISIBLE);
            hypertensionUnit.setVisibility(View.INVISIBLE);
            heartData.setVisibility(View.INVISIBLE);
            heartDataUnit.setVisibility(View.INVISIBLE);

            measureHandView.setVisibility(View.GONE);
            hypertensionLevel.setVisibility(View.GONE);
        } else {
            hypertensionIcon.setVisibility(View.VISIBLE);
            hypertensionData.setVisibility(View.VISIBLE);
            hypertensionUnit.setVisibility(View.VISIBLE);
            heartData.setVisibility(View.VISIBLE);
            heartDataUnit.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);

            // Reformats the server timestamp from seconds precision to minutes; the glucose and
            // BMI times use the same conversion.
            String timeStr = DateUtils.convertFormat(appointmentDetailModel.getLatestBPTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(timeStr);
            // Shown as systolic/diastolic, so 120 and 80 give "120/80".
            hypertensionData.setText(appointmentDetailModel.getSystolic() + "/" + appointmentDetailModel.getDiastolic());
            heartData.setText(appointmentDetailModel.getPulse());
            measureHandView.setVisibility(View.GONE);
            if ("left".equals(appointmentDetailModel.getHand())) {
                measureHandView.setText("左手");
            } else if ("right".equals(appointmentDetailModel.getHand())) {
                measureHandView.setText("右手");
            } else {
                measureHandView.setText(" - - ");
                measureHandView.setVisibility(View.GONE);
            }
            hypertensionLevel.setText(appointmentDetailModel.getBPLevel());
        }

        // A glucose value of exactly 0 is the no-data case. The time, value and period below are
        // still written into the hidden layout.
        if (0d == appointmentDetailModel.getMeasureValue()) {
            noGlucoseData.setVisibility(View.VISIBLE);
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }
        String glucoseMeasureTimeStr = DateUtils.convertFormat(appointmentDetailModel.getLatestGlucoseTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        glucoseMeasureTime.setText(glucoseMeasureTimeStr);
        String measureValue = String.valueOf(appointmentDetailModel.getMeasureValue());
        String measureValueStr;
        //当需要显示标记值时
        if (appointmentDetailModel.getMeasureValue() >= 990.0) {
            measureValueStr = PreferenceStore.formatMeasureTag(appointmentDetailModel.getMeasureValue());
        } else {
            measureValueStr = String.format(getActivity().getString(R.string.glucose_with_unit), measureValue);
        }
        // Examples: 5.6 is formatted through glucose_with_unit with "5.6" and the unit stays
        // visible. 995.0 is formatted by PreferenceStore.formatMeasureTag and the unit is hidden.
        // 1000.0 is also formatted as a tag, but the unit stays visible because the hide range
        // ends at 999.0.
        if (appointmentDetailModel.getMeasureValue() >= 990.0 && appointmentDetailModel.getMeasureValue() <= 999.0) {
            glucoseUnit.setVisibility(View.GONE);
        } else {
            glucoseUnit.setVisibility(View.VISIBLE);
        }
        glucoseValue.setText(measureValueStr);
        glucoseMeasurePeriod.setText(appointmentDetailModel.getMeasurePeriodName());

        // A null weight means no BMI data, so the placeholder goes into weightMeasureTime. The BMI
        // value is written only when a weight is present.
        if (appointmentDetailModel.getWeight() == null) {
            weightMeasureTime.setText("-" + "暂无BMI数据");
            weightValue.setVisibility(View.INVISIBLE);
            bmiIndexValue.setVisibility(View.INVISIBLE);
            weightText.setVisibility(View.INVISIBLE);
            bmiIndexText.setVisibility(View.INVISIBLE);
            weightUnit.setVisibility(View.INVISIBLE);
        } else {
            String bmiTimeStr = DateUtils.convertFormat(appointmentDetailModel.getLatestBmiTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(bmiTimeStr);
            weightValue.setText(appointmentDetailModel.getWeight());
            weightValue.setVisibility(View.VISIBLE);
            bmiIndexValue.setVisibility(View.VISIBLE);
            weightText.setVisibility(View.VISIBLE);
            bmiIndexText.setVisibility(View.VISIBLE);
            weightUnit.setVisibility(View.VISIBLE);
            bmiIndexValue.setText(appointmentDetailModel.getBmi());
        }

        appointmentNum.setText(appointmentDetailModel.getAppointmentNum());
        appointmentDoctor.setText(appointmentDetailModel.getDoctorName());

        // Month-day and hour-minute both come from the same "yyyy-MM-dd HH:mm" string. They fill
        // timeFormat's placeholders in that order, followed by the part-of-day label.
        String date = appointmentDetailModel.getDate();
        String timeFormat = manageActivity.getString(R.string.appointment_time_format);
        String dateStr = DateUtils.convertFormat(date, "yyyy-MM-dd HH:mm", "MM-dd");
        String hhmmStr = DateUtils.getHourMinute(date, "yyyy-MM-dd HH:mm");
        String partOfDay = "";
        // A getTime() of "0" picks the morning label; any other value, null included, picks the
        // afternoon label.
        if ("0".equals(appointmentDetailModel.getTime())) {
            partOfDay = "上午";
        } else {
            partOfDay = "下午";
        }
        appointmentTime.setText(String.format(timeFormat, dateStr, hhmmStr, partOfDay));
        String remark = appointmentDetailModel.getCancelRemark();
        // This setText also passes through the remark watcher, so a server remark longer than 200
        // characters is cut and the toast appears.
        remarksEditText.setText(remark);
        String status = appointmentDetailModel.getStatus();
        // Status "0" keeps the remark editable and shows the cancel button, while "1" and "2" lock
        // the remark and hide the button. Any other status changes none of the color, label or
        // controls, so they keep their previous state.
        if ("0".equals(status)) {
            appointmentStatus.setTextColor(manageActivity.getColor(R.color.statusColor1));
            appointmentStatus.setText("进行中");
            remarksEditText.setEnabled(true);
            cancelAppointmentButton.setVisibility(View.VISIBLE);
        } else if ("1".equals(status)) {
            appointmentStatus.setTextColor(manageActivity.getColor(R.color.statusColor2));
            appointmentStatus.setText("已完成");
            remarksEditText.setEnabled(false);
            cancelAppointmentButton.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            appointmentStatus.setTextColor(manageActivity.getColor(R.color.statusColor3));
            appointmentStatus.setText("已取消");
            remarksEditText.setEnabled(false);
            cancelAppointmentButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示拨打电话dialog
     */
    public final void showPhoneCallDialog(final String phoneNum) {
        // Builds a new dialog on every call, and its views are looked up only after show(). The
        // number shown and later dialed is the one passed in, without the trim used for the row
        // text.
        phoneCallDialog = new FullWidthDialog(manageActivity, R.layout.dialog_phonecall);
        phoneCallDialog.show();
        TextView cancelBtn = phoneCallDialog.findViewById(R.id.tv_cancel_dialog_phonecall);
        TextView confirmBtn = phoneCallDialog.findViewById(R.id.tv_confirm_dialog_phonecall);
        TextView phoneNumText = phoneCallDialog.findViewById(R.id.tv_phone_num_dialogPhoneCall);
        phoneNumText.setText(phoneNum);
        cancelBtn.setOnClickListener(v -> dismissPhoneCallDialog(v));
        confirmBtn.setOnClickListener(v -> confirmPhoneCall(phoneNum, v));
    }

    private void dismissPhoneCallDialog(View v) {
        phoneCallDialog.dismiss();
    }

    private void confirmPhoneCall(String phoneNum, View v) {
        // Closes the dialog before passing the number to CommonUtil.dialPhone.
        phoneCallDialog.dismiss();
        CommonUtil.dialPhone(manageActivity, phoneNum);
    }

    @Override
    public String getPageName() {
        // The same name is used as the Logger tag throughout this fragment.
        return "AppointmentDetails";
    }
}
