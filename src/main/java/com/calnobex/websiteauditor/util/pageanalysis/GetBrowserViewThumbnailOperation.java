/*
 * Loads the page into a fresh browser and paints it to a PNG, which is returned as the operation's
 * result. The page is read before any browser exists, so a failed read leaves nothing to clean up,
 * and the browser is disposed however painting ends.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.factors.util.GetThumbnailOperation;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import java.io.IOException;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserConfiguration;

/** Takes a screenshot, width by height pixels, of the page as the browser shows it. */
public class GetBrowserViewThumbnailOperation extends IndeterminateOperationWithResult<BinaryFile> {
    private final UnicodeURL url;
    private final int width;
    private final int height;
    /**
     * Passed to the page read, not to the browser.
     */
    private final JxBrowserConfiguration browserConfiguration;

    public GetBrowserViewThumbnailOperation(UnicodeURL url, int width, int height, JxBrowserConfiguration browserConfiguration,
            OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(IStringKey.EMPTY, resultAcceptor);
        this.url = url;
        this.width = width;
        this.height = height;
        this.browserConfiguration = browserConfiguration;
    }

    @Override
    protected BinaryFile executeAndReturn() throws IOException, InterruptedException {
        LoadHTMLParams page = GetThumbnailOperation.read(url, browserConfiguration);
        // Created through ThreadSafeUtil, which returns the browser to this thread once it is
        // made.
        JxBrowser browser = ThreadSafeUtil.invokeWaitAndReturn(JxBrowserUtils::createBrowser);
        try {
            // The HTML is loaded through invokeAndWait, so painting starts only after this call
            // returns.
            ThreadSafeUtil.invokeAndWait(() -> browser.setHtmlBlocked(page));
            return GetThumbnailOperation.toPng("browser-view.png", GetThumbnailOperation.paint(browser, width, height));
        } finally {
            // Runs even when painting or PNG encoding throws, so no browser is left behind.
            browser.dispose();
        }
    }
}
