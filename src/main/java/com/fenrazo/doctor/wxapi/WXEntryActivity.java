/*
 * Receives WeChat SDK callbacks in a short-lived activity. onCreate passes the launching intent to
 * the API from WeChatShare, which calls onReq or onResp on this instance. A request just closes
 * the activity. A response logs its error code, posts the code as a WeChatShareResult on the
 * default EventBus, and then finishes.
 */
package com.fenrazo.doctor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.model.WeChatShareResult;
import app.util.WeChatShare;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public final String tag = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        WeChatShare share = new WeChatShare(this);
        share.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.log(tag, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Logger.log(tag, "一般错误");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.log(tag, "用户取消");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Logger.log(tag, "发送失败");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.log(tag, "认证被否决");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Logger.log(tag, "不支持错误");
                break;
            default:
                Logger.log(tag, "其它错误");
                break;
        }

        WeChatShareResult holder = new WeChatShareResult();
        holder.setValue(baseResp.errCode);

        // The result is posted before finish so that subscribers elsewhere learn the outcome, for
        // example ERR_USER_CANCEL when the user backs out. The event is not sticky, so only
        // subscribers registered at this moment receive it.
        EventBus.getDefault().post(holder);
        finish();
    }
}
