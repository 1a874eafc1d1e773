/*
 * Robolectric tests of ConsultManageActivity's consultation list. The first load fills consultList
 * with 20 entries, scrolling to the end pages on until the count reaches advisories(-1).size(),
 * and a pull on the refresh layout goes back to a first page of 20. Tapping a row starts
 * UserManageActivity with that consultation. openAndLoadAll is the common entry and depends on
 * setUp's login having run. The other tests check that a row bound anew shows its long text folded
 * again, that a failed load-more is asked for again, and that a stop and restart does not add
 * entries twice.
 */
package com.fenrazo.doctor.activity.manage;

import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.pull;
import static com.fenrazo.doctor.TestBackend.row;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.advisories;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.indexOf;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.scrollToEnd;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.unfold;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.consult.ConsultScreens;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.PatientAdviseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The consultation management list. */
@RunWith(RobolectricTestRunner.class)
public class ConsultManageActivityTest {

    @Before
    public void setUp() throws Exception {
        // The activity starts loading as soon as setup() runs, so the signed-in state must exist
        // before any test builds it.
        ConsultScreens.loggedIn();
    }

    private static RecyclerView list(ConsultManageActivity activity) {
        return activity.findViewById(R.id.consult_list_view);
    }

    /** The list screen, all pages loaded. */
    private static ActivityController<ConsultManageActivity> openAndLoadAll() {
        ActivityController<ConsultManageActivity> controller = Robolectric.buildActivity(ConsultManageActivity.class).setup();
        ConsultManageActivity activity = controller.get();
        // The load is asynchronous: the test waits for the first entries, then checks that exactly
        // one page of 20 arrived.
        await(() -> activity.consultList.size() > 0);
        assertEquals(20, activity.consultList.size());
        // Scrolling repeats until consultList reaches advisories(-1).size(), the full count across
        // all pages, so this also checks that every page appends.
        scrollToEnd(list(activity), () -> activity.consultList.size(), advisories(-1).size());
        return controller;
    }

    @Test
    public void listsAllAdvisoriesPageByPageRefreshesAndOpensOne() throws Exception {
        ConsultManageActivity activity = openAndLoadAll().get();
        assertEquals(advisories(-1).size(), activity.consultList.size());

        // Rows are looked up by advisory id through indexOf rather than by fixed position, so the
        // checks hold however the backend orders the entries.
        View row = row(list(activity), indexOf(activity.consultList, 5006));
        assertEquals("2026-11-07 02:06", text(row, R.id.create_time));
        assertEquals("徐丽娟", text(row, R.id.user_name));
        assertEquals(R.drawable.icon_female,
                shadowOf(((ImageView) row.findViewById(R.id.user_sex)).getDrawable()).getCreatedFromResId());
        assertEquals("最近脚有点麻，和糖尿病有关系吗？", text(row, R.id.consult_content_text));
        // One child in the nine-grid means the single attached image was laid out.
        assertEquals(1, ((NineGridView) row.findViewById(R.id.nine_grid_view)).getChildCount());
        // A consultation the doctor started shows the doctor's message instead.
        assertEquals("张明华\n化验单已看，糖化血红蛋白偏高，需要加强控制。",
                text(row(list(activity), indexOf(activity.consultList, 5014)), R.id.consult_content_text));

        pull(activity.findViewById(R.id.refresh_consult_list_layout));
        // A refresh replaces the list with its first page only, so the size drops from the full
        // count back to 20.
        await(() -> activity.consultList.size() == 20);

        row(list(activity), 3).findViewById(R.id.item_user_consult_layout).performClick();
        // getNextStartedActivity returns the intent the row click started; the row's "consult"
        // extra must carry the same id as entry 3.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserManageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("consultManage", open.getStringExtra("from"));
        assertEquals(activity.consultList.get(3).getId(), ((PatientAdviseModel) open.getSerializableExtra("consult")).getId());
    }

    @Test
    public void aLongTextExpandsAndShowsCollapsedAgainWhenItsRowIsBoundAnew() throws Exception {
        // The long reply has to exist before the screen loads, or the row would not have a text
        // long enough to fold.
        ConsultScreens.longReplyTo5005();
        ConsultManageActivity activity = openAndLoadAll().get();
        View row = row(list(activity), indexOf(activity.consultList, 5005));
        unfold(row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.consult_content_text_expand).getVisibility());

        List<PatientAdviseModel> before = activity.consultList;
        pull(activity.findViewById(R.id.refresh_consult_list_layout));
        // A refresh assigns a new list object, so an identity comparison detects the reload even
        // when the size stays the same.
        await(() -> activity.consultList != before);
        row = row(list(activity), indexOf(activity.consultList, 5005));
        assertEquals("展开", text(row, R.id.item_text_expand));
        assertEquals(View.GONE, row.findViewById(R.id.consult_content_text_expand).getVisibility());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        ConsultManageActivity activity = Robolectric.buildActivity(ConsultManageActivity.class).setup().get();
        await(() -> activity.consultList.size() == 20);
        // With the network off the load-more for page two fails and the count stays at 20; the
        // online scroll that follows can only reach the full count if that same page is requested
        // again.
        offline(() -> TestBackend.scrollToEnd(list(activity)));
        assertEquals(20, activity.consultList.size());
        scrollToEnd(list(activity), () -> activity.consultList.size(), advisories(-1).size());
    }

    @Test
    public void returningAfterLoadingMoreShowsEachAdvisoryOnce() {
        ActivityController<ConsultManageActivity> controller = openAndLoadAll();
        ConsultManageActivity activity = controller.get();
        List<PatientAdviseModel> before = activity.consultList;
        int loaded = before.size();
        // A full pause-to-resume round trip makes the screen reload. The wait below ends once the
        // list object or its size changes, and 20 shows that the reload started again from page
        // one instead of appending to the loaded entries.
        controller.pause().stop().restart().start().resume();
        await(() -> activity.consultList != before || activity.consultList.size() != loaded);
        assertEquals(20, activity.consultList.size());
    }
}
