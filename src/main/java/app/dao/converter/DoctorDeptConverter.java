/*
 * Serializes one DoctorDeptModel to a JSON object string with Gson and reads it back, with a null
 * model giving a null string.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.fenrazo.sdk.model.DoctorDeptModel;

public class DoctorDeptConverter {
    public String toJson(DoctorDeptModel value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public DoctorDeptModel fromJson(String value) {
        // A null string stays null.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // Text that is not valid JSON makes Gson throw JsonSyntaxException rather than return
        // null.
        DoctorDeptModel model = gson.fromJson(value, DoctorDeptModel.class);
        return model;
    }
}
