/*
 * Stand-in for the page thumbnail the internal browser engine renders: the engine
 * (com.teamdev.jxbrowser) is not part of this build, so no thumbnail is made and the operation hands on
 * none; the page's other data is updated as usual.
 */
package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import jxbrowser.util.JxBrowserConfiguration;

/** Takes a thumbnail of a page as the browser shows it. */
public class GetThumbnailOperation extends IndeterminateOperationWithResult<BinaryFile> {

    public GetThumbnailOperation(UnicodeURL url, String fileName, JxBrowserConfiguration browserConfiguration,
                                 OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(IStringKey.EMPTY, resultAcceptor);
    }

    @Override
    protected BinaryFile executeAndReturn() {
        return null;
    }
}
