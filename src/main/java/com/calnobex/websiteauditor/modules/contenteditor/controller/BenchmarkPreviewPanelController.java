/*
 * Builds the preview panel view and fills it with competitor benchmark data, the highlight
 * keywords and the competitor chosen in the enclosing dialog. Closing, whether by the close button
 * or by Escape, cancels that dialog. The dialog is looked up as a provider each time it is needed
 * rather than stored. refreshData writes into the view field, so createView must have run first.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ErrorProofAbstractSingleAction;
import com.calnobex.commons.gui.errorproof.SingleActionManager;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.providers.ContentAuditServiceProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget.BenchmarkPreviewPanelView;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class BenchmarkPreviewPanelController extends PanelController {
	/**
	 * Assigned in createView; it stays null until then.
	 */
	private BenchmarkPreviewPanelView view;
	private static final String HOTKEY_NAME;

	static {
		// XOR-encoded string constant
		char[] chars = "".toCharArray();
		int[] mask = {45, 113, 77, 78, 8, 12, 55};
		int index = 0;
		while (index < chars.length) {
			// The mask repeats every seven characters through index % 7.
			chars[index] = (char) (chars[index] ^ (16 ^ mask[index % 7]));
			index++;
		}
		HOTKEY_NAME = new String(chars).intern();
	}

	@Override
	protected LocalizedPanel createView() {
		view = new BenchmarkPreviewPanelView();

		SingleActionManager sam = getApplicationController().getSingleActionManager();
		LocalizedButton closeButton = view.getCloseButton();
		ErrorProofAbstractSingleAction cancelAction = new ErrorProofAbstractSingleAction(sam) {
			@Override
			public void singleActionPerformedProofed(final ActionEvent event) {
				// The dialog is resolved when the action fires, not when the view is built.
				BenchmarkPreviewDialogController controller = (BenchmarkPreviewDialogController) getNotNullProvider(BenchmarkPreviewDialogController.class);
				controller.cancel();
			}
		};
		UiUtil.addHotKey(closeButton, cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), HOTKEY_NAME, JComponent.WHEN_IN_FOCUSED_WINDOW);
		// A click on the close button and the Escape hot key both run the same cancelAction.
		closeButton.addActionListener(cancelAction);
		return view;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		// The raw List goes to the view unchanged.
		List benchmarkCompetitors = getContentAuditService().getCompetitorsBenchmarkData();
		view.setCompetitors(benchmarkCompetitors);
		view.setHighlight(getContentAuditService().getHighlightKeywordsWithForms());
		BenchmarkPreviewDialogController controller = (BenchmarkPreviewDialogController) getNotNullProvider(BenchmarkPreviewDialogController.class);
		// Reads the URL the dialog holds; this is null if no caller set it.
		view.setCompetitor(controller.getSelectedCompetitorUrl());
	}

	private ContentAuditService getContentAuditService() {
		// Each call resolves the provider again rather than caching the service.
		return ((ContentAuditServiceProvider) getNotNullProvider(ContentAuditServiceProvider.class)).getContentAuditService();
	}
}
