/*
 * Receives advisory list pages, as returned by getAdviseList and getPatientAdviseList, and stores
 * nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.AdviseListModel;

/**
 * 会诊清单处理类
 */
public class AdviseListHandler extends AbstractHandler<AdviseListModel,Object> {

    public AdviseListHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(AdviseListModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
