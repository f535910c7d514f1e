/*
 * Stand-in for a screenshot the internal browser engine renders: the engine (com.teamdev.jxbrowser) is
 * not part of this build, so no screenshot is made and the operation hands on none.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import jxbrowser.util.JxBrowserConfiguration;

/** Takes a screenshot, width by height pixels, of the page as the browser shows it. */
public class GetBrowserViewThumbnailOperation extends IndeterminateOperationWithResult<BinaryFile> {

    public GetBrowserViewThumbnailOperation(UnicodeURL url, int width, int height, JxBrowserConfiguration browserConfiguration,
            OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(IStringKey.EMPTY, resultAcceptor);
    }

    @Override
    protected BinaryFile executeAndReturn() {
        return null;
    }
}
