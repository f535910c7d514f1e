package com.calnobex.commons.gui.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A plain text document that holds at most the number of characters given; what would pass it is cut. */
public class LimitedTextDocument extends PlainDocument {

    private final int limit;

    public LimitedTextDocument(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text == null) {
            return;
        }
        int room = limit - getLength();
        if (room <= 0) {
            return;
        }
        super.insertString(offset, text.length() > room ? text.substring(0, room) : text, attributes);
    }
}
