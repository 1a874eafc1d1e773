/*
 * Shows a patient's records list from getReferenceList as a paged list with pull-to-refresh and
 * scroll-to-load-more, inside UserManageActivity. onVisible, the refresh listener and the
 * load-more listener set the shared page and loadingMore fields, then call requestReferenceList
 * with page and pageSize as arguments. Its callback replaces fileList for a first page or appends
 * to it for later pages and passes the result to the history adapter. The total and hasNextPage
 * values kept from the last response gate further load-more requests, and the add button opens the
 * new consultation screen for the host's patient.
 */
package com.fenrazo.doctor.fragment.usermanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.consult.AddNewConsultActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.adapter.UserDataFileHistoryAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientReferenceModel;
import com.fenrazo.sdk.model.ReferenceListModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments: 用户资料
 */
public class UserDataFileFragment extends BaseFragment {
    private final String TAG = "UserDataFileFragment";
    /**
     * Refreshed only in onVisible when the host's from value is neither messageCenter nor
     * consultManage; otherwise it keeps whatever it held before.
     */
    private PatientModel patient;
    private ImageButton addButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private Context context;
    /**
     * The cast in createView throws ClassCastException if the host is not this activity type;
     * context refers to the same object.
     */
    private UserManageActivity manageActivity;
    private UserDataFileHistoryAdapter historyAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    //病历数据
    private List<PatientReferenceModel> fileList = new ArrayList<>();
    //当前页码
    private int page = 1;
    //页大小
    private int pageSize = 20;

    //是否处于加载更多状态
    private boolean loadingMore = false;
    //数据总数
    private int total;
    //判断有无下一页
    private boolean hasNextPage;
    /**
     * Set in onVisible; the load-more and refresh listeners pass this value until the next time
     * the page is shown.
     */
    private long patientId;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_data_file_list, container, false);
        Logger.info(TAG, "onCreate");
        context = getActivity();
        manageActivity = (UserManageActivity) getActivity();
        return view;
    }

    @Override
    public void onViewClick(View view) {
        int viewId = view.getId();
        //添加咨询
        if (R.id.data_file_add_new_consult == viewId) {
            // The extras come from the host activity when clicked, so they do not depend on which
            // branch onVisible took.
            Logger.info(TAG, "click add consult btn in user data file");
            //添加新咨询
            Intent intent = new Intent(manageActivity, AddNewConsultActivity.class);
            intent.putExtra("patient", manageActivity.getPatient());
            intent.putExtra("patientId", manageActivity.getPatientId());
            startActivity(intent);
        }
    }

    @Override
    public void initView(View view) {
        noDataLayout = view.findViewById(R.id.no_data_file_layout);
        recyclerView = view.findViewById(R.id.user_date_file_list);
        refreshLayout = view.findViewById(R.id.refresh_user_date_file_layout);
        addButton = view.findViewById(R.id.data_file_add_new_consult);
        addButton.setOnClickListener(this);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // fileList is only the starting list; onSuccess may point fileList at a different list and
        // passes it on through updateItems.
        historyAdapter = new UserDataFileHistoryAdapter(context, fileList);
        // context and manageActivity are the same host object, both assigned in createView.
        loadMoreAdapter = new LoadMoreAdapter(context, historyAdapter);
        recyclerView.setAdapter(loadMoreAdapter);

        //加入监听
        recyclerView.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //1：正在加载
                if (loadMoreAdapter.getLoadState() == 1) {
                    // State 1 stays set from just before a request until either callback sets 2,
                    // so scroll events during a request are ignored.
                    Logger.info(TAG, "is loading, wait please...");
                    return;
                }
                // Both must hold for the end marker: no next page reported and fileList already
                // holding total items.
                if (!hasNextPage && (fileList.size() == total)) {
                    Logger.info(TAG, "no more to load");
                    //3：没有更多数据
                    loadMoreAdapter.setLoadState(3);
                    return;
                } else {
                    // Pages already requested are compared with total. For example, with pageSize
                    // 20 and total 20, page 1 gives 20 >= 20, so nothing is sent even if
                    // hasNextPage was true.
                    if (pageSize * page >= total) {
                        Logger.info(TAG, "requested total num >= real total ");
                        return;
                    }
                    Logger.info(TAG, "up slip to load more dataFile list.");
                    loadMoreAdapter.setLoadState(1);
                    // The advanced field value is passed explicitly, so the request asks for the
                    // new page.
                    page = page + 1;
                    // Makes onSuccess append to fileList. Pull-to-refresh and onVisible clear it.
                    loadingMore = true;
                    requestReferenceList(patientId, page, pageSize);
                }
            }
        });

        //设置进度背景的颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.info(TAG, "pull to refresh dataFile list.");
                // Refresh fetches page 1 again and leaves the adapter's load state as the last
                // callback set it.
                page = 1;
                loadingMore = false;
                requestReferenceList(patientId, page, pageSize);
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisible() {
        // These two from values give the id straight from the host; any other value reads it from
        // the host's PatientModel.
        String from = manageActivity.getFrom();
        //如果是从消息中心或咨询管理过来的
        if ("messageCenter".equals(from) || "consultManage".equals(from)) {
            patientId = manageActivity.getPatientId();
        } else {
            patient = manageActivity.getPatient();
            // If the host has no patient, patientId keeps its value from an earlier visit (0 on
            // the first) and that id is still requested below.
            if (null != patient) {
                patientId = patient.getPatientId();
                Logger.info(TAG, "onVisible(),mPatientId=" + patientId);
            }
        }
        // Unlike the consult list, this always sends a request, from page 1 as pull-to-refresh does.
        page = 1;
        loadingMore = false;
        requestReferenceList(patientId, page, pageSize);
    }

    /**
     * @Description: 获取用户就医资料
     */
    private void requestReferenceList(long patientId, final int page, int pageSize) {
        // The callback reads loadingMore when the response arrives, so a refresh started while a
        // load-more is pending changes how that later response is merged.
        Logger.info(TAG, "start getReferenceList");
        HttpApiImpl.getInstance(context).getReferenceList(patientId, pageSize, page, new ResultCallback() {
            @Override
            public <T> void onSuccess(T response, SuccessInfoModel info) {
                // Both callbacks stop the spinner and set state 2 before anything else, so the
                // early returns below cannot leave the list stuck in the loading state.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                //获取成功，加载更多完成
                loadMoreAdapter.setLoadState(2);
                // A null response shows the empty layout and leaves fileList, total and
                // hasNextPage unchanged.
                if (null == response) {
                    Logger.info(TAG, "getReferenceList success but data is null.");
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                try {
                    ReferenceListModel infoModel = (ReferenceListModel) response;
                    //数据总数
                    total = infoModel.getTotal();
                    //判断是否有下一页
                    hasNextPage = infoModel.getHasNextPage();
                    List<PatientReferenceModel> referenceList = infoModel.getList();
                    // total and hasNextPage are already updated here, even though fileList keeps
                    // its previous contents.
                    if (null == referenceList) {
                        Logger.info(TAG, "getReferenceList success but the num is 0.");
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    //如果获取的是更多的列表
                    if (loadingMore) {
                        //添加到现有数据集中
                        fileList.addAll(referenceList);
                    } else {
                        //数据置空
                        fileList.clear();
                        // clear() empties the old list object, then fileList refers to the
                        // response's own list, which later pages extend.
                        fileList = referenceList;
                    }

                    // An empty first or refreshed page ends here, and the empty layout replaces
                    // the list.
                    if (null == fileList || fileList.size() <= 0) {
                        Logger.info(TAG, "getReferenceList onSuccess,mDataFileList=" + (null == fileList ? 0 : fileList.size()));
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    noDataLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Logger.info(TAG, ("getReferenceList onSuccess,mDataFileList.size=" + fileList.size()));
                    // The adapter receives the whole accumulated list, not only the page just
                    // loaded.
                    historyAdapter.updateItems(fileList);
                } catch (ClassCastException e) {
                    // A response of another type is only logged; the views keep their earlier
                    // state.
                    Logger.info(TAG, "getReferenceList success but class cast error.");
                }
            }

            @Override
            public void onFailure(FailInfoModel failInfo, Throwable throwable) {
                Logger.info(TAG, "getReferenceList onFail");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                //获取失败，加载更多完成
                loadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if (loadingMore) {
                    // The method's final page parameter hides the field inside this callback, so
                    // the qualified name is needed to step back the field itself.
                    UserDataFileFragment.this.page--;
                }
                //若是网络问题，Toast提示
                if (2001 == failInfo.getCode()) {
                    // Only code 2001, which the code treats as a network problem, shows a toast;
                    // other failures are only logged.
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }
        }, true);
    }

    /**
     * Nothing happens on hiding, and a pending request is not cancelled, so its callback still
     * updates these views.
     */
    @Override
    public void onInvisible() {
    }
}
