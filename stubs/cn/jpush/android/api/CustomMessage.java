/*
 * CustomMessage: a stand-in for JPush's custom (in-app, not shown) message
 * (cn.jpush.android.api.CustomMessage), built by the stand-in JPushMessageReceiver from its broadcast.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
