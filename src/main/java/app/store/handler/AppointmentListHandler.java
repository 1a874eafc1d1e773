/*
 * Receives appointment list content, as returned by getAppointmentList, and stores nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.AppointmentListModel;

/**
 * 预约清单处理类
 */
public class AppointmentListHandler extends AbstractHandler<AppointmentListModel,Object> {

    public AppointmentListHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(AppointmentListModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
