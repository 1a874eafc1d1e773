/*
 * Shows one patient's blood pressure history as a date-filtered, paged list with pull-to-refresh
 * and scroll-to-load-more. onVisible works out the patient id from the host activity, resets the
 * date range and fetches page 1; the date pickers and pull-to-refresh also restart from page 1,
 * while the scroll listener asks for the next page. Every request goes through fetchBpHistory,
 * whose callback reads the shared pageNum, loadingMore, total, hasNextPage and bpList fields to
 * decide whether to replace or append rows and which layout to show. userManageActivity is set in
 * createView and used by every later method, so createView must run before them.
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
import com.fenrazo.doctor.adapter.BloodPressureAdapter;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.BpHistoryModel;
import com.fenrazo.sdk.model.CommonRequestModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.PatientBpModel;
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

public class BloodPressureFragment extends BaseFragment {
    public UserManageActivity userManageActivity;
    /**
     * Given to bpAdapter at construction. A fresh load reassigns this field to the server's list
     * and hands it to the adapter through setItems, and a later load-more appends to that same
     * list.
     */
    public List<PatientBpModel> bpList = new ArrayList<PatientBpModel>();
    public BloodPressureAdapter bpAdapter;
    public PatientModel patient;
    public long patientId;
    /**
     * Filled by onVisible from DateUtils, then by the pickers as "yyyy-MM-dd HH:mm:ss". The
     * pickers fetch only when neither this nor endTime is empty.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Used as the preselected value the next time the matching picker opens.
     */
    public long startTimeMillis;
    public long endTimeMillis;
    /**
     * Created lazily by initCalendars and kept for later picks. Each pick overwrites only the date
     * and the hour, minute and second fields.
     */
    public Calendar startCalendar = null;
    public Calendar endCalendar = null;
    public TimePickerDialog    startPicker;
    public TimePickerDialog    endPicker;
    public RelativeLayout      noBloodPressureLayout;
    public RecyclerView        recyclerView;
    public TextView beginTimeView;
    public TextView endTimeView;
    public ImageButton         addConsultButton;

    /**
     * total and hasNextPage come from the last successful response and decide in onLoadMore
     * whether another page may be asked for.
     */
    public int             total;
    public boolean         hasNextPage;
    public LoadMoreAdapter      loadMoreAdapter;
    /**
     * Raised before a load-more request and lowered again if that request fails, so it always
     * names the last page that was asked for.
     */
    public int             pageNum = 1;        // 从1开始
    public int             pageSize = 20;
    /**
     * True only while a load-more request is in progress. onSuccess then appends instead of
     * replacing, and onFailure rolls pageNum back. Every fresh load sets it to false first.
     */
    public boolean         loadingMore = false;
    public SwipeRefreshLayout  refreshLayout;

    /**
     * 获取历史血压数据
     */
    public final void fetchBpHistory(long patientId, String startTime, String endTime) {
        Logger.log("BloodPressureFragment", "start getBpHistoryList , time : " + startTime + " to " + endTime);

        // The request carries the current pageNum and pageSize, so callers must set pageNum before
        // calling; the reply arrives later in one of the two callbacks below.
        CommonRequestModel model = new CommonRequestModel();
        model.setPageNum(pageNum);
        model.setPageSize(pageSize);
        model.setPatientId(patientId);
        model.setStartTime(startTime);
        model.setEndTime(endTime);
        HttpApiImpl.getInstance(userManageActivity).getBpHistoryList(model, new ResultCallback() {

            @Override
            public void onFailure(FailInfoModel failInfo, Throwable tx) {
                Logger.log("BloodPressureFragment", "getBpHistoryList list fail, " + failInfo.toString());
                // Stops the pull-to-refresh spinner in both callbacks, whichever path started the
                // request.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                // A failed further page is asked for again by the next load-more.
                if (loadingMore) pageNum--;
                // Moves the footer out of state 1, which onLoadMore checks to refuse a second
                // request while one is still running.
                loadMoreAdapter.setLoadState(2);
                // Code 2001 is the only failure that shows a message; any other failure only logs
                // and resets the views.
                if (2001 == failInfo.getCode()) {
                    showToast(userManageActivity, userManageActivity.getString(R.string.no_network));
                }
            }

            @Override
            public <T> void onSuccess(T data, SuccessInfoModel obj) {
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                loadMoreAdapter.setLoadState(2);

                // With no data, the empty-state layout replaces the list and bpList keeps the rows
                // it already had.
                if (data == null) {
                    Logger.log("BloodPressureFragment", "getBpHistoryList list success but data is null.");
                    noBloodPressureLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }

                noBloodPressureLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                try {
                    BpHistoryModel bpHistoryModel = (BpHistoryModel)data;
                    // total and hasNextPage are stored before the list is checked, so they are
                    // updated even when the list is null.
                    total = bpHistoryModel.getTotal();
                    hasNextPage = bpHistoryModel.getHasNextPage();
                    List<PatientBpModel> list = bpHistoryModel.getList();

                    if (list == null) {
                        Logger.log("BloodPressureFragment", "getBpHistoryList list success but pressure list num is 0.");
                        noBloodPressureLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }

                    // Example with pageSize 20: after page 1 holds 20 rows, a successful page 2
                    // appends 20 more, giving 40. A fresh load replaces the contents with the new
                    // page.
                    if (loadingMore) {
                        bpList.addAll(list);
                    } else {
                        // 刷新数据
                        bpList.clear();
                        bpList = list;
                    }

                    if (bpList == null) {
                        Logger.log("BloodPressureFragment", "getBpHistoryList list onSuccess,mBloodPressureList=0");
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        Logger.log("BloodPressureFragment", "getBpHistoryList list onSuccess,glucoseHistoryModel.size=" + bpList.size());
                        // setItems is needed because a fresh load points bpList at a different
                        // list object than the one the adapter was built with.
                        recyclerView.setVisibility(View.VISIBLE);
                        bpAdapter.setItems(bpList);
                    }

                } catch (ClassCastException e) {
                    Logger.log("BloodPressureFragment", "getBpHistoryList list success but class cast error.");
                }
            }
        }, true);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container. The cast below fails with a ClassCastException
        // if the host activity is not a UserManageActivity.
        View rootView = inflater.inflate(R.layout.fragment_user_blood_pressure_history, container, false);
        Logger.log("BloodPressureFragment", "onCreate");

        userManageActivity = (UserManageActivity)getActivity();
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        noBloodPressureLayout = rootView.findViewById(R.id.no_blood_pressure_layout);
        beginTimeView = rootView.findViewById(R.id.begin_time);
        endTimeView = rootView.findViewById(R.id.end_time);
        recyclerView = rootView.findViewById(R.id.blood_pressure_history);
        refreshLayout = rootView.findViewById(R.id.refresh_blood_pressure_layout);
        addConsultButton = rootView.findViewById(R.id.bp_add_new_consult);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(userManageActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        bpAdapter = new BloodPressureAdapter(userManageActivity, bpList);
        // The RecyclerView gets the wrapper rather than bpAdapter, so the footer state set through
        // loadMoreAdapter shows beneath the rows.
        loadMoreAdapter = new LoadMoreAdapter(userManageActivity, bpAdapter);
        recyclerView.setAdapter(loadMoreAdapter);

        recyclerView.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 正在加载数据中，就不再处理
                if (loadMoreAdapter.getLoadState() == 1) {
                    Logger.log("BloodPressureFragment", "is loading, wait please...");
                    return;
                }
                // 已经没有更多的数据
                if(!hasNextPage && bpList.size() == total) {
                    Logger.log("BloodPressureFragment", "no more to load");
                    loadMoreAdapter.setLoadState(3);
                    return;
                }
                // Example with total 45 and pageSize 20: on page 1, 20 < 45 so page 2 loads; on
                // page 2, 40 < 45 so page 3 loads; on page 3, 60 >= 45 so it stops here, without
                // changing the footer state.
                if ( (pageSize * pageNum) >= total) {
                    Logger.log("BloodPressureFragment", "requested total num >= real total ");
                    return;
                }

                Logger.log("BloodPressureFragment", "up slip to load more pressure list.");
                // pageNum is raised before the call so that the request asks for the next page,
                // and loadingMore makes onSuccess append that page.
                loadMoreAdapter.setLoadState(1);
                pageNum++;
                loadingMore = true;
                fetchBpHistory(patientId, startTime, endTime);
            }
        });

        // These three view ids are the cases handled in onViewClick.
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        addConsultButton.setOnClickListener(this);

        //给refreshlayout设置一些属性
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Logger.log("BloodPressureFragment", "pull to refresh blood pressure data list.");
                // A pull always restarts at page 1 and replaces the list, keeping the current date
                // range.
                pageNum = 1;
                loadingMore = false;
                fetchBpHistory(patientId, startTime, endTime);
            }
        });
    }

    public final void initCalendars() {
        // 把选择时间初始化成当前时间
        if (startCalendar == null) {
            // Created only once, so a later pick keeps changing the same calendar object.
            startCalendar = Calendar.getInstance(Locale.CHINA);
        }
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance(Locale.CHINA);
        }
    }

    /**
     * 把时间日期部分提取出来
     */
    public final String getDatePart(String time) {
        // Returns the text before the first space, which for the "yyyy-MM-dd HH:mm:ss" strings is
        // the yyyy-MM-dd part; a string with no space is returned whole.
        return (time.indexOf(" ") == -1) ? time : time.substring(0, time.indexOf(" "));
    }

    /**
     * 格式化开始时间
     */
    public final void formatStartTime(Calendar calendar) {
        // Formats from a copy, so the shared startCalendar is left untouched.
        Calendar mCalendar = (Calendar)calendar.clone();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        startTime = df.format(mCalendar.getTime());
        Logger.log("BloodPressureFragment", "start time: " + startTime);
    }

    /**
     * 格式化结束时间
     */
    public final void formatEndTime(Calendar calendar) {
        Calendar mCalendar = (Calendar)calendar.clone();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        endTime = df.format(mCalendar.getTime());
        Logger.log("BloodPressureFragment", " end time: " + endTime);
    }

    public final void showStartPicker() {
        initCalendars();

        long currentTime = System.currentTimeMillis();
        TimePickerDialog.Builder build = new TimePickerDialog.Builder();
        // The lower bound is about 70 years back, counting 365-day years. The L keeps the product
        // in long arithmetic: 70*365*24*60*60*1000 = 2,207,520,000,000, which is larger than the
        // int maximum of 2,147,483,647.
        build.setMinMillis(currentTime - 70L * 365 * 24 * 60 * 60 * 1000);
        build.setMaxMillis(currentTime);
        build.setSelectedMillis(startTimeMillis);
        build.setType(PickerType.YEAR_MONTH_DAY);
        build.setCyclic(false);
        build.setThemeColor(userManageActivity.getColor(R.color.textSelected));
        build.setTitleText("");
        build.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerDialog timePickerDialog, long millis) {
                // Only the year, month and day are taken from the pick. The time is set to
                // 00:00:00 so that the whole first day falls inside the range.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                startCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                startCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                startCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startTimeMillis = startCalendar.getTimeInMillis();
                formatStartTime(startCalendar);
                beginTimeView.setText(getDatePart(startTime));

                Logger.log("BloodPressureFragment", "start time:" + startTime + " end time:" + endTime);
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    return;
                }
                // A new start date discards loaded pages and fetches from page 1.
                pageNum = 1;
                loadingMore = false;
                fetchBpHistory(patientId, startTime, endTime);
            }
        });
        startPicker = build.build();
        startPicker.show(userManageActivity.getSupportFragmentManager(), "year_month_day");
    }

    public final void showEndPicker() {
        initCalendars();
        long currentTime = System.currentTimeMillis();
        TimePickerDialog.Builder build = new TimePickerDialog.Builder();
        build.setMinMillis(currentTime - 70L * 365 * 24 * 60 * 60 * 1000);
        build.setMaxMillis(currentTime );
        // Opens on the last chosen end time, or on the time onVisible last set.
        build.setSelectedMillis(endTimeMillis);
        build.setType(PickerType.YEAR_MONTH_DAY);
        build.setCyclic(false);
        build.setThemeColor(userManageActivity.getColor(R.color.textSelected));
        build.setTitleText("");
        build.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerDialog timePickerDialog, long millis) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                endCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                endCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                endCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                // The end is pushed to 23:59:59 so that readings from the whole chosen last day
                // are included.
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endTimeMillis = endCalendar.getTimeInMillis();
                formatEndTime(endCalendar);
                endTimeView.setText(getDatePart(endTime));

                Logger.log("BloodPressureFragment", "start time:" + startTime + " end time:" + endTime);
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    return; // 开始和结束时间没填全，就不发起查询
                }
                // As with the start picker, a new end date reloads the list from page 1.
                pageNum = 1;
                loadingMore = false;
                fetchBpHistory(patientId, startTime, endTime);
            }
        });
        endPicker = build.build();
        endPicker.show(userManageActivity.getSupportFragmentManager(), "year_month_day");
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
            case R.id.bp_add_new_consult:
                Logger.log("BloodPressureFragment", "click add consult btn in bp");
                Intent createConsultIntent = new Intent(userManageActivity, AddNewConsultActivity.class);
                // Patient data for the new consult is read from the host activity, not from this
                // fragment's patient fields.
                createConsultIntent.putExtra("patient", userManageActivity.getPatient());
                createConsultIntent.putExtra("patientId", userManageActivity.getPatientId());
                startActivity(createConsultIntent);
            default:
                break;
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, the range is reset to the DateUtils defaults, both
        // date labels are rewritten and the list is loaded afresh from page 1.
        startTime = DateUtils.getStartTime();
        startTimeMillis = DateUtils.getStartTimeMillis();
        endTime = DateUtils.getEndTime();
        // The end picker opens on the current moment, while endTime itself comes from DateUtils.
        endTimeMillis = System.currentTimeMillis();
        beginTimeView.setText(getDatePart(startTime));
        endTimeView.setText(getDatePart(endTime));

        //消息中心传入
        if("messageCenter".equals(userManageActivity.getFrom())) {
            patientId = userManageActivity.getMessage().getPatientId();
        } else if("consultManage".equals(userManageActivity.getFrom())) {
            patientId = userManageActivity.getPatientId();
        } else {
            patient = userManageActivity.getPatient();
            patientId = patient.getPatientId();
        }

        Logger.log("BloodPressureFragment", "onVisible(),mPatientId=" + patientId);
        // Resets paging so that the reload replaces any rows kept from the last visit.
        pageNum = 1;
        loadingMore = false;
        fetchBpHistory(patientId, startTime, endTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // Returns a fixed name, which is the same tag this class passes to every Logger.log call.
        return "BloodPressureFragment";
    }

}
