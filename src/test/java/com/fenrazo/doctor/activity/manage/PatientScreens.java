/*
 * Shared helpers for the user management tests: they log a doctor in against the test backend,
 * store the profile values UserManageActivity reads, start the activity through Robolectric and
 * drive it with taps, scrolls, pulls and date picks. Every action ends in settle(), which advances
 * the main looper's clock and then waits until the OkHttp dispatcher has no running calls, so
 * assertions read the screen once the network is quiet. login() must run before the activity is
 * opened. page() finds ViewPager pages by the tag FragmentPagerAdapter gives them, so it returns
 * null for a page the pager has not made or has dropped.
 */
package com.fenrazo.doctor.activity.manage;

import static com.fenrazo.doctor.TestBackend.idleFor;
import static com.fenrazo.doctor.TestBackend.row;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;

import app.net.RetrofitManager;
import app.util.PreferenceStore;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;

/**
 * Helpers for the patient management tests: a logged-in doctor, UserManageActivity and its pages,
 * taps past the screens' click debounce, scrolls, pulls and date picks.
 */
final class PatientScreens {

    /**
     * No instances; every member is a static helper.
     */
    private PatientScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the doctor in and stores the profile values these screens read, as the login does. */
    static void login(String account, long userId, int roleType, long deptId) throws Exception {
        // The backend is started before the login request needs it; the preferences are written
        // afterwards, so the values passed here are the ones the screens read.
        TestBackend.start();
        TestBackend.login(account);
        PreferenceStore.setUserId(app(), userId);
        PreferenceStore.setRoleType(app(), roleType);
        PreferenceStore.setDeptId(app(), deptId);
    }

    static Intent intent() {
        return new Intent(app(), UserManageActivity.class);
    }

    static ActivityController<UserManageActivity> start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; settle() then lets
        // the first page's requests reply before the controller is handed back.
        ActivityController<UserManageActivity> controller = Robolectric.buildActivity(UserManageActivity.class, intent).setup();
        settle();
        return controller;
    }

    static UserManageActivity open() {
        return start(intent()).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(UserManageActivity activity, int position) {
        // The tag is built from the pager's id and the position, so position 2 gives
        // "android:switcher:<pager id>:2"; the cast is unchecked, so a wrong T fails only where
        // the caller uses the result.
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.user_manage_viewpager + ":" + position);
    }

    static void assertPage(UserManageActivity activity, int page, String title) {
        assertEquals(page, activity.currentPage);
        assertEquals(title, activity.titleText.getText().toString());
    }

    /**
     * Runs a second of the main looper's clock (page scrolls, posted work) and lets the requests in
     * flight, and those their replies start, finish and reply.
     */
    static void settle() {
        // One second of looper time runs posted work and the pager's scroll frames.
        idleFor(1000);
        // Calls run on the dispatcher's own threads, so idling the looper alone cannot finish
        // them.
        Dispatcher network = RetrofitManager.instance.httpClient.dispatcher();
        // A loop rather than one wait: a reply handled on the looper can start a new request,
        // which counts as running again, and the loop ends only when an idle leaves no call in
        // flight.
        while (network.runningCallsCount() > 0) {
            TestBackend.await(() -> network.runningCallsCount() == 0);
            idleFor(1000);
        }
    }

    /** Taps a view as a user would, a while after the last tap (the screens drop quick repeats). */
    static void tap(UserManageActivity activity, View view) {
        TestBackend.tap(activity, view);
        // Lets the tap's posted work and the requests it starts finish before the scroll frames
        // below.
        settle();
        // The next frames end a page change's scroll, and the pager then drops the far pages.
        activity.viewPager.computeScroll();
        activity.viewPager.computeScroll();
        settle();
    }

    static void tap(UserManageActivity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    /** Brings a row into view and taps its click target. */
    static void tapRow(UserManageActivity activity, RecyclerView list, int position, int targetId) {
        // row() brings the row into view first, so the target view exists when it is looked up.
        tap(activity, row(list, position).findViewById(targetId));
    }

    /** Swipes a list up to its last row and lets the page it asks for arrive. */
    static void scrollToEnd(RecyclerView list) {
        TestBackend.scrollToEnd(list);
        settle();
    }

    /** Rows of a list shown through LoadMoreAdapter (its footer not counted). */
    static int rows(RecyclerView list) {
        // LoadMoreAdapter adds one footer row, so an adapter with 21 items shows 20 rows, and one
        // holding only the footer gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    /** Pulls a list down to refresh it and lets its first page arrive. */
    static void pull(SwipeRefreshLayout layout) {
        TestBackend.pull(layout);
        settle();
    }

    /** Taps a date label and confirms the picker on that day (month 1 to 12). */
    static void pickDate(UserManageActivity activity, View label, int year, int month, int day) {
        tap(activity, label);
        // Tapping the label opens the picker, read back as the latest dialog Robolectric recorded.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so month 3 is passed as 2.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        // The positive button confirms the date; settle() then lets the requests the new date
        // starts reply.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Breadth-first from root, so the shallowest match wins, and a root that is itself of the
        // type is returned at once.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Reached only when no view in the tree is of the type.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
