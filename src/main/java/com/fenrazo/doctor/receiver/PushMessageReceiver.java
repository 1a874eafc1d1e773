/*
 * Handles events from the JPush SDK. Most callbacks only log, but a tapped notification opens a
 * screen. onNotifyMessageOpened first sends a logged-out user to LoginActivity. Otherwise it
 * parses the notification extras into a MessageModel and passes it to routeMessage, which picks
 * the activity from the message type. Each override calls its superclass method first, so the
 * SDK's own handling still runs.
 */
package com.fenrazo.doctor.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenrazo.doctor.activity.LoginActivity;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;
import com.fenrazo.sdk.model.MessageModel;

import app.util.PreferenceStore;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * 消息路由处理
     */
    public final void routeMessage(Context            context,
                                   MessageModel       message) {
        int msgType = message.getMsgType();

        // The "from", "msgType" and "message" extras are set before the target class is known.
        // Passing the MessageModel through putExtra means it must be Parcelable or Serializable.
        Intent intent = new Intent();
        intent.putExtra("from", "messageCenter");
        intent.putExtra("msgType", msgType);
        intent.putExtra("message", message);
        // The receiver's context is not an Activity, and Android refuses to start an activity from
        // such a context unless this flag is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // This stays false for any type outside 1 to 5, for example 0 or 6. The prepared intent is
        // then dropped and no screen opens.
        boolean toRoute = false;

        // 消息类型1、2、5打开UserManageActivity，3、4打开AppointmentManageActivity
        if(1 == msgType
                || 2 == msgType
                || 5 == msgType) {
            toRoute = true;
            intent.setClass(context, UserManageActivity.class);
            Logger.log("JPushReceiver", "turn to UserManage.");
        } else if(3 == msgType ||
                4 == msgType) {
            toRoute = true;
            intent.setClass(context, AppointmentManageActivity.class);
            Logger.log("JPushReceiver", "turn to AppointmentManage.");
        }

        if(toRoute) {
            context.startActivity(intent);
            Logger.log("JPushReceiver", "invoke startActivity");
        }
    }

    @Override
    public void onAliasOperatorResult(Context          context,
                                      JPushMessage     jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Logger.log("JPushReceiver", "onAliasOperatorResult : " + jPushMessage.getAlias());
    }

    @Override
    public void onConnected(Context              context,
                            boolean              b) {
        super.onConnected(context, b);
        Logger.log("JPushReceiver", "onConnected : " + b);
    }

    @Override
    public void onMessage(Context                context,
                          CustomMessage          customMessage) {
        super.onMessage(context, customMessage);
        Logger.log("JPushReceiver", "onMessage : " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context            context,
                                       NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // Arrival only logs the extras. Routing happens only when the user opens the notification.
        Logger.log("JPushReceiver", "onNotifyMessageArrived : " + notificationMessage.notificationExtras);
    }

    @Override
    public void onNotifyMessageOpened(Context              context,
                                      NotificationMessage  notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // 如果未登录，则跳转到登录页面
        if(!PreferenceStore.isLoginStatus(context)) {
            // The notification's content is not carried into this intent, so after logging in the
            // user does not land on the message's screen.
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            Logger.log("JPushReceiver", "click notifyMsg, but not login, turn to login.");
            return;
        }

        String msgContent = notificationMessage.notificationExtras;
        Logger.log("JPushReceiver", "onNotifyMessageOpened : " + msgContent);

        // TextUtils.isEmpty is true for both null and empty extras, so either case ends here with
        // one log line.
        if(TextUtils.isEmpty(msgContent)) {
            Logger.log("JPushReceiver", "msg content is null");
        } else {
            try {
                // The extras must be a JSON object whose "message" field holds a second JSON
                // string, e.g. {"message":"{...}"}. If the key is missing or its text is empty or
                // no JSON object, the exception or the empty message is logged, and nothing opens.
                JSONObject msgContentJson = new JSONObject(msgContent);
                msgContent = msgContentJson.getString("message");

                Gson gson = new Gson();
                MessageModel message = gson.fromJson(msgContent, MessageModel.class);
                if (message == null) {
                    Logger.log("JPushReceiver", "msg content is null");
                    return;
                }

                Logger.log("JPushReceiver", "message content : " + message.toString());
                // Only a fully parsed, non-null MessageModel reaches routeMessage. Even then, an
                // unknown type opens nothing.
                routeMessage(context, message);

            } catch (JSONException | JsonParseException e) {
                // JSONException comes from the outer parse or a missing "message" key, and
                // JsonParseException from Gson. Either one ends the tap with only this log line.
                Logger.log("JPushReceiver", "Exception: " + e.getMessage());
            }
        }
    }
}
