/*
 * JCommonService: a stand-in for the user service base class of JPush's Android client
 * (cn.jpush.android.service.JCommonService). The app subclasses it so that the push client has a
 * service of the app's to bind; this stand-in has no push connection, so it serves no binder.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
