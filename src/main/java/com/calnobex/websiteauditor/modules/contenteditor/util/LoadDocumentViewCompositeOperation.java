package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.StringUtil;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import java.io.File;
import java.nio.file.Files;

import jxbrowser.impl.JxBrowser;

/**
 * Shows a draft's body in the document editor: makes the folder the document's files (images) are kept in,
 * and loads the body, as a document of its own, into the editor's browser.
 */
public class LoadDocumentViewCompositeOperation extends IndeterminateOperation {

    private final String body;
    private final JxBrowser browser;
    private File resourcesFolder;

    public LoadDocumentViewCompositeOperation(String body, JxBrowser browser) {
        super(IStringKey.NULL);
        this.body = body;
        this.browser = browser;
    }

    @Override
    protected void execute() throws Exception {
        resourcesFolder = Files.createTempDirectory("content-editor").toFile();
        String html = "<html><head></head><body>" + (body == null ? "" : body) + "</body></html>";
        LoadHTMLParams params = new LoadHTMLParams(html, StringUtil.UTF_8_ENC, resourcesFolder.toURI().toString());
        ThreadSafeUtil.invokeAndWait(() -> browser.setHtml(params));
    }

    public File getResourcesFolder() {
        return resourcesFolder;
    }
}
