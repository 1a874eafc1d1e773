/*
 * JPushInterface: a stand-in for the entry point of JPush's Android client
 * (cn.jpush.android.api.JPushInterface), which is not served from any registry. It has no push
 * server: it keeps the alias in memory, and reports each alias operation to the app's receiver
 * with the "alias" broadcast described in cn.jpush.android.service.JPushMessageReceiver, as the
 * client does once the server answers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static String alias;

    /** Without a push server there is nothing to connect to. */
    public static void init(Context context) {
    }

    /**
     * Binds this device to alias; sequence tells the caller's operations apart.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // The sequence argument is ignored and never reaches the receiver, unlike JPush, whose
        // alias result carries it back through JPushMessage.getSequence().
        JPushInterface.alias = alias;
        sendAliasResult(context);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        sendAliasResult(context);
    }

    private static void sendAliasResult(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.addCategory(packageName);
        intent.setPackage(packageName);
        intent.putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_ALIAS);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }
}
