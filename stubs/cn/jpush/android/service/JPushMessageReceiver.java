/*
 * JPushMessageReceiver: a stand-in for the receiver base class of JPush's Android client
 * (cn.jpush.android.service.JPushMessageReceiver), which is not served from any registry.
 *
 * The app declares its subclass in the manifest for the action RECEIVE_MESSAGE with its package as
 * category. Every push event reaches it as one broadcast, and onReceive turns it into the callback
 * the app overrides. Intent contract (all keys are the constants below):
 *   action   "cn.jpush.android.intent.RECEIVE_MESSAGE"; category and package: the app's package
 *   "type"   which callback runs:
 *     "alias"                 onAliasOperatorResult; "alias" (String, null after a delete)
 *     "connected"             onConnected; "connected" (boolean)
 *     "message"               onMessage; "message" (String), "extras" (String)
 *     "notification_arrived"  onNotifyMessageArrived; "extras" (String, the notification's extras)
 *     "notification_opened"   onNotifyMessageOpened; "extras" (String, the notification's extras)
 *   Any other or missing type is ignored.
 * JPushInterface.setAlias/deleteAlias send the "alias" broadcast; the other types come from the push
 * service, which this stand-in has not: a test or a tool sends them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_CONNECTED = "connected";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";

    /**
     * Only these five callbacks exist in this stub; JPush's receiver has further ones, such as
     * onRegister and onTagOperatorResult, which never run here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_ALIAS.equals(type)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS)));
        } else if (TYPE_CONNECTED.equals(type)) {
            onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
        } else if (TYPE_MESSAGE.equals(type)) {
            onMessage(context, new CustomMessage(intent.getStringExtra(EXTRA_MESSAGE),
                    intent.getStringExtra(EXTRA_EXTRAS)));
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
            onNotifyMessageArrived(context, new NotificationMessage(intent.getStringExtra(EXTRA_EXTRAS)));
        } else if (TYPE_NOTIFICATION_OPENED.equals(type)) {
            onNotifyMessageOpened(context, new NotificationMessage(intent.getStringExtra(EXTRA_EXTRAS)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
