/*
 * Describes the texts and the screenshot shown as a recommendation for one kind of page audit
 * result. Each text method reads the result it is given, while the screenshot takes no argument.
 */
package com.calnobex.websiteauditor.modules.audit;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

import java.awt.Image;

public interface PageAuditRecommendation<Result extends PageAuditResult> {
	String getDescriptionText(Result pageAuditResult);
	
	String getHowToFixText(Result pageAuditResult);
	
	String getStatusText(Result pageAuditResult);
	
	String getAboutText(Result pageAuditResult);
	
	Image getScreenshot();
}
