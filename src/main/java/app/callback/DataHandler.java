/*
 * Contract with two steps: dispatch takes a varargs list of actions, and handle returns a boolean.
 */
package app.callback;

/**
 * HttpCallback calls dispatch, if the handler is enabled, then handle, on a worker thread.
 */
public interface DataHandler<T,P> {
    boolean handle(T data);
    void dispatch(P... action);
}
