package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;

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
        if (UiUtil.HIDE_TAB_AREA.equals(key)) {
            setTabAreaHidden(Boolean.TRUE.equals(value));
        }
    }

    /** Hides the tab area, where the tabs are chosen by other means (buttons, a chooser). */
    public void setTabAreaHidden(boolean hidden) {
        if (hidden) {
            tabbedPane.setUI(new javax.swing.plaf.basic.BasicTabbedPaneUI() {
                @Override
                protected int calculateTabAreaHeight(int placement, int runCount, int maxTabHeight) {
                    return 0;
                }

                @Override
                protected void paintTabArea(java.awt.Graphics g, int placement, int selectedIndex) {
                }
            });
        } else {
            tabbedPane.updateUI();
        }
    }

    /** Puts a bar beside the tabs, at the place given (above them where none is given). */
    public void addBar(JComponent bar, String place) {
        add(bar, place != null && !place.isEmpty() ? place : BorderLayout.NORTH);
    }
}
