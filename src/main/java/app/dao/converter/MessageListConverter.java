/*
 * Turns a List of MessageModel into a JSON array string with Gson and parses it back, with a null
 * list giving a null string.
 */
package app.dao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrazo.sdk.model.MessageModel;

import java.util.List;

public class MessageListConverter {
    public String toJson(List<MessageModel> value) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }

    public List<MessageModel> fromJson(String value) {
        // A null string stays null; "[]" becomes an empty list.
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken carries List<MessageModel> past type erasure, so each element comes back
        // as a MessageModel and not a map.
        List<MessageModel> list = gson.fromJson(value, new TypeToken<List<MessageModel>>() {
        }.getType());
        return list;
    }
}
