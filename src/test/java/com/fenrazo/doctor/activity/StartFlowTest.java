/*
 * Drives the welcome and login screens under Robolectric against the test backend, which setUp
 * starts before every test. Each test first arranges the state the screens read during setup:
 * storage grants on the application shadow, and privacy consent and a saved account in
 * PreferenceStore. It then builds the activity and taps dialogs or buttons. Outcomes are read from
 * the shadow's queue of started activities, from toasts, from AuthToken and from PreferenceStore.
 * Login and auto login go over the network, so those results are awaited rather than read at once.
 */
package com.fenrazo.doctor.activity;

import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.idleFor;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;

import app.net.AuthToken;
import app.util.BitmapSaver;
import app.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The welcome screen's first and later launches and the login screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The Robolectric application, used as the context for PreferenceStore and as the shadow that
     * receives permission grants.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, because the screens under test make backend calls
        // while they set up.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void grantStorage() {
        // Grants go on the application shadow, so later permission checks by any activity see
        // storage as granted; call this before building the activity when the screen should skip
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Puts the app in the state of a later launch: privacy already accepted and an account saved,
     * where autoLogin decides whether the welcome screen tries to log in by itself.
     */
    private void consented(String account, String password, boolean autoLogin) {
        PreferenceStore.setSafePrivacy(app, true);
        PreferenceStore.saveAccount(app, account, password, autoLogin);
    }

    /** Waits until the activity starts another one and returns that intent. */
    static Intent awaitStarted(android.app.Activity activity) {
        // Peeking does not consume the intent, so the wait leaves it queued;
        // getNextStartedActivity then removes it, and a second call waits for the start after it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        // Only explicit intents carry a component; every intent these tests read names its target
        // class.
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchDecliningThePrivacyDialogClosesTheApp() {
        // setup() runs create, start and resume, and with no consent stored the welcome screen
        // shows its privacy dialog during that pass.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.privacyDialog.isShowing());
        WebView page = welcome.privacyDialog.findViewById(R.id.dialog_privacy_rule_web);
        assertEquals("file:///android_asset/safePrivacyBrief.html", shadowOf(page).getLastLoadedUrl());

        welcome.privacyDialog.findViewById(R.id.not_agree_btn).performClick();
        // The short idle lets work posted by the decline handler run before finishing is checked.
        idleFor(100);
        assertTrue(welcome.isFinishing());
        assertFalse(PreferenceStore.isSafePrivacy(app));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void privacyLinksOpenTheMatchingAgreement() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        WebView page = welcome.privacyDialog.findViewById(R.id.dialog_privacy_rule_web);
        String html;
        try (InputStream in = app.getAssets().open("safePrivacyBrief.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String[][] links = {{"serviceProtocols", "服务协议"}, {"privacyRules", "隐私政策"}};
        for (String[] link : links) {
            assertTrue(html.contains("androidObject.enterSafePrivacy('" + link[0] + "')"));
            ((WelcomeActivity) shadowOf(page).getJavascriptInterface("androidObject")).enterSafePrivacy(link[0]);
            // Reading the intent consumes it, so the next pass of the loop sees only its own
            // start.
            Intent intent = shadowOf(welcome).getNextStartedActivity();
            assertEquals(PrivacySafeActivity.class.getName(), className(intent));

            PrivacySafeActivity rules = Robolectric.buildActivity(PrivacySafeActivity.class, intent).setup().get();
            assertEquals(link[1], text(rules.findViewById(R.id.top_title_text)));
            assertEquals("file:///android_asset/" + link[0] + ".html",
                    shadowOf((WebView) rules.findViewById(R.id.privacy_rule_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void firstLaunchAgreeingAsksForStorageThenGoesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.privacyDialog.findViewById(R.id.agree_btn).performClick();
        // Agreeing stores consent synchronously, before the permission dialog is answered.
        assertTrue(PreferenceStore.isSafePrivacy(app));
        assertTrue(welcome.permissionDialog.isShowing());

        welcome.permissionDialog.findViewById(R.id.agree_btn).performClick();
        idleFor(100);
        // Robolectric records the request but does not answer it, so the test delivers the result
        // itself below with the same request code 1.
        assertEquals(1, shadowOf(welcome).getLastRequestedPermission().requestCode);

        // The grant comes before the result is delivered, so any permission check the handler
        // makes agrees with the granted results.
        grantStorage();
        welcome.onRequestPermissionsResult(1, BaseActivity.storagePermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceStore.isRequestPermission(app));
        // Granted storage leads the welcome screen to create the log directory before it moves on.
        assertTrue(new File(BitmapSaver.getLogDirectory()).isDirectory());
        // no remembered account: the login screen
        idleFor(1500);
        // Idling first lets a delayed start run before the queue is read.
        assertEquals(LoginActivity.class.getName(), className(shadowOf(welcome).getNextStartedActivity()));
    }

    @Test
    public void firstLaunchWithStorageAlreadyGrantedSetsUpStorageBeforeAutoLogin() {
        // With storage granted beforehand and a remembered auto-login account, agreeing to the
        // permission dialog sets up storage at once and goes straight into auto login.
        grantStorage();
        PreferenceStore.saveAccount(app, "doc01", "123456", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.privacyDialog.findViewById(R.id.agree_btn).performClick();
        welcome.permissionDialog.findViewById(R.id.agree_btn).performClick();
        idleFor(100);

        assertTrue(new File(BitmapSaver.getLogDirectory()).isDirectory());
        // Auto login is a network call, so the start of MainActivity is awaited rather than read
        // directly.
        assertEquals(MainActivity.class.getName(), className(awaitStarted(welcome)));
    }

    @Test
    public void laterLaunchWithRememberedAccountLogsInAndOpensMain() {
        grantStorage();
        consented("doc01", "123456", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With consent stored the privacy dialog is never created, so the field stays null rather
        // than hidden.
        assertNull(welcome.privacyDialog);

        Intent main = awaitStarted(welcome);
        assertEquals(MainActivity.class.getName(), className(main));
        // The token and the login flag are set by the auto login itself, since this test never
        // fills the login form.
        assertNotNull(AuthToken.getToken());
        assertTrue(PreferenceStore.isLoginStatus(app));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterLaunchFallsBackToTheLoginScreen() {
        grantStorage();
        // remember-password off
        consented("doc01", "123456", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(1500);
        // With remember-password off, the welcome screen does not try to log in and starts the
        // login screen after the idle.
        assertEquals(LoginActivity.class.getName(), className(shadowOf(welcome).getNextStartedActivity()));

        // a remembered password the server refuses: its message, then the login screen
        consented("doc01", "bad", true);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The refused login still ends on the login screen; the toast is read after the start so
        // the server's message has already been shown.
        assertEquals(LoginActivity.class.getName(), className(awaitStarted(welcome)));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // no network
        consented("doc01", "123456", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail, so the welcome screen shows its
        // toast during setup without calling the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        assertEquals(LoginActivity.class.getName(), className(shadowOf(welcome).getNextStartedActivity()));
        // None of the three launches produced a token: the first never logged in, the second was
        // refused and the third never reached the server.
        assertNull(AuthToken.getToken());
    }

    /**
     * Granting storage first keeps the login screen from opening its need-permission dialog, which
     * the null latest-dialog check confirms.
     */
    private LoginActivity loginScreen() {
        grantStorage();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        return login;
    }

    @Test
    public void loginRefusesAnUncheckedAgreementAndEmptyFields() {
        LoginActivity login = loginScreen();
        login.accountInput.setText("doc01");
        login.passwordInput.setText("123456");
        // The agreement check is tested first: with both fields filled, an unchecked box alone
        // refuses the login.
        tap(login, R.id.login_btn);
        assertEquals(app.getString(R.string.read_protocols_and_rule), ShadowToast.getTextOfLatestToast());

        login.protocolsCheck.setChecked(true);
        login.passwordInput.setText("");
        tap(login, R.id.login_btn);
        assertEquals(app.getString(R.string.account_password_is_null), ShadowToast.getTextOfLatestToast());
        // The password's clear icon hides once the field is empty.
        assertEquals(View.GONE, login.passwordClearImg.getVisibility());

        login.passwordInput.setText("123456");
        // The account clear button empties the account field, so an empty account is refused the
        // same way as an empty password.
        tap(login, R.id.account_clear_img);
        tap(login, R.id.login_btn);
        assertEquals(app.getString(R.string.account_password_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(AuthToken.getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginShowsTheServersMessageThenLogsInAndRemembersTheChoice() {
        LoginActivity login = loginScreen();
        login.accountInput.setText("doc01");
        login.passwordInput.setText("654321");
        login.protocolsCheck.setChecked(true);
        tap(login, R.id.login_btn);
        // The login is asynchronous, so the test waits for the server's message to appear as a
        // toast.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AuthToken.getToken());

        login.passwordInput.setText("123456");
        // Tapping remember-password switches it on before the second attempt, which is why the
        // password and auto login are stored afterwards.
        login.rememberPasswordBtn.performClick();
        tap(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), className(awaitStarted(login)));
        assertNotNull(AuthToken.getToken());
        assertEquals("doc01", PreferenceStore.getAccount(app));
        assertEquals("123456", PreferenceStore.getPassword(app));
        assertTrue(PreferenceStore.isAutoLogin(app));
        assertTrue(PreferenceStore.isLoginStatus(app));
    }

    @Test
    public void aLoginWithoutRememberingKeepsNoPassword() {
        LoginActivity login = loginScreen();
        login.accountInput.setText("doc01");
        login.passwordInput.setText("123456");
        login.protocolsCheck.setChecked(true);
        tap(login, R.id.login_btn);
        // Waiting for the start of MainActivity makes sure the login has finished writing
        // preferences before they are read.
        awaitStarted(login);
        assertEquals("doc01", PreferenceStore.getAccount(app));
        assertEquals("", PreferenceStore.getPassword(app));
        // A fresh login screen fills the password from the stored empty value, so nothing is
        // prefilled.
        assertEquals("", loginScreen().passwordInput.getText().toString());
    }

    @Test
    public void withoutStorageTheLoginScreenExplainsAndAsksForIt() {
        // Built without granting storage, so the login screen opens its explanation dialog during
        // setup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.needPermissionDialog.isShowing());
        login.needPermissionDialog.findViewById(R.id.agree_btn).performClick();
        assertFalse(login.needPermissionDialog.isShowing());
        assertEquals(1, shadowOf(login).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aRememberedPasswordStaysOnAfterAManualLogin() {
        // A saved account with auto login on prefills the account field; the manual login below
        // never touches the remember button, and the stored choice survives it.
        PreferenceStore.saveAccount(app, "doc01", "123456", true);
        LoginActivity login = loginScreen();
        assertEquals("doc01", login.accountInput.getText().toString());
        login.protocolsCheck.setChecked(true);
        tap(login, R.id.login_btn);
        awaitStarted(login);
        assertTrue(PreferenceStore.isAutoLogin(app));
    }
}
