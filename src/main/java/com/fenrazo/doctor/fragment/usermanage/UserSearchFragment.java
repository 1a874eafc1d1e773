/*
 * Searches patients by name and lists them, and a tap on a result opens that patient's details in
 * the hosting UserManageActivity. initView wires a RecyclerView to a UserListAdapter over the
 * patients list and sets up the search button, which trims the typed name, searches only when it
 * is non-empty, and hides the keyboard on every click. searchPatientsByName asks HttpApiImpl for
 * the first page of up to 20 matches; the success callback replaces the patients field and passes
 * the new list to the adapter. Tapping row n takes patients.get(n) and passes it under
 * "selectedUser" to showPage(2).
 */
package com.fenrazo.doctor.fragment.usermanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.UserListAdapter;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientsRequestModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import app.callback.ResultCallback;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索页的fragment
 */
public class UserSearchFragment extends BaseFragment {
    private static final String TAG = "UserSearchFragment";
    public UserManageActivity activity;
    public Context context;

    public EditText nameInput;
    public RecyclerView resultList;
    public Button searchButton;

    /**
     * Set from each successful response before that response's list is checked.
     */
    public boolean hasNextPage;
    /**
     * Replaced, not cleared, by each successful search; the item click reads positions from the
     * list stored last, which is the one last given to the adapter.
     */
    public List<PatientModel> patients = new ArrayList<>();
    public UserListAdapter adapter;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_manage_search, container, false);
        Logger.log(TAG, "UserSearchFragment onCreateView");
        context = getActivity();
        activity = (UserManageActivity)getActivity();
        return view;
    }

    @Override
    public void initView(View view) {
        nameInput = view.findViewById(R.id.user_name_input_edit);
        searchButton = view.findViewById(R.id.user_search_btn);
        resultList = view.findViewById(R.id.searched_user_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        // The adapter starts on the empty initial list; later results arrive through
        // updatePatients.
        adapter = new UserListAdapter(context, patients);
        adapter.setItemClickListener(new UserListAdapter.UserItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳到用户详细信息页
                PatientModel userGlance = patients.get(position);
                Bundle data = new Bundle();
                data.putSerializable("selectedUser", userGlance);
                // The whole PatientModel goes into the bundle, so it must be Serializable.
                activity.showPage(2, data);
            }
        });

        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的患者名
                String userName = nameInput.getText().toString().trim();
                Logger.log(TAG, "click user_search_btn, patientName : "+userName);

                // A blank or whitespace-only name sends no request and leaves the previous results
                // on screen.
                if (!TextUtils.isEmpty(userName)) {
                    searchPatientsByName(userName);
                }
                // Runs on every click, including when nothing was searched.
                hideKeyboard(context, nameInput);
            }
        });
    }

    public final void searchPatientsByName(String userName) {
        Logger.log(TAG,"start searchPatientList");

        PatientsRequestModel patientsRequestModel = new PatientsRequestModel();
        // Always the first page with at most 20 patients; no later page is requested in this
        // class.
        patientsRequestModel.setPageNum(1);
        patientsRequestModel.setPageSize(20);
        // Repeats the caller's emptiness check, so a direct call with an empty name also returns
        // before any request is sent.
        if(TextUtils.isEmpty(userName))
        {
            return;
        }
        patientsRequestModel.setPatientName(userName);

        //根据患者名获取患者
        HttpApiImpl.getInstance(activity)
                .getPatientList(patientsRequestModel, new ResultCallback() {
                    @Override
                    public void onFailure(FailInfoModel errorInfoModel, Throwable throwable) {
                        Logger.log(TAG, "searchPatientList onFail");
                        // Only code 2001 shows a toast, with the no-network text; any other
                        // failure is only logged.
                        if(2001 == errorInfoModel.getCode()){
                            showToast(context, context.getString(R.string.no_network));
                        }
                    }

                    @Override
                    public <T> void onSuccess(T data, SuccessInfoModel successInfoModel) {
                        Logger.log(TAG, "searchPatientList onSuccess");
                        // A null payload and a null list both end in the same not-found toast and
                        // leave the current results unchanged.
                        if(data == null) {
                            Logger.log(TAG, "searchPatientList success but data is null.");
                            showToast(context, "查无此患者");
                            return;
                        }

                        PatientListModel patientListModel;
                        try {
                            patientListModel = (PatientListModel) data;
                            // Taken before the list is checked, so it is updated even when the
                            // list turns out to be null.
                            hasNextPage = patientListModel.getHasNextPage();
                            List<PatientModel> patientList = patientListModel.getList();
                            if(patientList == null){
                                Logger.log(TAG, "searchPatientList success but patient list num is 0.");
                                showToast(context, "查无此患者");
                                return;
                            }
                            // A non-null but empty list is stored and shown as an empty result,
                            // with no toast.
                            patients = patientList;
                            Logger.log(TAG, "searchPatientList onSuccess,mPatientList.size()="+ patients.size());
                            adapter.updatePatients(patients);
                        }catch (ClassCastException e){
                            Logger.log(TAG, "searchPatientList success but class cast error.");
                        }
                    }
                }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
