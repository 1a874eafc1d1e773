/*
 * Base for the store handlers that HttpCallback feeds with successful content. It holds a Context,
 * an enabled flag and a data value. enabled starts false, so HttpCallback skips dispatch until
 * setEnabled(true). setEnabled and withAction return this for chaining; withAction ignores its
 * argument.
 */
package app.store;

import android.content.Context;

import app.callback.Action;
import app.callback.DataHandler;

public abstract class AbstractHandler<T,P> implements DataHandler<T,P> {

    public Context context;

    public boolean enabled;

    public T data;

    public AbstractHandler(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AbstractHandler setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AbstractHandler withAction(Action action) {

        return this;
    }
}
