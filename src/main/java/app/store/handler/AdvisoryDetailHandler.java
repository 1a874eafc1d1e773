/*
 * Receives advisory detail content, as returned by getAdvisoryDetail or postAdvisory, and stores
 * nothing.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.AdvisoryDetailModel;

/**
 * 会诊详情处理类
 */
public class AdvisoryDetailHandler extends AbstractHandler<AdvisoryDetailModel,Object> {

    public AdvisoryDetailHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(AdvisoryDetailModel data) {
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
