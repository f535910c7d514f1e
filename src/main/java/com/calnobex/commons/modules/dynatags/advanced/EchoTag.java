/*
 * Holds an echo tag's expression and output options and writes them as one tag through TagMarkup.
 */
package com.calnobex.commons.modules.dynatags.advanced;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;

/**
 * Writes the value of a template expression, optionally cut to a length and HTML-escaped.
 */
public class EchoTag {

    private final String expression;
    /**
     * Boxed so that the constructors without a length leave it null, and the attribute is then
     * left out.
     */
    private final Integer maxLength;
    private final CUT_SIDE cutSide;
    private final boolean escape;

    public EchoTag(String expression) {
        this(expression, null, null, false);
    }

    public EchoTag(String expression, boolean escape) {
        this(expression, null, null, escape);
    }

    public EchoTag(String expression, int maxLength, boolean escape) {
        this(expression, maxLength, null, escape);
    }

    public EchoTag(String expression, int maxLength, CUT_SIDE cutSide) {
        this(expression, maxLength, cutSide, false);
    }

    private EchoTag(String expression, Integer maxLength, CUT_SIDE cutSide, boolean escape) {
        this.expression = expression;
        this.maxLength = maxLength;
        this.cutSide = cutSide;
        this.escape = escape;
    }

    public String getRepresentation() throws TagException {
        // Unset options write no attribute: escape appears only as escape="true", and maxlength
        // and cut only when given. For example, new EchoTag("x", 20, true) writes <%echo value="x"
        // maxlength="20" escape="true"%>.
        return TagMarkup.tag("echo", "value", expression, "maxlength", maxLength, "cut", cutSide, "escape", escape ? Boolean.TRUE : null);
    }

    /**
     * Same markup as getRepresentation, for callers that ask for a start tag.
     */
    public String getStartRepresentation() throws TagException {
        return getRepresentation();
    }
}
