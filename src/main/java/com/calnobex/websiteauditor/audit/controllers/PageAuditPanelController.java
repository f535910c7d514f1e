/*
 * Hosts the page-audit split pane as a sub-controller whose binder holder is bound to this one. It
 * offers the rebuild-project dialog for the current page both from the view's update button and
 * from every refresh, which hands the dialog to PageAuditRefreshTask.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.audit.views.PageAuditPanelView;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorRebuildProjectDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

public class PageAuditPanelController extends PanelController {

	/**
	 * The split pane's binder holder is bound to this instance in initController.
	 */
	private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	private PageAuditPanelView view;

	@Override
	protected void initController() throws Exception {

		createSubController(PageAuditSplitPaneController.class, controller -> {
            controller.getBinderHolder().bindTo(binderHolder);
        });

	}

	@Override
    protected LocalizedPanel createView() {
		view = new PageAuditPanelView();
		
		view.getUpdateAnalysisButton().addActionListener(e -> {
            showRebuildDialog();
        });
		
		return view;
	}

	@Override
    protected void refreshData() {
		final WebsiteAuditorProject project = getAuditProject();
		// Refresh does not open the dialog directly; it wraps showRebuildDialog in a Runnable and
		// leaves to PageAuditRefreshTask.execute whether and when that Runnable runs.
		Runnable task = new Runnable() {
			@Override
            public void run() {
				showRebuildDialog();
			}
		};
        PageAuditRefreshTask.execute(task);
	}

	private WebsiteAuditorProject getAuditProject() {
		ProjectInfoProvider provider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
		// The assert is checked only when assertions are enabled; otherwise a missing provider
		// throws NullPointerException on the next line.
		assert provider != null;
		return (WebsiteAuditorProject) provider.getProject();
	}

	private WebsiteAuditorPage getAuditPage() {
		WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);
		assert provider != null;
		return provider.getWebsiteAuditorPage();
	}

    private void showRebuildDialog() {
		// A fresh dialog controller is created on each call and given the current page before
		// show.
		WebsiteAuditorRebuildProjectDialogController rebuildProjectDialogController = createDialog(WebsiteAuditorRebuildProjectDialogController.class);
		rebuildProjectDialogController.setWebsiteAuditorPage(getAuditPage());
		rebuildProjectDialogController.show();
    }
}
