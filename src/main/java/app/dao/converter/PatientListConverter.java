package app.dao.converter;

import com.google.gson.Gson;
import com.fenrazo.sdk.model.PatientModel;

import java.util.List;

public class PatientListConverter {
    public String toJson(List<PatientModel> value) {
        // A null list stays null; an empty one becomes "[]".
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
}
