/*
 * Shows one patient's blood glucose history as a paged list, filtered by a start and end date the
 * user picks. onVisible works out the patient id, resets the range to the DateUtils defaults and
 * loads page 1. Pull-to-refresh, either date picker and the scroll listener's load-more all go
 * through loadGlucoseHistory. They share pageNum, pageSize, total, hasNextPage and the loading
 * flag, and that flag decides whether the response callback appends to glucoseList or replaces it.
 * initView builds its adapters with the activity field, which createView assigns.
 */
package com.fenrazo.doctor.fragment.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.consult.AddNewConsultActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.BloodGlucoseAdapter;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.CommonRequestModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.GlucoseHistoryModel;
import com.fenrazo.sdk.model.PatientGlucoseModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.SuccessInfoModel;
import com.fenrazo.timepicker.OnTimeSelectListener;
import com.fenrazo.timepicker.PickerType;
import com.fenrazo.timepicker.TimePickerDialog;

import app.callback.ResultCallback;
import app.util.DateUtils;

import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BloodGlucoseFragment extends BaseFragment {
    public UserManageActivity activity;
    public SwipeRefreshLayout refreshLayout;
    public TextView beginTimeView;
    public TextView endTimeView;
    public ImageButton addConsultButton;
    public RelativeLayout noBloodGlucoseLayout;
    public BloodGlucoseAdapter adapter;
    public LoadMoreAdapter loadMoreAdapter;
    public RecyclerView historyList;
    /**
     * Holds the rows on screen. A page-1 load points this field at the server's list, so every
     * change reaches the adapter through setItems rather than through a shared reference.
     */
    public List<PatientGlucoseModel> glucoseList = new ArrayList<>();
    /**
     * Kept as "yyyy-MM-dd HH:mm:ss" strings and sent to the server unchanged. Both stay null until
     * onVisible fills them.
     */
    public String startTime = null;
    public String endTime = null;
    /**
     * Used only to preselect the matching date in each picker dialog.
     */
    public long startMillis;
    public long endMillis;
    public Calendar startCalendar = null;
    public Calendar endCalendar = null;
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    /**
     * Total row count reported by the last successful response. The load-more checks compare
     * against it.
     */
    public int total;
    /**
     * 1-based page index sent with every request. load-more raises it, and refresh, date picks and
     * onVisible set it back to 1.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * True while further pages are being appended. Read by both callbacks, to append on success
     * and to step pageNum back on failure.
     */
    public boolean loading = false;
    public boolean hasNextPage;
    public PatientModel patient;
    /**
     * Set in onVisible from whichever source the host activity reports, then reused by every later
     * load.
     */
    public long patientId;

    @Override
    public void initView(View view) {
        noBloodGlucoseLayout = view.findViewById(R.id.no_blood_glucose_layout);
        beginTimeView = view.findViewById(R.id.begin_time);
        endTimeView = view.findViewById(R.id.end_time);
        historyList = view.findViewById(R.id.blood_glucose_history);
        refreshLayout = view.findViewById(R.id.refresh_blood_glucose_layout);
        addConsultButton = view.findViewById(R.id.bg_add_new_consult);

        // 设置RecyclerView的布局管理器为LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        historyList.setLayoutManager(layoutManager);
        // 设置适配器
        adapter = new BloodGlucoseAdapter(activity, glucoseList);
        historyList.setAdapter(adapter);
        loadMoreAdapter = new LoadMoreAdapter(activity, adapter);
        historyList.setAdapter(loadMoreAdapter);

        // 实现上拉加载逻辑
        historyList.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //判断当前是否在加载中（状态1：加载中）
                if (loadMoreAdapter.getLoadState() == 1) {
                    Logger.info("BloodGlucoseFragment", "is loading, wait please...");
                    return;
                }
                //判断是否有下一页，否说明触底了
                if (!hasNextPage && glucoseList.size() == total) {
                    Logger.info("BloodGlucoseFragment", "no more to load");
                    // 状态3：没有更多数据
                    loadMoreAdapter.setLoadState(3);
                    return;
                }
                //如果已经请求total条数据，说明触底不再加载
                if (pageSize * pageNum >= total) {
                    Logger.info("BloodGlucoseFragment", "requested total num >= real total ");
                    return;
                }
                Logger.info("BloodGlucoseFragment", "up slip to load more glucose list.");
                //设置当前加载状态
                loadMoreAdapter.setLoadState(1);
                // The page number is advanced before the request, and loading makes onSuccess
                // append rather than replace. loading stays true until a refresh, a date
                // selection or the page being shown again sets it back to false.
                pageNum++;
                loading = true;
                loadGlucoseHistory(patientId, startTime, endTime);
            }
        });

        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        addConsultButton.setOnClickListener(this);

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.info("BloodGlucoseFragment", "pull to refresh blood glucose data list.");
                // A refresh always reloads page 1 in replace mode, using whichever date range is
                // current.
                pageNum = 1;
                loading = false;
                loadGlucoseHistory(patientId, startTime, endTime);
            }
        });
    }

    //获取页面展示数据
    public final void loadGlucoseHistory(long patientId, String start, String end) {
        Logger.info("BloodGlucoseFragment", "start getGlucoseHistory, time : " + start + " to " + end);
        CommonRequestModel model = new CommonRequestModel();
        model.setPageNum(pageNum);
        model.setPageSize(pageSize);
        model.setPatientId(patientId);
        model.setStartTime(start);
        model.setEndTime(end);
        HttpApiImpl httpApi = HttpApiImpl.getInstance(activity);
        httpApi.getGlucoseHistoryList(model, new ResultCallback() {
            @Override
            public void onFailure(FailInfoModel error, Throwable e) {
                Logger.info("BloodGlucoseFragment", "getGlucoseHistory list fail, " + error.toString());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // 状态2：加载结束
                loadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if (loading) {
                    // For example, if page 3 fails, pageNum goes back to 2, so the next load-more
                    // increments it to 3 and asks for the same page again.
                    pageNum--;
                }
                // The no-network toast is shown only for error code 2001. Any other failure shows
                // nothing beyond the log line.
                if (2001 == error.getCode()) {
                    showToast(activity, activity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(T object, SuccessInfoModel info) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // 状态2：加载结束
                loadMoreAdapter.setLoadState(2);
                // A null result counts as having no data. The empty-state layout takes the place
                // of the whole refresh container, not just the list.
                if (null == object) {
                    Logger.info("BloodGlucoseFragment", "getGlucoseHistory list success but data is null.");
                    noBloodGlucoseLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                } else {
                    noBloodGlucoseLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                try {
                    GlucoseHistoryModel model = (GlucoseHistoryModel) object;
                    // total and hasNextPage are stored before the list is checked, so the
                    // load-more limits change even when the list turns out to be null.
                    total = model.getTotal();
                    hasNextPage = model.getHasNextPage();
                    List<PatientGlucoseModel> list = model.getList();
                    if (null == list) {
                        Logger.info("BloodGlucoseFragment", "getGlucoseHistory list success but glucoseList num is 0.");
                        noBloodGlucoseLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }

                    // 如果是加载的话，要把新的数据加到原来数据的后面，不然替换掉原来的数据
                    if (loading) {
                        // Appends the new page after the rows already held, and the adapter then
                        // receives the grown list.
                        glucoseList.addAll(list);
                    } else {
                        // On a page-1 load the old rows are dropped and the field is repointed at
                        // the server's list, so later appends add to that list.
                        glucoseList.clear();
                        glucoseList = list;
                    }

                    if (null != glucoseList) {
                        Logger.info("BloodGlucoseFragment", "getGlucoseHistory list success, num : " + glucoseList.size());
                        historyList.setVisibility(View.VISIBLE);
                        // setItems is how the adapter learns of both appends and replacements.
                        adapter.setItems(glucoseList);
                    } else {
                        Logger.info("BloodGlucoseFragment", "getGlucose list success,num = 0");
                        historyList.setVisibility(View.INVISIBLE);
                    }
                } catch (ClassCastException ce) {
                    Logger.info("BloodGlucoseFragment", "getGlucoseHistory list success but class cast error.");
                }
            }

        }, true);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity is cast to UserManageActivity, so this fragment works only inside that
        // activity. The patient data comes from it, along with the fragment manager the pickers
        // use.
        View view = inflater.inflate(R.layout.fragment_user_blood_glucose_history, container, false);
        Logger.info("BloodGlucoseFragment", "onCreate");
        activity = (UserManageActivity) getActivity();
        return view;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.begin_time:
                showStartPicker();
                break;
            case R.id.end_time:
                showEndPicker();
                break;
            // Opens a new consultation for the same patient, passing both the patient object and
            // the id taken from the host activity.
            case R.id.bg_add_new_consult:
                Logger.info("BloodGlucoseFragment", "click add consult btn in bg");
                Intent intent = new Intent(activity, AddNewConsultActivity.class);
                intent.putExtra("patient", activity.getPatient());
                intent.putExtra("patientId", activity.getPatientId());
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, the range resets to the defaults and any dates
        // picked earlier are dropped, and the list reloads from page 1. The end is stored in
        // millis as the current moment.
        startTime = DateUtils.getStartTime();
        startMillis = DateUtils.getStartTimeMillis();
        endTime = DateUtils.getEndTime();
        endMillis = System.currentTimeMillis();
        beginTimeView.setText(toDatePart(startTime));
        endTimeView.setText(toDatePart(endTime));
        // Where the patient id comes from depends on the host's getFrom value. "messageCenter"
        // takes it from the message, "consultManage" takes the activity's id, and any other value
        // reads it from the patient object, which must then be present.
        if("messageCenter".equals(activity.getFrom())){
            patientId = activity.getMessage().getPatientId();
        }else if("consultManage".equals(activity.getFrom())){
            patientId = activity.getPatientId();
        }else{
            patient = activity.getPatient();
            patientId = patient.getPatientId();
        }
        Logger.info("BloodGlucoseFragment", "onVisible(),mPatientId = " + patientId);
        // Page 1 in replace mode, so rows from an earlier visit or range are replaced rather than
        // added to.
        pageNum = 1;
        loading = false;
        loadGlucoseHistory(patientId, startTime, endTime);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "BloodGlucoseFragment";
    }

    // 初始化日历
    public final void initCalendars() {
        // Each calendar is created once and kept. Later picks overwrite only the date and
        // time-of-day fields on it.
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance(Locale.CHINA);
        }
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance(Locale.CHINA);
        }
    }

    // 截取日期，用以展示在text上供用户阅读
    public final String toDatePart(String input) {
        // Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value shows as just
        // "yyyy-MM-dd". Input with no space is returned unchanged.
        int idx = input.indexOf(" ");
        if (idx != -1) {
            return input.substring(0, idx);
        }
        return input;
    }

    // 更新开始时间
    public final void updateStartTime(Calendar cal) {
        // Formats a copy, so the shared start calendar is not changed by formatting. The pattern
        // matches the one the server request carries.
        Calendar start = (Calendar) cal.clone();
        // 时间转换
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        startTime = format.format(start.getTime());

        Logger.info("BloodGlucoseFragment", "start time: " + startTime);
    }

    // 更新结束时间
    public final void updateEndTime(Calendar cal) {
        Calendar end = (Calendar) cal.clone();
        // 时间转换
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        endTime = format.format(end.getTime());

        Logger.info("BloodGlucoseFragment", " end time: " + endTime);
    }

    // 起始时间选择器
    public final void showStartPicker() {
        // 初始化两个日历
        initCalendars();

        // 设置最大最小时间
        long now = System.currentTimeMillis();
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
        // The lower bound is 70 years of 365 days, so leap days are not counted: 70*365*24 =
        // 613200 as an int, and multiplying by 3600L and 1000L makes the product a long,
        // 2,207,520,000,000 ms, which an int could not hold. The upper bound stops future dates.
        builder.setMinMillis(now - 70 * 365 * 24 * 3600L * 1000L);
        builder.setMaxMillis(now);

        // Opens on the current start date, which is the default from onVisible or the last pick.
        builder.setSelectedMillis(startMillis);
        builder.setType(PickerType.YEAR_MONTH_DAY);
        builder.setCyclic(false);
        builder.setThemeColor(activity.getColor(R.color.textSelected));
        builder.setTitleText("");
        builder.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerDialog timePickerDialog, long dateToMillis) {
                // 时间戳转日历
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(dateToMillis);

                startCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                startCalendar.set(Calendar.MONTH, date.get(Calendar.MONTH));
                startCalendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DATE));
                // The start is snapped to 00:00:00 so the picked day counts from its beginning.
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startMillis = startCalendar.getTimeInMillis();

                updateStartTime(startCalendar);
                beginTimeView.setText(toDatePart(startTime));
                Logger.info("BloodGlucoseFragment", "start time:" + startTime + " end time:" + endTime);
                // Reloads only when both ends are set. After onVisible both always are, and the
                // reload replaces the list from page 1.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    pageNum = 1;
                    loading = false;
                    loadGlucoseHistory(patientId, startTime, endTime);
                }
            }
        });
        startPicker = builder.build();
        // Both pickers are shown through the host activity's fragment manager under the same tag.
        startPicker.show(activity.getSupportFragmentManager(), "year_month_day");
    }

    // 结束时间选择器
    public final void showEndPicker() {
        // 初始化两个日历
        initCalendars();

        // 设置最大最小时间
        long now = System.currentTimeMillis();
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
        // Same 70-year window ending now as the start picker, so the end can't be set in the
        // future either.
        builder.setMinMillis(now - 70 * 365 * 24 * 3600L * 1000L);
        builder.setMaxMillis(now);

        // Opens on the stored end, which onVisible sets to the current moment.
        builder.setSelectedMillis(endMillis);
        builder.setType(PickerType.YEAR_MONTH_DAY);
        builder.setCyclic(false);
        builder.setThemeColor(activity.getColor(R.color.textSelected));
        builder.setTitleText("");
        builder.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerDialog timePickerDialog, long dateToMillis) {
                // 时间戳转日历
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(dateToMillis);

                endCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                endCalendar.set(Calendar.MONTH, date.get(Calendar.MONTH));
                endCalendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DATE));
                // The end is snapped to 23:59:59 so readings from anywhere in the picked day fall
                // inside the range.
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endMillis = endCalendar.getTimeInMillis();

                updateEndTime(endCalendar);
                endTimeView.setText(toDatePart(endTime));
                Logger.info("BloodGlucoseFragment", "start time:" + startTime + " end time:" + endTime);
                // A new end date triggers the same page-1 replace reload as a new start date.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    pageNum = 1;
                    loading = false;
                    loadGlucoseHistory(patientId, startTime, endTime);
                }
            }
        });
        endPicker = builder.build();
        endPicker.show(activity.getSupportFragmentManager(), "year_month_day");
    }
}
