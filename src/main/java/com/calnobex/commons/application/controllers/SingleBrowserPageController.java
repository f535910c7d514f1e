package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.PreviewPanelView;
import com.calnobex.commons.gui.browser.LoadingBrowserComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import jxbrowser.event.URLClickListener;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserView;

/**
 * A panel that shows one page in a browser. The browser is made with the view; what the callers want done
 * with it ({@link #addAction}) runs once it is there, on the event thread. The controller is active while
 * its view is shown; a click on a link goes to {@link #getUrlClickListener()}.
 */
public abstract class SingleBrowserPageController extends PanelController {

    protected PreviewPanelView panelView;

    private final String pageName;
    private final boolean browserReadOnly;
    private final List<Consumer<JxBrowser>> actions = new ArrayList<>();
    private JxBrowser browser;
    private boolean active;

    protected SingleBrowserPageController(String pageName, boolean browserReadOnly) {
        this.pageName = pageName;
        this.browserReadOnly = browserReadOnly;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = createViewPanel();
        browser = new JxBrowser();
        browser.getBrowser().getComponent().setEditable(!browserReadOnly);
        JxBrowserView browserView = new JxBrowserView(browser);
        URLClickListener clickListener = getUrlClickListener();
        browser.getBrowser().getComponent().addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && clickListener != null) {
                clickListener.urlClicked(e.getURL() != null ? e.getURL().toString() : e.getDescription());
            }
        });
        for (Component component : panelView.getComponents()) {
            if (component instanceof JPanel) {
                for (Component extra : ((JPanel) component).getComponents()) {
                    if (extra instanceof LoadingBrowserComponent) {
                        browser.addLoadListener(new LoadAdapter() {
                            @Override
                            public void onStartLoadingFrame(StartLoadingEvent event) {
                                ((LoadingBrowserComponent) extra).setLoading(true);
                            }

                            @Override
                            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                                ((LoadingBrowserComponent) extra).setLoading(false);
                            }
                        });
                    }
                }
            }
        }
        setBrowserListeners(browserView);
        setBrowserListeners(browser);
        JPanel browserPanel = new JPanel(new BorderLayout());
        browserPanel.add(browserView, BorderLayout.CENTER);
        panelView.setBrowserPanel(browserPanel);
        view.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                active = view.isShowing();
                if (active) {
                    activated();
                } else {
                    deactivated();
                }
            }
        });
        new ArrayList<>(actions).forEach(action -> action.accept(browser));
        return view;
    }

    /** @return the panel the browser is put in; it sets {@link #panelView} */
    protected LocalizedPanel createViewPanel() {
        panelView = new PreviewPanelView(browserReadOnly);
        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        _refreshData();
    }

    /** Shows the controller's data again. */
    protected void _refreshData() {
    }

    /** @return what a click on a link of the page does */
    protected abstract URLClickListener getUrlClickListener();

    /** Lets a subclass listen to the browser's view (mouse) and its loads. */
    protected void setBrowserListeners(JxBrowserView browserView) {
    }

    /** Lets a subclass listen to the browser. */
    protected void setBrowserListeners(JxBrowser browser) {
    }

    protected void activated() {
    }

    protected void deactivated() {
    }

    public boolean isActive() {
        return active;
    }

    /** Runs the action with the browser now where it is there, else once it is; it is kept until {@link #clearActions()}. */
    public void addAction(Consumer<JxBrowser> action) {
        actions.add(action);
        if (browser != null) {
            com.calnobex.commons.util.ThreadSafeUtil.runInDispatchThread(() -> action.accept(browser));
        }
    }

    public void clearActions() {
        actions.clear();
    }

    /** @return the browser, or null before the view is made */
    public JxBrowser getBrowser() {
        return browser;
    }

    @Override
    protected void released() {
        if (browser != null) {
            browser.dispose();
        }
    }
}
