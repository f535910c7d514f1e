package com.calnobex.commons.modules.dynatags.advanced;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Evaluates a template expression for its effect (such as advancing a counter) and writes nothing.
 */
public class ExecuteTag {

    private final String expression;

    public ExecuteTag(String expression) {
        this.expression = expression;
    }

    public String getRepresentation() throws TagException {
        return TagMarkup.tag("execute", "expression", expression);
    }
}
