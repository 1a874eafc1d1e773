/*
 * Robolectric tests of UserManageActivity's page routing as account doc01. Each test opens the
 * activity with the extras a caller would send, taps through its ViewPager pages and checks
 * currentPage, the title and which top buttons show. Going by the fragment casts and the buttons
 * tapped, page 0 is the patient list, 2 the details, 3 and 4 the pressure and glucose readings, 5
 * a patient's consultations, 6 data files and 7 a consultation's detail. Back returns to the page
 * that opened the current one and finishes the activity on the page it was entered at. Other
 * screens hand their intents to the running instance through onNewIntent.
 */
package com.fenrazo.doctor.activity.manage;

import static com.fenrazo.doctor.TestBackend.api;
import static com.fenrazo.doctor.TestBackend.call;
import static com.fenrazo.doctor.TestBackend.message;
import static com.fenrazo.doctor.activity.manage.PatientScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.activity.consult.AddNewConsultActivity;
import com.fenrazo.doctor.fragment.usermanage.BloodGlucoseFragment;
import com.fenrazo.doctor.fragment.usermanage.BloodPressureFragment;
import com.fenrazo.doctor.fragment.usermanage.UserDetailsFragment;
import com.fenrazo.doctor.fragment.usermanage.UserListFragment;
import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.PatientAdviseModel;
import com.fenrazo.sdk.model.PatientModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * How UserManageActivity is reached (patient list, message centre, consultation, the new
 * consultation screen) and its back and home rules, against the backend stand-in as doc01.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManageActivityTest {

    @Before
    public void setUp() throws Exception {
        // Arguments are the account, user id 1, role type 0 and department 11, stored for the
        // screens before any test opens them.
        login("doc01", 1, 0, 11);
    }

    private static Intent fromMessage(MessageModel message) {
        // The intent the message centre sends: the from marker, the message's type and the message
        // itself as a serializable extra.
        return intent().putExtra("from", "messageCenter").putExtra("msgType", message.getMsgType()).putExtra("message", message);
    }

    /** Taps patient 1001, the first row of the list. */
    private static void tapDetailsOf(UserManageActivity activity) {
        tapRow(activity, ((UserListFragment) page(activity, 0)).mPatientList, 0, R.id.item_user_list_layout);
        // Every route through the details starts here, so a failure in the row tap shows up at
        // this step and not further on.
        assertEquals(2, activity.currentPage);
    }

    private static void tapDetails(UserManageActivity activity, int button) {
        // The button is looked up in page 2's own view, not the whole activity, so an id that
        // another page also uses is not matched there.
        tap(activity, ((UserDetailsFragment) page(activity, 2)).getView().findViewById(button));
    }

    private static void tapPage(UserManageActivity activity, int page, int button) {
        tap(activity, page(activity, page).getView().findViewById(button));
    }

    @Test
    public void messageCentreOpensTheReadingsOfItsPatientMarksItReadAndBackLeaves() {
        // Message 9003 starts unread; after the activity opens it, fetching it again shows it
        // marked read on the backend.
        MessageModel glucoseMessage = message(9003);
        assertEquals(0, glucoseMessage.getIsRead());
        UserManageActivity glucose = start(fromMessage(glucoseMessage)).get();
        assertPage(glucose, 4, "血糖数据");
        assertEquals(View.GONE, glucose.settingBtn.getVisibility());
        assertEquals(View.GONE, glucose.searchBtn.getVisibility());
        // The readings page takes its patient from the message, here 1024, with the setting and
        // search buttons hidden.
        assertEquals(1024, ((BloodGlucoseFragment) page(glucose, 4)).patientId);
        assertEquals(1, message(9003).getIsRead());
        // Entered from a message, back finishes the activity instead of going to the list.
        tap(glucose, R.id.back_btn);
        assertTrue(glucose.isFinishing());

        UserManageActivity pressure = start(fromMessage(message(9015))).get();
        assertPage(pressure, 3, "血压数据");
        assertEquals(1027, ((BloodPressureFragment) page(pressure, 3)).patientId);
        assertEquals(1, message(9015).getIsRead());
        tap(pressure, R.id.back_btn);
        assertTrue(pressure.isFinishing());
    }

    @Test
    public void backFollowsThePageRulesAndHomeGoesToTheMainScreen() {
        UserManageActivity activity = open();
        // Search, then back, returns to the list and shows both top buttons again.
        tap(activity, R.id.search_btn);
        tap(activity, R.id.back_btn);
        assertPage(activity, 0, "用户管理");
        assertEquals(View.VISIBLE, activity.searchBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.settingBtn.getVisibility());

        tapDetailsOf(activity);
        // Back from a readings page opened from the details returns to page 2, where the home
        // button is hidden.
        tapDetails(activity, R.id.blood_pressure_btn);
        tap(activity, R.id.back_btn);
        assertPage(activity, 2, "用户管理");
        assertEquals(View.GONE, activity.homeBtn.getVisibility());

        // A consultation of the patient, then its data files and back to it.
        tapDetails(activity, R.id.user_consult_btn);
        assertPage(activity, 5, "刘建国");
        RecyclerView consults = activity.findViewById(R.id.user_consult_list);
        // Home shows only on the consultation detail (page 7); the data files page opened from it
        // hides it again, and back then walks 6, 7, 5, 2, 0.
        tapRow(activity, consults, 0, R.id.item_user_consult_layout);
        assertPage(activity, 7, "刘建国");
        assertEquals(View.VISIBLE, activity.homeBtn.getVisibility());
        tapPage(activity, 7, R.id.user_data_file_btn);
        assertPage(activity, 6, "就医资料");
        assertEquals(View.GONE, activity.homeBtn.getVisibility());
        tap(activity, R.id.back_btn);
        assertPage(activity, 7, "刘建国");
        assertEquals(View.VISIBLE, activity.homeBtn.getVisibility());
        tap(activity, R.id.back_btn);
        assertPage(activity, 5, "刘建国");
        tap(activity, R.id.back_btn);
        assertPage(activity, 2, "用户管理");
        tap(activity, R.id.back_btn);
        assertPage(activity, 0, "用户管理");

        tapDetailsOf(activity);
        tapDetails(activity, R.id.user_consult_btn);
        tapRow(activity, activity.findViewById(R.id.user_consult_list), 0, R.id.item_user_consult_layout);
        // From page 7, home starts MainActivity and finishes this activity.
        tap(activity, R.id.home_btn);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consultationOpensItsDetailAndBackReturnsThere() {
        // Patient 1008's consultations are fetched straight from the API (20 per page, page 1), so
        // the intent carries the same model a consultation list would pass.
        AdviseListModel consults = call(cb -> api().getAdviseList(1008L, 20, 1, cb, true)).content();
        PatientAdviseModel consult = consults.getList().get(0);
        // "consultManage" opens straight on page 7, titled with the consultation's patient name.
        UserManageActivity activity = start(intent().putExtra("from", "consultManage").putExtra("consult", consult)).get();
        assertPage(activity, 7, consult.getPatientName());
        assertEquals(View.GONE, activity.settingBtn.getVisibility());
        assertEquals(View.GONE, activity.searchBtn.getVisibility());

        tapPage(activity, 7, R.id.blood_glucose_history_btn);
        assertPage(activity, 4, "血糖数据");
        assertEquals(1008, ((BloodGlucoseFragment) page(activity, 4)).patientId);
        // Back from the glucose page returns to page 7; back on page 7, the page it was entered
        // at, finishes.
        tap(activity, R.id.back_btn);
        assertPage(activity, 7, consult.getPatientName());
        tap(activity, R.id.back_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newConsultationScreenComesBackThroughOnNewIntent() {
        // The controller is kept so the intents AddNewConsultActivity sends back can be delivered
        // to this same instance with newIntent.
        ActivityController<UserManageActivity> controller = start(intent());
        UserManageActivity activity = controller.get();
        tapDetailsOf(activity);
        tapDetails(activity, R.id.blood_pressure_btn);
        tapPage(activity, 3, R.id.bp_add_new_consult);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewConsultActivity.class.getName(), add.getComponent().getClassName());
        // The started screen receives the patient chosen in the details, 1001.
        assertEquals(1001, ((PatientModel) add.getSerializableExtra("patient")).getPatientId());

        AddNewConsultActivity consult = Robolectric.buildActivity(AddNewConsultActivity.class, add).setup().get();
        int[] buttons = {R.id.user_data_file_btn, R.id.blood_glucose_history_btn, R.id.blood_pressure_history_btn};
        // The arrays pair up by index: button i must lead to pages[i] titled titles[i], so i = 1
        // takes the glucose button to page 4.
        int[] pages = {6, 4, 3};
        String[] titles = {"就医资料", "血糖数据", "血压数据"};
        for (int i = 0; i < buttons.length; i++) {
            TestBackend.tap(consult, buttons[i]);
            // The intent the consultation screen started goes to the running activity through
            // onNewIntent instead of building a new one.
            controller.newIntent(shadowOf(consult).getNextStartedActivity());
            settle();
            assertPage(activity, pages[i], titles[i]);
            assertEquals(View.GONE, activity.settingBtn.getVisibility());
            assertEquals(View.GONE, activity.searchBtn.getVisibility());
        }
        tap(activity, R.id.back_btn);
        // After those onNewIntent routes, back still returns to the details on page 2.
        assertPage(activity, 2, "用户管理");
    }

    @Test
    public void startedByTheNewConsultationScreenBackLeavesDataPagesOnlyForTheDetails() {
        // Started with "addConsult", patient 1001 and menuType 3, the activity still opens on the
        // list, page 0.
        Intent intent = intent().putExtra("from", "addConsult").putExtra("patientId", 1001L).putExtra("menuType", 3);
        UserManageActivity activity = start(intent).get();
        assertEquals(0, activity.currentPage);
        tapDetailsOf(activity);
        tapDetails(activity, R.id.data_file_btn);
        // Data files opened from the details: back leaves them for page 2.
        tap(activity, R.id.back_btn);
        assertPage(activity, 2, "用户管理");

        tapDetails(activity, R.id.user_consult_btn);
        tapRow(activity, activity.findViewById(R.id.user_consult_list), 0, R.id.item_user_consult_layout);
        // In this mode back on the consultation detail stays on page 7, and below, back on data
        // files opened from it stays on page 6 without finishing.
        tap(activity, R.id.back_btn);
        assertEquals(7, activity.currentPage);
        tapPage(activity, 7, R.id.user_data_file_btn);
        tap(activity, R.id.back_btn);
        assertEquals(6, activity.currentPage);
        assertFalse(activity.isFinishing());
    }
}
