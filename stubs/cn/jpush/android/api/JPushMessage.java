/*
 * JPushMessage: a stand-in for JPush's result of an alias operation (cn.jpush.android.api.JPushMessage),
 * built by the stand-in JPushMessageReceiver from its broadcast.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private final String alias;

    /**
     * Only the alias is kept here; JPush's JPushMessage also reports the sequence and an error
     * code.
     */
    public JPushMessage(String alias) {
        this.alias = alias;
    }

    /**
     * The alias after the operation; null after deleteAlias.
     */
    public String getAlias() {
        return alias;
    }
}
