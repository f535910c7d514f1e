package com.calnobex.websiteauditor.modules.contenteditor.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a suggested page URL in a drop down: its path in front, the whole URL as tool tip. */
public class SuggestPageRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String url = value == null ? "" : value.toString();
        int scheme = url.indexOf("://");
        int path = scheme >= 0 ? url.indexOf('/', scheme + 3) : -1;
        String text = path > 0 && path < url.length() - 1 ? url.substring(path) : url;
        super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
        setToolTipText(url.isEmpty() ? null : url);
        return this;
    }
}
