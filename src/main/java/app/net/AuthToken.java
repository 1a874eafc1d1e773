/*
 * Holds one process-wide token string; writes are synchronized, reads are not.
 */
package app.net;

public class AuthToken {

    public static String token;

    public static String getToken() {
        return token;
    }

    public static synchronized void setToken(String token) {
        AuthToken.token = token;
    }
}
