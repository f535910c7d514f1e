/*
 * An operation that replaces a resource folder with a new randomly named folder containing a copy
 * of the named application resources. execute deletes the previous folder, whether passed in the
 * constructor or created by an earlier run, then creates and fills the new one. getResourceFolder
 * returns the folder that is current after the last execute.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;

public class CopyHighlightResourcesOperation extends IndeterminateOperation {

	private final String resourceName;
	/**
	 * Not final because execute replaces it on each run; before the first run it is the folder
	 * passed to the constructor, which may be null.
	 */
	private File resourceFolder;

	public CopyHighlightResourcesOperation(File resourceFolder, String resourceName) {
		super(IStringKey.EMPTY);
		this.resourceFolder = resourceFolder;
		this.resourceName = resourceName;
	}

	@Override
	protected void execute() throws Exception {
		// Deleting first means running the operation repeatedly leaves at most one copy on disk.
		deleteResourceFolder();
		resourceFolder = ReportGenerator.createRandomFolder();
		copyResourcesTo(resourceFolder);
	}

	private void deleteResourceFolder() {
		if (resourceFolder != null) {
			IOUtils.recursiveDelete(resourceFolder);
		}
	}

	private void copyResourcesTo(File file) throws IOException {
		WidgetUtils.copyResources(ApplicationUtil.getResourceUrl(resourceName), file, true);
	}

	public File getResourceFolder() {
		return resourceFolder;
	}

}
