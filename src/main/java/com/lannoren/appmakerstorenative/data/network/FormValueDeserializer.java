/*
 * Gson reads every form value into a list of strings. Numbers and booleans are turned into text,
 * and JSON null gives an empty list.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A form value arrives as a string, number, boolean or array of them; each becomes a string.
 */
public class FormValueDeserializer implements JsonDeserializer<FormValue> {
    @Override
    public FormValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        FormValue formValue = new FormValue();
        // Example: [1, true, "a"] becomes ["1", "true", "a"], and "x" becomes ["x"].
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                formValue.values.add(element.getAsString());
            }
        } else if (!json.isJsonNull()) {
            formValue.values.add(json.getAsString());
        }
        return formValue;
    }
}
