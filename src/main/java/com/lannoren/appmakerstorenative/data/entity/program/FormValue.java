package com.lannoren.appmakerstorenative.data.entity.program;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field's value; a single value is a list of one.
 */
public class FormValue {
    /**
     * Starts empty, so the deserializer only appends and the list is never null.
     */
    public List<String> values = new ArrayList<>();
}
