/*
 * Shows one patient's header (photo, name, age, sex, phone, latest blood pressure, glucose, weight
 * and BMI) above a consultation thread, and lets the doctor reply to the patient or phone them. On
 * each onVisible call it chooses a source. Returning from history page 3 or 4 of the host
 * UserManageActivity fetches the patient record, which renderPatient draws while hiding the
 * thread. Any other case resolves advisoryId from the activity and fetches the consultation, which
 * bindAdvisoryDetail draws together with its replies. The reply dialog creates a new consultation
 * while advisoryDetail is null and otherwise posts to advisoryId, appending a successful reply to
 * replyList, the list shared with ConsultTalkAdapter. Both renderers and the callbacks write to
 * the views found in initView, so those lookups must already have run when any response arrives.
 */
package com.fenrazo.doctor.fragment.usermanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.ConsultTalkAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.ImageModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.ui.common.FullWidthDialog;
import app.ui.gallery.ImagePreviewHandler;
import app.callback.ResultCallback;
import app.util.CommonUtil;
import app.util.PreferenceStore;

import com.bumptech.glide.Glide;
import app.util.DateUtils;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs getActivity() to be a UserManageActivity, because createView casts it. Every page switch,
 * patient id and data-source lookup then goes through that activity.
 */
public class UserConsultDetailsFragment extends BaseFragment {

    /**
     * Serves both as the log tag and as the name returned by getPageName.
     */
    private static final String TAG = "ConsultDetailsFragment";

    /**
     * Set from getActivity() in createView, so it is null before the view is created; the dialogs,
     * the layout manager and the image grid adapter use it.
     */
    private Context context;
    /**
     * The same activity as context, but cast so the fragment can call getLastPage, getFrom,
     * getPatientId, getConsult, getMessage and showPage.
     */
    private UserManageActivity manageActivity;

    private List<Object> list = new ArrayList<>();

    // 从血压/血糖历史页返回时加载的患者详情
    private PatientModel patient;

    // 咨询详情
    private AdvisoryDetailModel advisoryDetail;

    //顶部整体
    private ImageView userPhoto;
    private TextView userName;
    private ImageView userSex;
    private TextView userAge;
    private LinearLayout phoneCallLayout;
    private TextView phoneNumView;
    /**
     * A new dialog is stored here on every showPhoneCallDialog call; the cancel and confirm
     * handlers dismiss whichever dialog was created last.
     */
    private FullWidthDialog phoneCallDialog;

    // 顶部血压
    private TextView lastMeasureTime;        // 上一次测量的时间
    private TextView hypertensionValue;      // 血压
    private TextView hypertensionUnit;       // 血压单位
    private TextView hypertensionLevel;      // 血压水平
    /**
     * initView and both renderers leave this view GONE, even though the renderers still write the
     * hand label into it.
     */
    private TextView measureHandView;        // 测量的手

    private TextView heartValue;             // 心率
    private ImageView hypertensionIcon;      // 血压图标
    private ImageView heartIcon;             // 心率图标
    private TextView heartUnit;

    // 顶部血糖
    private TextView noGlucoseData;          // 没有血糖数据
    private LinearLayout glucoseInfoLayout;  // 血糖信息面板
    private TextView glucoseMeasureTime;     // 血糖测量时间
    private TextView glucoseValue;           // 血糖值
    private TextView glucoseUnit;            // 血糖单位
    private TextView glucoseMeasurePeriod;   // 血糖测量阶段

    // 顶部体重和体质指数
    private TextView weightMeasureTime;      // 体重测量时间
    private TextView weightValue;            // 体重
    private TextView weightUnit;             // 体重的单位
    private TextView bmiValue;               // BMI

    private TextView weightLabel;            // 体重标签
    private TextView bmiLabel;               // BMI标签
    // 顶部三个按钮
    private Button userDataFileButton;
    private Button bloodPressureHistoryButton;
    private Button bloodGlucoseHistoryButton;

    // 底部的咨询内容
    private RelativeLayout consultContentLayout; // 咨询内容面板
    private TextView createTime;                 // 更新时间
    private TextView consultContentText;         // 咨询的内容
    private NineGridView imageGrid;              // 上传的图片
    /**
     * Declared as a TextView because it acts only as a tap target that opens the reply dialog;
     * replyToAdvisory clears its text after a successful send.
     */
    private TextView commentEditView;            // 底部的留言
    private RecyclerView talkRecycler;
    /**
     * initView hands this same list object to ConsultTalkAdapter. bindAdvisoryDetail may swap the
     * field for the server's list, and replyToAdvisory appends to whichever list the field
     * currently holds before passing it to setItems.
     */
    private List<AdvisoryReplyModel> replyList = new ArrayList<>();
    private ConsultTalkAdapter talkAdapter;

    /**
     * Comes from the activity in onVisible, or from the consultation returned by createAdvisory.
     * It defaults to 0, and loadAdvisoryDetail skips only negative values.
     */
    private long advisoryId;

    /**
     * Kept public and empty so the framework can recreate the fragment; all setup happens in
     * createView and initView.
     */
    public UserConsultDetailsFragment() {

    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        // Inflates without attaching (false), which leaves adding the view to the parent to the
        // fragment framework.
        View view =  layoutInflater.inflate(R.layout.fragment_user_consult_details, viewGroup, false);

        Logger.info(TAG, "onCreate");

        context = getActivity();
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        manageActivity = (UserManageActivity) getActivity();

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Looks up every view the renderers write to and registers the fragment itself as the click
     * listener, so onViewClick dispatches by view id.
     */
    @Override
    public void initView(View view) {
        //顶部整体
        userPhoto = view.findViewById(R.id.user_photo);
        userName = view.findViewById(R.id.user_name);
        userSex = view.findViewById(R.id.user_sex);
        userAge = view.findViewById(R.id.user_age);
        phoneCallLayout = view.findViewById(R.id.ll_userinfo_phonecall);
        phoneNumView = view.findViewById(R.id.tv_phone_num);

        // 顶部血压值
        lastMeasureTime = view.findViewById(R.id.last_measure_time);
        hypertensionValue = view.findViewById(R.id.hypertension_data);
        hypertensionUnit = view.findViewById(R.id.unit_hypertension_data);
        heartValue = view.findViewById(R.id.heart_data);
        heartUnit = view.findViewById(R.id.unit_heart_data);
        measureHandView = view.findViewById(R.id.measure_hand_view);
        // The measuring hand starts hidden, and neither renderer makes it visible again.
        measureHandView.setVisibility(View.GONE);
        hypertensionLevel = view.findViewById(R.id.hypertension_level);
        hypertensionIcon = view.findViewById(R.id.hypertension_data_icon);
        heartIcon = view.findViewById(R.id.heart_data_icon);
        // The heart icon is hidden once here; the renderers toggle the blood pressure icon but
        // never this one.
        heartIcon.setVisibility(View.GONE);

        // 顶部血糖值
        noGlucoseData = view.findViewById(R.id.no_blood_glucose_data);
        glucoseInfoLayout = view.findViewById(R.id.glucose_info_layout);
        glucoseMeasureTime = view.findViewById(R.id.blood_glucose_measure_time);
        glucoseValue = view.findViewById(R.id.blood_glucose_value);
        glucoseUnit = view.findViewById(R.id.unit_blood_glucose_value);
        glucoseMeasurePeriod = view.findViewById(R.id.blood_glucose_measure_period);

        // 顶部体重数据和体重指数
        weightMeasureTime = view.findViewById(R.id.weight_measure_time);
        weightValue = view.findViewById(R.id.weight_value);
        weightUnit = view.findViewById(R.id.unit_weight);
        bmiValue = view.findViewById(R.id.bmi_index_value);
        weightLabel = view.findViewById(R.id.weight_text);
        bmiLabel = view.findViewById(R.id.bmi_index_text);

        // 顶部三个按钮
        userDataFileButton = view.findViewById(R.id.user_data_file_btn);
        bloodPressureHistoryButton = view.findViewById(R.id.blood_pressure_history_btn);
        bloodGlucoseHistoryButton = view.findViewById(R.id.blood_glucose_history_btn);

        // 底部咨询的内容
        consultContentLayout = view.findViewById(R.id.consult_content_layout);
        createTime = view.findViewById(R.id.create_time);
        consultContentText = view.findViewById(R.id.consult_content_text);
        imageGrid = view.findViewById(R.id.consult_grid_view);

        // 底部对话交流区
        talkRecycler = view.findViewById(R.id.consult_talk_area_recycler);
        commentEditView = view.findViewById(R.id.comment_edit_view);
        // 创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 设置布局管理器
        talkRecycler.setLayoutManager(linearLayoutManager);
        // The adapter starts with the current replyList instance, and later changes reach it
        // through setItems.
        talkAdapter = new ConsultTalkAdapter(manageActivity, replyList);
        talkRecycler.setAdapter(talkAdapter);

        phoneCallLayout.setOnClickListener(this);
        userDataFileButton.setOnClickListener(this);
        bloodPressureHistoryButton.setOnClickListener(this);
        bloodGlucoseHistoryButton.setOnClickListener(this);
        commentEditView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisible() {

        // 从血糖(4)/血压(3)历史页返回时加载患者详情，否则加载咨询详情
        if (4 == manageActivity.getLastPage() || 3 == manageActivity.getLastPage()) {
            loadPatientDetail();
        } else {
            // A message-center entry uses the message's source id. consultManage and every other
            // source read the consult's id, so getConsult() must be non-null on those paths.
            if ("messageCenter".equals(manageActivity.getFrom())) {
                advisoryId = manageActivity.getMessage().getSourceId();
            } else if ("consultManage".equals(manageActivity.getFrom())) {
                advisoryId = manageActivity.getConsult().getId();
            } else {
                advisoryId = manageActivity.getConsult().getId();
            }

            loadAdvisoryDetail();
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_userinfo_phonecall:
                // The patient record wins: once loadPatientDetail has succeeded, its number is
                // used even if a consultation is also loaded. With neither loaded the tap does
                // nothing. The number is passed untrimmed, unlike the header text.
                if (patient != null) {
                    showPhoneCallDialog(patient.getMobile());
                } else if (advisoryDetail != null) {
                    showPhoneCallDialog(advisoryDetail.getMobile());
                }
                break;
            case R.id.user_data_file_btn:
                // 显示个人资料
                manageActivity.showPage(6, null);
                break;
            case R.id.blood_pressure_history_btn:
                // 显示血压历史
                manageActivity.showPage(3,null);
                break;
            case R.id.blood_glucose_history_btn:
                // 显示血糖历史界面
                manageActivity.showPage(4, null);
                break;
            case R.id.comment_edit_view:
                showReplyDialog();
                break;
        }
    }

    /**
     * Builds a new AlertDialog on every tap, containing one input field and a commit button;
     * nothing from an earlier dialog is kept.
     */
    private void showReplyDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_consult_reply_layout, null);
        dialog.setView(view);

        final EditText replyEditView = view.findViewById(R.id.consult_reply_edit_view);
        Button button = view.findViewById(R.id.consult_commit_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String content = replyEditView.getText().toString();
                // Empty input keeps the dialog open and shows a toast. Whitespace-only text is not
                // empty by TextUtils.isEmpty and gets sent.
                if (TextUtils.isEmpty(content)) {
                    showToast(manageActivity, getString(R.string.reply_content_null));
                    return;
                }

                // 没有咨询详情时先创建咨询，否则直接回复
                if (advisoryDetail == null) {
                    Logger.info(TAG, "don't has advisoryDetail");
                    createAdvisory(content);
                } else {
                    Logger.info(TAG, "has advisoryDetail");
                    replyToAdvisory(content);
                }
                // The dialog closes as soon as the request is started, so the result is reported
                // only through the request callbacks, not in the dialog.
                dialog.dismiss();
            }
        });

        // 对话框显示后再弹出键盘
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus is requested inside onShow, after the dialog window exists, so the
                // keyboard opens for this field.
                replyEditView.requestFocus();
                showKeyboard(manageActivity, replyEditView);
            }
        });

        dialog.show();
    }

    /**
     * 创建咨询，并带上回复内容；内容为空时不处理
     * @param content
     */
    private void createAdvisory(final String content) {

        // Repeats the caller's empty check, so a direct call with empty text sends nothing either.
        if (TextUtils.isEmpty(content)) {
            return;
        }


        // Builds the opening message of a new consultation from the activity's patient id plus the
        // logged-in doctor's id and name read from PreferenceStore.
        AdvisoryReplyModel model = new AdvisoryReplyModel();
        model.setCreateTime(DateUtils.currentTime());
        // The id comes from the activity, as for loadPatientDetail; patient is null until that
        // request succeeds.
        model.setPatientId(manageActivity.getPatientId());
        // The name is null unless the patient record has already been loaded into the field.
        model.setPatientName(patient == null ? null : patient.getPatientName());
        model.setReplyUserId(PreferenceStore.getUserId(manageActivity));
        model.setReplyUserName(PreferenceStore.getDoctorName(manageActivity));
        model.setReplyContent(content);
        HttpApiImpl.getInstance(manageActivity).doctorCreateAdvise(model, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.info(TAG, "create advise fail " + failInfoModel.toString());
                // Only failure code 2001 gives the user feedback, the no-network toast; any other
                // failure is only logged.
                if (2001 == failInfoModel.getCode()) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(@Nullable T response, SuccessInfoModel info) {
                // A null response is logged and changes no state, so the next reply would try to
                // create a consultation again.
                if (response == null) {
                    Logger.info(TAG, "create advise success but return is null");
                    return;
                }

                try {
                    // Keeping the created consultation switches later replies from the dialog to
                    // replyToAdvisory with its id, instead of creating another consultation.
                    UserConsultDetailsFragment.this.advisoryDetail = (AdvisoryDetailModel) response;
                    advisoryId = UserConsultDetailsFragment.this.advisoryDetail.getAdvisory().getId();
                    Logger.info(TAG, "create advise success and then show: " + advisoryId);
                    bindAdvisoryDetail();
                } catch (ClassCastException e) {
                    Logger.info(TAG, "create advise success but class cast exception");
                }
            }
        });
    }

    /**
     * 获取咨询详情
     */
    private void loadAdvisoryDetail() {

        // Negative ids skip the request, but 0, the field's default, is still sent.
        if (advisoryId < 0) {
            return;
        }

        Logger.info(TAG, "getAdviseDetails start");
        HttpApiImpl.getInstance(manageActivity).getAdviseDetail(advisoryId, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                // Failure code 2001 shows the no-network toast; anything else is only logged and
                // the current screen stays as it was.
                Logger.info(TAG, "get advise details fail " + failInfoModel.toString());
                if (2001 == failInfoModel.getCode()) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(@Nullable T response, SuccessInfoModel info) {
                if (response == null) {
                    Logger.info(TAG, "get advise details success but content is null.");
                    return;
                }
                try {
                    // Overwrites any earlier detail, and the rebind that follows also replaces the
                    // reply list.
                    advisoryDetail = (AdvisoryDetailModel) response;
                    Logger.info(TAG, "get advise details success.");
                    bindAdvisoryDetail();
                } catch (ClassCastException e) {
                    Logger.info(TAG, "get advise details success class cast error.");
                }
            }
        }, true);
    }

    /**
     * 获取用户详情
     */
    private void loadPatientDetail() {

        Logger.info(TAG, "get patientDetail start");
        // Uses the activity's patient id. Failures here are only logged and never show a toast,
        // unlike the other requests.
        HttpApiImpl.getInstance(manageActivity).getPatientDetail(manageActivity.getPatientId(), new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.info(TAG, "get patient detail fail " + failInfoModel.toString());
            }

            @Override
            public <T> void onSuccess(@Nullable T response, SuccessInfoModel info) {

                if (response == null) {
                    Logger.info(TAG, "get patientDetail success but content is null");
                    return;
                }

                try {
                    // Stored in the field before rendering, because renderPatient reads the phone
                    // number from this field rather than from its argument.
                    patient = (PatientModel) response;
                    Logger.info(TAG, "get patientDetail success");
                    renderPatient(patient);
                } catch (ClassCastException e) {
                    Logger.info(TAG, "get patientDetail success but class cast exception");
                }
            }
        });
    }

    /**
     * 回复咨询
     * @param content 回复的内容
     */
    private void replyToAdvisory(final String content) {

        // Same empty-input guard as createAdvisory, so direct calls with empty text do nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Final so the success callback can append the same object that was sent. It carries only
        // the advisory id, doctor name, time and content.
        final AdvisoryReplyModel reply = new AdvisoryReplyModel();
        // After createAdvisory succeeds, this is the new consultation's id.
        reply.setAdvisoryId(advisoryId);
        reply.setReplyUserName(PreferenceStore.getDoctorName(manageActivity));
        reply.setCreateTime(DateUtils.currentTime());
        reply.setReplyContent(content);

        HttpApiImpl.getInstance(manageActivity).adviseReply(reply, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.info(TAG, "advise reply send fail " + failInfoModel.toString());
                if (2001 == failInfoModel.getCode()) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(@Nullable T response, SuccessInfoModel info) {
                Logger.info(TAG, "advise reply send success " + info.toString());

                // 回复成功
                talkRecycler.setVisibility(View.VISIBLE);
                // Appends locally instead of reloading, so the list holds the replies already
                // loaded from the server plus this one.
                replyList.add(reply);
                talkAdapter.setItems(replyList);
                // Clears the bottom prompt view, not the dialog's input, which closed when the
                // request started.
                commentEditView.setText(null);
            }
        }, true);
    }

    /**
     * 绑定咨询的内容
     */
    private void bindAdvisoryDetail() {

        // 防止空指针异常
        if (advisoryDetail == null) {
            // Callers assign the field first; this guard covers a call made before any load has
            // succeeded.
            return;
        }

        // 显示图像。没有显示空的图像
        String avatar = advisoryDetail.getAvatar();
        // With no avatar the image view is left as it was; it is not cleared.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(manageActivity).load(avatar).into(userPhoto);
        }

        // 显示名字，年龄，性别
        userName.setText(advisoryDetail.getPatientName());
        // The label is built even for age 0 (for example "0岁") and is then hidden by the check
        // below.
        userAge.setText(String.valueOf(advisoryDetail.getAge() + "岁"));
        // 如果没有年龄，就隐藏该TextView
        int age = advisoryDetail.getAge();
        if (age > 0) {
            userAge.setVisibility(View.VISIBLE);
        } else {
            userAge.setVisibility(View.GONE);
        }
        userSex.setVisibility(View.VISIBLE);
        // Sex is a string code: "0" shows the male icon and "1" the female icon. Anything else,
        // null included, makes the icon INVISIBLE, so it keeps its space.
        if ("0".equals(advisoryDetail.getSex())) {
            userSex.setImageResource(R.drawable.icon_male);
        } else if ("1".equals(advisoryDetail.getSex())) {
            userSex.setImageResource(R.drawable.icon_female);
        }
        else {
            userSex.setVisibility(View.INVISIBLE);
        }
        // The header shows the trimmed number, while the call dialog opened from onViewClick gets
        // the raw value.
        if (TextUtils.isEmpty(advisoryDetail.getMobile())) {
            phoneCallLayout.setVisibility(View.GONE);
        } else {
            phoneCallLayout.setVisibility(View.VISIBLE);
            phoneNumView.setText(advisoryDetail.getMobile().trim());
        }

        // 测量的血压
        if (advisoryDetail.getSystolic() == null) {
            lastMeasureTime.setText("-暂无血压数据");
            // 隐藏血压示意图标
            hypertensionIcon.setVisibility(View.INVISIBLE);
            hypertensionValue.setVisibility(View.INVISIBLE);
            hypertensionUnit.setVisibility(View.INVISIBLE);

            heartValue.setVisibility(View.INVISIBLE);
            heartUnit.setVisibility(View.INVISIBLE);
            hypertensionLevel.setVisibility(View.GONE);

        } else {
            hypertensionIcon.setVisibility(View.VISIBLE);
            hypertensionValue.setVisibility(View.VISIBLE);
            hypertensionUnit.setVisibility(View.VISIBLE);

            heartValue.setVisibility(View.VISIBLE);
            heartUnit.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);

            String s = advisoryDetail.getLatestBPTime();
            // Drops the seconds, for example "HH:mm:ss" becomes "HH:mm". Input in another pattern
            // goes to DateUtils.convertFormat as is.
            s = DateUtils.convertFormat(s, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(s);
            // Joins the two readings with a slash, for example systolic 120 and diastolic 80 show
            // as "120/80".
            hypertensionValue.setText(advisoryDetail.getSystolic() + "/" + advisoryDetail.getDiastolic());
            heartValue.setText(advisoryDetail.getPulse());

            // 隐藏测量手的左右
            measureHandView.setVisibility(View.GONE);

            String hand = advisoryDetail.getHand();
            if ("left".equals(hand)) {
                measureHandView.setText("左手");
            } else if ("right".equals(hand)) {
                measureHandView.setText("右手");
            } else {
                measureHandView.setText(" - - ");
                measureHandView.setVisibility(View.GONE);
            }

            String bpLevel = advisoryDetail.getBPLevel();
            // The level code becomes display text through PreferenceStore here, whereas
            // renderPatient shows the patient's level as returned.
            bpLevel = PreferenceStore.translateBpLevel(bpLevel);
            hypertensionLevel.setText(bpLevel);
        }

        // 血糖数据：测量时间、血糖值和测量阶段
        double measureValue = advisoryDetail.getMeasureValue();
        if (0.0 == measureValue) {
            noGlucoseData.setVisibility(View.VISIBLE);
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }

        String glucoseMeasureTimeStr = advisoryDetail.getLatestGlucoseTime();
        glucoseMeasureTimeStr = DateUtils.convertFormat(glucoseMeasureTimeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        glucoseMeasureTime.setText(glucoseMeasureTimeStr);
        // Example: 6.5 becomes "6.5" and goes through the glucose_with_unit format. A value of 995
        // goes through formatMeasureTag instead, and its unit view is hidden.
        String glucoseText = String.valueOf(measureValue);
        // 血糖标签，血糖值为990-999
        if (measureValue >= 990) {
            glucoseText = PreferenceStore.formatMeasureTag(measureValue);
            glucoseValue.setText(glucoseText);
        } else {
            glucoseValue.setText(String.format(getString(R.string.glucose_with_unit), glucoseText));
        }
        // 990-999时，不显示单位
        if (measureValue >= 990 && measureValue <= 999) {
            glucoseUnit.setVisibility(View.GONE);
        } else {
            glucoseUnit.setVisibility(View.VISIBLE);
        }
        String measurePeriod = advisoryDetail.getMeasurePeriodName();
        glucoseMeasurePeriod.setText(measurePeriod);


        // 体重和BMI指数
        if (advisoryDetail.getWeight() == null) {
            weightMeasureTime.setText(getString(R.string.no_bmi_data));

            weightValue.setVisibility(View.INVISIBLE);
            bmiValue.setVisibility(View.INVISIBLE);
            weightLabel.setVisibility(View.INVISIBLE);
            bmiLabel.setVisibility(View.INVISIBLE);
            weightUnit.setVisibility(View.INVISIBLE);

        } else {

            String time = advisoryDetail.getLatestBmiTime();
            time = DateUtils.convertFormat(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(time);

            String weight = advisoryDetail.getWeight();

            // The raw weight string is placed into the weight_value format resource; the unit has
            // its own view shown next to it.
            weightValue.setText(String.format(getString(R.string.weight_value), weight));
            weightValue.setVisibility(View.VISIBLE);
            weightUnit.setVisibility(View.VISIBLE);
            bmiValue.setVisibility(View.VISIBLE);
            weightLabel.setVisibility(View.VISIBLE);
            bmiLabel.setVisibility(View.VISIBLE);
            String bmi = advisoryDetail.getBmi();

            bmiValue.setText(bmi);
        }

        // 咨询详情：更新时间转换为 yyyy-MM-dd HH:mm
        String createTimeStr = advisoryDetail.getAdvisory().getUpdateTime();
        createTimeStr = DateUtils.convertFormat(createTimeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        createTime.setText(createTimeStr);
        String advisoryContent = advisoryDetail.getAdvisory().getAdvisoryContent();
        List<ImageModel> imageUrls = advisoryDetail.getAdvisory().getImageUrls();
        // 内容和图片都为空时，直接隐藏整个面板
        if (TextUtils.isEmpty(advisoryContent) && (imageUrls == null || imageUrls.size() == 0)) {
            consultContentLayout.setVisibility(View.GONE);
        } else {
            consultContentLayout.setVisibility(View.VISIBLE);
        }
        // 咨询的内容
        if (TextUtils.isEmpty(advisoryContent)) {
            consultContentText.setVisibility(View.GONE);
        } else {
            consultContentText.setVisibility(View.VISIBLE);
            consultContentText.setText(advisoryDetail.getAdvisory().getAdvisoryContent());
        }

        // 显示图片
        if (imageUrls == null || imageUrls.size() == 0) {
            imageGrid.setVisibility(View.GONE);
        } else {
            imageGrid.setVisibility(View.VISIBLE);
            // A new ImagePreviewHandler is built on each bind, so the grid always shows the
            // current image list.
            imageGrid.setAdapter(new ImagePreviewHandler(context, imageUrls));
        }

        // 显示回复列表
        if (advisoryDetail != null) {
            List<AdvisoryReplyModel> replyList = advisoryDetail.getAdvisory().getReplyList();
            if (replyList != null && replyList.size() > 0) {
                talkRecycler.setVisibility(View.VISIBLE);
                // Swapping the field for the server's list means later local replies are appended
                // to the same list the adapter shows.
                this.replyList = replyList;
                talkAdapter.setItems(replyList);
            } else {
                Logger.info(TAG, "advise reply is null.");
                talkRecycler.setVisibility(View.GONE);
                // A new empty list, so a later reply starts from nothing rather than from an
                // earlier consultation's replies.
                this.replyList = new ArrayList<>();
                talkAdapter.setItems(this.replyList);
            }
        }
    }

    /**
     * Fills the header the same way bindAdvisoryDetail does, but from a PatientModel, and ends by
     * hiding the consultation panel and reply list.
     */
    private void renderPatient(PatientModel patient) {

        // Null is logged and ignored, which leaves whatever the header showed before.
        if (patient == null) {
            Logger.info(TAG, "the patient is null");
            return;
        }

        // 显示图像。没有显示空的图像
        String avatar = patient.getAvatar();
        if(!TextUtils.isEmpty(avatar)) {
            Glide.with(manageActivity).load(avatar).into(userPhoto);
        }

        // 显示名字，年龄，性别
        userName.setText(patient.getPatientName());
        userAge.setText(String.valueOf(patient.getAge() + "岁"));
        // 如果没有年龄，就隐藏该TextView
        int age = patient.getAge();
        if (age > 0) {
            userAge.setVisibility(View.VISIBLE);
        } else {
            userAge.setVisibility(View.GONE);
        }
        userSex.setVisibility(View.VISIBLE);
        if ("0".equals(patient.getSex())) {
            userSex.setImageResource(R.drawable.icon_male);
        } else if ("1".equals(patient.getSex())) {
            userSex.setImageResource(R.drawable.icon_female);
        }
        else{
            userSex.setVisibility(View.INVISIBLE);
        }

        // Reads the number from the field rather than the parameter; the only caller passes the
        // same object, having stored it first.
        if (TextUtils.isEmpty(this.patient.getMobile())) {
            phoneCallLayout.setVisibility(View.GONE);
        } else {
            phoneCallLayout.setVisibility(View.VISIBLE);
            phoneNumView.setText(this.patient.getMobile().trim());
        }

        // 显示血压信息
        if (patient.getSystolic() == null) {
            lastMeasureTime.setText("-暂无血压数据");
            // 隐藏血压示意图标
            hypertensionIcon.setVisibility(View.INVISIBLE);

            hypertensionValue.setVisibility(View.INVISIBLE);
            hypertensionUnit.setVisibility(View.INVISIBLE);
            heartValue.setVisibility(View.INVISIBLE);
            heartUnit.setVisibility(View.INVISIBLE);
            hypertensionLevel.setVisibility(View.GONE);
        } else {
            hypertensionIcon.setVisibility(View.VISIBLE);
            hypertensionValue.setVisibility(View.VISIBLE);
            hypertensionUnit.setVisibility(View.VISIBLE);
            heartValue.setVisibility(View.VISIBLE);
            heartUnit.setVisibility(View.VISIBLE);
            hypertensionLevel.setVisibility(View.VISIBLE);
            String s = patient.getLatestBPTime();
            s = DateUtils.convertFormat(s, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            lastMeasureTime.setText(s);
            hypertensionValue.setText(patient.getSystolic() + "/" + patient.getDiastolic());
            heartValue.setText(patient.getPulse());

            // 隐藏测量手的左右
            measureHandView.setVisibility(View.GONE);

            // 显示测量手的左右和血压等级
            String hand = patient.getHand();
            if ("left".equals(hand)) {
                measureHandView.setText("左手");
            } else if ("right".equals(hand)) {
                measureHandView.setText("右手");
            } else {
                measureHandView.setText(" - - ");
                measureHandView.setVisibility(View.GONE);
            }
            // Shows the level value as returned, without the PreferenceStore translation used for
            // consultations.
            hypertensionLevel.setText(patient.getBPLevel());
        }

        // 显示血糖信息
        double measureValue = patient.getMeasureValue();
        if (0.0 == measureValue) {
            noGlucoseData.setVisibility(View.VISIBLE);
            glucoseInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            noGlucoseData.setVisibility(View.INVISIBLE);
            glucoseInfoLayout.setVisibility(View.VISIBLE);
        }

        String glucoseMeasureTimeStr = patient.getLatestGlucoseTime();
        glucoseMeasureTimeStr = DateUtils.convertFormat(glucoseMeasureTimeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        glucoseMeasureTime.setText(glucoseMeasureTimeStr);
        String glucoseText = String.valueOf(measureValue);
        // 血糖标签，血糖值为990-999
        if (measureValue >= 990) {
            glucoseText = PreferenceStore.formatMeasureTag(measureValue);
            glucoseValue.setText(glucoseText);
        } else {
            glucoseValue.setText(String.format(getString(R.string.glucose_with_unit), glucoseText));
        }

        // 990-999时，不显示单位
        if (measureValue >= 990 && measureValue <= 999) {
            glucoseUnit.setVisibility(View.GONE);
        } else {
            glucoseUnit.setVisibility(View.VISIBLE);
        }

        // 血糖测量阶段
        String measurePeriod = patient.getMeasurePeriodName();
        glucoseMeasurePeriod.setText(measurePeriod);

        if (patient.getWeight() == null) {
            weightMeasureTime.setText(getString(R.string.no_bmi_data));
            weightValue.setVisibility(View.INVISIBLE);
            weightUnit.setVisibility(View.INVISIBLE);
            bmiValue.setVisibility(View.INVISIBLE);
            weightLabel.setVisibility(View.INVISIBLE);
            bmiLabel.setVisibility(View.INVISIBLE);
        } else {
            String time = patient.getLatestBmiTime();
            time = DateUtils.convertFormat(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            weightMeasureTime.setText(time);
            String weight = patient.getWeight();
            weightValue.setText(String.format(getString(R.string.weight_value), weight));
            weightValue.setVisibility(View.VISIBLE);
            weightUnit.setVisibility(View.VISIBLE);
            bmiValue.setVisibility(View.VISIBLE);
            weightLabel.setVisibility(View.VISIBLE);
            bmiLabel.setVisibility(View.VISIBLE);
            String bmi = patient.getBmi();
            bmiValue.setText(bmi);
        }

        // 如果是个人详情，则隐藏咨询内容
        consultContentLayout.setVisibility(View.GONE);
        talkRecycler.setVisibility(View.GONE);
    }

    /**
     * A new dialog replaces phoneCallDialog on each call. Its child views are looked up only after
     * show(), and the number shown is exactly the string passed in.
     */
    public void showPhoneCallDialog(final String phoneNum) {
        phoneCallDialog = new FullWidthDialog(context, R.layout.dialog_phonecall);
        phoneCallDialog.show();
        TextView tv_cancel = phoneCallDialog.findViewById(R.id.tv_cancel_dialog_phonecall);
        TextView tv_confirm = phoneCallDialog.findViewById(R.id.tv_confirm_dialog_phonecall);
        TextView tv_phoneNum = phoneCallDialog.findViewById(R.id.tv_phone_num_dialogPhoneCall);
        tv_phoneNum.setText(phoneNum);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserConsultDetailsFragment.this.cancelPhoneCall(v);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog and dials the same number through
                // CommonUtil.dialPhone; cancel only dismisses it.
                UserConsultDetailsFragment.this.confirmPhoneCall(phoneNum, v);
            }
        });
    }

    private void cancelPhoneCall(View vc) {
        // Dismisses the dialog stored in the field, which is the one most recently built by
        // showPhoneCallDialog.
        phoneCallDialog.dismiss();
    }

    private void confirmPhoneCall(String phoneNum, View vc) {
        phoneCallDialog.dismiss();
        CommonUtil.dialPhone(context, phoneNum);
    }


}
