/*
 * Two kinds of request: a normal request and a data sync.
 */
package app.store;

public enum RequestType {

    /**
     * 普通请求
     */
    NORMAL_REQUEST,

    /**
     * 同步数据
     */
    SYNC;

}
