package com.fenrazo.doctor;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.callback.ResultCallback;
import app.net.AuthToken;
import app.net.RetrofitManager;
import app.store.AppDatabase;

import backend.BackendServer;

import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per test JVM, points the app's base URL at it, and gives each
 * test fresh app singletons (they keep the first context they see).
 */
public final class TestBackend {

    public static BackendServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0, null);
            System.setProperty("doctor.baseUrl", server.getBaseUrl());
        }
        RetrofitManager.instance = null;
        AppDatabase.instance = null;
        Field api = HttpApiImpl.class.getDeclaredField("mInstance");
        api.setAccessible(true);
        api.set(null, null);
        AuthToken.setToken(null);
    }

    public static HttpApiImpl api() {
        return HttpApiImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the app's API and keeps the token, as the login screens do. */
    public static void login(String account) {
        Reply reply = call(cb -> api().login(new LoginModel(account, "123456"), cb));
        AuthToken.setToken((String) reply.data);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Reply call(Consumer<ResultCallback> request) {
        Reply reply = new Reply();
        request.accept(reply);
        await(() -> reply.done);
        return reply;
    }

    /** What a ResultCallback received. */
    public static class Reply implements ResultCallback {
        public Object data;
        public FailInfoModel fail;
        public volatile boolean done;

        @Override
        public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(FailInfoModel failInfo, Throwable throwable) {
            fail = failInfo;
            done = true;
        }

        @SuppressWarnings("unchecked")
        public <T> T content() {
            if (fail != null) {
                throw new AssertionError("failed: " + fail);
            }
            return (T) data;
        }
    }
}
