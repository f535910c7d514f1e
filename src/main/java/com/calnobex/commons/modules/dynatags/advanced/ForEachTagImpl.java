package com.calnobex.commons.modules.dynatags.advanced;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Writes its body once for each element of a template collection, with the element (and its
 * index, where named) in variables.
 */
public class ForEachTagImpl {

    private final String variable;
    private final String collection;
    private final String index;

    /** A for-each tag used only to write its end. */
    public ForEachTagImpl() {
        this(null, null, null);
    }

    public ForEachTagImpl(String variable, String collection) {
        this(variable, collection, null);
    }

    public ForEachTagImpl(String variable, String collection, String index) {
        this.variable = variable;
        this.collection = collection;
        this.index = index;
    }

    public String getStartRepresentation() throws TagException {
        return TagMarkup.tag("foreach", "var", variable, "in", collection, "index", index);
    }

    public String getEndRepresentation() {
        return TagMarkup.endTag("foreach");
    }
}
