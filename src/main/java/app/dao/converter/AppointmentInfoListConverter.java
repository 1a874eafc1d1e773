/*
 * Turns a List of AppointmentInfoModel into a JSON array string with Gson and parses it back,
 * building a new Gson on every call.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.AppointmentInfoModel;

import java.util.List;

public class AppointmentInfoListConverter {
    public String toJson(List<AppointmentInfoModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<AppointmentInfoModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // AppointmentInfoModel objects rather than generic maps.
        List<AppointmentInfoModel> list = gson.fromJson(value, new TypeToken<List<AppointmentInfoModel>>() {
        }.getType());
        return list;
    }
}
