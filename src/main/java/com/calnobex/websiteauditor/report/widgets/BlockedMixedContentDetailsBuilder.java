/*
 * Builds the details part for BlockedMixedContentResource results on top of the number-based page
 * speed part builder. When the audit status is ERROR, the tip status shows the active and passive
 * counts from the result; for every other status the parent builds it. The description prefix is
 * picked from the protocol of the page URL held by the owning widget's service.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;
import com.calnobex.websiteauditor.report.util.details.NumberPageSpeedAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;

class BlockedMixedContentDetailsBuilder extends NumberPageSpeedAuditWidgetPartBuilder<BlockedMixedContentResource> {
	private static final String[] labels = { "d1b22A/3tPwGaYcA", "dafYYRKh2MCiUaSe", "d3pcgHtVcHOLp8Fv", "d4TBCRCtVIig9cc(" };
	/**
	 * Read only in getPrefixedDescription, so the widget's service must be non-null before a
	 * description is requested.
	 */
	final TechnicalFactorsDetailsWidget widget;

	BlockedMixedContentDetailsBuilder(TechnicalFactorsDetailsWidget widget, PageAuditFactorType factorType, String detailsName, String entityName) {
		super(factorType, detailsName, entityName);
		this.widget = widget;
	}

	@Override
	protected PageAuditWidgetPartBuilder.TipsStatusData createTipsStatusData(ListPageAuditResult<BlockedMixedContentResource> result, PageAuditWidgetPartBuilder.TipType tipType) {
		if (result.getAuditStatusType() == AuditStatusType.ERROR) {
			// The cast requires every ERROR result given to this builder to be a
			// BlockedMixedContentListAuditResult; any other list result type throws
			// ClassCastException.
			final BlockedMixedContentListAuditResult listPageAuditResult = (BlockedMixedContentListAuditResult) result;
			String legend = getStatusText(result.getAuditStatusType());
			// labels[2] keys the active count and labels[3] the passive count, and the legend is
			// the standard text for the ERROR status.
			StringKeyStorage.FixedMap content = new StringKeyStorage.FixedMap()
					.put(labels[2], listPageAuditResult.getActive())
					.put(labels[3], listPageAuditResult.getPassive()
					);
			
			return new PageAuditWidgetPartBuilder.TipsStatusData(legend, content);
		} else {
			return super.createTipsStatusData(result, tipType);
		}
	}

	// The prefix depends on whether the audited page is served over HTTPS
	@Override
	protected String getPrefixedDescription() {
		// The match ignores case, so "HTTPS" and "https" both select labels[0]; any other
		// protocol, such as http, selects labels[1].
		if (StringURLUtil.HTTPS_PROTOCOL.equalsIgnoreCase(widget.service.getPageUrl().getProtocol())) {
			return labels[0] + super.getPrefixedDescription();
		} else {
			return labels[1] + super.getPrefixedDescription();
		}
	}
	
}
