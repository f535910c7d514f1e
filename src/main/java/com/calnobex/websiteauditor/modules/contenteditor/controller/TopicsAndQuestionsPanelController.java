/*
 * Connects the topics-and-questions widget view to the content audit service of the page that the
 * page provider currently supplies. createView builds the view and wires two listeners: collapsing
 * or expanding the widget stores its visibility in the service's widget settings, and leaving edit
 * mode writes the edited topics back to the service. refreshData copies the topics and the
 * visibility flag from the service into the view, then activates the view through a binder
 * registered in binderHolder. released unbinds that holder, which deactivates the view.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget.TopicsAndQuestionsPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

public class TopicsAndQuestionsPanelController extends PanelController {

    /**
     * Collects the binders created during refreshes so that released can undo all of them with a
     * single Binder.unbind call.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private TopicsAndQuestionsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new TopicsAndQuestionsPanelView(this);

        view.addCollapsibleListener(collapsibleEvent -> updateWidgetSettings());
        view.addEditModeChangedListener(editMode -> {
            // Edits are saved only when edit mode turns off, so the service keeps the previous
            // topics while the user is still typing.
            if (!editMode) {
                getContentAuditService().setTopicQuestions(view.getTopicsAndQuestions());
            }
        });
        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        ContentAuditService service = getContentAuditService();
        view.setTopicsAndQuestions(service.getTopicQuestions());
        view.showWidgetContent(getContentAuditService().getWidgetSettings().isShowTopicsQuestionsWidget());

        // The binder activates the view and switches it to preview mode inside its constructor and
        // registers itself with binderHolder through super, so creating the object is enough and
        // no reference is kept.
        new ViewActivationBinder();
    }

    private void updateWidgetSettings() {
        getContentAuditService().getWidgetSettings().setShowTopicsQuestionsWidget(view.isShowWidgetContent());
    }

    /**
     * Looks up the service on every call, using the URL of whatever page the provider returns at
     * that moment, so it always follows the current page.
     */
    private ContentAuditService getContentAuditService() {
        WebsiteAuditorPage page = getNotNullProvider(WebsiteAuditorPageProvider.class)
                .getWebsiteAuditorPage();
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        return projectService.getPageAnalysisService().getContentAuditService(page.getUrl());
    }

    @Override
    protected void released() {
        Binder.unbind(binderHolder);
    }

    /**
     * Pairs view activation with deactivation: the constructor activates, and unbind, run when the
     * holder is released, deactivates.
     */
    private class ViewActivationBinder extends Binder {

        private ViewActivationBinder() {
            super(binderHolder);

            view.activate();
            view.activePreviewMode();
        }

        @Override
        protected void unbind() {
            view.deactivate();
        }

    }

}
