package com.calnobex.commons.modules.dynatags.advanced;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Writes its then or else part depending on a template condition.
 */
public class IfTagImpl {

    private final String condition;

    /** An if tag used only to write its end. */
    public IfTagImpl() {
        this(null);
    }

    public IfTagImpl(String condition) {
        this.condition = condition;
    }

    public String getStartRepresentation() throws TagException {
        return TagMarkup.tag("if", "condition", condition);
    }

    public String getEndRepresentation() {
        return TagMarkup.endTag("if");
    }
}
