/*
 * Grades a page by how many link-type containers it holds. Pages not yet checked or marked N/A
 * return those statuses without counting. Otherwise no links gives a warning, more than 100 gives
 * info and anything else is OK, and the link containers are attached to the result.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

import java.util.ArrayList;
import java.util.List;

public class NumberLinksOnPageAuditFactor implements TechnicalPageAuditFactor {
	@Override
	public PageAuditResult getResult(IPage page) throws Exception {
		PageInfo pageInfo = page.getPageInfo();

		// The not-yet-checked test comes first, so isNa is reached only on checked page info.
		if (PageInfo.isNyc(pageInfo)) {
			return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
		}

		if (pageInfo.isNa()) {
			return new ListPageAuditResult(AuditStatusType.N_A);
		}

		List<PageContainer> linkContainers = new ArrayList<>();
		// The containers are iterated through a raw Iterable and cast to PageContainer.
		for (PageContainer pageContainer : (Iterable<PageContainer>) (Iterable) page.getPageContainers()) {
			if (pageContainer.getResourceSource().getResourceSourceType().isLinkType()) {
				linkContainers.add(pageContainer);
			}
		}

		if (linkContainers.isEmpty()) {
			return new ListPageAuditResult(AuditStatusType.WARNING, linkContainers);
		}

		// 101 or more links give INFO, while exactly 100 is still OK.
		if (linkContainers.size() > 100) {
			return new ListPageAuditResult(AuditStatusType.INFO, linkContainers);
		}

		return new ListPageAuditResult(AuditStatusType.OK, linkContainers);
	}
}
