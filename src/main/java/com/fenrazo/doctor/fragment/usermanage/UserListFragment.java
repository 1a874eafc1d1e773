/*
 * Shows a paged patient list that can be filtered by hospital and by scope, where scope 1 means
 * all patients and scope 2 means abnormal patients judged by saved glucose limits. createView
 * fills the scope names, reads the saved hospital id and limits, and fetches the hospital list.
 * When that list arrives, fillHospitalMenu builds the indented menu and asks for page one of
 * patients through loadPatientList. initView must run after createView, since it reads
 * mScopeNameList. Menu picks, pull-to-refresh and the limits dialog set mPageNum to 1 and
 * mIsLoadMore to false before loading; only the scroll listener moves to a later page and sets
 * mIsLoadMore.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.adapter.UserListAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.widget.RecyclerLoadMoreListener;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.HospitalModel;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientsRequestModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.util.PreferenceStore;
import app.ui.common.TopPopupMenu;
import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * User Manage
 * User List fragment
 */
public class UserListFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the page name returned by getPageName.
     */
    private static final String TAG = "UserListFragment";

    /**
     * Set in createView to the hosting activity and used for preferences, adapters, popups and
     * dialogs.
     */
    public Context mContext;

    //顶部菜单
    public UserManageActivity mUserManageActivity;

    /**
     * Hospitals as the server returned them. Menu position p > 0 maps to index p - 1 here, because
     * the name list has an extra first entry.
     */
    public List<HospitalModel> mHospitalList = new ArrayList<>();
    /**
     * The same list instance is handed to the hospital popup, and fillHospitalMenu refreshes it
     * through setItems.
     */
    public List<String> mHospitalNameList = new ArrayList<>();
    /**
     * Stays null when no hospital is chosen, so mComCode is left unset and no hospital filter is
     * sent.
     */
    public HospitalModel mSelectHospital = null;//选择的医院

    /**
     * Holds 1 or 2, and mScope - 1 is also the index of its label in mScopeNameList.
     */
    public int mScope = 1;//范围
    /**
     * Order matters: position 0 maps to scope 1 and position 1 maps to scope 2.
     */
    public List<String> mScopeNameList = new ArrayList<>();

    /**
     * Shown in place of mSwipeRefreshLayout whenever a first page comes back empty or null.
     */
    public RelativeLayout mNoUserLayout;

    /**
     * While a popup is open, its header text and arrow are set selected, and the popup's dismiss
     * listener clears them.
     */
    public RelativeLayout mHospitalMenuLeft;
    public TextView mSelectedHospitalShow;//选择的医院
    public ImageView mHospitalShowArrow;
    public TopPopupMenu mPopupHospital;//list popup

    public RelativeLayout mScopeMenuRight;
    public TextView mSelectedScopeShow;//选择的范围
    public ImageView mScopeShowArrow;
    public TopPopupMenu mPopupScope;//list popup

    //病人列表
    public RecyclerView mPatientList;
    /**
     * Pages build up here: a page-one response clears it first, and a load-more response appends
     * to it. The adapter is built on this same instance.
     */
    public List<PatientModel> mPatientArray = new ArrayList<>();
    public UserListAdapter mUserListAdapter;
    /**
     * Wraps mUserListAdapter so the list can show a load footer. States are 1 loading, 2 finished
     * and 3 nothing more.
     */
    public LoadMoreAdapter mLoadMoreAdapter;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    //请求参数
    public String mComCode;
    /**
     * Both limits must be above 0 to be sent. They stay 0 when nothing is saved and become -1 when
     * the dialog clears them, and either way scope 2 then goes out without limits.
     */
    public double mGlucoseLL;//低
    public double mGlucoseHL;//高

    //分页信息
    public int mPageNum = 1;//页数
    /**
     * Together with mPageNum, it tells whether the rows asked for already cover mTotal.
     */
    public int mPageSize = 20;//每页大小

    /**
     * Taken from each successful response and checked by the scroll listener.
     */
    public int mTotal;//总数

    public boolean mHasNextPage;//是否还有下一页

    /**
     * Decides whether a response appends or replaces, and whether a failure rolls back mPageNum.
     */
    public boolean mIsLoadMore = false;//标识是否上拉

    /**
     * Level of the first hospital in the list, used as the zero point for indenting the others.
     */
    public int mBaseLevel;//基础等级

    /**
     * Id that the menu preselects. -1 means none was saved, in which case createView uses the
     * department id.
     */
    public long mHospitalId = -1;

    @Override
    public void initView(View view) {
        //无用户时显示
        mNoUserLayout = view.findViewById(R.id.no_user_layout);

        mHospitalMenuLeft = view.findViewById(R.id.top_popup_menu_hospital);
        mSelectedHospitalShow = view.findViewById(R.id.selected_hospital_text_show);
        mHospitalShowArrow = view.findViewById(R.id.selected_hospital_arrow_img);

        mScopeMenuRight = view.findViewById(R.id.top_popup_menu_scope);
        mSelectedScopeShow = view.findViewById(R.id.selected_scope_text_show);
        mScopeShowArrow = view.findViewById(R.id.selected_scope_arrow_img);
        // The scope label is looked up by mScope - 1, so scope 1 shows entry 0. This needs
        // mScopeNameList to be filled already, which createView does.
        mSelectedScopeShow.setText(mScopeNameList.get(mScope - 1));

        mHospitalMenuLeft.setOnClickListener(this);
        mScopeMenuRight.setOnClickListener(this);

        //点击顶部设置的按键
        mUserManageActivity.setActionListener(new UserManageActivity.ActionListener() {
            @Override
            public void onAction() {
                Logger.info(TAG, "click top setting btn");
                showSearchDialog();
            }
        });

        // list
        mPatientList = view.findViewById(R.id.user_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mUserListAdapter = new UserListAdapter(mContext, mPatientArray);
        mUserListAdapter.setItemClickListener(new UserListAdapter.UserItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mPatientArray directly, which works because the adapter was
                // built on that same list.
                PatientModel patient = mPatientArray.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedUser", patient);
                mUserManageActivity.showPage(2, bundle);
            }
        });

        mPatientList.setLayoutManager(linearLayoutManager);
        // The scroll listener reads and sets the load state on this wrapper, not on the inner
        // adapter.
        mLoadMoreAdapter = new LoadMoreAdapter(mContext, mUserListAdapter);
        mPatientList.setAdapter(mLoadMoreAdapter);

        //设置上拉加载监听
        mPatientList.addOnScrollListener(new RecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 1: loading in progress
                if (mLoadMoreAdapter.getLoadState() == 1) {
                    Logger.info(TAG, "is loading, wait please...");
                    return;
                }

                // Example: hasNextPage is false and 40 of 40 rows are loaded, so the footer
                // switches to "nothing more" and no request goes out.
                if (!mHasNextPage && mPatientArray.size() == mTotal) {
                    Logger.info(TAG, "no more to load");
                    // 3: nothing more to load
                    mLoadMoreAdapter.setLoadState(3);
                    return;
                }

                // Example: page 2 with size 20 and total 35 gives 40 >= 35, so the method returns
                // without a request and without changing the footer.
                if (mPageSize * mPageNum >= mTotal) {
                    Logger.info(TAG, "requested total num >= real total ");
                    return;
                }

                Logger.info(TAG, "up slip to load more patient list.");
                // The page number is raised before the request, and onFailure lowers it again when
                // mIsLoadMore is set.
                mLoadMoreAdapter.setLoadState(1);
                mPageNum++;
                mIsLoadMore = true;

                loadPatientList(mComCode, mScope);
            }
        });

        // The hospital popup starts with whatever mHospitalNameList holds, possibly nothing.
        // fillHospitalMenu pushes the filled list in later.
        initPopupWindows();

        mSwipeRefreshLayout = view.findViewById(R.id.refresh_patient_layout);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.info(TAG, "pull to refresh patient list.");
                // A refresh asks again for page one in replace mode, so the response clears the
                // rows already loaded.
                mPageNum = 1;
                mIsLoadMore = false;

                loadPatientList(mComCode, mScope);
            }
        });
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_manage_main, container, false);

        Logger.info(TAG, "onCreate");

        // mContext and mUserManageActivity are the same activity object. The cast throws
        // ClassCastException if the fragment is hosted by another activity.
        mContext = getActivity();

        mUserManageActivity = (UserManageActivity) getActivity();

        //顶部菜单
        mScopeNameList.clear();
        mScopeNameList.add("全部患者");
        mScopeNameList.add("异常患者");

        // Selecting the first hospital menu entry saves -1, so the next time the view is created
        // it falls back to the department id.
        mHospitalId = PreferenceStore.getSelectedHospital(mContext);
        if (mHospitalId == -1) {
            mHospitalId = PreferenceStore.getDeptId(mContext);
        }
        // The abnormal scope uses the glucose limits the limits dialog saved.
        String savedLowerLimit = PreferenceStore.getLowerLimit(mContext);
        String savedHigherLimit = PreferenceStore.getHigherLimit(mContext);
        // The limits are parsed only when both saved strings are non-empty. The dialog saves them
        // only after its checks pass, or as empty strings when it clears them.
        if (!TextUtils.isEmpty(savedLowerLimit) && !TextUtils.isEmpty(savedHigherLimit)) {
            mGlucoseLL = Double.valueOf(savedLowerLimit);
            mGlucoseHL = Double.valueOf(savedHigherLimit);
        }

        // No patient request starts here. The first one comes from fillHospitalMenu, so mComCode
        // already reflects the saved hospital.
        loadHospitalList();

        return view;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onInvisible() {
        Logger.info(TAG, "onInvisible");
    }

    @Override
    public void onVisible() {
        Logger.info(TAG, "onVisible");
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_popup_menu_hospital:
                Logger.info(TAG, "click top hospital menu");
                // Setting the text and arrow to selected marks the menu as open until the popup's
                // dismiss listener resets them.
                mSelectedHospitalShow.setSelected(true);
                mHospitalShowArrow.setSelected(true);
                mPopupHospital.showAnchoredTo(mHospitalMenuLeft);
                break;
            case R.id.top_popup_menu_scope:
                Logger.info(TAG, "click top mScope menu");
                mSelectedScopeShow.setSelected(true);
                mScopeShowArrow.setSelected(true);
                mPopupScope.showAnchoredTo(mScopeMenuRight);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * http get hospital list
     */
    public final void loadHospitalList() {
        //数据
        HttpApiImpl.getInstance(mUserManageActivity).getHospitalList(new ResultCallback() {
            @Override
            public <T> void onSuccess(T data, SuccessInfoModel info) {
                // When data is null, and also in onFailure, fillHospitalMenu never runs, so no
                // patient list is requested at all.
                if (data == null) {
                    Logger.info(TAG, "download hospital success but data is null.");
                    return;
                }

                try {
                    // This cast is unchecked. A ClassCastException can also come from reading the
                    // elements inside fillHospitalMenu, which runs inside this try.
                    mHospitalList = (List<HospitalModel>) data;

                    Logger.info(TAG, "download hospital success");

                    fillHospitalMenu();
                } catch (ClassCastException e) {
                    Logger.info(TAG, "download hospital success but class cast error");
                }
            }

            @Override
            public void onFailure(FailInfoModel fail, Throwable throwable) {
                Logger.info(TAG, "download hospital fail : " + fail.toString());
                // Code 2001 shows a no-network toast. Any other failure is only logged.
                if (2001 == fail.getCode()) {
                    showToast(mContext, mContext.getString(R.string.no_network));
                }
            }
        }, true);
    }

    /**
     * http get patient list
     * 获取病人列表
     *
     * @param comCode hospital code, ignored when empty
     * @param scope   1 for all patients, 2 for abnormal patients
     */
    public final void loadPatientList(String comCode, int scope) {
        Logger.info(TAG, "start getPatientList,mComCode=" + comCode + ",mScope=" + scope);

        //请求内容
        PatientsRequestModel requestModel = new PatientsRequestModel();
        // The page values come from fields, not parameters, so callers must set mPageNum before
        // calling.
        requestModel.setPageNum(mPageNum);
        requestModel.setPageSize(mPageSize);

        // A null or empty code sends no hospital filter, which is how the all-hospitals choice
        // works.
        if (!TextUtils.isEmpty(comCode)) {
            requestModel.setComCode(comCode);
        }

        // A scope other than 1 or 2 leaves the scope unset in the request.
        if (scope == 1) {
            requestModel.setScope(scope);
        } else if (scope == 2) {
            // Example: with limits 3.9 and 10.0 both are sent. With 0 or -1 the scope 2 request
            // carries no limits.
            if (mGlucoseLL > 0 && mGlucoseHL > 0) {
                requestModel.setLowerLimit(mGlucoseLL);
                requestModel.setHigherLimit(mGlucoseHL);
            }
            requestModel.setScope(scope);
        }

        //数据
        HttpApiImpl.getInstance(mUserManageActivity).getPatientList(requestModel, new ResultCallback() {
            @Override
            public <T> void onSuccess(T data, SuccessInfoModel info) {
                // The refresh spinner is stopped on both outcomes so a pull never leaves it
                // spinning.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // 2: loading finished
                mLoadMoreAdapter.setLoadState(2);

                // A null body hides the list even when it answers a load-more.
                if (data == null) {
                    Logger.info(TAG, "download patient list success but data is null.");

                    //显示暂无用户界面
                    mNoUserLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    return;
                }

                mNoUserLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                try {
                    PatientListModel patientListModel = (PatientListModel) data;

                    // These two values drive the end-of-list checks in the scroll listener.
                    mTotal = patientListModel.getTotal();
                    mHasNextPage = patientListModel.getHasNextPage();

                    List<PatientModel> patients = patientListModel.getList();
                    // An empty page shows the empty layout and hides the list, unless it answers a
                    // load-more.
                    if (patients == null || patients.size() <= 0) {
                        if (!mIsLoadMore) {
                            //显示暂无用户界面
                            mNoUserLayout.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }

                        Logger.info(TAG, "download patient list success but the num is null.");
                        return;
                    }

                    // A page-one request replaces the rows, and a later page adds to them.
                    if (!mIsLoadMore) {
                        mPatientArray.clear();
                    }

                    mPatientArray.addAll(patients);

                    if (mPatientArray != null) {
                        Logger.info(TAG, "download patient list onSuccess,mPatientList.size()=" + mPatientArray.size());

                        mUserListAdapter.updatePatients(mPatientArray);
                    }
                } catch (ClassCastException e) {
                    Logger.info(TAG, "download patient list success but class cast error.");
                }
            }

            @Override
            public void onFailure(FailInfoModel fail, Throwable throwable) {
                Logger.info(TAG, "download patient list onFail, " + fail.toString());

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // The state is reset on failure as well; otherwise the guard at the top of
                // onLoadMore would block every later scroll.
                mLoadMoreAdapter.setLoadState(2);
                // A failed further page is asked for again by the next load-more.
                if (mIsLoadMore) {
                    // Example: a failed request for page 3 sets mPageNum back to 2, so the next
                    // scroll asks for page 3 again.
                    mPageNum--;
                }

                if (2001 == fail.getCode()) {
                    showToast(mContext, mContext.getString(R.string.no_network));
                }
            }
        }, true);
    }

    public final void initPopupWindows() {
        //医院菜单
        mPopupHospital = new TopPopupMenu(mContext, mHospitalNameList, 0, 0, 0);
        mPopupHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPageNum = 1;
                mIsLoadMore = false;

                // Trimming removes the level indentation, so the header shows the bare hospital
                // name.
                String hospitalName = mHospitalNameList.get(position).trim();
                Logger.info(TAG, "selected hospital : " + hospitalName + "(" + position + ")");

                // Position 0 clears the filter and saves -1. Position 3, for example, selects
                // mHospitalList index 2 and saves its id.
                if (position == 0) {
                    mSelectHospital = null;
                    mComCode = null;
                    PreferenceStore.setSelectedHospital(mContext, -1L);
                } else {
                    mSelectHospital = mHospitalList.get(position - 1);
                    mComCode = mSelectHospital.getComCode();
                    PreferenceStore.setSelectedHospital(mContext, mSelectHospital.getHospitalId());
                }

                // Runs in replace mode, because mPageNum and mIsLoadMore were reset above.
                loadPatientList(mComCode, mScope);

                mSelectedHospitalShow.setText(hospitalName);
                mPopupHospital.dismiss();
            }
        });
        mPopupHospital.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.info(TAG, "hospital menu hide.");
                mSelectedHospitalShow.setSelected(false);
                mHospitalShowArrow.setSelected(false);
            }
        });

        //范围菜单
        mPopupScope = new TopPopupMenu(mContext, mScopeNameList, 0, 0, 0);
        mPopupScope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPageNum = 1;
                mIsLoadMore = false;

                String scopeName = mScopeNameList.get(position);

                // Positions other than 0 or 1 leave mScope as it was.
                if (position == 0) {
                    mScope = 1;//全部病人
                } else if (1 == position) {
                    mScope = 2;//异常病人
                }

                loadPatientList(mComCode, mScope);

                Logger.info(TAG, "selected mScope : " + scopeName + "(" + position + ")");
                mSelectedScopeShow.setText(scopeName);
                mPopupScope.dismiss();
            }
        });
        mPopupScope.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.info(TAG, "mScope menu hide.");
                mSelectedScopeShow.setSelected(false);
                mScopeShowArrow.setSelected(false);
            }
        });
    }

    public final void fillHospitalMenu() {
        // Stays 0, the all-hospitals entry, unless a hospital's id matches mHospitalId. If several
        // match, the last one wins.
        int selectIndex = 0;

        mHospitalNameList.clear();
        mHospitalNameList.add("全部医院");
        for (int i = 0; i < mHospitalList.size(); i++) {
            HospitalModel h = mHospitalList.get(i);
            if (h.getHospitalId().longValue() == mHospitalId) {
                selectIndex = i + 1;
                mSelectHospital = h;
            }

            int level = h.getLevel();
            int levelGap = 0;
            // The first hospital's level becomes the base, so levelGap is measured from it and not
            // from the level above.
            if (i == 0) {
                mBaseLevel = level;
            }
            levelGap = level - mBaseLevel;
            String levelGapString = "                                ";//超过7级或低于基础等级
            // Each level of gap from 0 to 7 adds four spaces of indentation, so gap 2 gives eight
            // spaces. A negative gap or one above 7 keeps the fixed default padding.
            switch (levelGap) {
                case 0:
                    levelGapString = "";
                    break;
                case 1:
                    levelGapString = "    ";
                    break;
                case 2:
                    levelGapString = "        ";
                    break;
                case 3:
                    levelGapString = "            ";
                    break;
                case 4:
                    levelGapString = "                ";
                    break;
                case 5:
                    levelGapString = "                    ";
                    break;
                case 6:
                    levelGapString = "                        ";
                    break;
                case 7:
                    levelGapString = "                            ";
                    break;
                default:
                    break;
            }

            String menuHospitalName = levelGapString + h.getHospitalName();
            mHospitalNameList.add(menuHospitalName);
        }

        // When nothing matches, mComCode and the header keep their current values.
        if (mSelectHospital != null) {
            mComCode = mSelectHospital.getComCode();
            mSelectedHospitalShow.setText(mSelectHospital.getHospitalName());
        }

        // The popup can still be null if the list arrives before initView has created it. In that
        // case only mHospitalNameList is updated.
        if (mPopupHospital != null) {
            mPopupHospital.setSelectedPosition(selectIndex);
            mPopupHospital.setItems(mHospitalNameList);
        }

        //初始化查询
        mPageNum = 1;
        mIsLoadMore = false;
        loadPatientList(mComCode, mScope);
    }

    /**
     * 显示血糖上下限搜索对话框
     */
    public final void showSearchDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        View layout = View.inflate(mContext, R.layout.dialog_glucose_search_setting_layout, null);
        dialog.setView(layout);

        final EditText lowLimitEdit = layout.findViewById(R.id.lower_limit_edit);
        final EditText heighLimitEdit = layout.findViewById(R.id.higher_limit_edit);

        // The fields are prefilled with the saved strings, which may be empty.
        lowLimitEdit.setText(PreferenceStore.getLowerLimit(mContext));
        heighLimitEdit.setText(PreferenceStore.getHigherLimit(mContext));

        Button saveBtn = layout.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info(TAG, "dialog, click save btn.");

                String lowLimitString = lowLimitEdit.getText().toString();
                String heighLimitString = heighLimitEdit.getText().toString();

                // When both fields are empty, the saved limits are cleared and the fields are set
                // to -1 so scope 2 is sent without limits. The list is then reloaded and the
                // dialog closes.
                if (TextUtils.isEmpty(lowLimitString) && TextUtils.isEmpty(heighLimitString)) {
                    PreferenceStore.setLimits(mContext, lowLimitString, heighLimitString);
                    showToast(mUserManageActivity, "输入的内容为空");
                    mGlucoseLL = -1;
                    mGlucoseHL = -1;

                    mPageNum = 1;
                    mIsLoadMore = false;

                    loadPatientList(mComCode, mScope);

                    dialog.dismiss();
                    return;
                }

                // If only one field is filled, a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(lowLimitString) || TextUtils.isEmpty(heighLimitString)) {
                    showToast(mUserManageActivity, "你输入的信息不完整");
                    return;
                }

                try {
                    // The limits in use change only once both new values pass the checks below.
                    double lowLimit = Double.valueOf(lowLimitString);
                    double heighLimit = Double.valueOf(heighLimitString);

                    if (!isValidGlucose(lowLimit) || !isValidGlucose(heighLimit)) {
                        showToast(mUserManageActivity, "请输入合理的值");
                        return;
                    }

                    // Equal limits are accepted. Only a low value above the high value is refused.
                    if (lowLimit > heighLimit) {
                        showToast(mUserManageActivity, "低值不能大于高值");
                        return;
                    }

                    mGlucoseLL = lowLimit;
                    mGlucoseHL = heighLimit;

                    // The raw strings are saved, and createView parses them the next time the view
                    // is created.
                    PreferenceStore.setLimits(mContext, lowLimitString, heighLimitString);

                    mPageNum = 1;
                    mIsLoadMore = false;

                    loadPatientList(mComCode, mScope);
                } catch (ClassCastException | NumberFormatException e) {
                    Logger.info(TAG, "limit value class cast error.");
                    showToast(mUserManageActivity, "请输入合理的值");
                    return;
                }

                dialog.dismiss();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus goes to the lower limit field and the keyboard opens only after the dialog
                // is showing.
                lowLimitEdit.requestFocus();
                showKeyboard(mUserManageActivity, lowLimitEdit);
            }
        });

        dialog.show();
    }

    /**
     * Both bounds are inclusive: 1.1 and 33.0 pass, while 1.0 and 33.1 fail.
     */
    public final boolean isValidGlucose(double v) {
        if (v < 1.1) {
            return false;
        }

        if (v > 33.0) {
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
