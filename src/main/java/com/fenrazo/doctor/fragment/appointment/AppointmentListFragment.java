/*
 * Shows the doctor's appointments as a paged list filtered by three status tabs, with
 * pull-to-refresh and scroll-to-load-more. Tab selection, refresh, load-more and becoming visible
 * all set pageNum and loadingMore first and then call loadAppointments, whose callback either
 * appends the returned page or replaces the rows and switches between the list and the empty
 * layout. The fields status, pageNum, total, hasNextPage, loadingMore and appointments are shared
 * by all these paths. The views assigned in initView must exist before any load runs, since the
 * callbacks use them.
 */
package com.fenrazo.doctor.fragment.appointment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.adapter.AppointmentListAdapter;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AppointmentInfoModel;
import com.fenrazo.sdk.model.AppointmentListModel;
import com.fenrazo.sdk.model.AppointmentRequestModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListFragment extends BaseFragment {

    /**
     * Host activity, set in createView. It serves as the context for the adapters, layout manager,
     * HTTP client and toasts, and handles the page switch on item click.
     */
    private AppointmentManageActivity manageActivity;

    private RelativeLayout noAppointmentLayout;

    private RadioGroup statusTabGroup;

    private RadioButton allTab;

    private RadioButton ongoingTab;

    private RadioButton doneTab;

    private RecyclerView appointmentListView;

    private SwipeRefreshLayout refreshLayout;

    private AppointmentListAdapter appointmentAdapter;

    private LoadMoreAdapter loadMoreAdapter;

    private Paint allTabPaint;

    private Paint ongoingTabPaint;

    private Paint doneTabPaint;

    /**
     * Rows behind item clicks. The adapter starts with this list, but a page-1 response swaps in
     * the response's list, so setItems is called after each successful load to keep the adapter in
     * step.
     */
    private List<AppointmentInfoModel> appointments = new ArrayList<>();

    /**
     * Starts on "0", matching the tab highlighted at the end of initView and the first load in
     * onVisible.
     */
    private String status = "0";

    /**
     * Taken from the last successful response and checked by onLoadMore to decide whether another
     * page exists.
     */
    private boolean hasNextPage;

    /**
     * One-based page number of the most recent request. It is reset to 1 on refresh, on tab change
     * and when the fragment becomes visible.
     */
    private int pageNum = 1;

    private int pageSize = 20;

    /**
     * Server-side row count for the current filter. It is compared with appointments.size() and
     * pageSize * pageNum.
     */
    private int total;

    // 全部：不传Status
    private static final String ALL_STATUS = null;

    // 是否是加载更多数据状态
    private boolean loadingMore = false;

    public AppointmentListFragment() {
        // Required empty public constructor
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        manageActivity = (AppointmentManageActivity) this.getActivity();
        return view;
    }

    @Override
    public void onVisible() {
        // Reloads the current filter from page 1, replacing the rows.
        pageNum = 1;
        // Clearing loadingMore makes the callback replace the rows instead of appending, and stops
        // a failure from decrementing pageNum.
        loadingMore = false;
        loadAppointments(status, null);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView(View view) {

        noAppointmentLayout = view.findViewById(R.id.no_appointment_layout);
        statusTabGroup = view.findViewById(R.id.appointment_status_tab_group);
        allTab = view.findViewById(R.id.tab_all);
        ongoingTab = view.findViewById(R.id.tab_ongoing);
        doneTab = view.findViewById(R.id.tab_done);
        appointmentListView = view.findViewById(R.id.appointment_list_view);
        refreshLayout = view.findViewById(R.id.refresh_appointment_list_layout);
        // These are the tabs' own text paints, so toggling fake bold on them changes how each
        // tab's label is drawn.
        allTabPaint = allTab.getPaint();
        ongoingTabPaint = ongoingTab.getPaint();
        doneTabPaint = doneTab.getPaint();
        // Maps each tab to its status value: null for all, "0" and "12" for the other two.
        statusTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_all:
                        selectTab(ALL_STATUS);
                        break;
                    case R.id.tab_ongoing:
                        selectTab("0");
                        break;
                    case R.id.tab_done:
                        selectTab("12");
                        break;
                    default:
                        break;
                }
            }
        });

        // 初始化接诊列表视图
        LinearLayoutManager llManager = new LinearLayoutManager(manageActivity);
        appointmentListView.setLayoutManager(llManager);

        appointmentAdapter = new AppointmentListAdapter(manageActivity, appointments);
        appointmentAdapter.setOnItemClickListener(new AppointmentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes appointments directly, so that list must match the
                // adapter's rows.
                AppointmentInfoModel selectedAppointment = appointments.get(position);
                // 查看预约详情
                Bundle bundle = new Bundle();
                // The receiving page has to read the row under this exact key.
                bundle.putSerializable("selectedAppointment", selectedAppointment);
                manageActivity.showPage(1, bundle);
            }
        });
        // The wrapper adds a footer whose load state uses 1 for loading, 2 for done and 3 for no
        // more.
        loadMoreAdapter = new LoadMoreAdapter(manageActivity, appointmentAdapter);
        appointmentListView.setAdapter(loadMoreAdapter);
        appointmentListView.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 1：加载中
                if (loadMoreAdapter.getLoadState() == 1) {
                    Logger.log("AppointmentList", "is loading, wait please...");
                    return;
                }
                // For example, with hasNextPage false and 35 of 35 rows loaded, the footer
                // switches to "no more" and no request is sent.
                if (!hasNextPage && appointments.size() == total) {
                    Logger.log("AppointmentList", "no more to load");
                    // 3：没有更多
                    loadMoreAdapter.setLoadState(3);
                    return;
                }
                // For example, with pageSize 20, pageNum 2 and total 35, 40 >= 35, so every row
                // has already been requested and nothing is sent.
                if (pageSize * pageNum >= total) {
                    Logger.log("AppointmentList", "requested total num >= real total ");
                    return;
                }
                Logger.log("AppointmentList", "up slip to load more dataFile list.");
                loadMoreAdapter.setLoadState(1);

                // The page number is advanced before the request, and onFailure rolls it back when
                // loadingMore is set.
                pageNum++;
                loadingMore = true;
                loadAppointments(status, null);
            }
        });

        // 设置刷新控件
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("AppointmentList", "pull to refresh appointment list.");
                // 重头开始
                pageNum = 1;
                loadingMore = false;
                loadAppointments(status, null);
            }
        });
        // Only the highlight is set here, matching the initial status "0". The first load comes
        // from onVisible.
        highlightOngoingTab();
    }

    @Override
    public String getPageName() {
        return "AppointmentList";
    }

    /**
     * Restarts paging for the new filter and stores it in the field, so refresh and load-more keep
     * using it.
     */
    private void selectTab(String status) {
        Logger.log("AppointmentList", "select tab = " + status);
        pageNum = 1;
        loadingMore = false;
        this.status = status;
        // TextUtils.isEmpty is true for null, so ALL_STATUS selects the all-tab highlight.
        if (TextUtils.isEmpty(status)) {
            highlightAllTab();
        }
        else if ("0".equals(status)) {
            highlightOngoingTab();
        }
        else if ("12".equals(status)) {
            highlightDoneTab();
        }
        loadAppointments(status, null);
    }

    private void highlightAllTab() {
        allTabPaint.setFakeBoldText(true);
        ongoingTabPaint.setFakeBoldText(false);
        doneTabPaint.setFakeBoldText(false);
        allTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_bottom_line_background);
        ongoingTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        doneTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void highlightOngoingTab() {
        allTabPaint.setFakeBoldText(false);
        ongoingTabPaint.setFakeBoldText(true);
        doneTabPaint.setFakeBoldText(false);
        allTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ongoingTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_bottom_line_background);
        doneTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void highlightDoneTab() {
        allTabPaint.setFakeBoldText(false);
        ongoingTabPaint.setFakeBoldText(false);
        doneTabPaint.setFakeBoldText(true);
        allTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ongoingTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        doneTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_bottom_line_background);
    }

    /**
     * Sends one page request built from pageNum and pageSize. Appending or replacing in the
     * callback depends on loadingMore as it is when the response arrives.
     */
    private void loadAppointments(String status, String patientMobile) {

        AppointmentRequestModel requestModel = new AppointmentRequestModel();
        requestModel.setPageNum(pageNum);
        requestModel.setPageSize(pageSize);
        requestModel.setStatus(status);
        // patientMobile fills the patient-name field of the request. Every caller here passes
        // null.
        requestModel.setPatientName(patientMobile);

        HttpApiImpl.getInstance(manageActivity).getAppointmentList(requestModel, new ResultCallback() {
            @Override
            public <T> void onSuccess(T result, SuccessInfoModel successInfo) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // 2：加载完成
                loadMoreAdapter.setLoadState(2);
                if (result == null) {
                    Logger.log("AppointmentList", "get appointment List success but data is null.");
                    noAppointmentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                else {
                    // A non-null result is assumed to be an AppointmentListModel; any other type
                    // throws ClassCastException here.
                    AppointmentListModel appointmentListModel = (AppointmentListModel) result;
                    total = appointmentListModel.getTotal();
                    hasNextPage = appointmentListModel.getHasNextPage();
                    List<AppointmentInfoModel> list = appointmentListModel.getList();
                    // With no list and no existing rows, the empty layout is shown and the method
                    // returns before the adapter is touched.
                    if (list == null && appointments.size() == 0) {
                        noAppointmentLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (list != null) {
                        if (loadingMore) {
                            appointments.addAll(list);
                        }
                        else {
                            // The old list is emptied before the reference is switched to the
                            // response's list.
                            appointments.clear();
                            appointments = list;
                        }
                    }
                    else
                        if (!loadingMore) {
                            appointments.clear();
                        }
                    if (appointments == null || appointments.size() == 0) {
                        Logger.log("AppointmentList", "get appointment List success,list size is 0");
                        noAppointmentLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    else {
                        Logger.log("AppointmentList", "get appointment List success,list size=" + appointments.size());
                        noAppointmentLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Pushes the current reference to the adapter, which matters after the
                        // swap made on a page-1 response.
                        appointmentAdapter.setItems(appointments);
                    }
                }
            }

            @Override
            public void onFailure(FailInfoModel failInfo, Throwable throwable) {
                Logger.log("AppointmentList", "get appointment List fail," + failInfo.toString());
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                loadMoreAdapter.setLoadState(2);
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNum
                // returns to 2, so the next scroll asks for page 3 again.
                if (loadingMore) {
                    pageNum--;
                }
                // 2001：无网络
                if (2001 == failInfo.getCode()) {
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }
        }, true);
    }
}
