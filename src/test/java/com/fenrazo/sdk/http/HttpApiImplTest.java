package com.fenrazo.sdk.http;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.dao.DaoSession;
import app.net.AuthToken;
import app.store.AppDatabase;

import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.TestBackend.Reply;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.AppointmentDetailModel;
import com.fenrazo.sdk.model.AppointmentInfoModel;
import com.fenrazo.sdk.model.AppointmentListModel;
import com.fenrazo.sdk.model.AppointmentRequestModel;
import com.fenrazo.sdk.model.BpHistoryModel;
import com.fenrazo.sdk.model.CommonRequestModel;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.GlucoseHistoryModel;
import com.fenrazo.sdk.model.HospitalModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.PatientBpModel;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientsRequestModel;
import com.fenrazo.sdk.model.ReferenceListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpApiImplTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static DaoSession store() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getRepository();
    }

    @Test
    public void loginChecksThePasswordAndLogoutEndsTheToken() {
        Reply wrong = call(cb -> api().login(new LoginModel("doc01", "bad"), cb));
        assertEquals(1, wrong.fail.getCode());
        assertEquals("账号或密码错误", wrong.fail.getMessage());

        TestBackend.login("doc01");
        assertNotNull(AuthToken.getToken());
        call(cb -> api().logout(cb)).content();

        Reply after = call(cb -> api().getDoctorProfile(cb, true));
        assertEquals(401, after.fail.getCode());
    }

    @Test
    public void doctorProfileAndHospitalsAreStoredByTheirHandlers() {
        TestBackend.login("doc01");
        DoctorInfoModel doctor = call(cb -> api().getDoctorProfile(cb, true)).content();
        assertEquals(11, doctor.getDept().getDeptId());
        await(() -> store().getDoctorInfoModelDao().loadAll().stream().anyMatch(d -> "doc01".equals(d.getLoginName())));

        List<HospitalModel> hospitals = call(cb -> api().getHospitalList(cb, true)).content();
        assertEquals("001", hospitals.get(0).getComCode());
        await(() -> store().getHospitalModelDao().count() >= hospitals.size());
    }

    private static PatientsRequestModel patients(int page, String comCode, String name, int scope) {
        PatientsRequestModel request = new PatientsRequestModel();
        request.setPageNum(page);
        request.setPageSize(20);
        request.setComCode(comCode);
        request.setPatientName(name);
        request.setScope(scope);
        return request;
    }

    @Test
    public void patientListPagesFiltersAndKeepsOnlyTheLastPageStored() {
        TestBackend.login("doc01");
        PatientListModel first = call(cb -> api().getPatientList(patients(1, null, null, 0), cb, true)).content();
        assertEquals(20, first.getList().size());
        assertTrue(first.getHasNextPage());
        await(() -> store().getPatientModelDao().count() == 20);
        PatientListModel second = call(cb -> api().getPatientList(patients(2, null, null, 0), cb, true)).content();
        assertEquals(first.getTotal() - 20, second.getList().size());
        assertFalse(second.getHasNextPage());
        await(() -> store().getPatientModelDao().count() == second.getList().size());

        PatientListModel dept = call(cb -> api().getPatientList(patients(1, "001001", null, 0), cb, true)).content();
        assertTrue(dept.getTotal() > 0 && dept.getTotal() < first.getTotal());
        PatientListModel named = call(cb -> api().getPatientList(patients(1, null, "刘建国", 0), cb, true)).content();
        assertEquals(1001, named.getList().get(0).getPatientId());
        PatientListModel abnormal = call(cb -> api().getPatientList(patients(1, null, null, 2), cb, true)).content();
        assertTrue(abnormal.getTotal() > 0 && abnormal.getTotal() < first.getTotal());
    }

    @Test
    public void patientDetailHistoriesAndArchivesOfOnePatient() {
        TestBackend.login("doc01");
        PatientModel patient = call(cb -> api().getPatientDetail(1001, cb)).content();
        assertEquals("刘建国", patient.getPatientName());

        CommonRequestModel request = new CommonRequestModel();
        request.setPatientId(1001);
        request.setPageNum(1);
        request.setPageSize(20);
        request.setStartTime("2026-12-01 00:00:00");
        request.setEndTime("2026-12-16 23:59:59");
        BpHistoryModel bp = call(cb -> api().getBpHistoryList(request, cb, true)).content();
        assertTrue(bp.getTotal() > 0);
        for (PatientBpModel row : bp.getList()) {
            assertTrue(row.getMeasureTime().compareTo("2026-12-01") > 0);
        }
        GlucoseHistoryModel glucose = call(cb -> api().getGlucoseHistoryList(request, cb, true)).content();
        assertTrue(glucose.getTotal() > 0);

        ReferenceListModel archives = call(cb -> api().getReferenceList(1001, 20, 2, cb, true)).content();
        assertEquals(archives.getTotal() - 20, archives.getList().size());
    }

    @Test
    public void advisoriesListDetailReplyAndCreate() {
        TestBackend.login("doc01");
        AdviseListModel all = call(cb -> api().getAdviseList(20, 1, cb, true)).content();
        assertTrue(all.getHasNextPage());
        AdviseListModel own = call(cb -> api().getAdviseList(1001L, 20, 1, cb, true)).content();
        assertTrue(own.getList().stream().allMatch(a -> a.getPatientId() == 1001));

        AdvisoryReplyModel reply = new AdvisoryReplyModel();
        reply.setAdvisoryId(5003);
        reply.setReplyContent("按时服药");
        call(cb -> api().adviseReply(reply, cb, true)).content();
        AdvisoryDetailModel detail = call(cb -> api().getAdviseDetail(5003, cb, true)).content();
        List<AdvisoryReplyModel> thread = detail.getAdvisory().getReplyList();
        assertEquals("按时服药", thread.get(thread.size() - 1).getReplyContent());

        AdvisoryReplyModel first = new AdvisoryReplyModel();
        first.setPatientId(1002);
        first.setReplyContent("请复查血糖");
        AdvisoryDetailModel created = call(cb -> api().doctorCreateAdvise(first, cb)).content();
        AdvisoryDetailModel reread = call(cb -> api().getAdviseDetail(created.getAdvisory().getId(), cb, true)).content();
        assertEquals("请复查血糖", reread.getAdvisory().getReplyList().get(0).getReplyContent());
    }

    @Test
    public void appointmentsByStatusDetailAndCancel() {
        TestBackend.login("doc01");
        AppointmentRequestModel request = new AppointmentRequestModel();
        request.setPageNum(1);
        request.setPageSize(20);
        request.setStatus("0");
        AppointmentListModel ongoing = call(cb -> api().getAppointmentList(request, cb, true)).content();
        assertTrue(ongoing.getList().stream().allMatch(a -> "0".equals(a.getStatus())));
        AppointmentInfoModel appointment = ongoing.getList().stream()
                .filter(a -> "YY202612160251".equals(a.getAppointmentNum())).findFirst().get();

        call(cb -> api().cancelAppointment(appointment.getAppointmentNum(), "临时有事", cb)).content();
        AppointmentDetailModel detail = call(cb -> api().getAppointmentDetail(appointment.getAppointmentNum(), cb, true)).content();
        assertEquals("2", detail.getStatus());
        assertEquals("临时有事", detail.getCancelRemark());
        Reply again = call(cb -> api().cancelAppointment(appointment.getAppointmentNum(), "", cb));
        assertNotNull(again.fail);
    }

    @Test
    public void messagesPageAndMarkRead() {
        TestBackend.login("doc01");
        MessageListModel messages = call(cb -> api().getMessages(cb, 20, 1, true)).content();
        assertEquals(20, messages.getSize());
        MessageModel unread = messages.getList().stream().filter(m -> m.getMsgId() == 9004).findFirst().get();
        assertEquals(0, unread.getIsRead());

        call(cb -> api().sendMsgHaveRead(cb, unread.getMsgId(), false)).content();
        MessageListModel reread = call(cb -> api().getMessages(cb, 20, 1, true)).content();
        assertTrue(reread.getList().stream().anyMatch(m -> m.getMsgId() == unread.getMsgId() && m.getIsRead() == 1));
    }

    @Test
    public void failuresReportNoNetworkAndHttpStatus() {
        TestBackend.login("doc01");
        Reply notFound = call(cb -> api().getAppointmentDetail("", cb, true));
        assertEquals(404, notFound.fail.getCode());

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Reply offline = call(cb -> api().getHospitalList(cb, true));
        assertEquals(2001, offline.fail.getCode());
    }
}
