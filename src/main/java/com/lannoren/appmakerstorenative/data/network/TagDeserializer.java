/*
 * Maps a tag's JSON object onto a Tag in the same way: id is required, parent_id defaults to 0
 * when absent and name may be null.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.DataStore;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a tag's id, its information item's parent_id and its name into the tags row's fields.
 */
public class TagDeserializer implements JsonDeserializer<DataStore.Tag> {
    @Override
    public DataStore.Tag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        DataStore.Tag tag = new DataStore.Tag();
        tag.id = object.get("id").getAsLong();
        // 0 only when the member is absent. A JSON null parent_id throws in getAsLong.
        tag.parentId = object.has("parent_id") ? object.get("parent_id").getAsLong() : 0;
        tag.name = GadgetDeserializer.getString(object, "name");
        return tag;
    }
}
