/*
 * Turns a List of PatientModel into a JSON array string with Gson and parses it back, with a null
 * list giving a null string.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.PatientModel;

import java.util.List;

public class PatientListConverter {
    public String toJson(List<PatientModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<PatientModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps List<PatientModel> at runtime, so every element comes back as a
        // PatientModel rather than a generic map.
        List<PatientModel> list = gson.fromJson(value, new TypeToken<List<PatientModel>>() {
        }.getType());
        return list;
    }
}
