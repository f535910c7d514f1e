/*
 * Maps a page's combined robots status to an audit severity and, for restricted pages, records
 * which mechanisms restrict indexing. Allowed pages are OK, partially disallowed pages are INFO
 * and disallowed pages are ERROR. For the last two, the robots.txt, X-Robots-Tag and noindex meta
 * sub-results are each checked, and every one that fully or partially disallows adds its method
 * type. Missing robots data leaves the status NOT_YET_CHECKED with no methods.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.ResourceRestrictedAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.RestrictedMethodType;

import java.util.ArrayList;
import java.util.List;

public class PageRestrictedFromIndexingAuditFactor implements TechnicalPageAuditFactor {
	@Override
	public PageAuditResult getResult(IPage page) throws Exception {
		RobotsResult robotsInstructions = page.getRobotsInstructions();
		// Stays NOT_YET_CHECKED when there are no robots instructions or the status matches none
		// of the three cases.
		AuditStatusType statusType = AuditStatusType.NOT_YET_CHECKED;
		if (robotsInstructions != null) {
			switch (robotsInstructions.getStatus()) {
				case ALLOW:
					statusType = AuditStatusType.OK;
					break;
				case PARTIALLY_DISALLOW:
					statusType = AuditStatusType.INFO;
					break;
				case DISALLOW:
					statusType = AuditStatusType.ERROR;
					break;
			}
		}

		RestrictedMethodType[] restrictedMethodTypes = null;

		// INFO or ERROR is only set when robotsInstructions is non-null, so the dereferences below
		// are reached only on non-null instructions.
		if (statusType == AuditStatusType.INFO || statusType == AuditStatusType.ERROR) {
			List<RestrictedMethodType> methodTypes = new ArrayList<>();
			// Each mechanism is tested on its own, so one page can list several methods; partial
			// restriction counts as well.
			if (robotsInstructions.getRobotsResult() == RobotsStatus.PARTIALLY_DISALLOW
					|| robotsInstructions.getRobotsResult() == RobotsStatus.DISALLOW) {
				methodTypes.add(RestrictedMethodType.ROBOTS_TXT);
			}
			if (robotsInstructions.getXRobotsResult() == RobotsStatus.PARTIALLY_DISALLOW
					|| robotsInstructions.getXRobotsResult() == RobotsStatus.DISALLOW) {
				methodTypes.add(RestrictedMethodType.X_ROBOTS_TAG);
			}
			if (robotsInstructions.getNoIndexResult() == RobotsStatus.PARTIALLY_DISALLOW
					|| robotsInstructions.getNoIndexResult() == RobotsStatus.DISALLOW) {
				methodTypes.add(RestrictedMethodType.NOINDEX_META_TAG);
			}
			// The array is null for OK or unchecked pages, and empty if the combined status
			// restricts but none of the three sub-results does.
			restrictedMethodTypes = methodTypes.toArray(new RestrictedMethodType[0]);
		}

		return new ResourceRestrictedAuditResult(statusType, restrictedMethodTypes);
	}
}
