/*
 * Shows the top competitors in a collapsible benchmarks widget and saves whether it is expanded in
 * the content audit widget settings. Each collapse or expand writes the view's current state back,
 * and refreshData reads it again to restore it. A preview request for a URL opens a new preview
 * dialog over the content editor workspace container, set to that URL.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.providers.ContentAuditServiceProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget.BenchmarksPanelView;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

import javax.swing.JComponent;

public class BenchmarksPanelController extends PanelController {
	private BenchmarksPanelView view;

	@Override
	protected LocalizedPanel createView() {
		view = new BenchmarksPanelView(this);
		// Each toggle copies the view's expanded state into the widget settings.
		view.addCollapsibleListener(e -> updateShowBenchmarksWidget());
		view.setPreviewUrlConsumer(url -> {
			// Every preview request creates a new dialog.
			BenchmarkPreviewDialogController controller = (BenchmarkPreviewDialogController) createDialog(BenchmarkPreviewDialogController.class);
			ContentEditorWorkspacePanelController contentEditorWorkspaceController = (ContentEditorWorkspacePanelController) getProvider(
					ContentEditorWorkspacePanelController.class);
			// The URL is set before show so the panel's refresh can read it from the dialog.
			controller.setSelectedCompetitorUrl(url);
			controller.show((JComponent) contentEditorWorkspaceController.getContainer());
		});
		return view;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		ContentAuditService contentAuditService = getContentAuditService();
		view.setCompetitors(contentAuditService.getTopCompetitors());
		// Restores the expanded state that updateShowBenchmarksWidget last saved.
		view.showWidgetContent(contentAuditService.getWidgetSettings().isShowBenchmarksWidget());
	}

	private void updateShowBenchmarksWidget() {
		this.getContentAuditService().getWidgetSettings().setShowBenchmarksWidget(view.isShowWidgetContent());
	}

	@Override
	protected void released() {
		// Clears the view when the controller is released.
		view.clear();
	}

	private ContentAuditService getContentAuditService() {
			return ((ContentAuditServiceProvider) getNotNullProvider(ContentAuditServiceProvider.class)).getContentAuditService();
	}
}
