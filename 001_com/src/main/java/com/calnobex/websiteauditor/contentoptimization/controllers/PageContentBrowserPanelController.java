package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentBrowserPanelView;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import javax.swing.Action;

import jxbrowser.impl.JxBrowser;

public class PageContentBrowserPanelController extends PanelController implements PageContentActionsProvider {

    public static boolean breakLoops;

    private PageContentBrowserPanelView view;

    private PageContentBrowserPanelController$ContentOptimizationBrowserPanelController browserController;

    private static final String textEncoding = "".intern();

    @Override
    protected LocalizedPanel createView() {
        view = new PageContentBrowserPanelView();

        return view;
    }

    @Override
    protected void initController() throws Exception {
        browserController = createSubController(PageContentBrowserPanelController$ContentOptimizationBrowserPanelController.class,
                new i(this));
    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService contentService = getPageContentService();

        browserController.clearActions();

        browserController.addAction(new A(this, contentService));
    }

    private void loadContent(PageContentService contentService) {
        JxBrowser browser = browserController.getBrowser();

        assert browser != null;

        UnicodeURL url = contentService.getUrl();
        String content = contentService.getPageContent();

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
        return new S(this);
    }

    @Override
    public Action italic() {
        return new T(this);
    }

    @Override
    public Action underline() {
        return new U(this);
    }

    @Override
    public Action undo() {
        return new V(this);
    }

    @Override
    public Action redo() {
        return new W(this);
    }
}
