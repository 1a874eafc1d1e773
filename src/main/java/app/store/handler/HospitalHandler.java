/*
 * Saves the hospital list from getHospitalList into the local database.
 */
package app.store.handler;

import android.content.Context;
import android.util.Log;

import app.store.AbstractHandler;
import app.store.AppDatabase;

import com.fenrazo.sdk.model.HospitalModel;

import java.util.List;

/**
 * 所属医院处理类
 */
public class HospitalHandler extends AbstractHandler<List<HospitalModel>,Object> {

    /**
     * Holds the same Context as the inherited field; both are set in the constructor.
     */
    public Context context;

    public HospitalHandler(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inserts the whole list in one DAO call, replacing rows whose key matches. Stored hospitals
     * missing from the list are left in place, because dispatch deletes nothing. Runs on
     * HttpCallback's executor thread.
     */
    @Override
    public boolean handle(List<HospitalModel> data) {
        long start = System.currentTimeMillis();
        AppDatabase.getInstance(context).getRepository().getHospitalModelDao().insertOrReplaceInTx(data);
        Log.e("HospitalHandler", "save hospital cost time : " + (System.currentTimeMillis() - start));
        return true;
    }

    /**
     * Does nothing, so enabling this handler changes nothing.
     */
    @Override
    public void dispatch(Object... action) {


    }
}
