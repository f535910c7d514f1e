package com.calnobex.commons.gui;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Dimension;

import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/** A multi-line HTML label that wraps its text at the width it was given and is as tall as the wrapped text. */
public class LocalizedWrapFixMultiLineHtmlLabel extends LocalizedMultiLineHtmlLabel {

    public LocalizedWrapFixMultiLineHtmlLabel(StringKey key) {
        super(key);
    }

    @Override
    public Dimension getPreferredSize() {
        View view = (View) getClientProperty(BasicHTML.propertyKey);
        if (view == null || getWidth() <= 0) {
            return super.getPreferredSize();
        }
        view.setSize(getWidth(), 0);
        return new Dimension(getWidth(), (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS)));
    }
}
