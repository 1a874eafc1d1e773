/*
 * Tests how the app's JPush receiver reacts when a notification is opened. Each open call builds a
 * JPush broadcast, sends it to the app, runs the main looper so the receiver handles it, and then
 * takes the next started activity, or null if none was started. When logged in, message type 4
 * opens AppointmentManageActivity with the message attached, type 5 opens UserManageActivity, and
 * type 6 or an unusable message opens nothing. When logged out, the login screen opens.
 */
package com.fenrazo.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenrazo.doctor.activity.LoginActivity;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.sdk.model.MessageModel;

import app.util.PreferenceStore;

import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a push notification, delivered to the app's receiver as the JPush client does. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /**
     * The logged-out test relies on Robolectric giving each test fresh application state, so the
     * login status set in the other test does not carry over.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The tapped notification's extras carry the message as a JSON string under "message". */
    private Intent open(int msgId, int msgType) throws Exception {
        // Only msgId and msgType vary between calls; the patient fields are fixed.
        JSONObject message = new JSONObject().put("msgId", msgId).put("msgType", msgType)
                .put("patientId", 1001).put("patientName", "刘建国");
        return open(message.toString());
    }

    private Intent open(String message) throws Exception {
        // Action, category and package are all set to this app's package, so the broadcast reaches
        // the app's own receiver as the JPush client would send it.
        Intent push = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        push.addCategory(app.getPackageName());
        push.setPackage(app.getPackageName());
        push.putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED);
        // The message JSON is stored as a string inside the extras JSON, so it is encoded twice.
        push.putExtra(JPushMessageReceiver.EXTRA_EXTRAS,
                new JSONObject().put("message", message).toString());
        app.sendBroadcast(push);
        // Running the main looper lets the receiver and any work it posts finish before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started activity removes it from the queue, so each open call sees only
        // the activity its own broadcast started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aNotificationOpensTheMessagesScreenWhenLoggedIn() throws Exception {
        PreferenceStore.setLoginStatus(app, true);
        Intent intent = open(9031, 4);
        assertEquals(AppointmentManageActivity.class.getName(), intent.getComponent().getClassName());
        // A receiver has no activity context, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("messageCenter", intent.getStringExtra("from"));
        assertEquals(4, intent.getIntExtra("msgType", 0));
        // The whole message travels as a Serializable MessageModel, and its msgId must be the one
        // that was sent.
        assertEquals(9031, ((MessageModel) intent.getSerializableExtra("message")).getMsgId());

        assertEquals(UserManageActivity.class.getName(), open(9033, 5).getComponent().getClassName());
        assertNull(open(9999, 6));
        // a message text that is empty or no JSON object opens nothing
        assertNull(open(""));
        assertNull(open("not json"));
    }

    @Test
    public void aNotificationOpensTheLoginScreenWhenLoggedOut() throws Exception {
        // Login status is never set here, so the receiver sees the default logged-out state.
        Intent intent = open(9031, 4);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
