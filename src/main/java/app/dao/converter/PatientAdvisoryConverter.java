/*
 * Serializes one PatientAdvisoryModel to a JSON object string with Gson and reads it back, with a
 * null model giving a null string.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.fenrazo.sdk.model.PatientAdvisoryModel;

public class PatientAdvisoryConverter {
    public String toJson(PatientAdvisoryModel value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public PatientAdvisoryModel fromJson(String value) {
        // A null string stays null.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // Text that is not valid JSON makes Gson throw JsonSyntaxException instead of returning
        // null.
        PatientAdvisoryModel model = gson.fromJson(value, PatientAdvisoryModel.class);
        return model;
    }
}
