/*
 * A shared test harness. start resets app state before each test, and the static helpers then
 * drive the app the way a user and the server would. Network calls go through call, which hands a
 * Reply to a request and spins the Robolectric main looper with await until a callback lands. The
 * UI helpers tap, pull, scrollToEnd and row move views and clear guard fields so that interactions
 * behave as on a device; offline switches the shadow connectivity state off around one step. All
 * helpers expect to run on the test's main-looper thread.
 */
package com.fenrazo.doctor;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import app.callback.ResultCallback;
import app.net.AuthToken;
import app.net.RetrofitManager;
import app.store.AppDatabase;

import backend.BackendServer;

import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.doctor.fragment.BaseFragment;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.SuccessInfoModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per test JVM, points the app's base URL at it, and gives each
 * test fresh app singletons (they keep the first context they see).
 */
public final class TestBackend {

    /**
     * Created by the first start call and kept for the rest of the JVM, so every test class talks
     * to the same server.
     */
    public static BackendServer server;

    /**
     * synchronized guards the one-time server creation; the resets below run on every call.
     */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0, null);
            System.setProperty("doctor.baseUrl", server.getBaseUrl());
        }
        // Nulling these singletons forces the next access to rebuild them against the current
        // test's application.
        RetrofitManager.instance = null;
        AppDatabase.instance = null;
        // HttpApiImpl's instance field is private, so it is cleared through reflection; renaming
        // that field makes getDeclaredField throw here.
        Field api = HttpApiImpl.class.getDeclaredField("mInstance");
        api.setAccessible(true);
        api.set(null, null);
        // Every test starts logged out; login sets a token again.
        AuthToken.setToken(null);
    }

    /**
     * Once start has reset it, the first call builds the API against the current application.
     */
    public static HttpApiImpl api() {
        return HttpApiImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the app's API and keeps the token, as the login screens do. */
    public static void login(String account) {
        // A failed login leaves data null, so the token becomes null instead of the call throwing
        // here.
        Reply reply = call(cb -> api().login(new LoginModel(account, "123456"), cb));
        AuthToken.setToken((String) reply.data);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline. Each round runs the main-looper work that is due, then sleeps 10 ms
        // so background threads carrying the request can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Evaluated once more after the loop, so a condition that became true in the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only the tasks due at the current clock time; delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by the given time (animations, delayed work). */
    public static void idleFor(long millis) {
        // Advances the paused looper clock and runs every task that falls due within the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view past the repeat-tap guards of its screen: an activity (with its pages) or one page. */
    public static void tap(Object screen, View view) {
        // A fragment, or any other object, is its own only page; List.of rejects a null screen
        // with a NullPointerException.
        List<?> pages = List.of(screen);
        if (screen instanceof BaseActivity) {
            ((BaseActivity) screen).lastClickTime = 0;
            pages = ((BaseActivity) screen).getSupportFragmentManager().getFragments();
        }
        try {
            // BaseFragment's field can't be reached from this package, so reflection zeroes it on
            // every page of the screen.
            Field last = BaseFragment.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            for (Object page : pages) {
                if (page instanceof BaseFragment) {
                    last.setLong(page, 0);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns true only when an OnClickListener ran, so a view with no handler
        // fails here.
        assertTrue(view.performClick());
        // Lets the work the click posted run before the caller checks its effects.
        idle();
    }

    public static void tap(BaseActivity screen, int id) {
        tap(screen, screen.findViewById(id));
    }

    /** Drags a list down from its top, then ends the spinner's animation by hand (no frames run), which starts the refresh. */
    public static void pull(SwipeRefreshLayout layout) {
        // The layout holds the list and its spinner view; the list is whichever of the first two
        // children is a RecyclerView.
        RecyclerView list = (RecyclerView) layout.getChildAt(layout.getChildAt(0) instanceof RecyclerView ? 0 : 1);
        // Starts at the top and lets the scroll settle, because a drag only becomes a pull while
        // the list can't scroll any further up.
        list.scrollToPosition(0);
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp t. The finger goes down at y 10 and moves in steps of 20
        // through 30, 50 ... 450: 22 moves, a drag of 440 px.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 450; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        // The release past the trigger distance must already have set refreshing.
        assertTrue(layout.isRefreshing());
        View spinner = layout.getChildAt(0) == list ? layout.getChildAt(1) : layout.getChildAt(0);
        try {
            // View.onAnimationEnd is protected, hence reflection. Calling it on the spinner does
            // what the end of its animation would do, since no frames run here.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls a list to its last row (from a pixel above, should it be there already) and lets it settle. */
    public static void scrollToEnd(RecyclerView list) {
        // Moving up one pixel first gives the smooth scroll some distance to cover even when the
        // list already sits at its end.
        list.scrollBy(0, -1);
        // Targets the last adapter position, so the list must hold at least one row; 3000 ms of
        // clock lets the smooth scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(3000);
    }

    /** Runs a step with the network off: the requests it makes fail at once with code 2001. */
    public static void offline(Runnable step) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so that finally can put it back even if the step throws,
        // leaving later steps online.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            step.run();
        } finally {
            shadowOf(manager).setActiveNetworkInfo(online);
        }
    }

    /** The row view at an adapter position, scrolled into sight. */
    public static View row(RecyclerView list, int position) {
        // The scroll followed by idle lets the list lay the row out; a position that is still not
        // laid out gives a null holder and a NullPointerException.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view) {
        // Throws a ClassCastException if the view is not a TextView, and a NullPointerException
        // when findViewById found nothing.
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The page of an activity that is of the given fragment class. */
    public static <T> T page(FragmentActivity activity, Class<T> type) {
        // Returns the first match in the fragment manager's order; a subclass counts too, since
        // isInstance is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The logged-in doctor's message with this id, as the message list gives it. */
    public static MessageModel message(long msgId) {
        // Searches only the one page this call returns. An id that is absent from it makes get
        // throw NoSuchElementException, and a failed call fails earlier, in content.
        MessageListModel page = call(cb -> api().getMessages(cb, 200, 1, false)).content();
        return page.getList().stream().filter(m -> m.getMsgId() == msgId).findFirst().get();
    }

    /**
     * Hands a new Reply to the request as its callback and blocks in await until either callback
     * sets done; it fails after the ten-second limit.
     */
    public static Reply call(Consumer<ResultCallback> request) {
        Reply reply = new Reply();
        request.accept(reply);
        await(() -> reply.done);
        return reply;
    }

    /** What a ResultCallback received. */
    public static class Reply implements ResultCallback {
        /**
         * data stays null on failure and fail stays null on success, so content can tell the two
         * apart.
         */
        public Object data;
        public FailInfoModel fail;
        /**
         * volatile so that await's loop sees the write even if a callback runs off the test
         * thread.
         */
        public volatile boolean done;

        @Override
        public <T> void onSuccess(T data, SuccessInfoModel successInfo) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(FailInfoModel failInfo, Throwable throwable) {
            // Only the failure info is kept; the Throwable is dropped.
            fail = failInfo;
            done = true;
        }

        @SuppressWarnings("unchecked")
        public <T> T content() {
            // Turns a failure into an assertion error that carries the failure's toString text.
            if (fail != null) {
                throw new AssertionError("failed: " + fail);
            }
            // Unchecked cast: a wrong expected type surfaces as a ClassCastException where the
            // caller assigns the result.
            return (T) data;
        }
    }
}
