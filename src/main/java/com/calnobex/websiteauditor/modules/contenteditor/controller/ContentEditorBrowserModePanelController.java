/*
 * Edits the page's content inside an embedded Chromium browser, with the title and meta editor
 * beside it and bold and italic buttons. Each refresh copies the highlight resources into a folder
 * and queues browser actions: first the highlight script context, then the page HTML with the
 * highlight script added. It also binds to project events, so a page-content update reloads the
 * page and a keyword-highlight change restarts a timer that runs highlight JavaScript. Edits sent
 * back by the browser are stripped of highlight scripts and tags before they are stored in the
 * page's content audit service. The updatingContent flag keeps that store from queuing a reload.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.util.CopyHighlightResourcesOperation;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightJavaScriptTimer;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightScriptContentCleaner;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightScriptContentModifier;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightScriptContextProvider;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightTagContentCleaner;
import com.calnobex.websiteauditor.modules.contenteditor.view.ContentEditorBrowserModePanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.analysis.event.KeywordHighlightChanged;
import com.calnobex.websiteauditor.service.event.EditorPageContentUpdatedEvent;
import com.teamdev.jxbrowser.chromium.EditorCommand;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import java.io.File;
import java.util.Optional;

public class ContentEditorBrowserModePanelController extends PanelController {
	/**
	 * Holds the binding to keyword-highlight changes; released unbinds it.
	 */
	private final BinderHolder keywordBinderHolder = new BinderHolder.SimpleBinderHolder();
	private ContentEditorBrowserModePanelView view;
	private BrowserEditorPanelController browserEditor;
	/**
	 * Set when the view's close action fires, after which refreshData no longer shows the sample
	 * message.
	 */
	private boolean closed;
	/**
	 * Null until the first refresh; each refresh passes the previous folder to the copy operation
	 * and then keeps the folder it reports.
	 */
	private File resourceFolder;
	/**
	 * Created in createView and holds the binding to page-content updates; released unbinds it.
	 */
	private BinderHolder pageBinderHolder;
	/**
	 * True only while updateContent hands the cleaned edit to the audit service, so any call to
	 * loadHighlightedPage made during that call queues no reload over the user's edit.
	 */
	private boolean updatingContent;
	private static final String[] resourceKeys;

	// Decodes the class's string table: an encoded block of length-prefixed segments
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char segmentLength = '\u0016';
		int offset = -1;
		while (true) {
			offset++;
			decoded[count++] = decode(data.substring(Math.min(offset, data.length()), Math.min(offset + segmentLength, data.length())), 93);
			if ((offset += segmentLength) < dataLength) {
				segmentLength = data.charAt(offset);
				continue;
			}
			break;
		}
		resourceKeys = decoded;
	}

	@Override
	protected LocalizedPanel createView() {
		pageBinderHolder = new BinderHolder.SimpleBinderHolder();
		view = new ContentEditorBrowserModePanelView();
		view.addCloseActionListener(event -> closed = true);
		view.getBoldButton().addActionListener(event -> executeCommand(EditorCommand.BOLD));
		view.getItalicButton().addActionListener(event -> executeCommand(EditorCommand.ITALIC));
		return view;
	}

	@Override
	protected void initController() throws Exception {
		addChildContainerHandler(BrowserTitleMetaEditorPanelController.class, container -> view.addTitleMetaView(container));
		browserEditor = addChildContainerHandler(BrowserEditorPanelController.class, container -> view.addBrowserEditor(container));
		// The browser editor passes the edited HTML back through this callback.
		browserEditor.setContentUpdater(this::updateContent);
	}

	@Override
	protected void refreshData() throws Exception {
		try {
			if (!closed) {
				view.showBrowserSampleMessage(true);
			}

			// The folder is read from the operation right after show returns, and it must be set
			// before the page-load action below runs, because that action builds resource URIs
			// from it.
			SingleOperationDialogController controller = createDialog(SingleOperationDialogController.class);
			CopyHighlightResourcesOperation operation = new CopyHighlightResourcesOperation(resourceFolder, resourceKeys[0]);
			controller.show(operation);
			this.resourceFolder = operation.getResourceFolder();
			// Clears the editor's actions before queuing new ones, so the script context listener
			// is queued ahead of the page load of this refresh.
			browserEditor.clearActions();
			browserEditor.addAction(browser -> browser
					.addScriptContextListener(new HighlightScriptContextProvider(getCurrentContentAuditService())));
			loadHighlightedPage();

			// Each script the timer produces is queued as a browser action; the keyword binding
			// below calls restart on each highlight change.
			HighlightJavaScriptTimer update = new HighlightJavaScriptTimer(
					script -> browserEditor.addAction(browser -> browser.executeJavaScript(script)));
			EventPublisherSubscriber eventPublisherSubscriber = ((ApplicationControllerImpl) getApplicationController())
					.getEventPublisherSubscriber();
			WebsiteAuditorProjectService projectService = getWebsiteAuditorProjectService();
			// Both bindings listen only to events for this project's id.
			new ProjectEventBinder<>(pageBinderHolder,
					eventPublisherSubscriber, projectService.getProjectId(), EditorPageContentUpdatedEvent.class,
					event -> loadHighlightedPage());
			new ProjectEventBinder<>(keywordBinderHolder,
					eventPublisherSubscriber, projectService.getProjectId(), KeywordHighlightChanged.class,
					event -> update.restart());

		} catch (Exception e) {
			// passThrough returns its argument unchanged, so this rethrows the original exception.
			throw passThrough(e);
		}
	}
	
	private static Exception passThrough(Exception e) {
		return e;
	}

	@Override
	protected void released() {
		// Both holders are unbound when the controller is released.
		Binder.unbind(keywordBinderHolder);
		Binder.unbind(pageBinderHolder);
	}

	private void loadHighlightedPage() {
		if (!updatingContent) {
			// The audit service, URL and content are read when the action runs, not when it is
			// queued, so the current page's latest content is loaded.
			browserEditor.addAction(browser -> {
				ContentAuditService auditService = getCurrentContentAuditService();
				UnicodeURL url = auditService.getUrl();
				String content = auditService.getPageContent();
				// Content that StringUtil.isNotEmpty rejects loads nothing and leaves the browser
				// as it is.
				if (StringUtil.isNotEmpty(content)) {
					HighlightScriptContentModifier modifier = new HighlightScriptContentModifier(content,
							resourceFolder.toURI().toString());
					// The third argument is the page's own URL as the base URL, so relative
					// references in the page resolve against the real site.
					browser.setHtml(new LoadHTMLParams(modifier.getModifiedContent(), resourceKeys[1], url.toUnicodeString()));
				}
			});
		}
	}

	private void updateContent(String content) {
		// The stored content has both cleaners applied, so the highlight markup added for display
		// is removed from it.
		String cleanedContent = cleanContent(content);
		updatingContent = true;
		getCurrentContentAuditService().updatePageContent(cleanedContent);
		updatingContent = false;
	}

	private String cleanContent(String content) {
		HighlightScriptContentCleaner scriptCleaner = new HighlightScriptContentCleaner();
		HighlightTagContentCleaner tagCleaner = new HighlightTagContentCleaner();
		// Scripts are removed first; the tag cleaner works on the script cleaner's output.
		return tagCleaner.cleanContent(scriptCleaner.cleanContent(content));
	}

	private void executeCommand(EditorCommand command) {
		// Does nothing while the editor has no browser.
		Optional.ofNullable(browserEditor.getBrowser()).ifPresent(browser -> browser.executeCommand(command));
	}

	private ContentAuditService getCurrentContentAuditService() {
		WebsiteAuditorPage page = getCurrentWebsiteAuditorPage();
		// The audit service is looked up by the current page's URL on each call, so a change of
		// page is picked up.
		return getWebsiteAuditorProjectService().getPageAnalysisService().getContentAuditService(page.getPageUrl());
	}

	private WebsiteAuditorPage getCurrentWebsiteAuditorPage() {
		return ((WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class))
				.getWebsiteAuditorPage();
	}

	private WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class))
				.getProjectService();
	}

	private static String decode(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 32;
					break;
				case 2:
					mask = 88;
					break;
				case 3:
					mask = 38;
					break;
				case 4:
					mask = 123;
					break;
				case 5:
					mask = 87;
					break;
				default:
					mask = 10;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}
