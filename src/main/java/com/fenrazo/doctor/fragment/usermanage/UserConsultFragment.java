/*
 * Shows one patient's consultation history as a paged list with pull-to-refresh and
 * scroll-to-load-more, inside UserManageActivity. onVisible, the refresh listener and the
 * load-more listener each set the shared page and loadingMore fields and then call
 * requestAdviseList. That method's callback replaces consultList for a first page or appends to it
 * for later pages, then hands the list to the history adapter. The total and hasNextPage values
 * from the latest response decide whether scrolling asks for another page. initView and onVisible
 * use the activity references that createView caches.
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
import com.fenrazo.doctor.adapter.UserConsultHistoryAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments：用户咨询
 */
public class UserConsultFragment extends BaseFragment {
    /**
     * Serves both as the log tag and as the value getPageName returns.
     */
    private final String TAG = "UserConsultFragment";

    private ImageButton addConsultButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private UserConsultHistoryAdapter historyAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private Context context;
    /**
     * Holds the same host object as context; the cast in createView throws ClassCastException if
     * the fragment is attached to any other activity.
     */
    private UserManageActivity manageActivity;

    //咨询数据
    private List<PatientAdviseModel> consultList = new ArrayList<>();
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
     * Set only in onVisible when a patient is present. The load-more and refresh listeners reuse
     * it, so they query with 0 until then.
     */
    private long patientId;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_consult_list, container, false);
        Logger.info(TAG, "onCreate");
        // Kept because initView builds the layout manager and adapter with it, and
        // requestAdviseList passes it to HttpApiImpl.
        context = getActivity();
        manageActivity = (UserManageActivity) getActivity();
        return view;
    }

    @Override
    public void onViewClick(View view) {
        int viewId = view.getId();
        //添加咨询
        if (R.id.consult_add_new_consult == viewId) {
            Logger.info(TAG, "click add consult btn in user consult");
            //添加新咨询
            Intent intent = new Intent(manageActivity, AddNewConsultActivity.class);
            // Both extras are read from the host activity when clicked, not from this fragment's
            // patientId field, so they work even before onVisible has run.
            intent.putExtra("patient", manageActivity.getPatient());
            intent.putExtra("patientId", manageActivity.getPatientId());
            startActivity(intent);
        }
    }

    @Override
    public void initView(View view) {
        noDataLayout = view.findViewById(R.id.no_patient_consult_layout);
        recyclerView = view.findViewById(R.id.user_consult_list);
        refreshLayout = view.findViewById(R.id.refresh_user_consult_layout);
        addConsultButton = view.findViewById(R.id.consult_add_new_consult);
        addConsultButton.setOnClickListener(this);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The adapter starts on the same list object as consultList; onSuccess may later point
        // consultList at a different list and passes that to the adapter through updateItems.
        historyAdapter = new UserConsultHistoryAdapter(context, consultList);
        historyAdapter.setItemClickListener(new UserConsultHistoryAdapter.ConsultItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到咨询详情
                PatientAdviseModel patientAdvice = consultList.get(position);
                // position indexes whatever list the consultList field refers to at click time, so
                // it relies on the adapter showing that same list.
                Bundle bundle = new Bundle();
                bundle.putSerializable("consult", patientAdvice);
                // The selected consult is passed to the host as a serialized bundle entry under
                // the key "consult".
                manageActivity.showPage(7, bundle);
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        // The wrapper's load state uses 1 while loading, 2 when a request has finished and 3 when
        // there is nothing more; this fragment sets it and reads it before each new request.
        loadMoreAdapter = new LoadMoreAdapter(manageActivity, historyAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //1：正在加载
                if (loadMoreAdapter.getLoadState() == 1) {
                    // State 1 is set just before a page request and reset to 2 in both callbacks,
                    // so repeated scroll events are dropped while a request is pending.
                    Logger.info(TAG, "is loading, wait please...");
                    return;
                }
                // The end marker needs both conditions: the server reports no next page and the
                // list already holds total items. If only one holds, the page-count check below
                // still decides.
                if (!hasNextPage && (consultList.size() == total)) {
                    Logger.info(TAG, "no more to load");
                    //3：没有更多数据
                    loadMoreAdapter.setLoadState(3);
                    return;
                } else {
                    // Stops once the requested pages cover total. For example, with pageSize 20
                    // and total 45, page 1 gives 20 < 45 so page 2 is sent, page 2 gives 40 < 45
                    // so page 3 is sent, and page 3 gives 60 >= 45 so nothing more is asked. With
                    // total still 0 before any response, this always returns.
                    if (pageSize * page >= total) {
                        Logger.info(TAG, "requested total num >= real total ");
                        return;
                    }
                    Logger.info(TAG, "up slip to load more user consult list.");
                    loadMoreAdapter.setLoadState(1);
                    // The field advances before the request goes out; onFailure steps it back.
                    page = page + 1;
                    // Tells onSuccess to append this page rather than replace the list.
                    // Pull-to-refresh and onVisible set it back to false.
                    loadingMore = true;
                    requestAdviseList(patientId);
                }
            }
        });
        //设置进度背景的颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.info(TAG, "pull to refresh patient consult data list.");
                // Refresh always fetches the first page again. The adapter's load state is not
                // touched here, so it stays as the last callback left it.
                page = 1;
                loadingMore = false;
                requestAdviseList(patientId);
            }
        });
    }

    @Override
    public void onVisible() {
        PatientModel patient = manageActivity.getPatient();
        // With no patient on the host, nothing is requested and patientId keeps its earlier value,
        // so the shown list stays as it was.
        if (null != patient) {
            patientId = patient.getPatientId();
            page = 1;
            loadingMore = false;
            //查询咨询列表
            requestAdviseList(patientId);
        }
    }

    /**
     * @Description :查询咨询列表
     */
    private void requestAdviseList(long patientId) {
        Logger.info(TAG, "start patient getAdviseList");
        // The callback reads loadingMore when the response arrives, not when it was sent. So if a
        // refresh starts while a load-more is pending, it changes how that later response is
        // merged.
        HttpApiImpl.getInstance(context).getAdviseList(patientId, pageSize, page, new ResultCallback() {
            @Override
            public <T> void onSuccess(T response, SuccessInfoModel info) {
                // The spinner and load state are reset before any early return, so every branch
                // below leaves the list ready for another pull or scroll.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                //获取成功，加载更多完成
                loadMoreAdapter.setLoadState(2);
                // A null response shows the empty layout and hides the refresh container, leaving
                // consultList, total and hasNextPage as they were.
                if (null == response) {
                    Logger.info(TAG, "get patient AdviseList success but data is null.");
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                try {
                    AdviseListModel infoModel = (AdviseListModel) response;
                    //数据总数
                    total = infoModel.getTotal();
                    //判断有无下一页
                    hasNextPage = infoModel.getHasNextPage();
                    List<PatientAdviseModel> adviseList = infoModel.getList();
                    // By this point total and hasNextPage have already been taken from the
                    // response, even though the list is left alone.
                    if (null == adviseList) {
                        Logger.info(TAG, "get patient AdviseList success but adviseList num is 0.");
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    //如果获取的是更多的列表
                    if (loadingMore) {
                        //添加到现有数据集中
                        consultList.addAll(adviseList);
                    } else {
                        //数据置空
                        consultList.clear();
                        // clear() empties the previous list object, and consultList then refers to
                        // the response's own list; later pages are appended to that object.
                        consultList = adviseList;
                    }

                    // Reached when a first or refreshed page returns no items; an appended page
                    // only lands here if the list was already empty.
                    if (null == consultList || consultList.size() <= 0) {
                        Logger.info(TAG, "getAdviseList success, advise num is 0");
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    noDataLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Logger.info(TAG, ("getAdviseList success,advise num is " + consultList.size()));
                    // The adapter gets the whole accumulated list each time, not just the new
                    // page.
                    historyAdapter.updateItems(consultList);
                } catch (ClassCastException e) {
                    // A response of another type is only logged; the views keep their earlier
                    // state apart from the spinner and load state reset above.
                    Logger.info(TAG, "getAdviseList success but class cast error.");
                }
            }

            @Override
            public void onFailure(FailInfoModel failInfo, Throwable throwable) {
                Logger.info(TAG, "getAdviseList onFail");
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                //获取失败，加载更多完成
                loadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if (loadingMore) {
                    page--;
                }
                //若是网络问题，Toast提示
                if (2001 == failInfo.getCode()) {
                    // Only code 2001, which the code treats as a network problem, produces a
                    // toast; any other failure is only logged.
                    showToast(manageActivity, manageActivity.getString(R.string.no_network));
                }
            }
        }, true);
    }

    /**
     * Nothing happens when the page is hidden, and a request already sent is not cancelled, so its
     * callback still updates these views.
     */
    @Override
    public void onInvisible() {
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; the listeners and adapters set in initView are not
        // released here.
        super.onDestroy();
    }
}
