/*
 * Turns a List of PatientReferenceModel into a JSON array string with Gson and parses it back,
 * building a new Gson on every call.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.PatientReferenceModel;

import java.util.List;

public class PatientReferenceListConverter {
    public String toJson(List<PatientReferenceModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<PatientReferenceModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the element type past erasure, so Gson builds
        // PatientReferenceModel objects instead of maps.
        List<PatientReferenceModel> list = gson.fromJson(value, new TypeToken<List<PatientReferenceModel>>() {
        }.getType());
        return list;
    }
}
