/*
 * Writes a define tag naming a variable and its value expression.
 */
package com.calnobex.commons.modules.dynatags.advanced;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Sets a template variable to the value of an expression.
 */
public class DefineTag {

    private final String name;
    private final String value;

    public DefineTag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getRepresentation() throws TagException {
        // A null name or value leaves that attribute out; a value holding %> makes TagMarkup
        // throw.
        return TagMarkup.tag("define", "name", name, "value", value);
    }
}
