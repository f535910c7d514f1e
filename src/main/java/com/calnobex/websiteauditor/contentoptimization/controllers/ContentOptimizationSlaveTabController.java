/*
 * A button tab panel on the editing side with two tabs, page content and page tags, plus a title
 * panel beside the buttons. Both tabs work on the same PageContentService. PageContentTabsBinder
 * listens to the service and marks every tab except the active one stale, so an edit shows up when
 * another tab is next refreshed. TabSwitchListener makes the newly chosen tab reload, and
 * switchingControllers guards it against being re-entered. Binders register with binderHolder and
 * are all unbound in released.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder.SimpleBinderHolder;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentChangedListener;
import com.calnobex.websiteauditor.contentoptimization.views.ContentOptimizationContainerLayout;
import com.calnobex.websiteauditor.contentoptimization.views.ContentOptimizationContentPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

public class ContentOptimizationSlaveTabController extends ButtonTypeTabController {

    /**
     * Index 0 is the key for this tab panel, index 2 for the first tab and index 1 for the second.
     */
    private static final String[] keys = {"", "", ""};

    /**
     * True only while TabSwitchListener is invalidating a tab, so a switch triggered during that
     * call doesn't invalidate again.
     */
    private boolean switchingControllers;

    private final SimpleBinderHolder binderHolder = new SimpleBinderHolder();

    public ContentOptimizationSlaveTabController() {
        super(keys[0]);
    }

    @Override
    protected void initController() throws Exception {
        // Tabs show in the order they are added: content first, then tags.
        addTab(new WebsiteAuditorStringKey(keys[2]), PageContentPanelController.class);
        addTab(new WebsiteAuditorStringKey(keys[1]), PageTagsPanelController.class);

        createContentController(ContentOptimizationDetailsContentController.class,
                new ContentOptimizationContainerLayout());
        addSwitchControllersListener(new TabSwitchListener(this));
    }

    @Override
    protected ButtonTabView createButtonTabView(int index, String name) {
        return new ButtonTabView(index, localizator, name, false);
    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService pageContentService = getPageContentService();

        // The binder registers itself with the service and binderHolder in its constructor, so no
        // reference is kept here. A null skipped tab means only the active tab is left out. A
        // binder is added on each refresh, and all of them stay until released.
        new PageContentTabsBinder(this, pageContentService, null);
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    @Override
    protected void released() {
        // Runs unbind on every binder held, which removes each one's listener from the service.
        Binder.unbind(binderHolder);
    }

    /** The title that stands beside the tab buttons. */
    public static class ContentOptimizationDetailsContentController extends PanelController {
        @Override
        protected LocalizedPanel createView() {
            return new ContentOptimizationContentPanelView();
        }

        @Override
        protected void initController() {
        }

        @Override
        protected void refreshData() {
        }
    }

    /** The tab switched to shows the page's content as it is now (edited in the other tab). */
    private static class TabSwitchListener implements BiConsumer<PresentationController, PresentationController> {
        private final ContentOptimizationSlaveTabController controller;

        TabSwitchListener(ContentOptimizationSlaveTabController controller) {
            this.controller = controller;
        }

        @Override
        public void accept(PresentationController previous, PresentationController current) {
            if (current != null && !controller.switchingControllers) {
                controller.switchingControllers = true;
                // The flag is cleared in finally, so an exception from invalidateData doesn't
                // leave later switches ignored.
                try {
                    current.invalidateData();
                } finally {
                    controller.switchingControllers = false;
                }
            }
        }
    }

    /**
     * While bound, an edit of the page's content is shown in the tabs that aren't being edited: all but the active
     * one and the one given (none where null).
     */
    private static class PageContentTabsBinder extends Binder implements PageContentChangedListener {
        private final ContentOptimizationSlaveTabController controller;
        private final PageContentService pageContentService;
        private final PresentationController skipped;

        PageContentTabsBinder(ContentOptimizationSlaveTabController controller, PageContentService pageContentService,
                              PresentationController skipped) {
            // Registering with the holder lets Binder.unbind(binderHolder) in released call this
            // binder's unbind.
            super(controller.binderHolder);
            this.controller = controller;
            this.pageContentService = pageContentService;
            this.skipped = skipped;
            pageContentService.addPageContentChangedListener(this);
        }

        @Override
        public void pageContentChanged(String pageContent) {
            // Runs later on the Swing event thread, so the tab list and the active tab are read
            // then, not when the change was reported.
            SwingUtilities.invokeLater(() -> {
                for (PresentationController tab : controller.getTabs()) {
                    // Tabs are compared by identity. The active tab is never invalidated here; the
                    // others are only marked stale.
                    if (tab != controller.getActiveController() && tab != skipped) {
                        tab.invalidateData();
                    }
                }
            });
        }

        @Override
        protected void unbind() {
            pageContentService.removePageContentChangedListener(this);
        }
    }
}
