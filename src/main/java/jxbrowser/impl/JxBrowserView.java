package jxbrowser.impl;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * Stand-in for the in-house wrapper of the embedded browser (jxbrowser.*), over the browser stand-in of
 * stubs/ (com.teamdev.jxbrowser.chromium.Browser, a Swing HTML view without a script engine).
 */
/** The component a browser is shown in. */
public class JxBrowserView extends JPanel {

    private final JxBrowser browser;

    public JxBrowserView(JxBrowser browser) {
        super(new BorderLayout());
        this.browser = browser;
        add(new JScrollPane(browser.getBrowser().getComponent()), BorderLayout.CENTER);
    }

    public JxBrowser getBrowser() {
        return browser;
    }

    @Override
    public synchronized void addMouseListener(java.awt.event.MouseListener listener) {
        super.addMouseListener(listener);
        browser.getBrowser().getComponent().addMouseListener(listener);
    }
}
