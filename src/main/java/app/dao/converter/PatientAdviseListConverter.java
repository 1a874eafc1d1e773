/*
 * Turns a List of PatientAdviseModel into a JSON array string with Gson and parses it back,
 * building a new Gson on every call.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.PatientAdviseModel;

import java.util.List;

public class PatientAdviseListConverter {
    public String toJson(List<PatientAdviseModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<PatientAdviseModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // Without this TypeToken, Gson could not see the element type and would fill the list with
        // generic maps instead of PatientAdviseModel.
        List<PatientAdviseModel> list = gson.fromJson(value, new TypeToken<List<PatientAdviseModel>>() {
        }.getType());
        return list;
    }
}
