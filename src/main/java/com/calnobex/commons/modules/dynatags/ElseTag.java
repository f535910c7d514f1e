package com.calnobex.commons.modules.dynatags;

/**
 * Encloses the part of an if tag's body written when its condition fails.
 */
public class ElseTag {

    public String getStartRepresentation() {
        return TagMarkup.START + "else" + TagMarkup.END;
    }

    public String getEndRepresentation() {
        return TagMarkup.endTag("else");
    }
}
