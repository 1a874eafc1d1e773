/*
 * Deprecated callback with the same single-int onValue shape as IntCallback.
 */
package app.handler.listener;

@Deprecated
public interface LegacyIntCallback {

	void onValue(int value);
}
