/*
 * Maps a sub-gadget's JSON object onto a SubGadget. id is required, parent_id defaults to 0 when
 * absent and title may be null.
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
 * Reads a sub-gadget's id, its gadget's parent_id and its title into the sub_gadget row's fields.
 */
public class SubGadgetDeserializer implements JsonDeserializer<DataStore.SubGadget> {
    @Override
    public DataStore.SubGadget deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        DataStore.SubGadget subGadget = new DataStore.SubGadget();
        subGadget.id = object.get("id").getAsLong();
        // Only a missing parent_id gives 0. A present JSON null goes to getAsLong, which throws.
        subGadget.parentId = object.has("parent_id") ? object.get("parent_id").getAsLong() : 0;
        subGadget.title = GadgetDeserializer.getString(object, "title");
        return subGadget;
    }
}
