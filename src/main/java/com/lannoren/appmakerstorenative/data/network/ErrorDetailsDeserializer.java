/*
 * Lets Gson read the details field in either form the server sends. An object fills fields with
 * one message list per key, a primitive fills text, and any other JSON leaves both fields null.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Error details arrive as a text, or as an object of field to a message or a list of messages.
 */
public class ErrorDetailsDeserializer implements JsonDeserializer<ErrorResponse.Details> {
    @Override
    public ErrorResponse.Details deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        ErrorResponse.Details details = new ErrorResponse.Details();
        if (json.isJsonObject()) {
            // LinkedHashMap keeps the fields in the order the server sent them.
            details.fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                List<String> messages = new ArrayList<>();
                // Example: {"email": "taken", "name": ["short", "blank"]} gives email → ["taken"]
                // and name → ["short", "blank"].
                if (entry.getValue().isJsonArray()) {
                    for (JsonElement message : entry.getValue().getAsJsonArray()) {
                        messages.add(message.getAsString());
                    }
                } else {
                    messages.add(entry.getValue().getAsString());
                }
                details.fields.put(entry.getKey(), messages);
            }
        } else if (json.isJsonPrimitive()) {
            details.text = json.getAsString();
        }
        return details;
    }
}
