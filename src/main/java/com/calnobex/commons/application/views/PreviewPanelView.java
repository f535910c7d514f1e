package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The panel a browser shows a page in: the browser's panel in the middle, and components that go with the
 * browser (a loading indicator) below it. A read-only panel's page can't be edited.
 */
public class PreviewPanelView extends LocalizedPanel {

    private final boolean browserReadOnly;
    private final JPanel extras = new JPanel();
    private JPanel browserPanel;

    public PreviewPanelView(boolean browserReadOnly) {
        super(new BorderLayout());
        this.browserReadOnly = browserReadOnly;
        extras.setOpaque(false);
        add(extras, BorderLayout.SOUTH);
    }

    public boolean isBrowserReadOnly() {
        return browserReadOnly;
    }

    public void setBrowserPanel(JPanel browserPanel) {
        if (this.browserPanel != null) {
            remove(this.browserPanel);
        }
        this.browserPanel = browserPanel;
        add(browserPanel, BorderLayout.CENTER);
        revalidate();
    }

    public JPanel getBrowserPanel() {
        return browserPanel;
    }

    public void addBrowserComponent(Component component) {
        extras.add(component);
    }
}
