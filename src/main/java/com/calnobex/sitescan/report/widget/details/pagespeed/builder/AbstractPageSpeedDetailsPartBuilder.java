/*
 * Base for PageSpeed detail tables in a site-audit widget. getDetails turns the resources of the
 * current result into table rows: for each resource it looks up the metric for the service's
 * PageSpeed device and this builder's audit. applyDetailsLimit builds an HTML table from those
 * rows, and each subclass supplies the columns, the cell mapper and the sort order through
 * configureTable. A "more" row is added when the limit cuts off rows. Until a real result is
 * supplied, the result is a NOT_YET_CHECKED placeholder with no resources.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.builder;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.DetailedAuditMetrics;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.AbstractPageSpeedAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetPartBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * M is the type of one detail item held by a PageSpeedDetails row.
 */
public abstract class AbstractPageSpeedDetailsPartBuilder<M>
		extends SiteAuditWidgetPartBuilder<AbstractPageSpeedDetailsPartBuilder, ResourcesAuditResult>
{
	/**
	 * Localization key that the header counter shows as its title.
	 */
	protected final String titleKey;
	protected final ISiteAuditWidgetService service;
	/**
	 * Which PageSpeed audit to read from each resource's metrics.
	 */
	protected final PageSpeedAudit audit;

	public AbstractPageSpeedDetailsPartBuilder(String titleKey, SiteAuditFactorType factorType, PageSpeedAudit audit, ISiteAuditWidgetService service)
	{
		super(factorType);
		this.titleKey = titleKey;
		this.service = service;
		this.audit = audit;
	}

	/**
	 * Flattens the resources into one row per detail item, keeping resource order and then item
	 * order. A resource with no metric for the device and audit adds no rows. For example,
	 * resource A with three detail items and resource B with no metric give three rows, all
	 * carrying A's URL and trial flag.
	 */
	protected List<PageSpeedDetails<M>> getDetails()
	{
		List<PageSpeedDetails<M>> result = new ArrayList<>();
		getResult().getResources().stream().forEach(resource -> {
			AbstractPageSpeedAuditFactor.<DetailedAuditMetrics>getAuditMetric(service.getPageSpeedDevice(), resource, audit)
					.ifPresent(metrics -> {
						metrics.getDetails().stream()
								.forEach(detail -> {
									result.add(new PageSpeedDetails(resource.getUrl(), detail, resource.isTrial()));
								});
					});
		});
		return result;
	}

	@Override
	protected ResourcesAuditResult fetchResult()
	{
		// A placeholder result with NOT_YET_CHECKED status and no resources, so getDetails returns
		// an empty list for it.
		return new ResourcesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
	}

	@Override
	protected HeaderTextBuilder<ResourcesAuditResult> createHeaderTextBuilder()
	{
		// The counter reads the value from getResult() and ignores the lambda argument r.
		return HeaderTextCounterBuilder.getNew(this::getFormatter, titleKey, (r) -> getResult().getResultValue());
	}

	@Override
	protected void applyDetailsLimit(int limit)
	{
		// A new table builder is made on each call, so configureTable runs again every time.
		WidgetTableBuilder<PageSpeedDetails<M>, WidgetColumn> builder = new WidgetTableBuilder<>();
		builder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
		configureTable(builder);
		// Rows past the limit are left out of the table and replaced by the localized "more" row
		// built from moreRowKey.
		String result = builder.buildWithLimit(getDetails(), limit, getFormatter(), WAMoreRowUtil.getMoreAppKey(getLocalizer(), moreRowKey));
		output.append(result);
	}

	protected abstract void configureTable(WidgetTableBuilder<PageSpeedDetails<M>, WidgetColumn> builder);

	/**
	 * Set once by the static initializer below and used as the key for the table's "more" row.
	 */
	private static final String moreRowKey;

	// Decodes the packed string
	static
	{
		char[] chars = "".toCharArray();
		int index = 0;
		do
		{
			int mask;
			switch (index % 7)
			{
				case 0:
					mask = 121;
					break;
				case 1:
					mask = 26;
					break;
				case 2:
					mask = 90;
					break;
				case 3:
					mask = 58;
					break;
				case 4:
					mask = 122;
					break;
				case 5:
					mask = 20;
					break;
				default:
					mask = 50;
					break;
			}
			// Each character is XORed with 43 combined with a mask that repeats every 7 positions.
			chars[index] = (char) (chars[index] ^ (43 ^ mask));
			index++;
		}
		while (index < chars.length);
		moreRowKey = new String(chars).intern();
	}
}
