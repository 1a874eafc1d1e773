/*
 * Static helpers the consultation tests share. loggedIn prepares the backend and the preferences,
 * and must run before the other helpers that call the API. The data helpers read or write
 * advisories directly through the API's synchronous call wrapper, so tests can set up threads and
 * count rows. The navigation helpers build UserManageActivity the way the app's own screens start
 * it. reply expects the reply dialog to be the latest dialog shown.
 */
package com.fenrazo.doctor.activity.consult;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.fragment.usermanage.UserDetailsFragment;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.PatientModel;

import app.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Steps the consultation tests share: a logged-in doctor, paging, long texts, the reply dialog and the ways in. */
public final class ConsultScreens {

    /**
     * Only static helpers; no instances.
     */
    private ConsultScreens() {
    }

    /** The backend stand-in with doc01 logged in, and the profile values the login screen stores. */
    public static void loggedIn() throws Exception {
        TestBackend.start();
        TestBackend.login("doc01");
        PreferenceStore.setDoctorName(RuntimeEnvironment.getApplication(), "张明华");
        PreferenceStore.setUserId(RuntimeEnvironment.getApplication(), 1);
    }

    /** Scrolls the list to its end, a page at a time, until it holds {@code total} rows. */
    public static void scrollToEnd(RecyclerView list, IntSupplier rows, int total) {
        // Each pass notes the current count, scrolls, and waits for it to grow; total must be
        // reachable, or the outcome rests on await while nothing new arrives.
        while (rows.getAsInt() < total) {
            int shown = rows.getAsInt();
            TestBackend.scrollToEnd(list);
            await(() -> rows.getAsInt() > shown);
        }
    }

    /** Gives advisory 5005 a reply of several lines, which a list row shows folded. */
    public static void longReplyTo5005() {
        // The reply is posted straight to the backend through the API, so a test can give advisory
        // 5005 a multi-line text before opening any screen.
        AdvisoryReplyModel reply = new AdvisoryReplyModel();
        reply.setAdvisoryId(5005);
        reply.setReplyContent("低血糖时：\n先吃几块糖\n再测一次血糖");
        call(cb -> api().adviseReply(reply, cb, true)).content();
    }

    /** Unfolds a row's long text with its toggle. */
    public static void unfold(View row) {
        // The toggle is shown only for text long enough to fold, so the visibility check confirms
        // the row was folded first.
        View toggle = row.findViewById(R.id.item_expand);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertEquals("收起", text(row, R.id.item_text_expand));
    }

    /** Types into the open reply dialog and taps its commit button; returns the dialog. */
    public static Dialog reply(String text) {
        // Takes whatever dialog was shown last, so no other dialog may open between the tap that
        // opens the reply dialog and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.consult_reply_edit_view)).setText(text);
        dialog.findViewById(R.id.consult_commit_btn).performClick();
        // Idling runs the work posted by the commit click; results that come back over the network
        // still need an await in the caller.
        idle();
        return dialog;
    }

    /** doc01's advisories as the stand-in lists them, newest first (or one patient's). */
    public static List<PatientAdviseModel> advisories(long patientId) {
        // A negative id asks for doc01's whole list, any other value for one patient's; both fetch
        // page 1 with a page size of 200, so only the first 200 rows are seen.
        AdviseListModel page = patientId < 0
                ? call(cb -> api().getAdviseList(200, 1, cb, true)).content()
                : call(cb -> api().getAdviseList(patientId, 200, 1, cb, true)).content();
        // A page without a list counts as empty, so callers can use size() directly.
        return page.getList() == null ? new ArrayList<>() : page.getList();
    }

    public static int indexOf(List<PatientAdviseModel> rows, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == id) {
                return i;
            }
        }
        // Failing with the id makes a missing advisory show up clearly in the test output.
        throw new AssertionError("no advisory " + id);
    }

    /** The row of doc01's consultation list for one advisory. */
    public static PatientAdviseModel consultRow(long advisoryId) {
        // The whole list is fetched each time, so the row matches what the backend holds right
        // now.
        List<PatientAdviseModel> all = advisories(-1);
        return all.get(indexOf(all, advisoryId));
    }

    /** UserManageActivity as the consultation list opens it for one of its rows. */
    public static ActivityController<UserManageActivity> openFromConsultList(long advisoryId) {
        return fromConsultList(advisoryId).setup();
    }

    /** The same, not yet started. */
    public static ActivityController<UserManageActivity> fromConsultList(long advisoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManageActivity.class);
        // The extras the consultation list puts into its intent: the origin marker and the full
        // row model.
        intent.putExtra("from", "consultManage");
        intent.putExtra("consult", consultRow(advisoryId));
        return Robolectric.buildActivity(UserManageActivity.class, intent);
    }

    /**
     * UserManageActivity on a patient's consultations (page 5), reached as the doctor does: the
     * patient picked in the list (page 2), then the consultation button of the patient's page.
     */
    public static ActivityController<UserManageActivity> openPatientConsults(long patientId) {
        // The patient is fetched first so the Bundle carries the same model the patient list would
        // pass.
        PatientModel patient = call(cb -> api().getPatientDetail(patientId, cb)).content();
        ActivityController<UserManageActivity> controller = Robolectric.buildActivity(UserManageActivity.class).setup();
        Bundle picked = new Bundle();
        picked.putSerializable("selectedUser", patient);
        // Shows page 2 with the picked patient; idling lets the fragment attach before page()
        // looks it up.
        controller.get().showPage(2, picked);
        idle();
        UserDetailsFragment details = page(controller.get(), UserDetailsFragment.class);
        // The consultation button moves the screen to page 5, which addFrom and the tests expect.
        tap(details, details.getView().findViewById(R.id.user_consult_btn));
        return controller;
    }
}
