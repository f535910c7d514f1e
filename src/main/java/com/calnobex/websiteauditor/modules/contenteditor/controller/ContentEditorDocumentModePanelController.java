/*
 * Runs the document-mode content editor: it builds the formatting toolbar, sends each toolbar
 * click to the embedded DocumentEditorPanelController, and mirrors the editor's caret formatting
 * back onto the toolbar on the dispatch thread. initController relies on the view already being
 * created by createView, because the child editor's container is added to it. Each refreshData
 * queues browser actions on the editor in this order: register a highlight script context, then
 * clear formatting once per content audit service, then load the body into the browser. Keyword
 * highlight events restart a timer whose scripts are queued as further browser actions. released
 * unbinds the subscriptions and deletes any resources folder left by loading.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.util.ClearFormattingCompositeOperation;
import com.calnobex.websiteauditor.modules.contenteditor.util.Heading;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightJavaScriptTimer;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightScriptContextProvider;
import com.calnobex.websiteauditor.modules.contenteditor.util.LoadDocumentViewCompositeOperation;
import com.calnobex.websiteauditor.modules.contenteditor.view.ContentEditorDocumentModePanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.analysis.event.KeywordHighlightChanged;
import com.calnobex.websiteauditor.service.analysis.event.RecommendedKeywordUpdated;

import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import jxbrowser.impl.JxBrowser;

public class ContentEditorDocumentModePanelController extends PanelController {

	/**
	 * Hold the two event subscriptions made in refreshData so that released can unbind them.
	 */
	private final BinderHolder keywordHighlightBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder recommendedKeywordBinderHolder = new BinderHolder.SimpleBinderHolder();

	/**
	 * Set only while updateHeadingCombo selects a heading from code, so onHeadingSelected does not
	 * send that heading back to the editor.
	 */
	private final AtomicBoolean suppressHeadingEvents = new AtomicBoolean(false);

	private ContentEditorDocumentModePanelView view;
	private DocumentEditorPanelController editorController;

	/**
	 * Folder reported by the last document load; it stays null until a load finishes, and released
	 * deletes it recursively.
	 */
	private File resourcesFolder;

	@Override
	protected LocalizedPanel createView() {
		view = new ContentEditorDocumentModePanelView();

		view.getParagraphComboBox().addItemListener(ErrorProofItemListener.newInstance(this::onHeadingSelected));
		view.getBoldButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::toggleBold));
		view.getItalicButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::toggleItalic));
		view.getNumberedListButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::toggleNumberedList));
		view.getBulletListButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::toggleBulletList));
		view.getLinkButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::addLink));
		view.getImageButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::insertImage));

		return view;
	}

	@Override
	protected void initController() throws Exception {
		// The editor child controller is kept because every toolbar command and browser action
		// below goes through it.
		addChildContainerHandler(DocumentTitleMetaEditorPanelController.class, container -> view.addTitleMetaView(container));
		editorController = (DocumentEditorPanelController) addChildContainerHandler(DocumentEditorPanelController.class,
				container -> view.addBrowserEditor(container));

		// The editor hands its edited body text to updateBody, which stores it in the current
		// page's content audit service.
		editorController.setBodyUpdater(this::updateBody);

		// Each listener copies the formatting at the editor caret onto the matching toolbar
		// control, switching to the dispatch thread first.
		editorController.addHeadingChangeListener(this::updateHeadingCombo);
		editorController.addBoldChangeListener(this::updateBoldButton);
		editorController.addItalicChangeListener(this::updateItalicButton);
		editorController.addListChangeListener(this::updateListButtons);
		editorController.addLinkChangeListener(this::updateLinkButton);
	}

	@Override
	protected void refreshData() throws Exception {
		// Toolbar state and the editor's action list are reset before this refresh queues its own
		// actions.
		clearToolbarSelection();
		editorController.clearActions();

		// The actions receive the editor's JxBrowser: first a script context listener built from
		// the content audit service, then the document load.
		editorController.addAction(browser -> browser.addScriptContextListener(
				new HighlightScriptContextProvider(getContentAuditService())));
		addLoadDocumentAction();

		// Every script the timer produces is wrapped as one more editor action that runs it in the
		// browser.
		HighlightJavaScriptTimer timer = new HighlightJavaScriptTimer(script -> editorController.addAction(browser -> browser.executeJavaScript(script)));

		EventPublisherSubscriber publisherSubscriber = ((ApplicationControllerImpl) getApplicationController())
				.getEventPublisherSubscriber();
		ProjectId projectId = getWebsiteProjectService().getProjectId();

		// Both event types call restart on the same timer, and the subscriptions are scoped to the
		// current project id.
		new ProjectEventBinder(keywordHighlightBinderHolder, publisherSubscriber, projectId, KeywordHighlightChanged.class,
				event -> timer.restart());
		new ProjectEventBinder(recommendedKeywordBinderHolder, publisherSubscriber, projectId, RecommendedKeywordUpdated.class,
				event -> timer.restart());
	}

	private void clearToolbarSelection() {
		view.clearToolbarSelection();
	}

	@Override
	protected void released() {
		Binder.unbind(keywordHighlightBinderHolder);
		Binder.unbind(recommendedKeywordBinderHolder);
		// The folder exists only after a document load has finished, hence the null check.
		if (resourcesFolder != null) {
			IOUtils.recursiveDelete(resourcesFolder);
		}
	}

	private void addLoadDocumentAction() {
		editorController.addAction(this::initializeAndLoadDocument);
	}

	private void updateBody(String body) {
		getContentAuditService().updateBody(body);
	}

	private void initializeAndLoadDocument(JxBrowser browser) {
		// Both steps open modal operation dialogs, so they run on the dispatch thread, and
		// initialization always precedes loading the view.
		ThreadSafeUtil.runInDispatchThread(() -> {
			initializeDocumentMode();
			loadDocumentView(browser);
		});
	}

	private void initializeDocumentMode() {
		ContentAuditService service = getContentAuditService();
		// Clearing formatting runs at most once per content audit service: the flag is set only
		// when the operation ends in OK, so a cancelled or failed run is tried again on the next
		// load.
		if (service.isDocumentModeInitialized()) {
			return;
		}

		// The cleared content comes back from the operation and is written to the service on the
		// dispatch thread.
		ClearFormattingCompositeOperation operation = new ClearFormattingCompositeOperation(service.getUrl(),
				service.getPageContent(), content -> ThreadSafeUtil.runInDispatchThread(() -> {
			service.updatePageContent(content);
		}));

		SingleOperationDialogController dialogController = (SingleOperationDialogController) createDialog(SingleOperationDialogController.class);
		dialogController.show(operation);
		// The operation state is read after show returns and decides whether the initialized flag
		// is set.
		if (operation.getOperationState() == OperationState.OK) {
			service.setDocumentModeInitialized(true);
		}
	}

	private void loadDocumentView(JxBrowser browser) {
		ContentAuditService service = getContentAuditService();
		LoadDocumentViewCompositeOperation operation = new LoadDocumentViewCompositeOperation(service.getBody(), browser);

		SingleOperationDialogController dialogController = (SingleOperationDialogController) createDialog(SingleOperationDialogController.class);
		dialogController.show(operation);

		// Remembered so that released can delete the folder the load operation created.
		resourcesFolder = operation.getResourcesFolder();
	}

	private void onHeadingSelected(ItemEvent e) {
		// A combo box selection change also fires a DESELECTED event for the old item; only
		// SELECTED events made by the user reach the editor.
		if (suppressHeadingEvents.get() || e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}

		Heading newHeading = (Heading) e.getItem();
		editorController.setHeading(newHeading);
	}

	private void toggleBold() {
		LocalizedButton boldButton = view.getBoldButton();

		// The button flips its own state before telling the editor, e.g. an unselected bold button
		// becomes selected and setBold(true) is sent.
		boolean newValue = !boldButton.isSelected();
		boldButton.setSelected(newValue);

		editorController.setBold(newValue);
	}

	private void toggleItalic() {
		LocalizedButton italicButton = view.getItalicButton();

		boolean newValue = !italicButton.isSelected();
		italicButton.setSelected(newValue);

		editorController.setItalic(newValue);
	}

	private void toggleNumberedList() {
		LocalizedButton numberedListButton = view.getNumberedListButton();

		boolean isNowSelected = !numberedListButton.isSelected();
		numberedListButton.setSelected(isNowSelected);

		// setList takes Optional.of(true) for a numbered list, Optional.of(false) for a bulleted
		// one and empty for no list; clicking an unselected numbered button sends
		// Optional.of(true), and clicking it again sends empty.
		editorController.setList(isNowSelected ? Optional.of(true) : Optional.empty());
	}

	private void toggleBulletList() {
		LocalizedButton bulletListButton = view.getBulletListButton();

		boolean isNowSelected = !bulletListButton.isSelected();
		bulletListButton.setSelected(isNowSelected);

		editorController.setList(isNowSelected ? Optional.of(false) : Optional.empty());
	}

	private void addLink() {
		// The link button itself is passed to the editor along with the request.
		editorController.addNewLink(view.getLinkButton());
	}

	private void insertImage() {
		// The editor is prepared before the image dialog opens.
		editorController.prepareImageInsertion();

		AddImageDialogController dialogController = (AddImageDialogController) createDialog(AddImageDialogController.class);
		dialogController.show(view.getImageButton(), x -> {
			// Only result code 0 inserts an image; a missing URL is passed on as null and an empty
			// alt text becomes null.
			if (x == 0) {
				UnicodeURL url = dialogController.getImageUrl();
				String alt = dialogController.getImageAltText();
				editorController.addImage(
						url != null ? url.toUnicodeString() : null,
						StringUtil.isNotEmpty(alt) ? alt : null);
			}
		});
	}

	private void updateBoldButton(boolean value) {
		ThreadSafeUtil.runInDispatchThread(() -> view.getBoldButton().setSelected(value));
	}

	private void updateItalicButton(boolean value) {
		ThreadSafeUtil.runInDispatchThread(() -> view.getItalicButton().setSelected(value));
	}

	private void updateHeadingCombo(Heading heading) {
		ThreadSafeUtil.runInDispatchThread(() -> {
			// setSelectedItem fires the combo box's item events while the flag is set, so the
			// editor's own heading is not sent back to it.
			suppressHeadingEvents.set(true);
			view.getParagraphComboBox().setSelectedItem(heading);
			suppressHeadingEvents.set(false);
		});
	}

	private void updateListButtons(boolean numbered, boolean bulleted) {
		ThreadSafeUtil.runInDispatchThread(() -> {
			// Both list buttons are set together from one editor callback, so at most the states
			// the editor reports are shown.
			view.getNumberedListButton().setSelected(numbered);
			view.getBulletListButton().setSelected(bulleted);
		});
	}

	private void updateLinkButton(boolean selected) {
		ThreadSafeUtil.runInDispatchThread(() -> view.getLinkButton().setSelected(selected));
	}

	/**
	 * These helpers look up the current page and its services on every call instead of caching
	 * them; the content audit service is keyed by the page URL.
	 */
	private WebsiteAuditorPage getCurrentPage() {
		return ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
	}

	private ContentAuditService getContentAuditService() {
		PageAnalysisService service = getWebsiteProjectService().getPageAnalysisService();
		return service.getContentAuditService(getCurrentPage().getUrl());
	}

	private WebsiteAuditorProjectService getWebsiteProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class))
				.getProjectService();
	}
}
