/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation in
 * RetrofitManager.initRetrofit. Each method returns an unsent Call whose JSON body Gson turns into
 * a BaseResponse wrapper, typed with its content model, or raw where no content model is declared.
 * Callers hand the Call to RetrofitManager.enqueue or enqueueWithHandler, and HttpCallback then
 * unwraps the wrapper. Every path starts with a slash, so Retrofit resolves it against the host of
 * the base URL and drops any path the base URL carries.
 */
package app.net;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Raw BaseResponse, so the login content reaches onSuccess with no declared model type.
     */
    @POST("/docapp/user/login")
    Call<BaseResponse> login(@Body LoginModel model);

    @POST("/docapp/patient/page")
    Call<BaseResponse<PatientListModel>> getPatientList(@Body PatientsRequestModel requestModel);

    /**
     * The patientId value fills the {patientId} segment of the path.
     */
    @GET("/docapp/patient/{patientId}")
    Call<BaseResponse<PatientModel>> getPatient(@Path("patientId") long patientId);

    @GET("/docapp/dept/list")
    Call<BaseResponse<List<HospitalModel>>> getHospitalList();

    /**
     * Retrofit rejects a null path value, so appointmentNum must not be null here.
     */
    @GET("/docapp/patient/appointment/{appointmentNum}")
    Call<BaseResponse<AppointmentDetailModel>> getAppointmentDetail(@Path("appointmentNum") String appointmentNum);

    /**
     * Cancels with a GET that carries both values in the query string; Retrofit leaves out a query
     * parameter whose value is null, so a null remark sends no cancelRemark.
     */
    @GET("/docapp/patient/appointment/cancel")
    Call<BaseResponse> cancelAppointment(@Query("appointmentNum") String appointmentNum, @Query("cancelRemark") String remark);

    @GET("/docapp/advisory/page")
    Call<BaseResponse<AdviseListModel>> getAdviseList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @GET("/docapp/advisory/detail/{recordId}")
    Call<BaseResponse<AdvisoryDetailModel>> getAdvisoryDetail(@Path("recordId") long recordId);

    /**
     * Same endpoint as getAdviseList, with an extra patientId query parameter.
     */
    @GET("/docapp/advisory/page")
    Call<BaseResponse<AdviseListModel>> getPatientAdviseList(@Query("patientId") long patientId, @Query("pageSize") int pageSize,
                                                             @Query("pageNum") int pageNum);

    /**
     * Paged like the advisory list, with pageSize and pageNum sent as query parameters.
     */
    @GET("/docapp/archive/page")
    Call<BaseResponse<ReferenceListModel>> getReferenceList(@Query("patientId") long patientId, @Query("pageSize") int pageSize,
                                                            @Query("pageNum") int pageNum);

    @GET("/docapp/user/profile")
    Call<BaseResponse<DoctorInfoModel>> getDoctorProfile();

    /**
     * Same endpoint as getDoctorProfile, but Gson parses the content into UserProfileModel
     * instead.
     */
    @GET("/docapp/user/profile")
    Call<BaseResponse<UserProfileModel>> getUserProfile();

    @GET("/docapp/user/login_out")
    Call<BaseResponse> logout();

    @GET("/docapp/message/page")
    Call<BaseResponse<MessageListModel>> getMessageList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @GET("/docapp/message/read/{msgId}")
    Call<BaseResponse> markMessageRead(@Path("msgId") long msgId);

    /**
     * Returns a raw BaseResponse, so only the success flag, code and message matter to
     * HttpCallback.
     */
    @POST("/docapp/advisory/reply")
    Call<BaseResponse> replyAdvisory(@Body AdvisoryReplyModel replyModel);

    /**
     * The list filter travels as a JSON body in a POST rather than as query parameters.
     */
    @POST("/docapp/patient/appointment")
    Call<BaseResponse<AppointmentListModel>> getAppointmentList(@Body AppointmentRequestModel requestModel);

    /**
     * Shares CommonRequestModel with postBloodPressure; the two differ only in path and result
     * model.
     */
    @POST("/docapp/patient/bloodGlucose")
    Call<BaseResponse<GlucoseHistoryModel>> postBloodGlucose(@Body CommonRequestModel requestModel);

    @POST("/docapp/patient/bloodPressure")
    Call<BaseResponse<BpHistoryModel>> postBloodPressure(@Body CommonRequestModel requestModel);

    /**
     * Sends the same AdvisoryReplyModel as replyAdvisory, but to another path, and expects an
     * AdvisoryDetailModel back.
     */
    @POST("/docapp/advisory")
    Call<BaseResponse<AdvisoryDetailModel>> postAdvisory(@Body AdvisoryReplyModel replyModel);
}
