package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

/**
 * The view of a tab controller: its tabs, and the bars a controller puts round them. Where the tab area is hidden,
 * the tabs that show modules are chosen in the module list beside them.
 */
public class TabView extends LocalizedPanel {

    private final JTabbedPane tabbedPane = new JTabbedPane();
    private final JPanel moduleList = new JPanel(new GridLayout(0, 1));
    private final JPanel moduleNavigation = new JPanel(new BorderLayout());
    private final ButtonGroup moduleButtonGroup = new ButtonGroup();
    private final Map<Integer, JToggleButton> moduleButtons = new HashMap<>();

    public TabView() {
        super(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        moduleNavigation.add(moduleList, BorderLayout.NORTH);
        moduleNavigation.setVisible(false);
        add(moduleNavigation, BorderLayout.WEST);
        tabbedPane.addChangeListener(e -> {
            JToggleButton button = moduleButtons.get(tabbedPane.getSelectedIndex());
            if (button != null) {
                button.setSelected(true);
            }
        });
    }

    /** Adds the module shown in the tab at the index to the module list; choosing it runs the action. */
    public JToggleButton addModule(int index, String name, Runnable onSelect) {
        JToggleButton button = new JToggleButton(name);
        button.setFocusable(false);
        button.addActionListener(e -> onSelect.run());
        button.setSelected(tabbedPane.getSelectedIndex() == index);
        moduleButtonGroup.add(button);
        moduleButtons.put(index, button);
        moduleList.add(button);
        return button;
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
        moduleNavigation.setVisible(hidden);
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
