/*
 * Receives appointment detail content, as returned by getAppointmentDetail, and stores nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.AppointmentDetailModel;

/**
 * 预约详情处理类
 */
public class AppointmentDetailHandler extends AbstractHandler<AppointmentDetailModel,Object> {

    public AppointmentDetailHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(AppointmentDetailModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
