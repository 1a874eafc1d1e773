/*
 * Tests the screen that starts a new consultation for a patient, as doc01 against the test
 * backend. The screen is reached in two ways: through the add button on a patient's consultation
 * page in UserManageActivity, or with only a patient id in the intent. Messages are typed through
 * ConsultScreens.reply into the dialog that tapping the comment view opens, and the advisory count
 * before and after shows how many advisories the backend gained. The history buttons are checked
 * by delivering their intents back to the running UserManageActivity.
 */
package com.fenrazo.doctor.activity.consult;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.row;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.advisories;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.fragment.usermanage.UserConsultFragment;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A new consultation for a patient. */
@RunWith(RobolectricTestRunner.class)
public class AddNewConsultActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend and logs doc01 in, with the profile values the screens read.
        ConsultScreens.loggedIn();
    }

    /** The screen as the add button of a patient's consultations (page 5) starts it. */
    private static AddNewConsultActivity addFrom(UserManageActivity manage) throws Exception {
        // The manage screen must already show the consultation page, as openPatientConsults leaves
        // it, so the fragment and its add button are present.
        UserConsultFragment consults = page(manage, UserConsultFragment.class);
        tap(consults, consults.getView().findViewById(R.id.consult_add_new_consult));
        // Reading the started intent consumes it, and building the activity from that same intent
        // keeps the extras the add button set.
        Intent add = shadowOf(manage).getNextStartedActivity();
        assertEquals(AddNewConsultActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(AddNewConsultActivity.class, add).setup().get();
    }

    @Test
    public void startedForAPatientItsFirstMessageCreatesTheAdvisoryAndLaterOnesReply() throws Exception {
        // Counting first lets the test show that the first message adds exactly one advisory and
        // later messages add none.
        int before = advisories(1005).size();
        AddNewConsultActivity activity = addFrom(ConsultScreens.openPatientConsults(1005).get());
        assertEquals("黄伟", activity.userName.getText().toString());
        // The talk list stays hidden until the first message has been saved.
        assertEquals(View.GONE, activity.consultTalkRecycler.getVisibility());

        // Tapping the comment view opens the reply dialog that reply() finds as the latest dialog.
        tap(activity, activity.commentEditView);
        reply("");
        // An empty reply is refused with a toast, and the next reply() call finds the same dialog
        // as the latest one again.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        reply("这周每天早晚各测一次血压");
        await(() -> activity.consultTalkRecycler.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.talkAdapter.getItemCount());
        assertEquals("这周每天早晚各测一次血压", text(row(activity.consultTalkRecycler, 0), R.id.consult_talk_content_text));
        // The first message created the advisory for patient 1005, so the count grew by one.
        assertEquals(before + 1, advisories(1005).size());

        tap(activity, activity.commentEditView);
        reply("下周二来复诊");
        await(() -> activity.talkAdapter.getItemCount() == 2);
        assertEquals("下周二来复诊", text(row(activity.consultTalkRecycler, 1), R.id.consult_talk_content_text));
        // The second message became a reply on the existing advisory, so the count is unchanged.
        assertEquals(before + 1, advisories(1005).size());
        // Reads the advisory back by the id the activity now holds, to check the saved thread and
        // its order.
        AdvisoryDetailModel saved = call(cb -> api().getAdviseDetail(activity.advisoryId, cb, true)).content();
        List<AdvisoryReplyModel> thread = saved.getAdvisory().getReplyList();
        assertEquals(2, thread.size());
        assertEquals("下周二来复诊", thread.get(1).getReplyContent());
    }

    @Test
    public void withOnlyThePatientIdItLoadsThePatient() {
        // Some pages pass only the id (UserManageActivity keeps no patient when opened from a message).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewConsultActivity.class);
        // Only the id is passed, as a long extra, so the screen has to fetch the patient itself.
        intent.putExtra("patientId", 1006L);
        AddNewConsultActivity activity = Robolectric.buildActivity(AddNewConsultActivity.class, intent).setup().get();
        // The patient arrives through an asynchronous call, so the check waits for the field
        // before reading the views it fills.
        await(() -> activity.patient != null);
        assertEquals("周玉梅", activity.userName.getText().toString());
        assertEquals("15884013135", activity.phoneNumText.getText().toString());
    }

    @Test
    public void aFirstMessageBeforeThePatientHasLoadedCreatesTheAdvisory() {
        int before = advisories(1006).size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewConsultActivity.class);
        intent.putExtra("patientId", 1006L);
        ActivityController<AddNewConsultActivity> controller = Robolectric.buildActivity(AddNewConsultActivity.class, intent);
        // Running setup offline makes the patient fetch fail, leaving the activity without a
        // patient.
        offline(controller::setup);
        AddNewConsultActivity activity = controller.get();
        assertNull(activity.patient);
        tap(activity, activity.phoneCallLayout);
        // With no patient loaded, tapping the phone row opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        tap(activity, activity.commentEditView);
        reply("请按时服药");
        await(() -> activity.talkAdapter.getItemCount() == 1);
        // The message is still sent once the network is back, and it creates the advisory from the
        // id in the intent.
        assertEquals(before + 1, advisories(1006).size());
    }

    @Test
    public void historyButtonsReturnToUserManagementOnTheirPage() throws Exception {
        ActivityController<UserManageActivity> manage = ConsultScreens.openPatientConsults(1005);
        AddNewConsultActivity activity = addFrom(manage.get());
        // Each pair holds a button id and the view pager page UserManageActivity should show after
        // it, e.g. the blood glucose button leads to page 4.
        int[][] buttons = {{R.id.blood_pressure_history_btn, 3}, {R.id.blood_glucose_history_btn, 4}, {R.id.user_data_file_btn, 6}};
        for (int[] button : buttons) {
            tap(activity, button[0]);
            Intent back = shadowOf(activity).getNextStartedActivity();
            // The target is resolved through the package manager so the manifest's launch mode can
            // be read.
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
            assertEquals(UserManageActivity.class.getName(), target.name);
            // singleTask: the running UserManageActivity receives the intent.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
            // newIntent hands the intent to the running controller, as singleTask would; idle lets
            // the page switch happen before it is checked.
            manage.newIntent(back);
            idle();
            assertEquals(button[1], manage.get().viewPager.getCurrentItem());
            // The running screen keeps its patient through each new intent.
            assertEquals(1005, manage.get().getPatientId());
        }
    }
}
