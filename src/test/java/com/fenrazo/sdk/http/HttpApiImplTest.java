/*
 * Tests the SDK's HTTP API against a TestBackend started before each test. The first two tests
 * check that handlers copy answers into the greenDAO session held by AppDatabase. The store is
 * polled with await because its rows appear after the call's answer has returned. The last test
 * checks the three failure sources HttpCallback reports: a code and message from the server's
 * reply, an HTTP status, and 2001 when there is no active network.
 */
package com.fenrazo.sdk.http;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.dao.DaoSession;
import app.store.AppDatabase;

import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.TestBackend.Reply;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.HospitalModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientsRequestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The handlers that store answers in greenDAO, and HttpCallback's failure paths. */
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
    public void doctorProfileAndHospitalsAreStoredByTheirHandlers() {
        TestBackend.login("doc01");
        DoctorInfoModel doctor = call(cb -> api().getDoctorProfile(cb, true)).content();
        assertEquals(11, doctor.getDept().getDeptId());
        await(() -> store().getDoctorInfoModelDao().loadAll().stream().anyMatch(d -> "doc01".equals(d.getLoginName())));

        List<HospitalModel> hospitals = call(cb -> api().getHospitalList(cb, true)).content();
        assertEquals("001", hospitals.get(0).getComCode());
        await(() -> store().getHospitalModelDao().count() >= hospitals.size());
    }

    /**
     * Page size 20 matches the 20 patient rows the first page is expected to store.
     */
    private static PatientsRequestModel patients(int page) {
        PatientsRequestModel request = new PatientsRequestModel();
        request.setPageNum(page);
        request.setPageSize(20);
        return request;
    }

    @Test
    public void patientListHandlerKeepsOnlyTheLastPageStored() {
        TestBackend.login("doc01");
        call(cb -> api().getPatientList(patients(1), cb, true)).content();
        await(() -> store().getPatientModelDao().count() == 20);
        PatientListModel second = call(cb -> api().getPatientList(patients(2), cb, true)).content();
        // Comparing with the second page's own size shows that its rows replaced page 1's rather
        // than being added to them. For example, a second page of 5 patients takes the count from
        // 20 to 5, not to 25.
        await(() -> store().getPatientModelDao().count() == second.getList().size());
    }

    @Test
    public void failuresReportTheServerCodeTheHttpStatusAndNoNetwork() {
        Reply wrong = call(cb -> api().login(new LoginModel("doc01", "bad"), cb));
        // Code 1 is the code in the server's reply, since no valid login exists at this point.
        assertEquals(1, wrong.fail.getCode());
        assertEquals("账号或密码错误", wrong.fail.getMessage());

        // Logging in first means the next failure cannot be an authorisation failure, so the 404
        // is the HTTP status for the empty appointment number.
        TestBackend.login("doc01");
        Reply notFound = call(cb -> api().getAppointmentDetail("", cb, true));
        assertEquals(404, notFound.fail.getCode());

        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, the call fails before any request is made, and the failure
        // gives code 2001.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Reply offline = call(cb -> api().getHospitalList(cb, true));
        assertEquals(2001, offline.fail.getCode());
    }
}
