/*
 * Reads the page, keeps only its body's HTML and loads that into a fresh browser through the
 * document-view load operation, then paints the browser to a PNG. The load runs in this thread as
 * a nested operation. A failed load is rethrown, and the browser and any resources folder the load
 * made are cleaned up whichever way it ends.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.factors.util.GetThumbnailOperation;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.contenteditor.util.LoadDocumentViewCompositeOperation;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserConfiguration;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Takes a screenshot, width by height pixels, of the page's document view: the page's body loaded, as a document of
 * its own, the way the Content Editor's document mode loads it.
 */
public class GetDocumentViewThumbnailCompositeOperation extends IndeterminateOperationWithResult<BinaryFile> {
    private final UnicodeURL url;
    private final int width;
    private final int height;
    private final JxBrowserConfiguration browserConfiguration;

    public GetDocumentViewThumbnailCompositeOperation(UnicodeURL url, int width, int height, JxBrowserConfiguration browserConfiguration,
            OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(IStringKey.EMPTY, resultAcceptor);
        this.url = url;
        this.width = width;
        this.height = height;
        this.browserConfiguration = browserConfiguration;
    }

    @Override
    protected BinaryFile executeAndReturn() throws Exception {
        // Jsoup rebuilds a full document from the HTML so that its body can be taken alone.
        Document page = Jsoup.parse(GetThumbnailOperation.read(url, browserConfiguration).getHTML());
        JxBrowser browser = ThreadSafeUtil.invokeWaitAndReturn(JxBrowserUtils::createBrowser);
        // A missing body loads as an empty string rather than failing.
        LoadDocumentViewCompositeOperation load = new LoadDocumentViewCompositeOperation(page.body() == null ? "" : page.body().html(), browser);
        try {
            load.run();
            // Failure is read from the operation's state, and its exception is wrapped in
            // IllegalStateException, so the caller sees the cause.
            if (!load.isSuccess()) {
                throw new IllegalStateException(load.getException());
            }
            return GetThumbnailOperation.toPng("document-view.png", GetThumbnailOperation.paint(browser, width, height));
        } finally {
            browser.dispose();
            // Null when the load created no folder, in which case nothing is deleted.
            if (load.getResourcesFolder() != null) {
                IOUtils.recursiveDelete(load.getResourcesFolder());
            }
        }
    }
}
