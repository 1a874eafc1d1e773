/*
 * Wraps the app's REST service calls behind one process-wide object. Each public method builds a
 * Retrofit Call from the service that RetrofitManager exposes and passes it, with the caller's
 * ResultCallback, to the manager for asynchronous delivery. Plain methods hand the call straight
 * to enqueue. The cache-aware methods first take a named handler from the HandlerRegistry, pass
 * the caller's useCache flag to its setEnabled, attach an Action, and then give call, callback and
 * handler together to enqueueWithHandler. The registry is built once in the constructor and is
 * also reachable through getHandlerRegistry, and every request method must be reached through
 * getInstance.
 */
package com.fenrazo.sdk.http;

import android.content.Context;
import android.util.Log;

import com.fenrazo.sdk.base.BaseResponse;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.AppointmentDetailModel;
import com.fenrazo.sdk.model.AppointmentListModel;
import com.fenrazo.sdk.model.AppointmentRequestModel;
import com.fenrazo.sdk.model.BpHistoryModel;
import com.fenrazo.sdk.model.CommonRequestModel;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.GlucoseHistoryModel;
import com.fenrazo.sdk.model.HospitalModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientsRequestModel;
import com.fenrazo.sdk.model.ReferenceListModel;
import com.fenrazo.sdk.model.UserProfileModel;

import app.callback.Action;
import app.callback.ResultCallback;
import app.net.RetrofitManager;
import app.store.AbstractHandler;
import app.store.HandlerRegistry;

import java.util.List;

import retrofit2.Call;

public class HttpApiImpl {
    /**
     * Declared volatile so that a thread passing the unlocked null test in getInstance sees a
     * fully constructed object once another thread has published it.
     */
    private static volatile HttpApiImpl mInstance;
    private static final String TAG = "HttpApiImpl";
    private Context mContext;
    private RetrofitManager mRetrofitManager = null;
    private HandlerRegistry mHandlerRegistry;
    /**
     * Private so that construction only happens through getInstance. The manager and the registry
     * are both built from the context passed on that first call.
     */
    private HttpApiImpl(Context context) {
        Log.e(TAG, "new HttpApiImpl");
        this.mRetrofitManager = RetrofitManager.getInstance(context);
        mHandlerRegistry = new HandlerRegistry(context);
    }


    /**
     * Double-checked locking: the outer null test lets every call after the first skip the lock,
     * and the inner test stops two threads that both saw null from each building an instance. The
     * context argument only matters on the first call, and later calls get the existing object
     * whatever context they pass.
     */
    public static HttpApiImpl getInstance(Context context) {
        if (HttpApiImpl.mInstance == null) {

            synchronized (HttpApiImpl.class) {
                if (HttpApiImpl.mInstance == null) {
                    HttpApiImpl.mInstance = new HttpApiImpl(context);
                }
            }
        }
        return HttpApiImpl.mInstance;
    }
	
	    /*
     * 健康建议回复
     */
    public void adviseReply(AdvisoryReplyModel model, ResultCallback callback, boolean useCache){
        // The reply model goes to replyAdvisory as the request, and the response is an untyped
        // BaseResponse rather than a detail model.
        Call<BaseResponse> call = mRetrofitManager.getApiService().replyAdvisory(model);
        AbstractHandler adviseReplyHandler = mHandlerRegistry.getAdviseReplyHandler();
        // The handler is configured before enqueueWithHandler receives it, so the flag and Action
        // set here are the ones in place when this call is handed over.
        adviseReplyHandler.setEnabled(useCache);
        adviseReplyHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, adviseReplyHandler);
    }

    /**
     * 取消预约
     *
     * @param appointmentNum
     * @param remark
     * @param callback
     */
    public void cancelAppointment(String appointmentNum, String remark, ResultCallback callback){
        // No registry handler is involved, so useCache has no counterpart here; appointmentNum and
        // remark go to the service unchanged.
        Call<BaseResponse> call = mRetrofitManager.getApiService().cancelAppointment(appointmentNum,remark);
        mRetrofitManager.enqueue(call, callback);
    }


    public void doctorCreateAdvise(AdvisoryReplyModel model, ResultCallback callback){
        // Takes the same AdvisoryReplyModel type as adviseReply but calls postAdvisory and expects
        // an AdvisoryDetailModel back; it has no cache flag and uses plain enqueue.
        Call<BaseResponse<AdvisoryDetailModel>> call = mRetrofitManager.getApiService().postAdvisory(model);
        mRetrofitManager.enqueue(call, callback);
    }

    public void getAdviseDetail(long id, ResultCallback callback, boolean useCache){
        // The advisory is addressed by a long id, while getAppointmentDetail below takes its id as
        // a String.
        Call<BaseResponse<AdvisoryDetailModel>> call = mRetrofitManager.getApiService().getAdvisoryDetail(id);
        AbstractHandler adviseDetailHandler = mHandlerRegistry.getAdvisoryDetailHandler();
        adviseDetailHandler.setEnabled(useCache);
        adviseDetailHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, adviseDetailHandler);
    }

    /**
     * 获取健康建议列表
     * @param pageSize
     * @param pageNum
     * @param callback
     * @param useCache
     */
    public void getAdviseList(int pageSize, int pageNum, ResultCallback callback, boolean useCache){
        // Uses the same getAdviseListHandler entry as the per-patient getAdviseList overload below.
        Call<BaseResponse<AdviseListModel>> call = mRetrofitManager.getApiService().getAdviseList(pageSize,pageNum);
        AbstractHandler adviseHandler = mHandlerRegistry.getAdviseListHandler();
        adviseHandler.setEnabled(useCache);
        adviseHandler.withAction(new Action() {
        });

        mRetrofitManager.enqueueWithHandler(call, callback, adviseHandler);
    }

    /**
     * 预约详情
     *
     * @param id
     * @param callback
     */
    public void getAppointmentDetail(String id, ResultCallback callback, boolean useCache){
        // The id is a String here and is passed to the service as is, with the appointment detail
        // handler taking the result.
        Call<BaseResponse<AppointmentDetailModel>> call = mRetrofitManager.getApiService().getAppointmentDetail(id);
        AbstractHandler appointmentDetailHandler = mHandlerRegistry.getAppointmentDetailHandler();
        appointmentDetailHandler.setEnabled(useCache);
        appointmentDetailHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, appointmentDetailHandler);
    }

    /**
     * 获取预约列表
     *
     * @param model
     * @param callback
     */
    public void getAppointmentList(AppointmentRequestModel model, ResultCallback callback, boolean useCache){
        // The whole AppointmentRequestModel is sent as the request, so paging or filter values are
        // whatever the caller put in it.
        Call<BaseResponse<AppointmentListModel>> call = mRetrofitManager.getApiService().getAppointmentList(model);
        AbstractHandler appointmentListHandler = mHandlerRegistry.getAppointmentListHandler();
        appointmentListHandler.setEnabled(useCache);
        appointmentListHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, appointmentListHandler);
    }

    /**
     * 获取血压历史列表
     *
     * @param model
     * @param callback
     * @param useCache
     */
    public void getBpHistoryList(CommonRequestModel model, ResultCallback callback, boolean useCache){
        // Blood pressure history comes from the service method postBloodPressure with the shared
        // CommonRequestModel type, and is paired with the registry's bp handler.
        Call<BaseResponse<BpHistoryModel>> call = mRetrofitManager.getApiService().postBloodPressure(model);
        AbstractHandler bpHandler = mHandlerRegistry.getBpHandler();
        bpHandler.setEnabled(useCache);
        bpHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, bpHandler);
    }

    /**
     * Returns the registry built in the constructor, which is the one every handler-based method
     * in this class reads its handler from.
     */
    public HandlerRegistry getHandlerRegistry() {
        return mHandlerRegistry;
    }

    public void getDoctorProfile(ResultCallback callback, boolean useCache){
        // The result is typed as DoctorInfoModel and goes through the doctor handler, so useCache
        // applies here but not to getDoctorProfileNew.
        Call<BaseResponse<DoctorInfoModel>> call = mRetrofitManager.getApiService().getDoctorProfile();
        AbstractHandler doctorHandler = mHandlerRegistry.getDoctorHandler();
        doctorHandler.setEnabled(useCache);
        doctorHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, doctorHandler);
    }

    public void getDoctorProfileNew(ResultCallback callback){
        // Fetches getUserProfile, which yields a UserProfileModel instead of a DoctorInfoModel,
        // with no handler and no cache flag.
        Call<BaseResponse<UserProfileModel>> call = mRetrofitManager.getApiService().getUserProfile();
        mRetrofitManager.enqueue(call, callback);
    }

    /**
     * 获取血糖历史列表
     *
     * @param model
     * @param callback
     * @param useCache
     */
    public void getGlucoseHistoryList(CommonRequestModel model, ResultCallback callback, boolean useCache){
        // Same request type as getBpHistoryList, but sent through postBloodGlucose and paired with
        // the glucose handler, so the two histories never share a handler.
        Call<BaseResponse<GlucoseHistoryModel>> call = mRetrofitManager.getApiService().postBloodGlucose(model);
        AbstractHandler glucoseHandler = mHandlerRegistry.getGlucoseHandler();
        glucoseHandler.setEnabled(useCache);
        glucoseHandler.withAction(new Action() {
        });

        mRetrofitManager.enqueueWithHandler(call, callback, glucoseHandler);
    }

    /**
     * 获取医院列表
     *
     * @param callback
     */
    public void getHospitalList(ResultCallback callback, boolean useCache){
        // The payload is a bare List of HospitalModel inside BaseResponse rather than a wrapper
        // model, and the call needs no request arguments.
        Call<BaseResponse<List<HospitalModel>>> call = mRetrofitManager.getApiService().getHospitalList();
        AbstractHandler hospitalHandler = mHandlerRegistry.getHospitalHandler();
        hospitalHandler.setEnabled(useCache);
        hospitalHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, hospitalHandler);
    }

    public void getMessages(ResultCallback callback, int pageSize, int pageNum, boolean useCache){
        // The registry has no message handler, so the list goes straight to the callback.
        Call<BaseResponse<MessageListModel>> call = mRetrofitManager.getApiService().getMessageList(pageSize,pageNum);
        mRetrofitManager.enqueue(call, callback);
    }

    public void getPatientDetail(long patientId, ResultCallback callback){
        // A single patient is fetched by id with plain enqueue, unlike getPatientList, which goes
        // through the patient handler.
        Call<BaseResponse<PatientModel>> call = mRetrofitManager.getApiService().getPatient(patientId);
        mRetrofitManager.enqueue(call, callback);
    }

    /**
     * 获取签约病人列表
     *
     * @param model
     * @param callback
     */
    public void getPatientList(PatientsRequestModel model, ResultCallback callback, boolean useCache){
        // The PatientsRequestModel is sent whole as the request, and the result is paired with the
        // patient handler according to useCache.
        Call<BaseResponse<PatientListModel>> call = mRetrofitManager.getApiService().getPatientList(model);
        AbstractHandler patientHandler = mHandlerRegistry.getPatientHandler();
        patientHandler.setEnabled(useCache);
        patientHandler.withAction(new Action() {
        });

        mRetrofitManager.enqueueWithHandler(call, callback, patientHandler);
    }
    public void getReferenceList(long patientId, int pageSize, int pageNum, ResultCallback callback, boolean useCache){
        // The patient id and paging values are passed to the service in the order patientId,
        // pageSize, pageNum, and the result goes through the reference handler.
        Call<BaseResponse<ReferenceListModel>> call = mRetrofitManager.getApiService().getReferenceList(patientId,pageSize,pageNum);
        AbstractHandler referenceHandler = mHandlerRegistry.getReferenceHandler();
        referenceHandler.setEnabled(useCache);
        referenceHandler.withAction(new Action() {
        });
        mRetrofitManager.enqueueWithHandler(call, callback, referenceHandler);
    }

    /**
     * 登录
     *
     * @param model
     * @param callback
     */
    public void login(LoginModel model, ResultCallback callback){
        // Login sends the LoginModel as the request and reads an untyped BaseResponse, with no
        // handler attached.
        Call<BaseResponse> call = mRetrofitManager.getApiService().login(model);
        mRetrofitManager.enqueue(call, callback);
    }
    /**
     * 退出登录
     * @param callback
     */
    public void logout(ResultCallback callback){
        // Logout takes no request data; the only input is the callback that receives the result.
        Call<BaseResponse> call = mRetrofitManager.getApiService().logout();
        mRetrofitManager.enqueue(call, callback);
    }
    /**
     * 已读消息
     *
     * @param callback
     */
    public void sendMsgHaveRead(ResultCallback callback, long messageId, boolean useCache){
        // The registry has no message handler, so the result goes straight to the callback.
        Call<BaseResponse> call = mRetrofitManager.getApiService().markMessageRead(messageId);
        mRetrofitManager.enqueue(call, callback);
    }

    /**
     * 获取某一个病人的建议列表
     * @param patientId
     * @param pageSize
     * @param pageNum
     * @param callback
     * @param useCache
     */
    public void getAdviseList(long patientId, int pageSize, int pageNum, ResultCallback callback, boolean useCache){
        // Calls getPatientAdviseList on the service, unlike the overload without patientId, but uses
        // the same getAdviseListHandler entry. The patientId only changes the request and does not
        // select a separate handler.
        Call<BaseResponse<AdviseListModel>> call = mRetrofitManager.getApiService().getPatientAdviseList(patientId,pageSize,pageNum);
        AbstractHandler adviseHandler = mHandlerRegistry.getAdviseListHandler();
        adviseHandler.setEnabled(useCache);
        adviseHandler.withAction(new Action() {
        });

        // Because this overload and the one without patientId read the same handler entry,
        // whichever call runs last has set the flag and Action on it.
        mRetrofitManager.enqueueWithHandler(call, callback, adviseHandler);
    }

}
