package com.calnobex.commons.gui;

import com.calnobex.commons.util.UnicodeURL;

import javax.swing.JLabel;

/** A label showing a URL, with the URL as its tool tip. */
public class IconProtocolUrlLabel extends JLabel {

    public void setUrl(UnicodeURL url) {
        String text = url == null ? null : url.toUnicodeString();
        setText(text);
        setToolTipText(text);
    }
}
