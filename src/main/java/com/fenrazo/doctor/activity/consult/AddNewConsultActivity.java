/*
 * Shows one patient's profile and latest blood pressure, glucose and weight readings, and lets the
 * doctor start or continue a consultation with that patient. onCreate reads a serialized patient
 * and a patientId from the intent, then calls initView. initView binds every view, hands clicks to
 * onDebouncedClick, and either binds the given patient or fetches it by id through
 * loadPatientDetail. Text typed in showReplyDialog goes to createAdvise while advisoryDetail is
 * null and to sendAdviseReply after that. createAdvise stores the returned advisoryDetail and
 * advisoryId, then redraws through refreshAdvisoryView, and replyList is shared by the talk
 * adapter, refreshAdvisoryView and sendAdviseReply.
 */
package com.fenrazo.doctor.activity.consult;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.ConsultTalkAdapter;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.ImageModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.util.PreferenceStore;
import app.util.CommonUtil;
import app.ui.common.FullWidthDialog;
import app.callback.ResultCallback;
import app.ui.gallery.ImagePreviewHandler;
import app.util.DateUtils;

import com.bumptech.glide.Glide;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose view fields are all looked up once in initView; the binding, reply and dialog
 * methods write to those fields without null checks, so they rely on initView having run first.
 */
public class AddNewConsultActivity extends BaseActivity {
    /**
     * 会话id
     */
    public long advisoryId;
    /**
     * 顶部返回按钮布局
     */
    public RelativeLayout backButtonLayout;
    /**
     * Title bar text, set once in initView to the user_consult string.
     */
    public TextView topTitleText;

    /**
     * Header views written by both bindPatientInfo and refreshAdvisoryView; whichever of the two
     * runs last decides what they show.
     */
    public TextView userName, userAge, phoneNumText;
    /**
     * userSex shows the male icon for sex code "0" and the female icon for "1", and turns
     * INVISIBLE for any other value, so it still keeps its space in the layout.
     */
    public ImageView userSex, userPhoto;
    /**
     * heartDataIcon is hidden in initView and no method in this class shows it again;
     * hypertensionDataIcon is shown only while a systolic reading exists.
     */
    public ImageView heartDataIcon, hypertensionDataIcon;
    /**
     * 获取当层Activity 上下文
     */
    public Context context;

    /**
     * The patient from the intent, or the one fetched by loadPatientDetail; null until either
     * arrives, and both the phone-call click and createAdvise check for that.
     */
    public PatientModel patient;

    /**
     * Replies shown in the talk list. The adapter is built over this list in initView.
     * refreshAdvisoryView swaps the reference for the server's list, and sendAdviseReply appends
     * to whichever list is current, then passes it back to the adapter with setItems.
     */
    public List<AdvisoryReplyModel> replyList = new ArrayList<>();

    /**
     * Set only by a successful createAdvise; while it is null, showReplyDialog creates a
     * consultation instead of replying to one.
     */
    public AdvisoryDetailModel advisoryDetail;
    /**
     * Replaced by a new dialog on each showPhoneCallDialog call; the dismiss and call handlers
     * always act on the latest one.
     */
    public FullWidthDialog phoneCallDialog;
    public LinearLayout glucoseInfoLayout;
    public LinearLayout phoneCallLayout;
    public Button userDataFileButton;
    public Button bloodPressureHistoryButton;
    public Button bloodGlucoseHistoryButton;
    public TextView bloodGlucoseMeasurePeriod;
    public TextView weightMeasureTime;
    public TextView weightValue;
    public TextView hypertensionData;
    /**
     * noBloodGlucoseData and glucoseInfoLayout are toggled as a pair: one is VISIBLE and the other
     * INVISIBLE, chosen by whether the glucose value equals 0.0.
     */
    public TextView noBloodGlucoseData;
    public TextView bmiIndexValue;
    public TextView weightText;
    public TextView bmiIndexText;
    public TextView createTimeText;
    public TextView consultContentText;
    /**
     * Box holding the consult text and image grid; bindPatientInfo always hides it, and
     * refreshAdvisoryView hides it only when both text and images are empty.
     */
    public RelativeLayout consultContentLayout;
    public NineGridView consultGridView;
    /**
     * consultTalkRecycler gets talkAdapter in initView before any data arrives, so later updates
     * go through setItems rather than a new adapter.
     */
    public RecyclerView consultTalkRecycler;
    public ConsultTalkAdapter talkAdapter;
    public TextView bloodGlucoseMeasureTime;
    public TextView bloodGlucoseValue;
    public TextView unitBloodGlucoseValue;
    public TextView lastMeasureTime;
    public TextView unitHypertensionData;
    public TextView heartData;
    public TextView unitHeartData;
    /**
     * Not an input field here: a click on it opens showReplyDialog, and sendAdviseReply clears its
     * text after a successful send.
     */
    public TextView commentEditView;
    public TextView unitWeight;

    /**
     * 血压等级
     */
    public TextView hypertensionLevel;

    /**
     * Measured-hand label; every path in this class leaves it GONE, even after its text is set.
     */
    public TextView measureHandView;

    /**
     * 会员患者id
     */
    public long patientId;

    /**
     * 取消层 半屏对话框 的响应事件
     * @param view 视图界面
     */
    private void dismissPhoneCallDialog(View view){
        // Closes the dialog built by the latest showPhoneCallDialog; the clicked view is not used.
        phoneCallDialog.dismiss();
    }

    /**
     * 拨打电话 响应层
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum,View view){
        // Closes the dialog first, then passes the number shown in it to CommonUtil.dialPhone.
        phoneCallDialog.dismiss();
        CommonUtil.dialPhone(context, phoneNum);
    }

    /**
     * 加载患者的具体详情信息
     */
    public final void loadPatientDetail() {
        // Requests the patient by patientId and, on success, stores the result in patient and
        // binds it. Until then patient stays null, so the phone-call click does nothing and
        // createAdvise sends no patient name.
        Logger.info("AddNewConsult","get patientDetail start");
        HttpApiImpl.getInstance(context).getPatientDetail(patientId, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                // Failures are only logged; the header keeps whatever initView left in it.
                Logger.info("AddNewConsult","get patient detail fail "+failInfoModel.toString());
            }

            @Override
            public <T> void onSuccess(T result, SuccessInfoModel successInfoModel) {
                // A null body leaves patient null and the views unchanged.
                if (result == null) {
                    Logger.info("AddNewConsult","get patientDetail success but content is null");
                    return;
                }
                try {
                    // The result is generic, so a wrong type is caught as ClassCastException,
                    // logged and ignored, and patient keeps its old value.
                    patient = (PatientModel) result;
                    Logger.info("AddNewConsult","get patientDetail success");
                    bindPatientInfo(patient);
                } catch (ClassCastException e) {
                    Logger.info("AddNewConsult","get patientDetail success but class cast exception");
                }
            }
        });
    }


    /**
     * 初始化界面信息
     */
    public final void initView() {
        // Order matters: every view is looked up before the adapter and listeners are attached,
        // and binding comes last because bindPatientInfo writes to those views.
        Logger.info("AddNewConsult","initView");
        backButtonLayout = findViewById(R.id.back_btn);
        backButtonLayout.setVisibility(View.VISIBLE);
        topTitleText = findViewById(R.id.top_title_text);
        topTitleText.setText(R.string.user_consult);

        userPhoto = findViewById(R.id.user_photo);
        userName = findViewById(R.id.user_name);
        userSex = findViewById(R.id.user_sex);
        userAge = findViewById(R.id.user_age);
        phoneCallLayout = findViewById(R.id.ll_userinfo_phonecall);
        phoneNumText = findViewById(R.id.tv_phone_num);

        lastMeasureTime = findViewById(R.id.last_measure_time);
        hypertensionData = findViewById(R.id.hypertension_data);
        unitHypertensionData = findViewById(R.id.unit_hypertension_data);
        heartData = findViewById(R.id.heart_data);
        unitHeartData = findViewById(R.id.unit_heart_data);
        measureHandView = findViewById(R.id.measure_hand_view);
        measureHandView.setVisibility(View.GONE);
        hypertensionLevel = findViewById(R.id.hypertension_level);

        hypertensionDataIcon = findViewById(R.id.hypertension_data_icon);
        heartDataIcon = findViewById(R.id.heart_data_icon);
        heartDataIcon.setVisibility(View.GONE);

        noBloodGlucoseData = findViewById(R.id.no_blood_glucose_data);
        glucoseInfoLayout = findViewById(R.id.glucose_info_layout);
        bloodGlucoseMeasureTime = findViewById(R.id.blood_glucose_measure_time);
        bloodGlucoseValue = findViewById(R.id.blood_glucose_value);
        unitBloodGlucoseValue = findViewById(R.id.unit_blood_glucose_value);
        bloodGlucoseMeasurePeriod = findViewById(R.id.blood_glucose_measure_period);
        weightMeasureTime = findViewById(R.id.weight_measure_time);
        weightValue = findViewById(R.id.weight_value);
        unitWeight = findViewById(R.id.unit_weight);
        bmiIndexValue = findViewById(R.id.bmi_index_value);
        weightText = findViewById(R.id.weight_text);
        bmiIndexText = findViewById(R.id.bmi_index_text);
        userDataFileButton = findViewById(R.id.user_data_file_btn);
        bloodPressureHistoryButton = findViewById(R.id.blood_pressure_history_btn);
        bloodGlucoseHistoryButton = findViewById(R.id.blood_glucose_history_btn);

        consultContentLayout = findViewById(R.id.consult_content_layout);
        createTimeText = findViewById(R.id.create_time);
        consultContentText = findViewById(R.id.consult_content_text);
        consultGridView = findViewById(R.id.consult_grid_view);
        consultTalkRecycler = findViewById(R.id.consult_talk_area_recycler);
        commentEditView = findViewById(R.id.comment_edit_view);

        // The talk adapter is built over the replyList object that exists now; refreshAdvisoryView
        // later swaps the field but pushes the new list through setItems.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        consultTalkRecycler.setLayoutManager(layoutManager);
        talkAdapter = new ConsultTalkAdapter(context, replyList);
        consultTalkRecycler.setAdapter(talkAdapter);

        // Clicks on these views are handled in onDebouncedClick, keyed by view id.
        backButtonLayout.setOnClickListener(this);
        phoneCallLayout.setOnClickListener(this);

        userDataFileButton.setOnClickListener(this);
        bloodPressureHistoryButton.setOnClickListener(this);
        bloodGlucoseHistoryButton.setOnClickListener(this);
        commentEditView.setOnClickListener(this);

        // With a patient from the intent, patientId is taken from it and replaces the patientId
        // extra. Without one, the detail is fetched with the patientId extra, which is -1 when
        // that extra is absent.
        if (patient == null) {
            loadPatientDetail();
        } else {
            patientId = patient.getPatientId();
            bindPatientInfo(patient);
        }
    }


    /**
     * 向Advise发送回复
     * @param content    回复内容
     */
    public final void sendAdviseReply(String content) {
        // Empty or null content sends nothing; showReplyDialog already rejects empty input before
        // calling here.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Built here so the same object can be appended to replyList on success without a server
        // copy. It carries advisoryId, the doctor name from PreferenceStore and the current time.
        AdvisoryReplyModel reply = new AdvisoryReplyModel();
        reply.setAdvisoryId(advisoryId);
        reply.setReplyUserName(PreferenceStore.getDoctorName(context));
        reply.setCreateTime(DateUtils.currentTime());
        reply.setReplyContent(content);

        HttpApiImpl.getInstance(context).adviseReply(reply, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.info("AddNewConsult","advise reply send fail "+failInfoModel.toString());
                // Only failure code 2001 shows the no_network toast; any other failure is only
                // logged.
                if (2001 == failInfoModel.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(T result, SuccessInfoModel successInfoModel) {
                Logger.info("AddNewConsult","advise reply send success "+successInfoModel.toString());
                // The list is hidden when the advisory had no replies, so it is shown again before
                // the new reply is added.
                consultTalkRecycler.setVisibility(View.VISIBLE);
                replyList.add(reply);
                talkAdapter.setItems(replyList);

                // Clears the text on the view that opened the reply dialog.
                commentEditView.setText(null);
            }
        }, true);
    }

    /**
     * 根据当前会话内容刷新界面
     */
    public final void refreshAdvisoryView(){
        // Nothing is redrawn before createAdvise has stored a result.
        if(advisoryDetail==null){
            return;
        }
        String imgUrl = advisoryDetail.getAvatar();
        if(!TextUtils.isEmpty(imgUrl)){
            // 加载用户的详细信息头像
            Glide.with(context).load(imgUrl).into(userPhoto);
        }
        userName.setText(advisoryDetail.getPatientName());

        // The age text is always set with the 岁 suffix but shown only when age is above zero; age
        // 0 gives "0岁", which stays hidden.
        userAge.setText(String.valueOf(advisoryDetail.getAge()+"岁"));
        if (advisoryDetail.getAge() > 0) {
            userAge.setVisibility(View.VISIBLE);
        } else {
            userAge.setVisibility(View.GONE);
        }
        userSex.setVisibility(View.VISIBLE);
        if ("0".equals(advisoryDetail.getSex())) {
            // 男性图标显示
            userSex.setImageResource(R.drawable.icon_male);
        } else if ("1".equals(advisoryDetail.getSex())) {
            // 女性图标显示
            userSex.setImageResource(R.drawable.icon_female);
        } else {
            userSex.setVisibility(View.INVISIBLE);
        }

        // 上一次血压测量时间
        // 高压
        if (null == advisoryDetail.getSystolic()) {
            // A null systolic value hides every blood pressure view and puts a no-data message in
            // the time slot; otherwise all those views are shown and filled.
            lastMeasureTime.setText("-暂无血压数据");
            hypertensionDataIcon.setVisibility(View.INVISIBLE);
            hypertensionData.setVisibility(View.INVISIBLE);
            unitHypertensionData.setVisibility(View.INVISIBLE);
            heartData.setVisibility(View.INVISIBLE);
            unitHeartData.setVisibility(View.INVISIBLE);
            hypertensionLevel.setVisibility(View.GONE);
        } else {
            hypertensionDataIcon.setVisibility(View.VISIBLE);
            hypertensionData.setVisibility(View.VISIBLE);
            unitHypertensionData.setVisibility(View.VISIBLE);
            heartData.setVisibility(View.VISIBLE);
            unitHeartData.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);

            // Server times come as yyyy-MM-dd HH:mm:ss and are shown with the seconds dropped,
            // through DateUtils.convertFormat.
            String bpTime = DateUtils.convertFormat(advisoryDetail.getLatestBPTime(),
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(bpTime);

            // Joined as systolic/diastolic, e.g. 120 and 80 give "120/80".
            String bpData = advisoryDetail.getSystolic() + "/" + advisoryDetail.getDiastolic();
            hypertensionData.setText(bpData);

            String pulse = advisoryDetail.getPulse();
            heartData.setText(pulse);

            // The label is hidden before the hand check, and no branch below shows it again.
            measureHandView.setVisibility(View.GONE);
            if ("left".equals(advisoryDetail.getHand())) {
                measureHandView.setText("左手");
            } else if ("right".equals(advisoryDetail.getHand())) {
                measureHandView.setText("右手");
            } else {
                measureHandView.setText(" - - ");
                measureHandView.setVisibility(View.GONE);
            }

            //血压等级
            String bpLevel = advisoryDetail.getBPLevel();

            // Here the level goes through PreferenceStore.translateBpLevel before display, while
            // bindPatientInfo shows the raw level.
            String translateBpLevel = PreferenceStore.translateBpLevel(bpLevel);
            hypertensionLevel.setText(translateBpLevel);
        }

        // 血糖
        double measureValue = advisoryDetail.getMeasureValue();
        // An exact 0.0 counts as no glucose reading: the no-data text shows and the reading layout
        // is hidden. The time, value and period below are still written into the hidden views.
        if (0.0D == measureValue) {
            noBloodGlucoseData.setVisibility(View.VISIBLE);
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noBloodGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }

        String glucoseTime = DateUtils.convertFormat(advisoryDetail.getLatestGlucoseTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        bloodGlucoseMeasureTime.setText(glucoseTime);

        String data = String.valueOf(measureValue);

        // Values of 990 or more are shown as the text from PreferenceStore.formatMeasureTag.
        // Smaller ones go through String.valueOf into the glucose_with_unit format, e.g. 5.6
        // becomes "5.6" inside that format.
        if(measureValue>=990){
            String showStr = PreferenceStore.formatMeasureTag(measureValue);
            bloodGlucoseValue.setText(showStr);
        }else{
            bloodGlucoseValue.setText(String.format(getString(R.string.glucose_with_unit), data));
        }
        // The unit is hidden only for 990 through 999 inclusive: 995 shows the tag without a unit,
        // while 1000 shows the tag with the unit still visible.
        if (measureValue >= 990 && measureValue <= 999) {
            unitBloodGlucoseValue.setVisibility(View.GONE);
        } else {
            unitBloodGlucoseValue.setVisibility(View.VISIBLE);
        }

        String measurePeriodName = advisoryDetail.getMeasurePeriodName();
        bloodGlucoseMeasurePeriod.setText(measurePeriodName);

        //体重
        if (advisoryDetail.getWeight() == null) {
            // A null weight hides the whole weight block, including the BMI value and its label,
            // even when a BMI exists.
            weightMeasureTime.setText(getString(R.string.no_bmi_data));
            weightValue.setVisibility(View.INVISIBLE);
            unitWeight.setVisibility(View.INVISIBLE);
            bmiIndexValue.setVisibility(View.INVISIBLE);
            weightText.setVisibility(View.INVISIBLE);
            bmiIndexText.setVisibility(View.INVISIBLE);
        } else {
            String bmiTime = DateUtils.convertFormat(advisoryDetail.getLatestBmiTime(),
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(bmiTime);

            String weight = advisoryDetail.getWeight();
            weightValue.setText(String.format(getString(R.string.weight_value), weight));
            weightValue.setVisibility(View.VISIBLE);
            unitWeight.setVisibility(View.VISIBLE);
            bmiIndexValue.setVisibility(View.VISIBLE);
            weightText.setVisibility(View.VISIBLE);
            bmiIndexText.setVisibility(View.VISIBLE);

            //体质指数
            String bmi = advisoryDetail.getBmi();
            bmiIndexValue.setText(bmi);
        }

        // The advisory's update time, with seconds dropped, is shown in the create-time view.
        String updateTime = DateUtils.convertFormat(advisoryDetail.getAdvisory().getUpdateTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        createTimeText.setText(updateTime);

        String content = advisoryDetail.getAdvisory().getAdvisoryContent();
        // 需要加载的图片内容
        List<ImageModel> imageUrls = advisoryDetail.getAdvisory().getImageUrls();

        // The content box is hidden only when there is neither text nor an image; the text and the
        // grid inside it are then toggled separately.
        if (TextUtils.isEmpty(content) && (imageUrls == null || imageUrls.size() == 0)) {
            consultContentLayout.setVisibility(View.GONE);
        } else {
            consultContentLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(content)) {
            consultContentText.setVisibility(View.GONE);
        } else {
            consultContentText.setVisibility(View.VISIBLE);
            consultContentText.setText(advisoryDetail.getAdvisory().getAdvisoryContent());
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            consultGridView.setVisibility(View.GONE);
        } else {
            consultGridView.setVisibility(View.VISIBLE);
            // A new ImagePreviewHandler over the current image list is attached on each refresh.
            ImagePreviewHandler adapter = new ImagePreviewHandler(context, imageUrls);
            consultGridView.setAdapter(adapter);
        }

        // A non-empty server list replaces replyList, so later sendAdviseReply calls append to it.
        // An empty or null list hides the talk area and leaves replyList as it was.
        List<AdvisoryReplyModel> replies = advisoryDetail.getAdvisory().getReplyList();
        if (replies == null || replies.size() <= 0) {
            // 隐藏列表
            Logger.info("AddNewConsult","advise reply is null.");
            consultTalkRecycler.setVisibility(View.GONE);
        } else {
            consultTalkRecycler.setVisibility(View.VISIBLE);
            replyList=replies;
            talkAdapter.setItems(replies);
        }
    }

    /**
     * 加载患者信息
     * @param patient 患者信息
     */
    public final void bindPatientInfo(PatientModel patient) {
        // Called from initView with the intent's patient and from loadPatientDetail with the
        // fetched one. Both set the patient field first, which matters because the phone block
        // below reads this.patient rather than the parameter.
        if (patient == null) {
            Logger.info("AddNewConsult","the patient is null");
            return;
        }

        String imgUrl = patient.getAvatar();
        if (!TextUtils.isEmpty(imgUrl)) {
            // 加载用户的详细信息头像
            Glide.with(context).load(imgUrl).into(userPhoto);
        }
        userName.setText(patient.getPatientName());

        userAge.setText(String.valueOf(patient.getAge() + "岁"));
        if (patient.getAge() > 0) {
            userAge.setVisibility(View.VISIBLE);
        } else {
            userAge.setVisibility(View.GONE);
        }
        userSex.setVisibility(View.VISIBLE);
        if ("0".equals(patient.getSex())) {
            // 男性图标显示
            userSex.setImageResource(R.drawable.icon_male);
        } else if ("1".equals(patient.getSex())) {
            // 女性图标显示
            userSex.setImageResource(R.drawable.icon_female);
        } else {
            userSex.setVisibility(View.INVISIBLE);
        }
        // 患者的电话号码信息填充
        if (TextUtils.isEmpty(this.patient.getMobile())) {
            // No mobile hides the call row. Otherwise the row shows the number passed through
            // CommonUtil.stripNonDigits, while the click handler dials the raw number, only
            // trimmed.
            phoneCallLayout.setVisibility(View.GONE);
        } else {
            phoneCallLayout.setVisibility(View.VISIBLE);
            phoneNumText.setText(CommonUtil.stripNonDigits(this.patient.getMobile()));
        }

        // 上一次血压测量时间
        // 高压
        if (null == patient.getSystolic()) {
            lastMeasureTime.setText("-暂无血压数据");
            hypertensionDataIcon.setVisibility(View.INVISIBLE);
            hypertensionData.setVisibility(View.INVISIBLE);
            unitHypertensionData.setVisibility(View.INVISIBLE);
            heartData.setVisibility(View.INVISIBLE);
            unitHeartData.setVisibility(View.INVISIBLE);
            hypertensionLevel.setVisibility(View.GONE);
        } else {
            hypertensionDataIcon.setVisibility(View.VISIBLE);
            hypertensionData.setVisibility(View.VISIBLE);
            unitHypertensionData.setVisibility(View.VISIBLE);
            heartData.setVisibility(View.VISIBLE);
            unitHeartData.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);

            String bpTime = DateUtils.convertFormat(patient.getLatestBPTime(),
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(bpTime);

            String bpData = patient.getSystolic() + "/" + patient.getDiastolic();
            hypertensionData.setText(bpData);

            String pulse = patient.getPulse();
            heartData.setText(pulse);

            measureHandView.setVisibility(View.GONE);
            if ("left".equals(patient.getHand())) {
                measureHandView.setText("左手");
            } else if ("right".equals(patient.getHand())) {
                measureHandView.setText("右手");
            } else {
                measureHandView.setText(" - - ");
                measureHandView.setVisibility(View.GONE);
            }

            //血压等级
            String bpLevel = patient.getBPLevel();

            // The level is shown as received, without the translation used in refreshAdvisoryView.
            hypertensionLevel.setText(bpLevel);
        }

        // 血糖
        double measureValue = patient.getMeasureValue();
        // Same glucose rules as refreshAdvisoryView: 0.0 means no data, 990 and above use
        // formatMeasureTag, and 990 to 999 hide the unit.
        if (0.0D == measureValue) {
            noBloodGlucoseData.setVisibility(View.VISIBLE);
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noBloodGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }

        String glucoseTime = DateUtils.convertFormat(patient.getLatestGlucoseTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        bloodGlucoseMeasureTime.setText(glucoseTime);

        String data = String.valueOf(measureValue);

        if(measureValue>=990){
            String showStr = PreferenceStore.formatMeasureTag(measureValue);
            bloodGlucoseValue.setText(showStr);
        }else{
            bloodGlucoseValue.setText(String.format(getString(R.string.glucose_with_unit), data));
        }
        if (measureValue >= 990 && measureValue <= 999) {
            unitBloodGlucoseValue.setVisibility(View.GONE);
        } else {
            unitBloodGlucoseValue.setVisibility(View.VISIBLE);
        }

        String measurePeriodName = patient.getMeasurePeriodName();
        bloodGlucoseMeasurePeriod.setText(measurePeriodName);

        //体重
        if (patient.getWeight() == null) {
            weightMeasureTime.setText(getString(R.string.no_bmi_data));
            weightValue.setVisibility(View.INVISIBLE);
            unitWeight.setVisibility(View.INVISIBLE);
            bmiIndexValue.setVisibility(View.INVISIBLE);
            weightText.setVisibility(View.INVISIBLE);
            bmiIndexText.setVisibility(View.INVISIBLE);
        } else {
            String bmiTime = DateUtils.convertFormat(patient.getLatestBmiTime(),
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(bmiTime);

            String weight = patient.getWeight();
            weightValue.setText(String.format(getString(R.string.weight_value), weight));
            weightValue.setVisibility(View.VISIBLE);
            unitWeight.setVisibility(View.VISIBLE);
            bmiIndexValue.setVisibility(View.VISIBLE);
            weightText.setVisibility(View.VISIBLE);
            bmiIndexText.setVisibility(View.VISIBLE);

            //体质指数
            String bmi = patient.getBmi();
            bmiIndexValue.setText(bmi);
        }

        // Each patient bind hides the content box and talk list; only refreshAdvisoryView or a
        // successful reply shows them again.
        consultContentLayout.setVisibility(View.GONE);
        consultTalkRecycler.setVisibility(View.GONE);
    }

    /**
     * 显示拨打电话半屏对话框
     */
    public final void showPhoneCallDialog(String phoneNum) {
        // Each call builds and shows a new dialog and stores it in phoneCallDialog, where both
        // button handlers find it.
        phoneCallDialog = new FullWidthDialog(context, R.layout.dialog_phonecall);
        phoneCallDialog.show();

        TextView cancelDialogButton = phoneCallDialog.findViewById(R.id.tv_cancel_dialog_phonecall);
        TextView confirmDialogButton = phoneCallDialog.findViewById(R.id.tv_confirm_dialog_phonecall);
        TextView phoneNumText = phoneCallDialog.findViewById(R.id.tv_phone_num_dialogPhoneCall);

        phoneNumText.setText(phoneNum);

        // Cancel only closes the dialog; confirm closes it and dials the number captured when the
        // dialog was built.
        cancelDialogButton.setOnClickListener(v -> dismissPhoneCallDialog(v));
        confirmDialogButton.setOnClickListener(v -> callPhone(phoneNum, v));
    }

    /**
     * Handles the clicks registered in initView, chosen by view id; an id not listed does nothing.
     */
    @Override
    public void onDebouncedClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_userinfo_phonecall:
                // Nothing is dialed before the patient has loaded.
                if (patient != null) {
                    // The dialed number is the raw mobile with surrounding spaces trimmed, not the
                    // digits-only form shown in the row.
                    showPhoneCallDialog(patient.getMobile().trim());
                }
                break;
            // The history and file buttons open UserManageActivity with menu type 1 for blood
            // pressure history, 2 for glucose history and 3 for the data file.
            case R.id.blood_pressure_history_btn:
                Logger.info("AddNewConsult","click bp history");
                openUserManage(1);
                break;
            case R.id.blood_glucose_history_btn:
                Logger.info("AddNewConsult","click bg history");
                openUserManage(2);
                break;
            case R.id.user_data_file_btn:
                Logger.info("AddNewConsult","click data file");
                openUserManage(3);
                break;
            case R.id.comment_edit_view:
                Logger.info("AddNewConsult","click say some");
                showReplyDialog();
                break;
        }
    }

    /**
     * context must be set before initView, which uses it for the layout manager, the adapter and
     * the patient request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = AddNewConsultActivity.this;

        setContentView(R.layout.activity_add_consult);

        Intent intent = getIntent();
        // Either extra may be absent: patient is then null and patientId falls back to -1.
        patient = (PatientModel) intent.getSerializableExtra("patient");
        patientId = intent.getLongExtra("patientId", -1);
        initView();
    }

    /**
     * Only logs the step after the base class has handled it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("AddNewConsult","destroy");
    }

    /**
     * Only logs the step after the base class has handled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.info("AddNewConsult","resume");
    }

    /**
     * Builds a new dialog on each call, with a transparent window background and the reply layout;
     * its commit button chooses between creating a consultation and replying to one.
     */
    public final void showReplyDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_consult_reply_layout, null);
        dialog.setView(view);
        final EditText replyEdit = view.findViewById(R.id.consult_reply_edit_view);
        final Button commitBtn = view.findViewById(R.id.consult_commit_btn);

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and returns before dismiss, so the dialog stays open
                // with its text.
                String content = replyEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.reply_content_null));
                    return;
                }
                // advisoryDetail stays null until the first createAdvise succeeds, so the first
                // message creates the consultation and later ones reply to it.
                if (advisoryDetail == null) {
                    Logger.info("AddNewConsult","don't has advisoryDetail");
                    //新建客户对话
                    createAdvise(content);
                } else {
                    Logger.info("AddNewConsult","has advisoryDetail");
                    //多次对话已有会话
                    sendAdviseReply(content);
                }
                // The dialog closes as soon as the request is sent, before any result arrives;
                // failures only show up as a log entry or the no_network toast.
                dialog.dismiss();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus goes to the text field only once the dialog is showing.
                replyEdit.requestFocus();
            }
        });

        dialog.show();
    }

    /**
     * 跳转至健康档案 可以根据不同的menutype跳入到不同的一级菜单
     * @param menuType 菜单类型
     */
    public final void openUserManage(int menuType) {
        // Passes the "addConsult" origin tag, patientId and menuType to UserManageActivity.
        Intent intent = new Intent(context, UserManageActivity.class);
        intent.putExtra("from", "addConsult");
        intent.putExtra("patientId", patientId);
        intent.putExtra("menuType",menuType);
        // setIntent replaces this activity's own intent with the outgoing one, so a later
        // getIntent here returns it instead of the launching intent.
        setIntent(intent);
        startActivity(intent);
    }

    /**
     * 新建一个客服对话
     * @param content 对话内容
     */
    public final void createAdvise(final String content) {
        // Empty or null content sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AdvisoryReplyModel reply = new AdvisoryReplyModel();
        reply.setCreateTime(DateUtils.currentTime());
        // patientId is known from the start; patient is still null while its detail has not come.
        reply.setPatientId(patientId);
        reply.setPatientName(patient == null ? null : patient.getPatientName());
        // Sender id and name are read from PreferenceStore.
        reply.setReplyUserId(PreferenceStore.getUserId(context));
        reply.setReplyUserName(PreferenceStore.getDoctorName(context));
        reply.setReplyContent(content);

        HttpApiImpl.getInstance(context).doctorCreateAdvise(reply, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.info("AddNewConsult","create advise fail "+failInfoModel.toString());
                // Same failure handling as sendAdviseReply: only code 2001 shows the no_network
                // toast.
                if (2001 == failInfoModel.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(T result, SuccessInfoModel successInfoModel) {
                if (result == null) {
                    Logger.info("AddNewConsult","create advise success but return is null");
                    return;
                }
                try {
                    // Stores the returned detail and its advisory id before redrawing, because
                    // refreshAdvisoryView reads advisoryDetail and later replies carry advisoryId.
                    // From here on, showReplyDialog sends replies instead of creating.
                    advisoryDetail = (AdvisoryDetailModel) result;
                    advisoryId = advisoryDetail.getAdvisory().getId();
                    Logger.info("AddNewConsult","create advise success and then show: "+advisoryId);
                    refreshAdvisoryView();
                } catch (ClassCastException e){
                    Logger.info("AddNewConsult","create advise success but class cast exception");
                }
            }
        });
    }

}
