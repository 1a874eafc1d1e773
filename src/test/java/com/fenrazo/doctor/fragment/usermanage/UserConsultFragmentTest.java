/*
 * Robolectric tests of page 5 of UserManageActivity, which lists one patient's advisories. setUp
 * logs in before each test, and each test then opens the screen for a patient through
 * ConsultScreens. The tests check four things: rows are bound from the advisory data; a row click
 * moves the pager to page 7 with the detail fragment; paging loads 20 rows at a time and retries a
 * page that failed; and going back, or refreshing, rebinds the list from its first page.
 */
package com.fenrazo.doctor.fragment.usermanage;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.pull;
import static com.fenrazo.doctor.TestBackend.row;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.advisories;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.indexOf;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.openPatientConsults;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.scrollToEnd;
import static com.fenrazo.doctor.activity.consult.ConsultScreens.unfold;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.consult.ConsultScreens;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.AdvisoryReplyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient's consultations (UserManageActivity's page 5). */
@RunWith(RobolectricTestRunner.class)
public class UserConsultFragmentTest {

    @Before
    public void setUp() throws Exception {
        ConsultScreens.loggedIn();
    }

    private static RecyclerView list(UserManageActivity activity) {
        return page(activity, UserConsultFragment.class).getView().findViewById(R.id.user_consult_list);
    }

    /** The list's rows, less the load-more footer. */
    private static int rows(UserManageActivity activity) {
        // The adapter also counts the footer, so one loaded page of 20 advisories gives an item
        // count of 21 and a result of 20.
        return list(activity).getAdapter().getItemCount() - 1;
    }

    @Test
    public void listsThePatientsAdvisoriesAndOpensOne() throws Exception {
        UserManageActivity activity = openPatientConsults(1001).get();
        assertEquals(5, activity.viewPager.getCurrentItem());
        // The expected count comes from the patient's current advisories rather than a fixed
        // number, so the test follows the data.
        int own = advisories(1001).size();
        await(() -> rows(activity) == own);
        // The row position comes from indexOf over the same list, so the check does not depend on
        // where advisory 5002 falls in the list's order.
        View row = row(list(activity), indexOf(advisories(1001), 5002));
        assertEquals("2026-10-01 03:53", text(row, R.id.create_time));
        assertEquals("餐后两小时血糖12.3，是不是吃多了？", text(row, R.id.consult_content_text));
        assertEquals(1, ((NineGridView) row.findViewById(R.id.nine_grid_view)).getChildCount());

        // The pager change is asserted right after the click, while the detail text is awaited
        // because the detail fragment fills in later.
        row.findViewById(R.id.item_user_consult_layout).performClick();
        assertEquals(7, activity.viewPager.getCurrentItem());
        await(() -> "餐后两小时血糖12.3，是不是吃多了？".equals(
                text(page(activity, UserConsultDetailsFragment.class).getView(), R.id.consult_content_text)));
    }

    @Test
    public void loadsMorePagesAndShowsEachAdvisoryOnceAfterReturningFromOne() throws Exception {
        // Patient 1006 is given more advisories than one page holds.
        for (int i = advisories(1006).size(); i < 25; i++) {
            // The loop bound is read once, so patient 1006 is topped up to 25 advisories, more
            // than the 20 rows of one page; if there are already 25 or more, none are added.
            AdvisoryReplyModel first = new AdvisoryReplyModel();
            first.setPatientId(1006);
            first.setReplyContent("请记录每天的血压 " + i);
            call(cb -> api().doctorCreateAdvise(first, cb)).content();
        }
        // Read again after the loop, so that total includes the advisories just created.
        int total = advisories(1006).size();
        UserManageActivity activity = openPatientConsults(1006).get();
        await(() -> rows(activity) == 20);
        // a page that fails to come is asked for again by the next scroll
        offline(() -> TestBackend.scrollToEnd(list(activity)));
        // While offline, the scroll's load fails and the list stays at the first page's 20 rows.
        assertEquals(20, rows(activity));
        // This is the ConsultScreens overload, which keeps scrolling until the row count reaches
        // total.
        scrollToEnd(list(activity), () -> rows(activity), total);
        assertEquals(total, rows(activity));

        row(list(activity), 0).findViewById(R.id.item_user_consult_layout).performClick();
        assertEquals(7, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        idle();
        assertEquals(5, activity.viewPager.getCurrentItem());
        // Coming back from the detail page reloads the list. The test first waits for the count to
        // leave total, then expects exactly 20 rows: the first page alone, not 25 plus a duplicate
        // page.
        await(() -> rows(activity) != total);
        idle();
        assertEquals(20, rows(activity));
    }

    @Test
    public void aLongTextExpandsAndShowsCollapsedAgainWhenItsRowIsBoundAnew() throws Exception {
        ConsultScreens.longReplyTo5005();
        UserManageActivity activity = openPatientConsults(1001).get();
        await(() -> rows(activity) == advisories(1001).size());
        View row = row(list(activity), indexOf(advisories(1001), 5005));
        unfold(row);

        // Pulling the refresh layout reloads the list, so every row, including the unfolded one,
        // is bound again.
        pull(page(activity, UserConsultFragment.class).getView().findViewById(R.id.refresh_user_consult_layout));
        // Bound anew, the row shows the short text again.
        int position = indexOf(advisories(1001), 5005);
        await(() -> row(list(activity), position).findViewById(R.id.consult_content_text_expand).getVisibility() == View.GONE);
        assertEquals("展开", text(row(list(activity), position), R.id.item_text_expand));
    }
}
