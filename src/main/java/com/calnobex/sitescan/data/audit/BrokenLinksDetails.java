/*
 * Carries one broken-link finding for display: the page the link sits on, its anchor text, the
 * link target, the HTTP status the target answered with, and whether the row is a trial record.
 * The constructor fills every field, and the getters return the fields unchanged.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.commons.application.data.TrialRecordBean;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class BrokenLinksDetails implements TrialRecordBean {

	private UnicodeURL pageUrl;

	private String anchorText;

	private UnicodeURL linkUrl;

	/**
	 * Boxed, so it may be null, and getHttpStatusCode returns it without unboxing. Callers that
	 * compare it with an int must check it for null first.
	 */
	private Integer httpStatusCode;

	private boolean trialRecord;

	public BrokenLinksDetails(UnicodeURL pageUrl, String anchorText, UnicodeURL linkUrl, Integer httpResponseCode, boolean trialRecord) {
        boolean breakEarly = AuditResultView.breakEarly;

        this.pageUrl = pageUrl;
		this.anchorText = anchorText;
		this.linkUrl = linkUrl;
		this.httpStatusCode = httpResponseCode;
		this.trialRecord = trialRecord;
        if (breakEarly) {
            int counter = WebsiteAuditorStringKey.controlFlag;
            WebsiteAuditorStringKey.controlFlag = counter + 1;
        }
	}

	public UnicodeURL getPageUrl() {
		return pageUrl;
	}

	public String getAnchorText() {
		return anchorText;
	}

	public UnicodeURL getLinkUrl() {
		return linkUrl;
	}

	public Integer getHttpStatusCode() {
		return httpStatusCode;
	}

	public boolean isTrialRecord() {
        return trialRecord;
    }

	public void setTrialRecord(boolean trialRecord) {

	}
}
