package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder.SimpleBinderHolder;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentOptimizationContainerLayout;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ContentOptimizationSlaveTabController extends ButtonTypeTabController {

    private static final String[] keys = {"", "", ""};

    private boolean switchingControllers;

    private final BinderHolder$SimpleBinderHolder binderHolder = new BinderHolder$SimpleBinderHolder();

    public ContentOptimizationSlaveTabController() {
        super(keys[0]);
    }

    @Override
    protected void initController() throws Exception {
        addTab(new WebsiteAuditorStringKey(keys[2]), PageContentPanelController.class);
        addTab(new WebsiteAuditorStringKey(keys[1]), PageTagsPanelController.class);

        createContentController(ContentOptimizationSlaveTabController$ContentOptimizationDetailsContentController.class,
                new ContentOptimizationContainerLayout());
        addSwitchControllersListener(new y(this));
    }

    @Override
    protected ButtonTabView createButtonTabView(int index, String name) {
        return new m(this, index, localizator, name);
    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService pageContentService = getPageContentService();

        new b(this, pageContentService, null);
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    @Override
    protected void released() {
        Binder.unbind(binderHolder);
    }
}
