/*
 * Robolectric tests of UserConsultDetailsFragment, page 7 of UserManageActivity: the patient's
 * vitals, the advisory text and images, the reply thread, the phone dialog, the page buttons,
 * replies posted through the reply dialog, and a page whose advisory failed to load.
 * ConsultScreens opens the activity in the states the tests need, from the consultation list or
 * from a patient's consultations, after setUp logs in. Images load in the background, so tests
 * poll with await until a real bitmap replaces the loading placeholder. What a reply writes is
 * checked by fetching the advisory again through the API.
 */
package com.fenrazo.doctor.fragment.usermanage;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.message;
import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.row;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.advisories;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.consultRow;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.indexOf;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.openFromConsultList;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.openPatientConsults;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.DoctorApplication;
import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.consult.ConsultScreens;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.MessageModel;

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

/** The consultation detail (UserManageActivity's page 7), its replies and its images. */
@RunWith(RobolectricTestRunner.class)
public class UserConsultDetailsFragmentTest {

    @Before
    public void setUp() throws Exception {
        ConsultScreens.loggedIn();
        DoctorApplication.getInstance().initAfterPrivacyAgreed();
    }

    private static View detail(UserManageActivity activity) {
        // The page is found by its class; its view exists only once the pager has made the page.
        return page(activity, UserConsultDetailsFragment.class).getView();
    }

    private static RecyclerView thread(UserManageActivity activity) {
        return detail(activity).findViewById(R.id.consult_talk_area_recycler);
    }

    /** Waits until Glide has put the stand-in's image into the cell. */
    private static void awaitLoaded(View cell) {
        // Being a BitmapDrawable is not enough, since the placeholder can be one too; its source
        // resource must also differ from ic_default_loading.
        await(() -> ((ImageView) cell).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId() != R.drawable.ic_default_loading);
    }

    @Test
    public void showsThePatientsVitalsTheAdvisoryAndItsThreadWithTheirImagesAlsoInReusedRows() {
        UserManageActivity activity = openFromConsultList(5006).get();
        // Advisory 5006 has three replies; waiting on that count means the detail request has
        // replied.
        await(() -> thread(activity).getAdapter().getItemCount() == 3);
        View screen = detail(activity);
        assertEquals("徐丽娟", text(screen, R.id.user_name));
        assertEquals("59岁", text(screen, R.id.user_age));
        assertEquals("13541887214", text(screen, R.id.tv_phone_num));
        assertEquals("134/88", text(screen, R.id.hypertension_data));
        assertEquals("最近脚有点麻，和糖尿病有关系吗？", text(screen, R.id.consult_content_text));
        NineGridView grid = screen.findViewById(R.id.consult_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The advisory carries one image, so the grid shows and holds one cell.
        assertEquals(1, grid.getChildCount());
        awaitLoaded(grid.getChildAt(0));

        // Only the patient's answer in the middle of the thread carries an image.
        int[] images = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            NineGridView replyGrid = row(thread(activity), i).findViewById(R.id.nine_grid_view);
            assertEquals(images[i] > 0 ? View.VISIBLE : View.GONE, replyGrid.getVisibility());
            // Row i's grid is visible only when its reply has images, and its cell count equals
            // the image count.
            assertEquals(images[i], replyGrid.getChildCount());
        }
        assertEquals("好的，谢谢医生。", text(row(thread(activity), 1), R.id.consult_talk_content_text));
        awaitLoaded(((NineGridView) row(thread(activity), 1).findViewById(R.id.nine_grid_view)).getChildAt(0));

        // A reused row, bound first to a reply without images, shows the next one's images.
        RecyclerView.ViewHolder holder = thread(activity).findViewHolderForAdapterPosition(1);
        // A raw cast, so onBindViewHolder accepts the holder whatever the adapter's holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) thread(activity).getAdapter();
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.nine_grid_view).getVisibility());
    }

    @Test
    public void openedFromAMessageShowsTheMessagesAdvisory() {
        // 9032 is a consultation message (type 5); the activity opens on page 7 with that
        // message's advisory.
        MessageModel message = message(9032);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManageActivity.class);
        intent.putExtra("from", "messageCenter");
        intent.putExtra("msgType", 5);
        intent.putExtra("message", message);
        UserManageActivity activity = Robolectric.buildActivity(UserManageActivity.class, intent).setup().get();
        await(() -> thread(activity).getAdapter().getItemCount() > 0);
        assertEquals(7, activity.viewPager.getCurrentItem());
        assertEquals("这两天血压有点高，头有点晕，要不要加药？", text(detail(activity), R.id.consult_content_text));
        assertEquals("刘建国", text(detail(activity), R.id.user_name));
    }

    @Test
    public void thePhoneRowAsksBeforeDialingAndTheButtonsOpenTheirPages() throws Exception {
        UserManageActivity activity = openFromConsultList(5006).get();
        await(() -> thread(activity).getAdapter().getItemCount() == 3);
        UserConsultDetailsFragment page = page(activity, UserConsultDetailsFragment.class);
        tap(page, detail(activity).findViewById(R.id.ll_userinfo_phonecall));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("13541887214", text(ask.getWindow().getDecorView(), R.id.tv_phone_num_dialogPhoneCall));
        // Nothing is dialed before the dialog is confirmed.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ask.findViewById(R.id.tv_confirm_dialog_phonecall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13541887214", dial.getData().toString());

        // Pairs of button id and the page it opens; the data files button leads to page 6.
        int[][] buttons = {{R.id.user_data_file_btn, 6}, {R.id.blood_pressure_history_btn, 3}, {R.id.blood_glucose_history_btn, 4}};
        for (int[] button : buttons) {
            tap(page, detail(activity).findViewById(button[0]));
            assertEquals(button[1], activity.viewPager.getCurrentItem());
            // Back returns to page 7 so the next button is on screen; idle() runs the page change.
            activity.onBackPressed();
            idle();
            assertEquals(7, activity.viewPager.getCurrentItem());
        }
    }

    @Test
    public void theReplyDialogRefusesEmptyTextAndPostsAReplyIntoTheThread() throws Exception {
        UserManageActivity activity = openFromConsultList(5007).get();
        await(() -> thread(activity).getAdapter().getItemCount() == 3);
        UserConsultDetailsFragment page = page(activity, UserConsultDetailsFragment.class);
        // Tapping the edit view opens the reply dialog; reply(text) fills it, confirms it and
        // returns the dialog.
        tap(page, detail(activity).findViewById(R.id.comment_edit_view));
        Dialog dialog = reply("");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // Empty text shows a toast and keeps the dialog open.
        assertTrue(dialog.isShowing());

        reply("换药前先测一周血压");
        assertFalse(dialog.isShowing());
        // The thread grows from 3 to 4, with the new reply last, at index 3, under the logged-in
        // doctor's name.
        await(() -> thread(activity).getAdapter().getItemCount() == 4);
        assertEquals("换药前先测一周血压", text(row(thread(activity), 3), R.id.consult_talk_content_text));
        assertEquals("张明华", text(row(thread(activity), 3), R.id.talker_name_text));
        // Fetched again so the reply is shown stored on the backend, not only added to the list.
        AdvisoryDetailModel saved = call(cb -> api().getAdviseDetail(5007, cb, true)).content();
        List<AdvisoryReplyModel> replies = saved.getAdvisory().getReplyList();
        assertEquals("换药前先测一周血压", replies.get(replies.size() - 1).getReplyContent());
    }

    @Test
    public void aConsultationWithoutRepliesStartsWithAnEmptyThread() throws Exception {
        UserManageActivity activity = openPatientConsults(1001).get();
        RecyclerView list = page(activity, UserConsultFragment.class).getView().findViewById(R.id.user_consult_list);
        await(() -> list.getAdapter().getItemCount() > 1);
        // indexOf finds the row of advisory 5001 among patient 1001's advisories as the API
        // returns them.
        row(list, indexOf(advisories(1001), 5001)).findViewById(R.id.item_user_consult_layout).performClick();
        await(() -> thread(activity).getAdapter().getItemCount() > 0);
        // Back to the list and then into 5004 on the same detail page: the thread loaded for 5001
        // must not carry over, and 5004 has no replies, so the thread is GONE.
        activity.onBackPressed();
        idle();
        RecyclerView again = page(activity, UserConsultFragment.class).getView().findViewById(R.id.user_consult_list);
        await(() -> again.getAdapter().getItemCount() > 1);
        row(again, indexOf(advisories(1001), 5004)).findViewById(R.id.item_user_consult_layout).performClick();
        await(() -> "晚上睡觉前血糖偏低，出冷汗，怎么办？".equals(text(detail(activity), R.id.consult_content_text)));
        assertEquals(View.GONE, thread(activity).getVisibility());

        tap(page(activity, UserConsultDetailsFragment.class), detail(activity).findViewById(R.id.comment_edit_view));
        reply("睡前加一杯牛奶");
        // The first reply makes the thread visible with that one row.
        await(() -> thread(activity).getVisibility() == View.VISIBLE);
        assertEquals(1, thread(activity).getAdapter().getItemCount());
        assertEquals("睡前加一杯牛奶", text(row(thread(activity), 0), R.id.consult_talk_content_text));
    }

    @Test
    public void aReplyToAConsultationThatCouldNotLoadStartsANewOne() {
        ActivityController<UserManageActivity> controller = ConsultScreens.fromConsultList(5006);
        // The activity is built while the backend is unreachable, so the advisory fails to load.
        offline(controller::setup);
        UserManageActivity activity = controller.get();
        // The patient's advisory count before the reply.
        int before = advisories(activity.getPatientId()).size();

        tap(page(activity, UserConsultDetailsFragment.class), detail(activity).findViewById(R.id.comment_edit_view));
        reply("请把最近一周的血糖记录发给我");
        // With no advisory loaded, the reply starts a new one: the thread shows the single reply
        // and the patient's count rises by one.
        await(() -> thread(activity).getAdapter().getItemCount() == 1);
        assertEquals(before + 1, advisories(activity.getPatientId()).size());
    }

    @Test
    public void weightAndBmiShowAgainForTheNextConsultationOnTheSamePage() {
        // Patient 1015 (advisory 5007) has no weight; 1008 (advisory 5006) has one.
        UserManageActivity activity = openFromConsultList(5007).get();
        await(() -> thread(activity).getAdapter().getItemCount() > 0);
        View screen = detail(activity);
        // The weight value is INVISIBLE for a patient with no weight.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.weight_value).getVisibility());
        // Leaves page 7 through the data files button before coming back with another
        // consultation.
        tap(page(activity, UserConsultDetailsFragment.class), screen.findViewById(R.id.user_data_file_btn));
        Bundle next = new Bundle();
        next.putSerializable("consult", consultRow(5006));
        // showPage reopens page 7 with consultation 5006 in its arguments; screen is the view read
        // earlier, so the check is that the same view sets again what the previous patient left
        // hidden.
        activity.showPage(7, next);
        await(() -> "徐丽娟".equals(text(screen, R.id.user_name)));
        // All four weight and BMI views must be visible again.
        for (int id : new int[] {R.id.weight_text, R.id.weight_value, R.id.bmi_index_text, R.id.bmi_index_value}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }
}
