/*
 * Shows the doctor's consult list in a paged RecyclerView with pull-to-refresh and
 * scroll-to-load-more, and opens UserManageActivity for a tapped entry. Every load goes through
 * loadAdviseList, which requests page `page` of size pageSize. The caller sets the loadingMore
 * flag beforehand, and that flag decides whether the result replaces or extends consultList.
 * onResume and the refresh listener reset to page 1, while the scroll listener advances the page.
 * The LoadMoreAdapter footer state (1 loading, 2 done, 3 nothing more) stops load-more requests
 * from overlapping, and both callbacks reset it.
 */
package com.fenrazo.doctor.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.adapter.DoctorConsultAdapter;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ConsultManageActivity extends BaseActivity {

    public Context context;

    /**
     * top bar
     */
    public RelativeLayout backBtn;

    public TextView titleText;

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView consultListView;

    public RelativeLayout noConsultLayout;
    
    public DoctorConsultAdapter adapter;

    public LoadMoreAdapter loadMoreAdapter;

    /**
     * Backing list for the adapter. On a refresh this reference is replaced by the list from the
     * response, and later pages are appended to whichever list it then holds.
     */
    public List<PatientAdviseModel> consultList = new ArrayList<PatientAdviseModel>();

    /**
     * Total count from the last successful response. The scroll listener compares it with
     * consultList's size and with pageSize * page to decide whether load-more may fire.
     */
    public int total;

    /**
     * Pages are 1-based. Refresh resets this to 1 and load-more increments it before the request;
     * a failed load-more takes it back.
     */
    public int page = 1;

    public int pageSize = 20;

    /**
     * Taken from the last successful response. It stops load-more only together with consultList
     * holding exactly total items.
     */
    public boolean hasNextPage;

    /**
     * True makes the next successful load append, false makes it replace. Refresh and onResume
     * clear it and load-more sets it.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_consult_manager);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdviseList
        page = 1;
        loadingMore = false;
        loadAdviseList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     *  initialize top title bar
     */
    public void initTitle() {
        backBtn.setVisibility(View.VISIBLE);
        titleText.setText(R.string.consult_management);
    }

    /**
     * init view
     */
    public void initView() {
        // top title
        backBtn = findViewById(R.id.back_btn);

        titleText = findViewById(R.id.top_title_text);

        noConsultLayout = findViewById(R.id.no_consult_layout);

        consultListView = findViewById(R.id.consult_list_view);

        refreshLayout = findViewById(R.id.refresh_consult_list_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        consultListView.setLayoutManager(layoutManager);

        // The adapter is built over the current consultList. After a refresh it receives the
        // replacement list through setItems.
        adapter = new DoctorConsultAdapter(context, consultList);

        adapter.setClickListener(new DoctorConsultAdapter.OnConsultClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.log("ConsultManageActivity", "click advise position : " + position);

                // position indexes consultList directly, so adapter rows must match the list one
                // to one.
                PatientAdviseModel advises = consultList.get(position);

                Intent intent = new Intent();
                intent.setClass(context, UserManageActivity.class);
                // UserManageActivity reads "from" and the serializable "consult" extra in
                // onCreate, and with this source it opens its consult page for this patient.
                intent.putExtra("from", "consultManage");
                intent.putExtra("consult", advises);
                startActivity(intent);
            }
        });

        // Wraps the consult adapter so that a footer row can show the load state.
        loadMoreAdapter = new LoadMoreAdapter(this, adapter);

        consultListView.setAdapter(loadMoreAdapter);

        consultListView.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // load state 1: loading
                if (loadMoreAdapter.getLoadState() == 1) {
                    Logger.log("ConsultManageActivity", "is loading, wait please...");
                    return;
                }

                // Both conditions are needed: the server must report no further page, and every
                // reported item must already be held.
                if (!hasNextPage && consultList.size() == total) {
                    Logger.log("ConsultManageActivity", "no more to load");
                    // load state 3: nothing more to load
                    loadMoreAdapter.setLoadState(3);
                    return;
                }

                // Stops when the pages already requested cover total. For example, pageSize 20,
                // page 2 and total 40 gives 40 >= 40, so no request is made; with total 45 the
                // check passes and page 3 is requested. The footer state is left unchanged here.
                if (pageSize * page >= total) {

                    Logger.log("ConsultManageActivity", "requested total num >= real total ");
                    return;
                }

                Logger.log("ConsultManageActivity", "up slip to load more manage consult list.");
                // The footer goes to loading before the request, so further scroll events are
                // rejected by the first check until a callback sets state 2.
                loadMoreAdapter.setLoadState(1);
                // page and loadingMore must be set before loadAdviseList, which reads page for the
                // request and loadingMore when handling the result.
                page++;
                loadingMore = true;
                loadAdviseList();
            }
        });

        backBtn.setOnClickListener(this);

        initTitle();

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Logger.log("ConsultManageActivity", "pull to refresh consult data list.");
                // Refresh always restarts from page 1 and replaces the list instead of appending.
                page = 1;

                loadingMore = false;

                loadAdviseList();
            }
        });
    }

    @Override
    public void onDebouncedClick(View v) {

        switch (v.getId()){
            case R.id.back_btn:
                // top back btn
                Logger.log("ConsultManageActivity", "click top back.");
                goBack();
                break;
            // Only logged; this activity binds no search view.
            case R.id.search_btn:
                // top search btn
                Logger.log("ConsultManageActivity", "click top search.");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log("ConsultManageActivity", "click system back.");
        goBack();
    }

    public final void goBack() {
        finish();
    }

    /**
     * get consult list by http
     */
    public final void loadAdviseList() {
        Logger.log("ConsultManageActivity", "start getAdviseList");
        HttpApiImpl.getInstance(this).getAdviseList(pageSize, page, new ResultCallback() {

            @Override
            public <T> void onSuccess(T response, SuccessInfoModel successInfo) {

                // The spinner and footer are reset before the null checks, so neither stays busy
                // when a response carries no data.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // load state 2: loading complete
                loadMoreAdapter.setLoadState(2);

                // A null response shows the empty layout and hides the list, leaving consultList
                // and the adapter as they were.
                if (response == null) {
                    Logger.log("ConsultManageActivity", "getAdviseList list success but data is null.");
                    noConsultLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }

                try {
                    AdviseListModel model = (AdviseListModel) response;

                    // total and hasNextPage are stored before the list check, so later load-more
                    // guards use the newest counts even when the list is null.
                    total = model.getTotal();

                    hasNextPage = model.getHasNextPage();

                    List<PatientAdviseModel> list = model.getList();

                    if (list == null) {
                        Logger.log("ConsultManageActivity", "getAdviseList list success but the num is 0.");
                        noConsultLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }

                    // A further page is appended. Otherwise the old items are dropped and the
                    // server's list is adopted as consultList.
                    if (loadingMore) {
                        consultList.addAll(list);
                    } else {
                        consultList.clear();
                        consultList = list;
                    }

                    // An empty result with nothing to show switches to the empty layout. Otherwise
                    // the whole list is pushed to the adapter.
                    if (consultList == null || consultList.size() <= 0) {
                        Logger.log("ConsultManageActivity", "getAdviseList list onSuccess, advise num is 0");
                        noConsultLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noConsultLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Logger.log("ConsultManageActivity", "getAdviseList list onSuccess, advise num is : " + consultList.size());

                        adapter.setItems(consultList);
                    }
                } catch (ClassCastException e) {
                    Logger.log("ConsultManageActivity", "getAdviseList list success but class cast error.");
                }
            }

            @Override
            public void onFailure(FailInfoModel failureInfo, Throwable error) {

                Logger.log("ConsultManageActivity", "getAdviseList list onFail, " + failureInfo.toString());

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // The footer returns to done so that a later scroll can trigger the request again.
                loadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if (loadingMore) {
                    page--;
                }

                // 2001: no network connection
                if (2001 == failureInfo.getCode()) {
                    showToast(getString(R.string.no_network));
                }
            }
        }, true);
    }
}
