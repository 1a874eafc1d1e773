/*
 * Robolectric tests of the main screen against the test server. Each test resets the harness, logs
 * a doctor in, stores the login and builds MainActivity. The assertions read the preferences the
 * screen fills from the profile reply, the tab and title state, the intents the tabs start, and
 * the push alias results, which arrive as broadcasts. mainScreen and selectTab are public and
 * static; the tests here share them.
 */
package com.fenrazo.doctor.activity;

import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.page;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static com.fenrazo.doctor.activity.StartFlowTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.ConsultManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.doctor.activity.qrcode.MyQrcodeActivity;
import com.fenrazo.doctor.fragment.ManageCenterFragment;
import com.fenrazo.doctor.fragment.MessageCenterFragment;
import com.fenrazo.doctor.fragment.PersonCenterFragment;

import app.util.PreferenceStore;

import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen, its management and mine tabs, logout and the push alias. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set again before each test, because Robolectric gives every test a new application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the app singletons and the token before the test builds any screen.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A logged-in doctor's main screen, as the login screens open it. */
    public static MainActivity mainScreen(String account) {
        // Logging in first means AuthToken holds a token before the screen makes its first
        // requests. The preference writes then record the account with auto-login on and mark the
        // user as logged in.
        TestBackend.login(account);
        PreferenceStore.saveAccount(RuntimeEnvironment.getApplication(), account, "123456", true);
        PreferenceStore.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        // setup runs the whole lifecycle up to resumed; idle then runs the work the screen posted
        // while starting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void selectTab(MainActivity main, int index) {
        // Selecting a tab and then idling lets the pager switch and the title update before the
        // caller checks them.
        main.tabLayout.getTabAt(index).select();
        idle();
    }

    /** The alias each push alias operation reported, in order. */
    private List<String> aliasResults() {
        // Keeps every broadcast with the receive-message action, in the order sent, and maps each
        // one to its alias extra. A missing extra becomes null, which the logout test relies on.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> JPushMessageReceiver.ACTION_RECEIVE_MESSAGE.equals(i.getAction()))
                .map(i -> i.getStringExtra(JPushMessageReceiver.EXTRA_ALIAS))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void mainScreenOpensOnManagementKeepsTheProfileAndSwitchesTabs() {
        MainActivity main = mainScreen("doc02");
        // Three tabs, and the screen opens on index 1, the middle one.
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("管理中心", main.titleText.getText().toString());

        // The user id appears once the profile reply has been saved. The name, department and role
        // checked next come from the same reply for this account.
        await(() -> PreferenceStore.getUserId(app) == 2);
        assertEquals("王芳", PreferenceStore.getDoctorName(app));
        assertEquals(21, PreferenceStore.getDeptId(app));
        assertEquals(1, PreferenceStore.getRoleType(app));
        // The first alias result equals the user id as text.
        assertEquals("2", aliasResults().get(0));

        String[] titles = {"消息中心", "管理中心", "个人中心"};
        // The order 0, 2, 1 jumps across the middle tab and ends where the screen started,
        // checking the page index and the title at each stop.
        for (int i : new int[]{0, 2, 1}) {
            selectTab(main, i);
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals(titles[i], main.titleText.getText().toString());
        }
        // the pages shown have loaded what they asked for
        View mine = page(main, PersonCenterFragment.class).getView();
        androidx.recyclerview.widget.RecyclerView list = page(main, MessageCenterFragment.class).getView()
                .findViewById(R.id.message_list_view);
        // Waits until the profile name has text and the message list holds more than one item,
        // which shows that both pages finished loading.
        await(() -> text(mine, R.id.person_name).length() > 0 && list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = mainScreen("doc02");
        // The first back press only shows the toast; the second, made at once, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void managementTabOpensTheThreeManagers() throws Exception {
        MainActivity main = mainScreen("doc01");
        ManageCenterFragment manage = page(main, ManageCenterFragment.class);
        int[] buttons = {R.id.user_manage_btn, R.id.consult_manage_btn, R.id.appointment_manage_btn};
        Class<?>[] screens = {UserManageActivity.class, ConsultManageActivity.class, AppointmentManageActivity.class};
        // getNextStartedActivity removes the intent it returns, so each round sees only the screen
        // its own tap started.
        for (int i = 0; i < 3; i++) {
            tap(manage, manage.getView().findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mineTabShowsTheProfileAndOpensTheAgreementsAndQrCode() throws Exception {
        MainActivity main = mainScreen("doc01");
        selectTab(main, 2);
        PersonCenterFragment mine = page(main, PersonCenterFragment.class);
        View root = mine.getView();
        await(() -> text(root, R.id.person_name).length() > 0);
        assertEquals("张明华", text(root, R.id.person_name));
        assertEquals("13800138001", text(root, R.id.mobile_tv));
        assertEquals("仁和医院", text(root, R.id.organization_tv));
        ImageView sex = root.findViewById(R.id.person_sex);
        // The sex icon is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.icon_male, shadowOf(sex.getDrawable()).getCreatedFromResId());

        // The two agreement links are told apart by their safeType extra.
        tap(mine, root.findViewById(R.id.service_protocols_tv));
        assertEquals("serviceProtocols", shadowOf(main).getNextStartedActivity().getStringExtra("safeType"));
        tap(mine, root.findViewById(R.id.privacy_rule_tv));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacySafeActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacyRules", privacy.getStringExtra("safeType"));
        tap(mine, root.findViewById(R.id.rl_myqrcode));
        assertEquals(MyQrcodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksFirstThenLogsOutForgetsTheLoginAndDeletesTheAlias() throws Exception {
        MainActivity main = mainScreen("doc01");
        selectTab(main, 2);
        PersonCenterFragment mine = page(main, PersonCenterFragment.class);
        // Waits for at least two alias results, so the one that logout adds comes after them and
        // ends up last in the list.
        await(() -> aliasResults().size() >= 2);

        tap(mine, mine.getView().findViewById(R.id.logout_btn));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog and leaves the stored login in place.
        ask.findViewById(R.id.cancel_btn).performClick();
        assertFalse(ask.isShowing());
        assertTrue(PreferenceStore.isLoginStatus(app));

        tap(mine, mine.getView().findViewById(R.id.logout_btn));
        ask = ShadowDialog.getLatestDialog();
        // Confirming logs out: the login screen starts, this screen finishes, and both the login
        // status and the auto-login flag are cleared.
        ask.findViewById(R.id.confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(PreferenceStore.isLoginStatus(app));
        assertFalse(PreferenceStore.isAutoLogin(app));
        List<String> aliases = aliasResults();
        // The last alias result is null, because the alias has been deleted.
        assertNull(aliases.get(aliases.size() - 1));
    }

    @Test
    public void logoutWithoutNetworkOnlyShowsAToast() throws Exception {
        MainActivity main = mainScreen("doc01");
        selectTab(main, 2);
        PersonCenterFragment mine = page(main, PersonCenterFragment.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network for the rest of this test; it is not restored, since the next
        // test runs on a new application.
        shadowOf(cm).setActiveNetworkInfo(null);

        tap(mine, mine.getView().findViewById(R.id.logout_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Runs whatever the confirm click posted before the toast is read.
        idle();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // With no network nothing is started, and the stored login and the auto-login flag stay as
        // they were.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(PreferenceStore.isLoginStatus(app));
        assertTrue(PreferenceStore.isAutoLogin(app));
    }
}
