/*
 * A mutable holder of one int, reachable both as a public field and through its accessors.
 */
package app.model;

public class WeChatShareResult {
	public int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
