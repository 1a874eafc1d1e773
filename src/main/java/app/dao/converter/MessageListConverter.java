package app.dao.converter;

import com.google.gson.Gson;
import com.fenrazo.sdk.model.MessageModel;

import java.util.List;

public class MessageListConverter {
    public String toJson(List<MessageModel> value) {
        // A null list stays null; an empty one becomes "[]".
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
}
