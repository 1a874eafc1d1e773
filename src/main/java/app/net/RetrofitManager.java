/*
 * Builds one Retrofit client and ApiService per process and sends calls through HttpCallback.
 * getInstance creates the single instance on first use, using double-checked locking on a volatile
 * field. The constructor runs initRetrofit, which builds an OkHttp client with a disk cache, a
 * header interceptor and 15-second timeouts. enqueue and enqueueWithHandler check connectivity
 * first. When offline they report code 2001 straight to the caller and send nothing.
 */
package app.net;

import android.content.Context;
import android.util.ArrayMap;

import app.callback.ResultCallback;
import app.network.header.HeaderInterceptor;
import app.store.AbstractHandler;
import app.util.NetworkUtils;

import com.fenrazo.sdk.model.FailInfoModel;

import app.log.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * The Context from the first getInstance call is kept; it supplies the cache directory and the
     * connectivity check.
     */
    public Context context;

    /**
     * Volatile, so a thread that sees a non-null instance also sees its fields fully set.
     */
    public static volatile RetrofitManager instance;

    public ApiService apiService;

    public Retrofit retrofit;

    public OkHttpClient httpClient;

    public OkHttpClient.Builder clientBuilder;

    public String baseUrl;

    /**
     * Handed to HeaderInterceptor when the client is built.
     */
    public ArrayMap<String,String> headers = new ArrayMap<>();

    public Interceptor interceptor;

    public RetrofitManager(Context context) {
        Logger.log("RetrofitManager", "new RetrofitManager");
        this.context = context;
        initRetrofit();
    }

    /**
     * Once the instance exists, the context passed by later calls is ignored.
     */
    public static RetrofitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager(context);
                }
            }
        }

        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public <T> void enqueue(Call<T> call, ResultCallback callback) {

        HttpCallback<T> httpCallback = this.createCallback(callback);

        // When offline, onFailure runs synchronously on the calling thread and the call is never
        // enqueued.
        if (NetworkUtils.isNetworkAvailable(context)) {
            call.enqueue(httpCallback);
        } else {
            //net not connected, notify caller.
            Logger.log("RetrofitManager", "net not connected.");
            FailInfoModel failInfo = new FailInfoModel();
            failInfo.setCode(2001);
            failInfo.setMessage("no network");
            callback.onFailure(failInfo, null);
        }
    }

    /**
     * Same flow as enqueue, but HttpCallback also passes successful content to the handler on its
     * executor.
     */
    public <T> void enqueueWithHandler(Call<T> call, ResultCallback callback, AbstractHandler handler) {

        HttpCallback<T> httpCallback = this.createHandlerCallback(callback, handler);

        if (NetworkUtils.isNetworkAvailable(context)) {
            call.enqueue(httpCallback);
        } else {
            //net not connected, notify caller.
            Logger.log("RetrofitManager", "net not connected.");
            FailInfoModel failInfo = new FailInfoModel();
            failInfo.setCode(2001);
            failInfo.setMessage("no network");
            callback.onFailure(failInfo, null);
        }
    }

    public final <T> HttpCallback<T> createCallback(ResultCallback callback) {
        return new HttpCallback<>(callback);
    }

    public final <T> HttpCallback<T> createHandlerCallback(ResultCallback callback, AbstractHandler handler) {
        return new HttpCallback<>(callback, handler);
    }

    public final void initRetrofit() {
        Logger.log("RetrofitManager", "init retrofit");
        // The system property "doctor.baseUrl" points the app at another server, such as a local
        // stand-in.
        this.baseUrl = System.getProperty("doctor.baseUrl", "https://api.service.example");
        // 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB) of HTTP cache under the app's cache
        // directory.
        Cache cache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);

        interceptor = new HeaderInterceptor(headers);
        // The builder is kept in a field after the client is built from it.
        clientBuilder  = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        httpClient = clientBuilder.build();

        // The Gson converter maps each JSON body onto the BaseResponse types declared in
        // ApiService.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        // Runs in the constructor, so getApiService returns a ready service once an instance
        // exists.
        this.apiService = retrofit.create(ApiService.class);
    }
}
