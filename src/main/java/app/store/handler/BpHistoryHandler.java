/*
 * Receives blood-pressure history, as returned by postBloodPressure, and stores nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.BpHistoryModel;

/**
 * 血压历史处理类
 */
public class BpHistoryHandler extends AbstractHandler<BpHistoryModel,Object> {

    public BpHistoryHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(BpHistoryModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
