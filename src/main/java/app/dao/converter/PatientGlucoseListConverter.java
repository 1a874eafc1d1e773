package app.dao.converter;

import com.google.gson.Gson;
import com.fenrazo.sdk.model.PatientGlucoseModel;

import java.util.List;

public class PatientGlucoseListConverter {
    public String toJson(List<PatientGlucoseModel> value) {
        // A null list stays null; an empty list becomes "[]".
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
}
