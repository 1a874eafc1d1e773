/*
 * Receives archive list pages, as returned by getReferenceList, and stores nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.ReferenceListModel;

/**
 * 档案清单处理类
 */
public class ReferenceListHandler extends AbstractHandler<ReferenceListModel,Object> {

    public ReferenceListHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(ReferenceListModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
