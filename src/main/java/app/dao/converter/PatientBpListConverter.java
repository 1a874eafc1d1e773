/*
 * Turns a List of PatientBpModel into a JSON array string with Gson and parses it back, with a
 * null list giving a null string.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.PatientBpModel;

import java.util.List;

public class PatientBpListConverter {
    public String toJson(List<PatientBpModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<PatientBpModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken keeps PatientBpModel as the element type at runtime, so the
        // elements are not parsed as generic maps.
        List<PatientBpModel> list = gson.fromJson(value, new TypeToken<List<PatientBpModel>>() {
        }.getType());
        return list;
    }
}
