/*
 * Tests the appointment screen as doc01, and as doc03 for the empty list, against the test
 * backend. The screen keeps a list page (currentPage 0) and a details page (currentPage 1) in one
 * activity. Rows are read from the AppointmentListAdapter inside the LoadMoreAdapter that wraps
 * it. Most data arrives asynchronously, so checks wait on the rows or on the details' appointment
 * number. The local tap helper finds a row by its appointment number, clicks it and waits for the
 * details to load. Other tests open the screen from a push notification or a message-center intent
 * and check what the details show and where back leads.
 */
package com.fenrazo.doctor.activity.manage;

import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.message;
import static com.fenrazo.doctor.TestBackend.pull;
import static com.fenrazo.doctor.TestBackend.row;
import static com.fenrazo.doctor.TestBackend.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.net.AuthToken;
import app.util.PreferenceStore;

import cn.jpush.android.api.NotificationMessage;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.adapter.AppointmentListAdapter;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.receiver.PushMessageReceiver;
import com.fenrazo.sdk.model.AppointmentInfoModel;
import com.fenrazo.sdk.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

/**
 * The appointment screen against the backend stand-in, as doc01 (doc03 for the empty list): list with its tabs and paging,
 * details (from the list and from a push), cancel, phone call and back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentManageActivityTest {

    /**
     * The application serves as the context for intents and preferences, and its shadow catches
     * the intent the push receiver starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test starts as doc01; the empty-list test logs doc03 in again afterwards.
        TestBackend.start();
        TestBackend.login("doc01");
    }

    /** Opens the screen as ManageCenterFragment does, or with the given intent. */
    private AppointmentManageActivity open(Intent intent) {
        // A null intent stands for the plain launch from the management center, with no extras.
        if (intent == null) {
            intent = new Intent(app, AppointmentManageActivity.class);
        }
        return Robolectric.buildActivity(AppointmentManageActivity.class, intent).setup().get();
    }

    private static LoadMoreAdapter footer(AppointmentManageActivity a) {
        // The list's adapter is a LoadMoreAdapter whose inner adapter holds the rows; its load
        // state tells a failed page from a loaded one.
        return (LoadMoreAdapter) list(a).getAdapter();
    }

    private static List<AppointmentInfoModel> rows(AppointmentManageActivity a) {
        // Returns the adapter's live list, so callers see the rows as they change, and a replaced
        // list shows up as a new object.
        return ((AppointmentListAdapter) footer(a).innerAdapter).items;
    }

    private static boolean allIn(List<AppointmentInfoModel> rows, String statuses) {
        // An empty list never passes, so waits cannot succeed before rows arrive; statuses are
        // matched as substrings, e.g. "12" accepts a row with status "1" or "2".
        return !rows.isEmpty() && rows.stream().allMatch(r -> statuses.contains(r.getStatus()));
    }

    private static String text(AppointmentManageActivity a, int id) {
        return TestBackend.text(a.findViewById(id));
    }

    private static RecyclerView list(AppointmentManageActivity a) {
        return a.findViewById(R.id.appointment_list_view);
    }

    /** Taps the row of the given appointment and waits for its details. */
    private static void tap(AppointmentManageActivity a, String appointmentNum) {
        List<AppointmentInfoModel> rows = rows(a);
        int i = 0;
        // The appointment must already be among the loaded rows.
        while (!appointmentNum.equals(rows.get(i).getAppointmentNum())) {
            i++;
        }
        String name = rows.get(i).getPatientName();
        // The switch to the details page and the patient name in the title happen during the
        // click; only the details themselves arrive later.
        row(list(a), i).performClick();
        assertEquals(1, a.currentPage);
        assertEquals(name, text(a, R.id.top_title_text));
        // The details count as loaded once the appointment number shown matches the tapped one.
        await(() -> appointmentNum.equals(text(a, R.id.appointment_num)));
    }

    /** The intent MessageCenterFragment builds for a tapped message. */
    private Intent fromMessageCenter(MessageModel message) {
        // The same three extras the message center puts into its intent: the origin marker, the
        // message type and the message itself.
        return new Intent(app, AppointmentManageActivity.class).putExtra("from", "messageCenter")
                .putExtra("msgType", message.getMsgType()).putExtra("message", message);
    }

    @Test
    public void listAsksForEachTabPagesRefreshesAndOpensTheTappedAppointment() throws Exception {
        AppointmentManageActivity a = open(null);
        assertEquals("预约管理", text(a, R.id.top_title_text));
        // The first tab loads by default and shows only rows with status 0.
        await(() -> allIn(rows(a), "0"));

        a.findViewById(R.id.tab_done).performClick();
        await(() -> allIn(rows(a), "12"));
        // A tab with rows shows the refresh layout and hides the empty view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_appointment_list_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_appointment_layout).getVisibility());

        // doc01 has 30 appointments: 20 on page 1, 10 more on page 2.
        a.findViewById(R.id.tab_all).performClick();
        // The all tab is recognised by holding a full first page of 20 rows that fits neither
        // status filter alone.
        await(() -> rows(a).size() == 20 && !allIn(rows(a), "0") && !allIn(rows(a), "12"));
        scrollToEnd(list(a));
        await(() -> rows(a).size() == 30);
        pull(a.findViewById(R.id.refresh_appointment_list_layout));
        // Pulling to refresh reloads only page 1, dropping the 10 rows page 2 had added.
        await(() -> rows(a).size() == 20);

        // Tapping a row works after a refresh, with the row found by its appointment number.
        tap(a, rows(a).get(3).getAppointmentNum());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewInsteadOfTheList() {
        TestBackend.login("doc03");
        AppointmentManageActivity a = open(null);
        // doc03 has no appointments, so the empty view appears and the list layout hides.
        await(() -> a.findViewById(R.id.no_appointment_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.refresh_appointment_list_layout).getVisibility());
    }

    @Test
    public void loadMoreRetriesAFailedPageAndReturningFromTheDetailsShowsNoRowTwice() {
        AppointmentManageActivity a = open(null);
        a.findViewById(R.id.tab_all).performClick();
        await(() -> rows(a).size() == 20 && !allIn(rows(a), "0"));

        // Without a token the stand-in refuses page 2.
        String token = AuthToken.getToken();
        // The token is cleared only around the failing request and restored before the retry.
        AuthToken.setToken(null);
        scrollToEnd(list(a));
        // The footer reaches state 2 after the refused request, and the failed page adds no rows.
        await(() -> footer(a).getLoadState() == 2);
        assertEquals(20, rows(a).size());
        AuthToken.setToken(token);
        // Scrolling to the end again retries page 2, which now loads the missing 10 rows.
        scrollToEnd(list(a));
        await(() -> rows(a).size() == 30);

        tap(a, rows(a).get(25).getAppointmentNum());
        a.findViewById(R.id.back_btn).performClick();
        // Going back from the details reloads the list, so the test waits for the count to leave
        // 30.
        await(() -> rows(a).size() != 30);
        // Equal sizes of the list and of its set of appointment numbers mean the reload added no
        // row twice.
        assertEquals(rows(a).size(), new HashSet<>(rows(a).stream().map(AppointmentInfoModel::getAppointmentNum).toList()).size());
    }

    @Test
    public void detailsOpenedFromAPushShowTheMessagesAppointmentAndMarkItRead() throws Exception {
        // The message starts unread, which makes the final read-flag check meaningful.
        MessageModel message = message(9025);
        assertEquals(0, message.getIsRead());
        // The login flag is set before the push is opened, since the receiver reads it when
        // deciding where to go.
        PreferenceStore.setLoginStatus(app, true);
        JsonObject extras = new JsonObject();
        // The push extras carry the whole message as a JSON string under "message", as the
        // receiver reads it.
        extras.addProperty("message", new Gson().toJson(message));
        new PushMessageReceiver().onNotifyMessageOpened(app, new NotificationMessage(extras.toString()));
        // The receiver starts the screen from the application, so its intent is taken from the
        // application shadow and used to build the activity.
        AppointmentManageActivity a = open(shadowOf(app).getNextStartedActivity());

        assertEquals(1, a.currentPage);
        // A push opens the details page at once, and the test waits for the message's appointment
        // to load.
        await(() -> "YY202612090081".equals(text(a, R.id.appointment_num)));
        assertEquals("徐丽娟", text(a, R.id.user_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.user_sex).getVisibility());
        assertEquals("59岁", text(a, R.id.user_age));
        assertEquals("13541887214", text(a, R.id.tv_phone_num));
        assertEquals("2026-12-13 07:20", text(a, R.id.last_measure_time));
        assertEquals("134/88", text(a, R.id.hypertension_data));
        assertEquals("69", text(a, R.id.heart_data));
        assertEquals("86.8", text(a, R.id.weight_value));
        assertEquals("33.1", text(a, R.id.bmi_index_value));
        assertEquals("张明华", text(a, R.id.appointment_doctor));
        assertEquals("12-09 09:30 上午", text(a, R.id.appointment_time));
        assertEquals("已完成", text(a, R.id.appointment_status));
        // A completed appointment shows no cancel button.
        assertEquals(View.GONE, a.findViewById(R.id.cancel_appointment_btn).getVisibility());
        // Marking the message read is a separate backend call, so the flag is awaited.
        await(() -> message(9025).getIsRead() == 1);
    }

    @Test
    public void weightAndBmiShowAgainAfterAnAppointmentWithoutThem() {
        AppointmentManageActivity a = open(null);
        a.findViewById(R.id.tab_done).performClick();
        await(() -> allIn(rows(a), "12"));
        // Patient 1012 has no weight.
        tap(a, "YY202610220201");
        // Weight is made invisible, not gone, for a patient who has no weight.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.weight_value).getVisibility());
        List<AppointmentInfoModel> shown = rows(a);
        a.onBackPressed();
        // Back reloads the list into a new object, so identity shows the reload has happened.
        await(() -> rows(a) != shown);
        tap(a, "YY202612090081");
        // All four weight and BMI views are visible again, so the hidden state from the previous
        // appointment does not carry over.
        for (int id : new int[] {R.id.weight_text, R.id.weight_value, R.id.bmi_index_text, R.id.bmi_index_value}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void cancelSendsTheCutRemarkAndTheDetailsReloadShowingTheNewStatus() {
        AppointmentManageActivity a = open(null);
        await(() -> allIn(rows(a), "0"));
        tap(a, "YY202612310011");
        assertEquals("进行中", text(a, R.id.appointment_status));

        EditText remark = a.findViewById(R.id.remarks_edit_text);
        // Six characters repeated 40 times make 240; the field keeps the first 200 and shows the
        // limit toast.
        remark.setText("患者要求改期".repeat(40));
        assertEquals("备注长度不能超过200", ShadowToast.getTextOfLatestToast());
        String cut = "患者要求改期".repeat(40).substring(0, 200);
        assertEquals(cut, remark.getText().toString());

        a.findViewById(R.id.cancel_appointment_btn).performClick();
        // Cancelling reloads the details, and the new status appears once that reload is done.
        await(() -> "已取消".equals(text(a, R.id.appointment_status)));
        // The cut remark stays in the field after the reload, but the field is disabled and the
        // cancel button is gone.
        assertEquals(cut, remark.getText().toString());
        assertFalse(remark.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.cancel_appointment_btn).getVisibility());
    }

    @Test
    public void phoneRowAsksThenDialsTheNumber() {
        AppointmentManageActivity a = open(null);
        await(() -> allIn(rows(a), "0"));
        tap(a, "YY202701140041");

        a.findViewById(R.id.ll_userinfo_phonecall).performClick();
        // Tapping the phone row opens a confirmation dialog showing the patient's number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("13816879715", TestBackend.text(dialog.findViewById(R.id.tv_phone_num_dialogPhoneCall)));
        dialog.findViewById(R.id.tv_confirm_dialog_phonecall).performClick();
        // Confirming closes the dialog and starts a dial intent with a tel: URI for the same
        // number, so the call itself is still left to the dialer.
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13816879715", dial.getDataString());
    }

    @Test
    public void backGoesFromTheDetailsToTheListThenOutAndOutAtOnceFromAMessage() {
        AppointmentManageActivity a = open(null);
        await(() -> allIn(rows(a), "0"));
        tap(a, rows(a).get(0).getAppointmentNum());
        // From details opened by a row, back returns to the list page with the screen title
        // restored and keeps the activity running.
        a.findViewById(R.id.back_btn).performClick();
        assertEquals(0, a.currentPage);
        assertEquals("预约管理", text(a, R.id.top_title_text));
        assertFalse(a.isFinishing());
        // A second back on the list page finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Opened from the message center, the screen starts on the details, so back finishes it
        // straight away.
        AppointmentManageActivity b = open(fromMessageCenter(message(9019)));
        await(() -> "YY202610240031".equals(text(b, R.id.appointment_num)));
        b.findViewById(R.id.back_btn).performClick();
        assertTrue(b.isFinishing());
    }
}
