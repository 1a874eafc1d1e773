package com.fenrazo.doctor.activity.consult;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.doctor.fragment.usermanage.UserDetailsFragment;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.PatientModel;

import app.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Steps the consultation tests share: a logged-in doctor, taps, gestures and the reply dialog. */
public final class ConsultScreens {

    private ConsultScreens() {
    }

    /** The backend stand-in with doc01 logged in, and the profile values the login screen stores. */
    public static void loggedIn() throws Exception {
        TestBackend.start();
        TestBackend.login("doc01");
        PreferenceStore.setDoctorName(RuntimeEnvironment.getApplication(), "张明华");
        PreferenceStore.setUserId(RuntimeEnvironment.getApplication(), 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of a screen, after the screen's guard against double taps has lapsed. */
    public static void tap(Object screen, View view) throws Exception {
        if (screen instanceof BaseActivity) {
            ((BaseActivity) screen).lastClickTime = 0;
        } else {
            Field last = BaseFragment.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(screen, 0);
        }
        view.performClick();
        idle();
    }

    /**
     * What a pull on the layout ends in: its refresh listener is called. (The pull gesture calls it
     * when its spinner animation ends, and that runs only on drawn frames, which the tests lack.)
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Swipes the list up, screen by screen, until it holds {@code total} rows. */
    public static void scrollToEnd(RecyclerView list, IntSupplier rows, int total) {
        for (int i = 0; i < 40 && rows.getAsInt() < total; i++) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float y = list.getHeight() - 20;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, y - step * 30, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 300, 0));
            idle();
        }
        await(() -> rows.getAsInt() >= total);
    }

    /** The row view at an adapter position, scrolled into sight. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the open reply dialog and taps its commit button; returns the dialog. */
    public static Dialog reply(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.consult_reply_edit_view)).setText(text);
        dialog.findViewById(R.id.consult_commit_btn).performClick();
        idle();
        return dialog;
    }

    /** doc01's advisories as the stand-in lists them, newest first (or one patient's). */
    public static List<PatientAdviseModel> advisories(long patientId) {
        AdviseListModel page = patientId < 0
                ? call(cb -> api().getAdviseList(200, 1, cb, true)).content()
                : call(cb -> api().getAdviseList(patientId, 200, 1, cb, true)).content();
        return page.getList() == null ? new ArrayList<>() : page.getList();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static int indexOf(List<PatientAdviseModel> rows, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no advisory " + id);
    }

    /** UserManageActivity as the consultation list opens it for one of its rows. */
    public static ActivityController<UserManageActivity> openFromConsultList(long advisoryId) {
        List<PatientAdviseModel> all = advisories(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManageActivity.class);
        intent.putExtra("from", "consultManage");
        intent.putExtra("consult", all.get(indexOf(all, advisoryId)));
        return Robolectric.buildActivity(UserManageActivity.class, intent).setup();
    }

    /**
     * UserManageActivity on a patient's consultations (page 5), reached as the doctor does: the
     * patient picked in the list (page 2), then the consultation button of the patient's page.
     */
    public static ActivityController<UserManageActivity> openPatientConsults(long patientId) throws Exception {
        PatientModel patient = call(cb -> api().getPatientDetail(patientId, cb)).content();
        ActivityController<UserManageActivity> controller = Robolectric.buildActivity(UserManageActivity.class).setup();
        Bundle picked = new Bundle();
        picked.putSerializable("selectedUser", patient);
        controller.get().showPage(2, picked);
        idle();
        UserDetailsFragment details = page(controller.get(), UserDetailsFragment.class);
        tap(details, details.getView().findViewById(R.id.user_consult_btn));
        return controller;
    }

    /** The pager page of the given fragment class. */
    public static <T> T page(UserManageActivity activity, Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
