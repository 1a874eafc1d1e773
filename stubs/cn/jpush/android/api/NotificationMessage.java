/*
 * NotificationMessage: a stand-in for JPush's notification message
 * (cn.jpush.android.api.NotificationMessage), built by the stand-in JPushMessageReceiver from its
 * broadcast. notificationExtras is the notification's extras, a JSON text.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        // Only the extras are kept here; JPush's NotificationMessage also carries the
        // notification's title and content.
        this.notificationExtras = notificationExtras;
    }
}
