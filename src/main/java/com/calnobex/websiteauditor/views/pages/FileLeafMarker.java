package com.calnobex.websiteauditor.views.pages;

import java.io.Serializable;

/**
 * The mark that {@link PagesTree.FileTreeModel} keeps for a file known to have no children.
 */
class FileLeafMarker implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "leaf";
	}
}
