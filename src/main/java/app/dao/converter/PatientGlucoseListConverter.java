/*
 * Turns a List of PatientGlucoseModel into a JSON array string with Gson and parses it back,
 * building a new Gson on every call.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.PatientGlucoseModel;

import java.util.List;

public class PatientGlucoseListConverter {
    public String toJson(List<PatientGlucoseModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<PatientGlucoseModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken supplies the erased element type, so Gson builds PatientGlucoseModel
        // objects; JSON that is not valid throws JsonSyntaxException.
        List<PatientGlucoseModel> list = gson.fromJson(value, new TypeToken<List<PatientGlucoseModel>>() {
        }.getType());
        return list;
    }
}
