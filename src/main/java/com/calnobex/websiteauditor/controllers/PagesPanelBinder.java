package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/**
 * Puts the page selector above the older page window's tabs, and fills it again each time the open pages change,
 * until the panel binds anew.
 */
class PagesPanelBinder extends Binder implements TableModifiedListener {
    private final WebsiteAuditorPagesPanelController controller;
    private final WebsiteAuditorPageList pages;

    /** @param pages the pages listened to; null: the open pages of the panel's project */
    PagesPanelBinder(WebsiteAuditorPagesPanelController controller, BinderHolder binderHolder, WebsiteAuditorPageList pages) {
        super(binderHolder);
        this.controller = controller;
        WebsiteAuditorPagesPanelController.getWizardPanelView(controller)
                .setHeader(WebsiteAuditorPagesPanelController.getPageChooserPanelView(controller));
        if (pages == null) {
            WebsiteAuditorProject project = (WebsiteAuditorProject) controller.getProvider(ProjectInfoProvider.class).getProject();
            pages = project != null ? project.getOpenInTabsWebsiteAuditorPageList() : null;
        }
        this.pages = pages;
        if (pages != null) {
            pages.addTableModifiedListener(this);
        }
    }

    @Override
    public void recordCreated(RecordCreatedEvent<?, ?> event) {
        WebsiteAuditorPagesPanelController.populatePageSelectorOf(controller);
    }

    @Override
    public void recordDeleted(RecordDeletedEvent<?, ?> event) {
        WebsiteAuditorPagesPanelController.populatePageSelectorOf(controller);
    }

    @Override
    protected void unbind() {
        if (pages != null) {
            pages.removeTableModifiedListener(this);
        }
    }
}
