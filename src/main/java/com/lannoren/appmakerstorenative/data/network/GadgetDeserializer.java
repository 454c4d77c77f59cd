package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.DataStore;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a gadget's id, key and title, and its settings object as KeyValueSaveable entries; a
 * nested object becomes the entry's children.
 */
public class GadgetDeserializer implements JsonDeserializer<DataStore.Gadget> {
    @Override
    public DataStore.Gadget deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        DataStore.Gadget gadget = new DataStore.Gadget();
        // id is required: getAsLong on a missing member throws, and the gadget is not read.
        gadget.id = object.get("id").getAsLong();
        gadget.key = getString(object, "key");
        gadget.title = getString(object, "title");
        gadget.settings = new DataStore.KeyValueSaveable.Result();
        // A missing or non-object settings member leaves an empty Result rather than null.
        if (object.has("settings") && object.get("settings").isJsonObject()) {
            readSettings(object.getAsJsonObject("settings"), gadget.settings);
        }
        return gadget;
    }

    private static void readSettings(JsonObject object, DataStore.KeyValueSaveable.Result result) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Only primitives get a value; arrays, objects and nulls get a null value.
            DataStore.KeyValueSaveable setting = new DataStore.KeyValueSaveable(entry.getKey(),
                    value.isJsonPrimitive() ? value.getAsString() : null);
            // Example: {"color": "red", "layout": {"cols": 2}} gives color = "red" and layout with
            // value null and one child, cols = "2".
            if (value.isJsonObject()) {
                readSettings(value.getAsJsonObject(), setting.getAsChildrenObject());
            }
            result.put(setting);
        }
    }

    /**
     * Shared by the other deserializers: a missing or JSON-null member gives null, and a number or
     * boolean is returned as its text.
     */
    static String getString(JsonObject object, String member) {
        JsonElement element = object.get(member);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
