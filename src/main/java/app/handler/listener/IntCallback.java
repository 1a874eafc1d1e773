/*
 * Callback that receives a single int value through onValue.
 */
package app.handler.listener;

public interface IntCallback {

    void onValue(int value);
}
