/*
 * Registers the app with the WeChat Open SDK whenever this receiver gets a broadcast, creating a
 * new IWXAPI from the receiving context each time.
 */
package com.fenrazo.doctor.activity.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
