package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentCodePanelView;
import com.calnobex.websiteauditor.contentoptimization.views.TextAreaComponentHelper;

import javax.swing.Action;

public class PageContentCodePanelController extends PanelController implements PageContentActionsProvider {

    private PageContentCodePanelView codeView;

    @Override
    public Action bold() {
        return null;
    }

    @Override
    public Action italic() {
        return null;
    }

    @Override
    public Action underline() {
        return null;
    }

    @Override
    public Action undo() {
        return new X(this);
    }

    @Override
    public Action redo() {
        return new Y(this);
    }

    @Override
    protected LocalizedPanel createView() {
        codeView = new PageContentCodePanelView(this, new E(this));

        TextAreaComponentHelper.addListener(codeView.getPageCodeTextArea(), new F(this));

        return codeView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService contentService = getPageContentService();

        loadPageCode(contentService);

        UiUtil.requestFocus(codeView.getPageCodeTextArea());
    }

    private void loadPageCode(PageContentService contentService) {
        String serviceContent = contentService.getPageContent();

        codeView.getPageCodeTextArea().setText(serviceContent);
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }
}
