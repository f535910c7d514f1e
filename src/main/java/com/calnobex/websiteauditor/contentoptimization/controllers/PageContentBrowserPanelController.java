/*
 * Shows the page's HTML in an embedded JxBrowser for editing and provides bold, italic, underline,
 * undo and redo actions that run editor commands on it. initController makes the browser sub
 * controller. Each refreshData replaces that controller's queued actions with a ContentLoader,
 * which loads the service's content with the page URL as the base. Edits flow back through the
 * inner controller: the page's script calls a registered function on each edit, which restarts a
 * 100 ms timer, and when the timer fires the browser's HTML goes into the service. A navigation
 * stops the timer.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.application.controllers.SingleBrowserPageController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentBrowserPanelView;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;
import com.teamdev.jxbrowser.chromium.BrowserFunction;
import com.teamdev.jxbrowser.chromium.EditorCommand;
import com.teamdev.jxbrowser.chromium.JSUndefined;
import com.teamdev.jxbrowser.chromium.JSValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Timer;

import jxbrowser.event.NavigationListener;
import jxbrowser.event.URLClickListener;
import jxbrowser.impl.JxBrowser;

public class PageContentBrowserPanelController extends PanelController implements PageContentActionsProvider {

    /**
     * Read by ContentOptimizationActionsToolbarController.firePageReloaded; when it is true, only
     * the first reload listener is called.
     */
    public static boolean breakLoops;
    public static boolean controlFlag;

    private PageContentBrowserPanelView view;

    /**
     * Made in initController. refreshData, loadContent and EditorCommandAction all use it, so they
     * depend on initController having run.
     */
    private ContentOptimizationBrowserPanelController browserController;

    private static final String textEncoding = "".intern();

    @Override
    protected LocalizedPanel createView() {
        view = new PageContentBrowserPanelView();

        return view;
    }

    @Override
    protected void initController() throws Exception {
        browserController = createSubController(ContentOptimizationBrowserPanelController.class,
                new BrowserViewPlacer(this));
    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService contentService = getPageContentService();

        // Clearing first leaves this ContentLoader as the only queued action. The loader reads the
        // service's content when it runs, not now.
        browserController.clearActions();

        browserController.addAction(new ContentLoader(this, contentService));
    }

    private void loadContent(PageContentService contentService) {
        JxBrowser browser = browserController.getBrowser();

        assert browser != null;

        UnicodeURL url = contentService.getUrl();
        String content = contentService.getPageContent();

        // The page's address is the base URL, so relative links and resources in the HTML resolve
        // against the real page.
        LoadHTMLParams params = new LoadHTMLParams(content, textEncoding, url.toUnicodeString());

        browser.setContent(params);
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    @Override
    public Action bold() {
        // Each call returns a new Action, which looks up the browser only when it is performed.
        return new EditorCommandAction(this, EditorCommand.BOLD);
    }

    @Override
    public Action italic() {
        return new EditorCommandAction(this, EditorCommand.ITALIC);
    }

    @Override
    public Action underline() {
        return new EditorCommandAction(this, EditorCommand.UNDERLINE);
    }

    @Override
    public Action undo() {
        return new EditorCommandAction(this, EditorCommand.UNDO);
    }

    @Override
    public Action redo() {
        return new EditorCommandAction(this, EditorCommand.REDO);
    }

    /** Puts the browser's view into this panel once the panel is made. */
    private static class BrowserViewPlacer implements Consumer<ContentOptimizationBrowserPanelController> {
        private final PageContentBrowserPanelController controller;

        BrowserViewPlacer(PageContentBrowserPanelController controller) {
            this.controller = controller;
        }

        @Override
        public void accept(ContentOptimizationBrowserPanelController browserController) {
            controller.runWhenViewMade(() -> controller.view.setBrowserComponent(browserController.getView()));
        }
    }

    /** Shows the page's content in the browser. */
    private static class ContentLoader implements Consumer<JxBrowser> {
        private final PageContentBrowserPanelController controller;
        private final PageContentService contentService;

        ContentLoader(PageContentBrowserPanelController controller, PageContentService contentService) {
            this.controller = controller;
            this.contentService = contentService;
        }

        @Override
        public void accept(JxBrowser browser) {
            controller.loadContent(contentService);
        }
    }

    /** Runs an editing command on the browser's selection. */
    private static class EditorCommandAction extends AbstractAction {
        private final PageContentBrowserPanelController controller;
        private final EditorCommand command;

        EditorCommandAction(PageContentBrowserPanelController controller, EditorCommand command) {
            this.controller = controller;
            this.command = command;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JxBrowser browser = controller.browserController.getBrowser();
            // Before the browser exists, the action does nothing.
            if (browser != null) {
                browser.executeCommand(command);
            }
        }
    }

    public static class ContentOptimizationBrowserPanelController extends SingleBrowserPageController {

        /**
         * Index 0 goes to the base constructor, and index 2 is the name of the function the page's
         * script calls.
         */
        private static final String[] strings = {"", "", ""};

        private Timer reloadTimer;

        public ContentOptimizationBrowserPanelController() {
            super(strings[0], false);
        }

        @Override
        protected URLClickListener getUrlClickListener() {
            // the page is edited here: a click on a link doesn't leave it
            return url -> {
            };
        }

        @Override
        protected void setBrowserListeners(JxBrowser browser) {
            // Starts only when an edit restarts it. Each edit pushes the fire time back, so edits
            // at 0, 50 and 120 ms lead to one take at about 220 ms.
            reloadTimer = new Timer(100, new BrowserContentTaker(this, browser));

            // The page's script calls this function by name on each edit; ContentChangedFunction
            // restarts the timer.
            browser.registerFunction(strings[2], new ContentChangedFunction(this));

            browser.addNavigationListener(new ReloadStopper(this));
        }

        @Override
        protected void released() {
            // The browser may never have been made, and the timer exists only once
            // setBrowserListeners has run.
            if (getBrowser() != null)
                getBrowser().unregisterFunction(strings[1]);
            if (reloadTimer != null)
                reloadTimer.stop();

            // Own cleanup runs first, while getBrowser can still return the browser.
            super.released();
        }

            /** Takes the browser's edited HTML into the page's content once the edits pause. */
            private static class BrowserContentTaker implements ActionListener {
                private final ContentOptimizationBrowserPanelController controller;
                private final JxBrowser browser;

                BrowserContentTaker(ContentOptimizationBrowserPanelController controller, JxBrowser browser) {
                    this.controller = controller;
                    this.browser = browser;
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Swing timers repeat by default; stopping here makes each pause cause one
                    // take instead of one every 100 ms.
                    controller.reloadTimer.stop();
                    PageContentServiceProvider provider = controller.getProvider(PageContentServiceProvider.class);
                    // Without a provider, for example once this controller is detached, the edit
                    // is not stored.
                    if (provider != null) {
                        // Swing timers fire on the event thread, so the service is updated there
                        // with the browser's full current HTML.
                        provider.getPageContentService().updateBodyPageContent(browser.getHtml());
                    }
                }
            }

            /** Called by the page's script on each edit: the content is taken once the edits pause. */
            private static class ContentChangedFunction implements BrowserFunction {
                private final ContentOptimizationBrowserPanelController controller;

                ContentChangedFunction(ContentOptimizationBrowserPanelController controller) {
                    this.controller = controller;
                }

                @Override
                public JSValue invoke(JSValue... args) {
                    // The arguments are ignored; restarting resets the 100 ms delay, and the
                    // script gets undefined back.
                    controller.reloadTimer.restart();
                    return JSUndefined.INSTANCE;
                }
            }

            /** A new document replaces the edited one: edits not yet taken are dropped. */
            private static class ReloadStopper implements NavigationListener {
                private final ContentOptimizationBrowserPanelController controller;

                ReloadStopper(ContentOptimizationBrowserPanelController controller) {
                    this.controller = controller;
                }

                @Override
                public void navigationStarted() {
                    // Also stops a take that is pending when setContent loads new content.
                    controller.reloadTimer.stop();
                }
            }
        }
}
