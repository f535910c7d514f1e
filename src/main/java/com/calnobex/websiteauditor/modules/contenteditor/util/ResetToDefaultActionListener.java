/*
 * Asks the user to confirm, then downloads the currently selected page again and resets its
 * content audit state from that download. The download runs as an operation inside a progress
 * dialog. It uses the application's connection settings merged with the project's crawling
 * settings. When the result arrives, the reset is handed back to the Swing dispatch thread. A
 * successful response supplies the page content, while a failed or non-200 response falls back to
 * a document-mode reset with empty text.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskServiceImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.HttpURLConnection;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResetToDefaultActionListener extends ErrorProofActionListener {

    /**
     * Parent component for the confirmation dialog.
     */
    private final Container container;
    private final DialogControllerCreator dialogControllerCreator;
    /**
     * Used at click time to look up the page, project service and application controller
     * providers.
     */
    private final ProviderFinder providerFinder;

    /**
     * Message key for the confirmation dialog shown before any reset.
     */
    private static final String confirmKey;

    static {
        // decodes the confirmation message key
        int[] mask = {14, 118, 112, 59, 84, 88, 30};
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (82 ^ mask[i % 7]));
        }
        confirmKey = new String(chars).intern();
    }

    /**
     * Only stores its collaborators; every provider lookup is deferred until the action fires.
     */
    public ResetToDefaultActionListener(Container container, DialogControllerCreator dialogControllerCreator, ProviderFinder providerFinder) {
        this.container = container;
        this.dialogControllerCreator = dialogControllerCreator;
        this.providerFinder = providerFinder;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        // Only an explicit Yes proceeds; No or closing the dialog leaves everything untouched.
        if (LocalizedOptionPane.showConfirmDialog(container, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(confirmKey))
                , JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            WebsiteAuditorPageProvider websiteAuditorPageProvider = providerFinder.getNotNullProvider(WebsiteAuditorPageProvider.class);
            // The page is read on each click, so the reset targets whatever page is selected at
            // that moment.
            WebsiteAuditorPage item = websiteAuditorPageProvider.getWebsiteAuditorPage();

            ProjectServiceProvider projectServiceProvider = providerFinder.getNotNullProvider(ProjectServiceProvider.class);
            // Assumes the project service is a WebsiteAuditorProjectService; any other type throws
            // ClassCastException here.
            WebsiteAuditorProjectService service = (WebsiteAuditorProjectService) projectServiceProvider.getProjectService();

            // Resolved before the fetch starts and captured by the callback, so the reset goes to
            // the service for this URL.
            final ContentAuditService contentAuditService = service.getPageAnalysisService().getContentAuditService(item.getUrl());

            ApplicationControllerProvider controllerProvider = providerFinder.getNotNullProvider(ApplicationControllerProvider.class);
            ApplicationControllerImpl applicationController = (ApplicationControllerImpl) controllerProvider.getApplicationController();

            // Merges the application's connection settings with the project's crawling settings,
            // so the page is fetched the way the crawler would fetch it.
            IProxifiedConnectionSettings crawlerProxySetting =
                    WebsiteAuditorTaskServiceImpl.getCrawlerConnectionSettings(applicationController.getConnectionSettings(), service.createCrawlingSetting());

            ContentFetchOperation fetchOperation = new ContentFetchOperation(crawlerProxySetting, item.getUrl(), content -> {
                // The callback is invoked from the operation's execute method, so the service
                // update is moved onto the dispatch thread.
                ThreadSafeUtil.runInDispatchThread(() -> {
                    boolean flowEnabled = Heading.isFlowEnabled();
                    // Only exactly 200 counts as success; because redirects are not followed, a
                    // 301 response reaches the document-mode reset with empty text instead.
                    if(content != null && content.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        contentAuditService.resetToDefaults(EditMode.UNDEFINED, content.createPage());
                        if (flowEnabled) {
                            return;
                        }
                    }
                    // Runs when the content is null or non-200, and also after a successful reset
                    // when the flow flag is false.
                    contentAuditService.resetToDefaults(EditMode.DOCUMENT, "");
                });
            });

            SingleOperationDialogController controller = dialogControllerCreator.createDialog(SingleOperationDialogController.class);
            // The dialog controller runs the operation; the reset happens only through the
            // callback.
            controller.show(fetchOperation);
        }
    }

    /**
     * Operation with no measurable progress that performs a single page fetch and passes the
     * result to an acceptor.
     */
    private static class ContentFetchOperation extends IndeterminateOperation {

        private static final Logger log = LoggerFactory.getLogger(ResetToDefaultActionListener.class);
        private final IConnectionSettings connectionSettings;
        private final UnicodeURL url;
        private final OperationResultAcceptor<PageReaderContent> resultAcceptor;

        private ContentFetchOperation(IConnectionSettings connectionSettings, UnicodeURL url, OperationResultAcceptor<PageReaderContent> resultAcceptor) {
            // Created with the null string key rather than a descriptive one.
            super(StringKey.NULL_STRING_KEY);
            this.connectionSettings = connectionSettings;
            this.url = url;
            this.resultAcceptor = resultAcceptor;
        }

        @Override
        protected void execute() throws Exception {
            try {
                // A fresh page reader is built per run from the given settings, with redirect
                // following disabled.
                PageReaderContent content = PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(url, ReadURLSettingsBuilder.createNoFollowRedirect());
                resultAcceptor.accept(content);
            } catch(IOException e) {
                log.error("", e);
                // Null signals failure to the callback, which then takes the document-mode reset
                // path.
                resultAcceptor.accept(null);
            }
        }
    }
}
