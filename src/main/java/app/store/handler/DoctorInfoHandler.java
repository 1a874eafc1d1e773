/*
 * Saves the doctor's profile into the local database when HttpCallback passes it a successful
 * response's content.
 */
package app.store.handler;

import android.content.Context;
import android.util.Log;

import app.store.AbstractHandler;
import app.store.AppDatabase;

import com.fenrazo.sdk.model.DoctorInfoModel;

/**
 * 医生自己信息操作类
 */
public class DoctorInfoHandler extends AbstractHandler<DoctorInfoModel,Object> {

    /**
     * Holds the same Context as the inherited field; both are set in the constructor.
     */
    public Context context;

    public DoctorInfoHandler(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Insert-or-replace keeps one row per key. It runs on HttpCallback's executor thread and logs
     * the elapsed milliseconds at error level.
     */
    @Override
    public boolean handle(DoctorInfoModel data) {
        long start = System.currentTimeMillis();

        AppDatabase.getInstance(context).getRepository().getDoctorInfoModelDao().insertOrReplace(data);
        Log.e("DoctorInfoHandler", "save doctor info cost time : " + (System.currentTimeMillis() - start));
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
