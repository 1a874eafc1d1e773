/*
 * Message tab page: fetches messages page by page through HttpApiImpl, shows them in a
 * RecyclerView through a load-more wrapper, and opens a management screen when a message is
 * tapped. Becoming visible and pull-to-refresh both ask for page 1 and replace the list, while
 * scrolling to the end asks for the next page and appends. page, loadingMore, total and
 * hasNextPage are shared by these paths and the one callback, which uses loadingMore to tell a
 * replacing answer from an appending one.
 */
package com.fenrazo.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.adapter.MessageCenterAdapter;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment {

    private MainActivity mainActivity;
    /**
     * Backs messageAdapter and item clicks; a replacing answer points this field at the returned
     * list, so later appends go into that list object.
     */
    private List<MessageModel> messages = new ArrayList<>();
    private RecyclerView messageList;
    private RelativeLayout noMessageLayout;
    private MessageCenterAdapter messageAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts at 1 and is reset to 1 on refresh and on showing the tab; each load-more step
     * advances it by one, and a failed one takes it back.
     */
    private int page = 1;
    /**
     * Items asked for per request; together with page it stops load-more once pageSize*page
     * reaches total.
     */
    private int pageSize = 20;
    /**
     * hasNextPage and total come from the last well-formed response, page 1 or later, and are read
     * only by the load-more checks.
     */
    private boolean hasNextPage;
    private int total;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * True from a load-more request until the next refresh or visibility reload; it decides append
     * versus replace, whether an empty answer shows the empty layout, and whether a failure takes
     * page back.
     */
    private boolean loadingMore = false;


    private void loadMessages(){
        Logger.log("MessageCenterFragment","download messages start...");

        // The callback reads loadingMore when it arrives, not when the request left, so a refresh
        // made meanwhile changes how the answer is used.
        HttpApiImpl.getInstance(mainActivity).getMessages(new ResultCallback() {
            @Override
            public <T> void onSuccess(T object, SuccessInfoModel successInfoModel) {
                // Both outcomes stop the refresh spinner and move the load state off 1, so
                // onLoadMore will accept the next scroll.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                // 加载完成
                loadMoreAdapter.setLoadState(2);

                // A null result shows the empty layout even when it answers a load-more, hiding
                // items already loaded.
                if(object==null){
                    Logger.log("MessageCenterFragment","download messages success but content is null.");
                    noMessageLayout.setVisibility(View.VISIBLE);
                    messageList.setVisibility(View.GONE);
                }else{
                    noMessageLayout.setVisibility(View.GONE);
                    messageList.setVisibility(View.VISIBLE);
                    try{
                        MessageListModel messageListModel = (MessageListModel) object;
                        // total and hasNextPage are stored before the list check, so even an empty
                        // page updates the load-more limits.
                        total = messageListModel.getTotal();
                        hasNextPage = messageListModel.getHasNextPage();
                        List<MessageModel> msgModels = messageListModel.getList();
                        // An empty or missing list leaves messages as they were; it shows the empty
                        // layout unless it answers a load-more.
                        if(msgModels==null || msgModels.size() <= 0){
                            if(!loadingMore){
                                noMessageLayout.setVisibility(View.VISIBLE);
                                messageList.setVisibility(View.GONE);
                            }
                            Logger.log("MessageCenterFragment","download messages success but no message.");
                            return;
                        }
                        if(loadingMore){
                            messages.addAll(msgModels);
                        }else{
                            // clear empties the old list object before the field is pointed at the
                            // returned one; setItems below then hands the adapter the new list.
                            messages.clear();
                            messages = msgModels;
                        }
                        messageAdapter.setItems(messages);
                        Logger.log("MessageCenterFragment","download messages success , message num : "+messages.size());
                    }catch (ClassCastException ce){
                        Logger.log("MessageCenterFragment","download messages success but class cast error.");
                    }
                }
            }

            @Override
            public void onFailure(FailInfoModel failInfoModel, Throwable throwable) {
                Logger.log("MessageCenterFragment","download messages fail, "+failInfoModel.toString());
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                // 加载完成
                loadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if(loadingMore){
                    page--;
                }
                // Code 2001 is the one failure this page reports, with the no_network string;
                // other failures are only logged.
                if(2001 == failInfoModel.getCode()){
                    showToast(mainActivity,mainActivity.getString(R.string.no_network));
                }
            }
        }, pageSize, page, true);
    }

    @Override
    protected void initView(View view) {
        noMessageLayout = view.findViewById(R.id.no_message_layout);
        messageList = view.findViewById(R.id.message_list_view);

        refreshLayout = view.findViewById(R.id.refresh_message_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        messageList.setLayoutManager(layoutManager);

        messageAdapter = new MessageCenterAdapter(mainActivity,messages);
        messageAdapter.setClickListener(new MessageCenterAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the current messages list, which is the list last given to the
                // adapter.
                MessageModel messageModel = messages.get(position);
                Logger.log("MessageCenterFragment","selected msg is "+messageModel.getMsgTypeName());

                int msgType = messageModel.getMsgType();
                Intent intent = new Intent();
                boolean toRoute = false;
                intent.putExtra("from","messageCenter");
                intent.putExtra("msgType",msgType);
                intent.putExtra("message",messageModel);

                // Types 1, 2 and 5 open user management; types 3 and 4 open appointment
                // management; other types open nothing.
                if(1==msgType || 2==msgType || 5==msgType){
                    toRoute = true;
                    Logger.log("MessageCenterFragment","turn to UserManage.");
                    intent.setClass(mainActivity, UserManageActivity.class);
                }else if(3==msgType || 4==msgType){
                    toRoute = true;
                    intent.setClass(mainActivity,AppointmentManageActivity.class);
                    Logger.log("MessageCenterFragment","turn to AppointmentManage.");
                }
                if(toRoute){
                    startActivity(intent);
                }
            }
        });

        // LoadMoreAdapter wraps messageAdapter and is the adapter the list actually uses; its load
        // state is what the setLoadState calls change.
        loadMoreAdapter = new LoadMoreAdapter(mainActivity,messageAdapter);
        messageList.setAdapter(loadMoreAdapter);
        messageList.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //判断是否有更多数据
                if(loadMoreAdapter.getLoadState()==1){
                    Logger.log("MessageCenterFragment","is loading, wait please...");
                    return;
                }
                // Only when the server reports no next page and the list size equals total is the
                // load state set to 3.
                if(!hasNextPage && messages.size() == total){
                    Logger.log("MessageCenterFragment","no more to load");
                    loadMoreAdapter.setLoadState(3);
                    return;
                }
                // Example with total 45: page 1 gives 20 < 45 and loads page 2, page 2 gives 40 <
                // 45 and loads page 3, page 3 gives 60 >= 45 and stops here without touching the
                // load state.
                if(pageSize*page >= total){
                    Logger.log("MessageCenterFragment","requested total num >= real total ");
                    return;
                }
                Logger.log("MessageCenterFragment","up slip to load more messages list.");
                loadMoreAdapter.setLoadState(1);
                // page is raised and loadingMore set before the request, so loadMessages sends the
                // new page and its answer is appended.
                page++;
                loadingMore = true;
                loadMessages();
            }
        });


        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("MessageCenterFragment","pull to refresh message list.");
                // Resetting both makes the answer replace the list from page 1.
                page = 1;
                loadingMore = false;
                loadMessages();
            }
        });

    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        Logger.log("MessageCenterFragment", "MessageCenterFragment onCreateView");
        mainActivity = (MainActivity) getActivity();
        return view;
    }


    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onVisible() {
        // Reloads page 1 every time this tab becomes visible again, replacing the list.
        page = 1;
        loadingMore = false;
        loadMessages();
    }

    @Override
    protected void onInvisible() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "MessageCenterFragment";
    }
}
