/*
 * Robolectric tests of MessageCenterFragment, the first tab of MainActivity, against the test
 * backend: paging through a load-more footer, pull to refresh, rows bound per message type, taps
 * that open other screens, the empty view and a message of a type no row knows. openMessages fills
 * the main, list and rows fields that each test reads afterwards. Expected counts come from
 * calling the same API directly with page size 20, so the tests follow the backend data rather
 * than fixed totals. The last test serves altered data from a second backend and points the
 * doctor.baseUrl property back afterwards.
 */
package com.fenrazo.doctor.fragment;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.pull;
import static com.fenrazo.doctor.activity.MainScreenTest.mainScreen;
import static com.fenrazo.doctor.activity.MainScreenTest.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.adapter.LoadMoreAdapter;
import com.fenrazo.doctor.adapter.MessageCenterAdapter;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.MessageModel;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The message tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {

    /**
     * These three are null until openMessages sets them.
     */
    private MainActivity main;
    private RecyclerView list;
    private MessageCenterAdapter rows;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Opens the message tab of the doctor's main screen and waits for its first page. */
    private void openMessages(String account) {
        main = mainScreen(account);
        selectTab(main, 0);
        View root = page(main, MessageCenterFragment.class).getView();
        list = root.findViewById(R.id.message_list_view);
        // The list's adapter wraps the message adapter; counts are read from the inner one, so the
        // footer is never included.
        rows = (MessageCenterAdapter) ((LoadMoreAdapter) list.getAdapter()).innerAdapter;
        // Returns once the first page has rows or the empty layout shows, so it works for accounts
        // with no messages too.
        await(() -> rows.getItemCount() > 0 || root.findViewById(R.id.no_message_layout).getVisibility() == View.VISIBLE);
    }

    private MessageListModel firstPage(int size) {
        // Page 1 of the given size straight from the API; getTotal() is the count the list should
        // reach.
        return call(cb -> api().getMessages(cb, size, 1, false)).content();
    }

    /** Row i as the adapter binds it. */
    private MessageCenterAdapter.ViewHolder row(int i) {
        // A fresh holder bound to row i, so assertions see the binding no matter which rows the
        // RecyclerView has laid out.
        MessageCenterAdapter.ViewHolder holder = rows.onCreateViewHolder(list, 1);
        rows.onBindViewHolder(holder, i);
        return holder;
    }

    private int position(long msgId) {
        // Fails the test when the id is absent, so later asserts never bind a wrong row.
        for (int i = 0; i < rows.items.size(); i++) {
            if (rows.items.get(i).getMsgId() == msgId) {
                return i;
            }
        }
        throw new AssertionError("message " + msgId + " not listed");
    }

    private static boolean distinct(List<MessageModel> items) {
        // True when no msgId repeats: ids 1, 2, 2 give 2 distinct against a size of 3.
        return items.stream().mapToLong(MessageModel::getMsgId).distinct().count() == items.size();
    }

    @Test
    public void messagesLoadPageByPageAndRefreshReloadsTheFirst() throws Exception {
        openMessages("doc01");
        int total = firstPage(20).getTotal();
        // More than 20 in total, so at least one load-more must happen.
        assertTrue(total > 20);
        assertEquals(20, rows.getItemCount());

        while (rows.getItemCount() < total) {
            int shown = rows.getItemCount();
            TestBackend.scrollToEnd(list);
            // Each page adds up to 20, capped at the total; a total of 47 goes 20, 40, 47.
            await(() -> rows.getItemCount() == Math.min(shown + 20, total));
        }
        assertTrue(distinct(rows.items));

        // no more: the footer says so
        TestBackend.scrollToEnd(list);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(total, rows.getItemCount());

        // pull to refresh: page 1 again
        SwipeRefreshLayout refresh = page(main, MessageCenterFragment.class).getView()
                .findViewById(R.id.refresh_message_layout);
        // Refresh replaces the list with page 1, so the count drops back to 20 and the spinner
        // stops.
        pull(refresh);
        await(() -> rows.getItemCount() == 20);
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        openMessages("doc01");
        // The load-more fails offline and leaves 20 rows; the next scroll must ask for the same
        // page again, so the list still reaches the full total.
        offline(() -> TestBackend.scrollToEnd(list));
        assertEquals(20, rows.getItemCount());
        TestBackend.scrollToEnd(list);
        await(() -> rows.getItemCount() == firstPage(20).getTotal());
    }

    @Test
    public void returningToTheTabAfterLoadingMoreListsNoMessageTwice() {
        openMessages("doc01");
        TestBackend.scrollToEnd(list);
        await(() -> rows.getItemCount() > 20);

        // Switching away and back reloads page 1; the check is that the reload replaces the loaded
        // rows instead of appending to them.
        selectTab(main, 1);
        selectTab(main, 0);
        await(() -> rows.getItemCount() == 20);
        assertTrue(distinct(rows.items));
    }

    @Test
    public void rowsShowTheirKindAndUnreadMark() {
        openMessages("doc01");
        // Both arrays are indexed by msgType 1 to 5; index 0 holds no resource, so a message of
        // type 0 would fail this test.
        int[] titles = {0, R.string.message_blood_glucose_abnormal, R.string.message_blood_pressure_abnormal,
                R.string.message_appointment, R.string.message_appointment_cancel, R.string.message_consult};
        int[] panels = {0, R.id.glucose_content_layout, R.id.pressure_content_layout,
                R.id.appointment_content_layout, R.id.appointment_content_layout, R.id.consult_content_text};
        for (int i = 0; i < rows.getItemCount(); i++) {
            MessageModel m = rows.items.get(i);
            MessageCenterAdapter.ViewHolder h = row(i);
            assertEquals(main.getString(titles[m.getMsgType()]), h.messageTypeText.getText().toString());
            // An unread message (isRead 0) shows the mark; a read one hides it as INVISIBLE,
            // keeping its space.
            assertEquals(m.getIsRead() == 0 ? View.VISIBLE : View.INVISIBLE, h.unreadIcon.getVisibility());
            assertEquals(View.VISIBLE, h.itemView.findViewById(panels[m.getMsgType()]).getVisibility());
            assertEquals(m.getPatientName(), h.userNameText.getText().toString());
        }
        // 9024: an appointment on Thursday 2026-12-24, morning
        MessageCenterAdapter.ViewHolder h = row(position(9024));
        assertEquals("2026-12-24", h.appointmentDateText.getText().toString());
        assertEquals("星期四 上午", h.appointmentWeekText.getText().toString());
        assertEquals("2026-12-11 21:30", h.createTimeText.getText().toString());
    }

    @Test
    public void tappingARowOpensItsScreen() {
        openMessages("doc01");
        // The click starts the activity from main, where shadowOf records the intent instead of
        // launching it.
        row(position(9024)).itemLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentManageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("messageCenter", intent.getStringExtra("from"));
        assertEquals(3, intent.getIntExtra("msgType", 0));
        assertEquals(9024, ((MessageModel) intent.getSerializableExtra("message")).getMsgId());

        // a consultation message opens the patient's consultation in user management
        row(position(9035)).itemLayout.performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserManageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("msgType", 0));
        // UserManageActivity is built from that very intent to check it opens on the message's
        // consultation.
        UserManageActivity user = Robolectric.buildActivity(UserManageActivity.class, intent).setup().get();
        assertEquals("刘建国", ((TextView) user.findViewById(R.id.top_title_text)).getText().toString());
    }

    /** Serves the stand-in's data with other messages (it takes another data file); no row has an unknown kind. */
    private static BackendServer standInWith(JsonArray messages) throws Exception {
        // The default data file is read, only its messages array is replaced, and the result goes
        // to a temp file removed when the JVM exits.
        JsonObject db = new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        db.add("messages", messages);
        File data = File.createTempFile("messages", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take a free port, read back through getBaseUrl().
        return BackendServer.start(0, data.getPath());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // doc03 has no messages
        openMessages("doc03");
        View root = page(main, MessageCenterFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_message_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aMessageOfAnUnknownKindOpensNothing() throws Exception {
        // A message of type 6, outside the types the rows handle; it still lists, but a tap starts
        // nothing.
        JsonObject other = new JsonParser().parse("{\"msgId\":1,\"_doctorId\":2,\"msgType\":6,\"patientId\":1002,"
                + "\"patientName\":\"测试\",\"msgTime\":\"2026-12-01 08:00:00\",\"isRead\":0}").getAsJsonObject();
        JsonArray messages = new JsonArray();
        messages.add(other);
        BackendServer server = standInWith(messages);
        try {
            // Set before TestBackend.start and openMessages run; the finally puts the shared
            // server's URL back for the tests that follow.
            System.setProperty("doctor.baseUrl", server.getBaseUrl());
            TestBackend.start();
            openMessages("doc02");
            assertEquals(1, rows.getItemCount());
            row(0).itemLayout.performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            System.setProperty("doctor.baseUrl", TestBackend.server.getBaseUrl());
        }
    }
}
