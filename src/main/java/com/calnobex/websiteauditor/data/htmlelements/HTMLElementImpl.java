/*
 * Holds an element's text together with its start and end character offsets. The text is handed
 * out either as stored or with its white space collapsed.
 */
package com.calnobex.websiteauditor.data.htmlelements;

import com.calnobex.commons.util.StringUtil;

/** An element's text with where it stands in the page's HTML (character offsets). */
public class HTMLElementImpl implements HTMLElement {
    private final String value;
    private final int startPosition;
    private final int endPosition;

    public HTMLElementImpl(String value, int startPosition, int endPosition) {
        this.value = value;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public String getStringParameterValue() {
        // A null value yields an empty string here, while getRawStringParameterValue returns the
        // null unchanged.
        return value == null ? "" : StringUtil.normalizeWhiteSpaceLinear(value);
    }

    @Override
    public String getRawStringParameterValue() {
        return value;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }
}
