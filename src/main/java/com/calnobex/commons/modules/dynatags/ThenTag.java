package com.calnobex.commons.modules.dynatags;

/**
 * Encloses the part of an if tag's body written when its condition holds.
 */
public class ThenTag {

    public String getStartRepresentation() {
        return TagMarkup.START + "then" + TagMarkup.END;
    }

    public String getEndRepresentation() {
        return TagMarkup.endTag("then");
    }
}
