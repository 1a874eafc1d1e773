/*
 * Stores the patients from a PatientListModel page in the local database, and can clear the stored
 * patients first.
 */
package app.store.handler;

import android.content.Context;
import android.util.Log;

import app.store.AbstractHandler;
import app.store.AppDatabase;

import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientModel;

import java.util.List;

/**
 * 患者数据操作类
 */
public class PatientListHandler extends AbstractHandler<PatientListModel,Object> {

    /**
     * Holds the same Context as the inherited field; both are set in the constructor.
     */
    public Context context;

    public PatientListHandler(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Deletes every stored patient. HttpCallback calls this before handle only when the handler is
     * enabled, so an enabled save leaves just the rows of that response.
     */
    @Override
    public void dispatch(Object... action) {

        AppDatabase.getInstance(context).getRepository().getPatientModelDao().deleteAll();

        Log.e("PatientListHandler","delete all patient data");
    }

    /**
     * Inserts the page's list with insert-or-replace. With 30 rows stored and a 10-row response,
     * disabled mode keeps at most 40 rows; enabled mode keeps 10 if their keys differ.
     */
    @Override
    public boolean handle(PatientListModel patientListModel) {
        long start = System.currentTimeMillis();
        List<PatientModel> data = patientListModel.getList();
        AppDatabase.getInstance(context).getRepository().getPatientModelDao().insertOrReplaceInTx(data);

        Log.e("PatientListHandler", "save Patient List cost time : " + (System.currentTimeMillis() - start));
        return true;
    }

}
