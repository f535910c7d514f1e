/*
 * Event that passes its source and project id to the project event base and keeps one page URL for
 * listeners to read.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.util.UnicodeURL;

public class PageImportantKeywordChangedEvent extends ProjectEvent {
	/**
	 * Set only by the constructor; with no setter, it stays fixed after construction.
	 */
	private UnicodeURL page;
	
	public PageImportantKeywordChangedEvent(Object source, ProjectId projectId, UnicodeURL page) {
		super(source, projectId);
		this.page = page;
	}

	public UnicodeURL getPage() {
		return page;
	}
}
