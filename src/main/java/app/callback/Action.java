/*
 * Empty generic type with two parameters; AbstractHandler.withAction accepts one and ignores it.
 */
package app.callback;

public interface Action<T,P> {
}
