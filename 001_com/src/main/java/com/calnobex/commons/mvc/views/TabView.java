package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;

/** The view of a tab controller: its tabs, and the bars a controller puts round them. */
public class TabView extends LocalizedPanel {

    private final JTabbedPane tabbedPane = new JTabbedPane();

    public TabView() {
        super(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /** Sets a property of the tabs' look (such as a hidden tab area). */
    public void setProperty(Object key, Object value) {
        tabbedPane.putClientProperty(key, value);
    }

    /** Puts a bar beside the tabs, at the place given (above them where none is given). */
    public void addBar(JComponent bar, String place) {
        add(bar, place != null && !place.isEmpty() ? place : BorderLayout.NORTH);
    }
}
