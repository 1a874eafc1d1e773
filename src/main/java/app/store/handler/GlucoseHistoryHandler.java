/*
 * Receives blood-glucose history, as returned by postBloodGlucose, and stores nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.GlucoseHistoryModel;

/**
 * 血糖历史处理类
 */
public class GlucoseHistoryHandler extends AbstractHandler<GlucoseHistoryModel,Object> {

    public GlucoseHistoryHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(GlucoseHistoryModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
