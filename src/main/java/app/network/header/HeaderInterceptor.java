/*
 * OkHttp interceptor that copies each outgoing request and adds x-auth-token when AuthToken holds
 * a non-empty token. It forces the request past the HTTP cache, logs its URL and passes it on down
 * the chain.
 */
package app.network.header;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import app.net.AuthToken;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    Map<String, String> headers = new ArrayMap<>();

    // The passed header map is not used.
    public HeaderInterceptor(Map<String, String> headerMaps) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.e("HeaderInterceptor", "header intercept");
        Request.Builder builder = chain.request().newBuilder();

        // TextUtils.isEmpty is true for both null and a zero-length token, so requests made while
        // no token is held go out without the header.
        if (!TextUtils.isEmpty(AuthToken.getToken())) {
            Log.e("HeaderInterceptor", "add header, x-auth-token");
            // header() replaces any x-auth-token already on the request instead of adding a second
            // one.
            builder.header("x-auth-token", AuthToken.getToken());
        }

        // FORCE_NETWORK makes OkHttp skip any cached response and always contact the server.
        Request request = builder.cacheControl(CacheControl.FORCE_NETWORK).build();
        Log.e("HeaderInterceptor", "request url : " + request.url());
        return chain.proceed(request);
    }
}
