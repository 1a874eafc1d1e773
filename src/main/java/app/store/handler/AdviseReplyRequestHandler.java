/*
 * Receives AdviseReplyRequestModel content but stores nothing, so HttpCallback's background step
 * has no effect.
 */
package app.store.handler;

import android.content.Context;

import app.store.AbstractHandler;

import com.fenrazo.sdk.model.AdviseReplyRequestModel;

/**
 * 回复会诊处理类
 */
public class AdviseReplyRequestHandler extends AbstractHandler<AdviseReplyRequestModel,Object> {

    public AdviseReplyRequestHandler(Context context) {
        super(context);
    }

    /**
     * Returns true without reading the data.
     */
    @Override
    public boolean handle(AdviseReplyRequestModel data) {
        return true;
    }

    /**
     * Does nothing, whether or not enabled.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
