package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentOptimizationActionsToolbarView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

public class ContentOptimizationActionsToolbarController extends PanelController {

    private List<ContentOptimizationActionsToolbarController$PageReloadedListener> pageReloadedListeners = new ArrayList();

    private static final char[] emptyChars = "".toCharArray();

    private static final String dateFormatPattern = "".intern();

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

    private JFileChooser fileChooser;

    @Override
    protected LocalizedPanel createView() {
        ContentOptimizationActionsToolbarView actionsToolbarView = new ContentOptimizationActionsToolbarView();

        actionsToolbarView.getReloadButton().addActionListener(new v(this));
        actionsToolbarView.getSavePageButton().addActionListener(new w(this));

        return actionsToolbarView;
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    private WebsiteAuditorPage getWebsiteAuditorPage() {
        WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);

        assert provider != null;

        return provider.getWebsiteAuditorPage();
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
    }

    public void addPageReloadedListener(ContentOptimizationActionsToolbarController$PageReloadedListener listener) {
        pageReloadedListeners.add(listener);
    }

    public void removePageReloadedListener(ContentOptimizationActionsToolbarController$PageReloadedListener listener) {
        pageReloadedListeners.remove(listener);
    }

    private void firePageReloaded() {
        boolean breakLoops = PageContentBrowserPanelController.breakLoops;
        for (ContentOptimizationActionsToolbarController$PageReloadedListener listener : pageReloadedListeners) {
            listener.pageReloaded();
            if (breakLoops)
                break;
        }
    }
}
