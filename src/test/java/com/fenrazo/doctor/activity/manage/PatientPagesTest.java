/*
 * Tests UserManageActivity's pages, reached by index through PatientScreens helpers: the patient
 * list (0), search (1), details (2), blood pressure (3), blood glucose (4), the patient's
 * consultations (5) and data files (6). Each test signs in doc01 in setUp, then usually calls
 * openList, which sets the shared activity field that details(), choose() and the other helpers
 * read. PreferenceStore holds state that survives between screens: each doctor's chosen hospital
 * and the glucose limits that decide who counts as abnormal. Paged lists are checked in steps of
 * 20 (first page, scroll to end, pull to refresh), and offline scrolls check that a failed page is
 * requested again.
 */
package com.fenrazo.doctor.activity.manage;

import static com.fenrazo.doctor.TestBackend.offline;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.manage.PatientScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.adapter.UserListAdapter;
import com.fenrazo.doctor.fragment.usermanage.BloodGlucoseFragment;
import com.fenrazo.doctor.fragment.usermanage.BloodPressureFragment;
import com.fenrazo.doctor.fragment.usermanage.UserDetailsFragment;
import com.fenrazo.doctor.fragment.usermanage.UserListFragment;
import com.fenrazo.doctor.fragment.usermanage.UserSearchFragment;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.ninegridview.imgPreview.ImgPreviewActivity;
import com.fenrazo.sdk.model.PatientModel;

import app.util.DateUtils;
import app.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The pages of UserManageActivity against the backend stand-in: doc01 (role 0, department 11
 * "内分泌科") and his patients 1001-1028, read only.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPagesTest {

    /**
     * Set by openList or open(); the helpers below use it, so one of those must run first in each
     * test.
     */
    private UserManageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the session and PreferenceStore belong to this doctor; tests
        // about role one sign in again before opening the screen.
        login("doc01", 1, 0, 11);
    }

    /** Opens the screen on the department's 14 patients. */
    private UserListFragment openList() {
        activity = open();
        UserListFragment list = page(activity, 0);
        // 14 is the count for the doctor's own department, which is the scope chosen when nothing
        // has been stored.
        assertEquals(14, list.mPatientArray.size());
        return list;
    }

    private void choose(UserListFragment list, int hospitalRow) {
        tap(activity, list.mHospitalMenuLeft);
        // The hospital popup's row index is passed as both position and id; settle() then lets the
        // reload this triggers finish before the counts are read.
        list.mPopupHospital.listView.performItemClick(null, hospitalRow, hospitalRow);
        settle();
    }

    private void chooseAbnormal(UserListFragment list) {
        tap(activity, list.mScopeMenuRight);
        // Row 1 of the scope popup is the abnormal scope; rebuiltListShowsTheScopeInUse shows it
        // leaves mScope at 2.
        list.mPopupScope.listView.performItemClick(null, 1, 1);
        settle();
    }

    /** Opens patient 1001 (the list's first row) and taps one of the details page's buttons. */
    private <T extends Fragment> T openOf1001(int button, int page) {
        UserListFragment list = openList();
        tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);
        // The page index is checked before the fragment is fetched, so a button that opened the
        // wrong page fails here rather than with a cast error.
        tap(activity, details().getView().findViewById(button));
        assertEquals(page, activity.currentPage);
        return page(activity, page);
    }

    private UserDetailsFragment details() {
        return page(activity, 2);
    }

    @Test
    public void patientListFillsTheHospitalMenuAndPagesPatients() {
        UserListFragment list = openList();
        // Leading spaces give the depth in the hospital tree, four per level: a hospital, its
        // departments, then a clinic under a department.
        assertEquals(Arrays.asList("全部医院", "仁和医院", "    内分泌科", "        糖尿病门诊", "    心血管内科", "    老年病科",
                "城南社区卫生服务中心", "    慢病管理科"), list.mHospitalNameList);
        assertEquals("内分泌科", text(list.mSelectedHospitalShow));

        // Row 0 selects every hospital, stored as -1; 28 patients then arrive as a first page of
        // 20.
        choose(list, 0);
        assertEquals(20, list.mPatientArray.size());
        assertEquals(-1, PreferenceStore.getSelectedHospital(app()));
        scrollToEnd(list.mPatientList);
        // Counting distinct patient ids shows the second page appended 8 new patients and repeated
        // none; the row count shows the adapter displays all 28.
        assertEquals(28, list.mPatientArray.stream().mapToLong(PatientModel::getPatientId).distinct().count());
        assertEquals(28, rows(list.mPatientList));
        // A refresh returns to page one (20 patients) and must also stop the refresh spinner.
        pull(list.mSwipeRefreshLayout);
        assertEquals(20, list.mPatientArray.size());
        assertFalse(list.mSwipeRefreshLayout.isRefreshing());

        tapRow(activity, list.mPatientList, 5, R.id.item_user_list_layout);
        assertPage(activity, 2, "用户管理");
        assertEquals(list.mPatientArray.get(5).getPatientName(), text(details().userName));
    }

    @Test
    public void chosenHospitalIsRememberedForEachDoctor() {
        UserListFragment list = openList();
        // Row 4 in the menu above is the indented 心血管内科 entry, whose department id 12 is stored
        // and reloads 7 patients when the screen opens again.
        choose(list, 4);
        assertEquals(7, list.mPatientArray.size());
        assertEquals(12, PreferenceStore.getSelectedHospital(app()));

        UserListFragment again = page(open(), 0);
        assertEquals("心血管内科", text(again.mSelectedHospitalShow));
        assertEquals(7, again.mPatientArray.size());

        // Another doctor signed in on this phone has chosen none: his department is shown.
        PreferenceStore.setUserId(app(), 2);
        UserListFragment other = page(open(), 0);
        assertEquals("内分泌科", text(other.mSelectedHospitalShow));
    }

    @Test
    public void glucoseLimitsArePrefilledCheckedSavedAndUsedForAbnormalPatients() {
        // The limits are stored before the screen opens so the settings dialog can prefill them.
        PreferenceStore.setLimits(app(), "3.9", "7.0");
        UserListFragment list = openList();
        assertEquals(View.VISIBLE, activity.settingBtn.getVisibility());
        tap(activity, R.id.setting_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText low = dialog.findViewById(R.id.lower_limit_edit);
        EditText high = dialog.findViewById(R.id.higher_limit_edit);
        assertEquals("3.9", low.getText().toString());
        assertEquals("7.0", high.getText().toString());

        // Each entry holds a low value, a high value and the toast expected: a low value out of
        // range, a low above the high, and an empty low. The dialog must stay open after each.
        String[][] refused = {{"1.0", "7.0", "请输入合理的值"}, {"8", "5", "低值不能大于高值"}, {"", "5", "你输入的信息不完整"}};
        for (String[] entry : refused) {
            low.setText(entry[0]);
            high.setText(entry[1]);
            dialog.findViewById(R.id.save_btn).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The refusals leave the stored lower limit at 3.9.
        assertEquals("3.9", PreferenceStore.getLowerLimit(app()));
        // the refused values are not used either
        chooseAbnormal(list);
        // With 3.9 to 7.0 eight patients are abnormal; after saving the narrower 4.5 to 6.0, nine
        // fall outside it.
        assertEquals(8, list.mPatientArray.size());

        low.setText("4.5");
        high.setText("6.0");
        dialog.findViewById(R.id.save_btn).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("4.5", PreferenceStore.getLowerLimit(app()));
        assertEquals("6.0", PreferenceStore.getHigherLimit(app()));

        chooseAbnormal(list);
        assertEquals("异常患者", text(list.mSelectedScopeShow));
        assertEquals(9, list.mPatientArray.size());
    }

    @Test
    public void storedGlucoseLimitsChooseTheAbnormalPatientsOfANewScreen() {
        // Limits stored before the screen opens are the ones the abnormal scope uses: 5.0 to 9.0
        // selects 5 patients.
        PreferenceStore.setLimits(app(), "5.0", "9.0");
        UserListFragment list = openList();
        chooseAbnormal(list);
        assertEquals(5, list.mPatientArray.size());
    }

    @Test
    public void oneTapOnSettingsOpensOneDialogAfterVisitsToThePatient() {
        UserListFragment list = openList();
        // Three visits to the details page and back come before the tap, so one tap on settings
        // must still show exactly one dialog; ShadowDialog.reset drops the dialogs counted
        // earlier.
        for (int i = 0; i < 3; i++) {
            tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);
            tap(activity, R.id.back_btn);
        }
        ShadowDialog.reset();
        tap(activity, R.id.setting_btn);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rebuiltListShowsTheScopeInUse() {
        UserListFragment list = openList();
        chooseAbnormal(list);
        tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);
        tap(activity, R.id.back_btn);
        assertEquals(2, list.mScope);
        assertEquals("异常患者", text(list.mSelectedScopeShow));
    }

    @Test
    public void settingsButtonStaysHiddenForRoleOne() throws Exception {
        // A role-one doctor never sees the settings button, and it stays hidden after a visit to
        // the search page, while the search button comes back.
        login("doc02", 2, 1, 21);
        activity = open();
        assertEquals(View.GONE, activity.settingBtn.getVisibility());
        tap(activity, R.id.search_btn);
        tap(activity, R.id.back_btn);
        assertPage(activity, 0, "用户管理");
        assertEquals(View.GONE, activity.settingBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.searchBtn.getVisibility());
    }

    @Test
    public void roleOneRowsShowTheHandOfTheirOwnReading() throws Exception {
        login("doc02", 2, 1, 21);
        UserListFragment list = page(open(), 0);
        // The holder is created and bound by hand so that the same row view can be bound twice.
        UserListAdapter.ViewHolder holder = list.mUserListAdapter.onCreateViewHolder(list.mPatientList, 0);
        list.mUserListAdapter.onBindViewHolder(holder, 0);
        assertEquals("右手", text(holder.getLastMeasureHandView()));
        // a reading without its hand, bound into the same row
        list.mPatientArray.get(1).setHand(null);
        // Binding a reading with a null hand into a holder that showed a hand must clear the text
        // to an empty string rather than keep the earlier value.
        list.mUserListAdapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.getLastMeasureHandView()));
    }

    @Test
    public void searchFindsByNameSaysWhenNoneAndOpensTheFoundPatient() {
        openList();
        tap(activity, R.id.search_btn);
        // The search page is page 1, and both toolbar buttons are hidden while it is shown.
        assertEquals(1, activity.currentPage);
        assertEquals(View.GONE, activity.settingBtn.getVisibility());
        assertEquals(View.GONE, activity.searchBtn.getVisibility());
        UserSearchFragment search = page(activity, 1);

        // A name with no match produces a toast; part of a name is enough to find the one patient.
        search.nameInput.setText("无此人");
        tap(activity, search.searchButton);
        assertEquals("查无此患者", ShadowToast.getTextOfLatestToast());
        search.nameInput.setText("建国");
        tap(activity, search.searchButton);
        assertEquals(1, search.resultList.getAdapter().getItemCount());

        // The details page was built beside the search page, before any patient was chosen.
        tapRow(activity, search.resultList, 0, R.id.item_user_list_layout);
        assertPage(activity, 2, "用户管理");
        assertEquals("刘建国", text(details().userName));
    }

    @Test
    public void detailsShowThePatientDialAfterAskingAndOpenItsPages() {
        UserListFragment list = openList();
        tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);
        UserDetailsFragment details = details();
        assertEquals("刘建国", text(details.userName));
        assertEquals(View.VISIBLE, details.userSex.getVisibility());
        assertEquals("77岁", text(details.userAge));
        assertEquals("13515224915", text(details.phoneNum));
        assertEquals("171/104", text(details.hypertensionData));
        assertEquals("66", text(details.heartData));
        assertEquals("右手", text(details.measureHand));
        // The glucose text is built from the glucose_with_unit format string, so the check follows
        // any change to its unit text.
        assertEquals(String.format(app().getString(R.string.glucose_with_unit), "10.0"), text(details.bloodGlucoseValue));
        assertEquals("午餐前", text(details.bloodGlucosePeriod));
        assertEquals("73.2 KG", text(details.weightValue));
        assertEquals("26.6", text(details.bmiIndexValue));

        // Tapping the phone only shows a confirmation dialog with the number; no activity starts
        // until it is confirmed, and then the intent is ACTION_DIAL with a tel: URI.
        tap(activity, details.phoneCallLayout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("13515224915", text(ask.findViewById(R.id.tv_phone_num_dialogPhoneCall)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ask.findViewById(R.id.tv_confirm_dialog_phonecall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13515224915", dial.getDataString());

        // Button i opens page i + 3; the consultation page is titled with the patient's name, and
        // back always returns to the details page.
        int[] buttons = {R.id.blood_pressure_btn, R.id.blood_glucose_btn, R.id.user_consult_btn, R.id.data_file_btn};
        String[] titles = {"血压数据", "血糖数据", "刘建国", "就医资料"};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity, details.getView().findViewById(buttons[i]));
            assertPage(activity, i + 3, titles[i]);
            tap(activity, R.id.back_btn);
            assertEquals(2, activity.currentPage);
        }
    }

    @Test
    public void detailsShowPhoneWeightAndBmiAgainWhenReusedForTheNextPatient() {
        UserListFragment list = openList();
        // Patient 1015 (row 7) has no phone and no weight; 1001 (row 0) has both.
        tapRow(activity, list.mPatientList, 7, R.id.item_user_list_layout);
        UserDetailsFragment details = details();
        // Patient 1015 hides the phone row (GONE) and the weight (INVISIBLE). bindPatient on the
        // same fragment with patient 1001 must make all five views visible again.
        assertEquals(View.GONE, details.phoneCallLayout.getVisibility());
        assertEquals(View.INVISIBLE, details.weightValue.getVisibility());
        details.bindPatient(list.mPatientArray.get(0));
        for (View view : new View[] {details.phoneCallLayout, details.weightText, details.weightValue, details.bmiIndexText, details.bmiIndexValue}) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void bloodPressureHistoryShowsThePickedDatesPageByPage() {
        BloodPressureFragment pressure = openOf1001(R.id.blood_pressure_btn, 3);
        // patientId is taken from the patient chosen on the list.
        assertEquals(1001, pressure.patientId);
        // The default range is DateUtils' start and end times cut to their first 10 characters,
        // the date part.
        assertEquals(DateUtils.getStartTime().substring(0, 10), text(pressure.beginTimeView));
        assertEquals(DateUtils.getEndTime().substring(0, 10), text(pressure.endTimeView));

        // Picking a date reloads the history: with 45 readings the rows go 20, 40, 45 over two
        // scrolls, and a refresh goes back to 20.
        pickDate(activity, pressure.beginTimeView, 2026, 8, 1);
        assertEquals("2026-08-01", text(pressure.beginTimeView));
        assertEquals(45, pressure.total);
        assertEquals(20, rows(pressure.recyclerView));
        scrollToEnd(pressure.recyclerView);
        assertEquals(40, rows(pressure.recyclerView));
        scrollToEnd(pressure.recyclerView);
        assertEquals(45, rows(pressure.recyclerView));
        pull(pressure.refreshLayout);
        assertEquals(20, rows(pressure.recyclerView));
    }

    @Test
    public void glucoseHistoryTakesThePickedDaysWhole() {
        BloodGlucoseFragment glucose = openOf1001(R.id.blood_glucose_btn, 4);
        // The first and the last reading lie at 13:42 and 18:58 on these days.
        pickDate(activity, glucose.endTimeView, 2026, 12, 14);
        pickDate(activity, glucose.beginTimeView, 2026, 8, 5);
        // The begin date is widened to the start of its day and the end date to the end of its
        // day, so readings at 13:42 and 18:58 on the boundary days are inside the range: 52 in
        // all, 40 after one scroll.
        assertEquals("2026-08-05 00:00:00", glucose.startTime);
        assertEquals("2026-12-14 23:59:59", glucose.endTime);
        assertEquals(52, glucose.total);
        scrollToEnd(glucose.historyList);
        assertEquals(40, rows(glucose.historyList));
    }

    @Test
    public void dataFilesListTheArchiveAndOpenThePreviewAtTheTappedImage() {
        // Page 6 lists the data files; its first page holds 20 entries.
        openOf1001(R.id.data_file_btn, 6);
        RecyclerView files = activity.findViewById(R.id.user_date_file_list);
        assertEquals(20, rows(files));

        NineGridView grid = files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nine_grid_view);
        assertEquals(4, grid.getChildCount());
        // Tapping the third image (index 2) opens the preview at index 2 with all four of the
        // entry's images.
        tap(activity, grid.getChildAt(2));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("currentIndex", -1));
        assertEquals(4, ((List<?>) preview.getSerializableExtra("imageInfo")).size());

        // An opened entry's toggle stays with its row, not with the row view reused for others.
        View firstRow = files.findViewHolderForAdapterPosition(0).itemView;
        // After the tap the first row's toggle text changes. After a scroll to 23 entries, every
        // row on screen must show the other label, so the opened state is kept per entry and not
        // carried by a recycled row view.
        tap(activity, firstRow.findViewById(R.id.item_expand));
        assertEquals("\u6536\u8d77", text(firstRow.findViewById(R.id.item_text_expand)));
        scrollToEnd(files);
        assertEquals(23, rows(files));
        for (int i = 0; i < files.getChildCount(); i++) {
            assertEquals("\u5c55\u5f00", text(files.getChildAt(i).findViewById(R.id.item_text_expand)));
        }
    }

    @Test
    public void freshLoadsStartAgainAtPageOne() {
        UserListFragment list = openList();
        // All hospitals are chosen so that the list can grow to 28 before the patient pages are
        // visited.
        choose(list, 0);
        scrollToEnd(list.mPatientList);
        assertEquals(28, list.mPatientArray.size());
        tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);

        tap(activity, details().getView().findViewById(R.id.blood_pressure_btn));
        BloodPressureFragment pressure = page(activity, 3);
        pickDate(activity, pressure.beginTimeView, 2026, 8, 1);
        scrollToEnd(pressure.recyclerView);
        assertEquals(40, rows(pressure.recyclerView));
        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.blood_pressure_btn));
        // Reopening the page reloads from page one, so the rows are at most 20 even though 40 were
        // loaded before.
        assertEquals(Math.min(20, pressure.total), rows(pressure.recyclerView));

        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.blood_glucose_btn));
        BloodGlucoseFragment glucose = page(activity, 4);
        pickDate(activity, glucose.beginTimeView, 2026, 8, 1);
        scrollToEnd(glucose.historyList);
        assertEquals(40, rows(glucose.historyList));
        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.blood_glucose_btn));
        assertEquals(Math.min(20, glucose.total), rows(glucose.historyList));

        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.data_file_btn));
        scrollToEnd(activity.findViewById(R.id.user_date_file_list));
        assertEquals(23, rows(activity.findViewById(R.id.user_date_file_list)));
        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.data_file_btn));
        assertEquals(20, rows(activity.findViewById(R.id.user_date_file_list)));

        // Back on page 0 the list is built anew for the department, from its first page.
        tap(activity, R.id.back_btn);
        tap(activity, R.id.back_btn);
        assertEquals(0, activity.currentPage);
        // The empty-list placeholder is hidden because the department's 14 patients are loaded.
        assertEquals(View.GONE, list.mNoUserLayout.getVisibility());
        assertEquals(14, list.mPatientArray.size());
    }

    /** Scrolls to the end of a list with the network off: the load-more fails at once. */
    private void scrollOffline(RecyclerView list) {
        // Earlier toasts are cleared so the assert sees only the toast from this offline scroll.
        ShadowToast.reset();
        offline(() -> scrollToEnd(list));
        assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadMoreAsksForThatPageAgain() {
        UserListFragment list = openList();
        choose(list, 0);
        // The offline scroll fails with the no_network toast. The online scroll then has to fetch
        // that same second page, giving 28 patients with none missing.
        scrollOffline(list.mPatientList);
        scrollToEnd(list.mPatientList);
        assertEquals(28, list.mPatientArray.size());

        tapRow(activity, list.mPatientList, 0, R.id.item_user_list_layout);
        tap(activity, details().getView().findViewById(R.id.blood_pressure_btn));
        BloodPressureFragment pressure = page(activity, 3);
        pickDate(activity, pressure.beginTimeView, 2026, 8, 1);
        scrollOffline(pressure.recyclerView);
        scrollToEnd(pressure.recyclerView);
        // 40 rows after the retry mean the failed page two was fetched once and then appended.
        assertEquals(40, rows(pressure.recyclerView));

        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.blood_glucose_btn));
        BloodGlucoseFragment glucose = page(activity, 4);
        pickDate(activity, glucose.beginTimeView, 2026, 8, 1);
        scrollOffline(glucose.historyList);
        scrollToEnd(glucose.historyList);
        assertEquals(40, rows(glucose.historyList));

        tap(activity, R.id.back_btn);
        tap(activity, details().getView().findViewById(R.id.data_file_btn));
        RecyclerView files = activity.findViewById(R.id.user_date_file_list);
        scrollOffline(files);
        scrollToEnd(files);
        assertEquals(23, rows(files));
    }
}
