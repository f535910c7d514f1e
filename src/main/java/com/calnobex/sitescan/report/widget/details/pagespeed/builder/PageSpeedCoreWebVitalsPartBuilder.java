/*
 * Renders the Core Web Vitals table of a site-audit widget. Each resource of the current result
 * becomes a page view whose device is read from the service. The table shows the URL, Core Web
 * Vitals, LCP, FID and CLS columns, filled by a mapper and sorted by LCP in descending order.
 * Until a real result is set, the result is a NOT_YET_CHECKED placeholder with no resources. Rows
 * beyond the limit are replaced by a localized "more" row.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.builder;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.service.project.PageWidgetView;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetPartBuilder;
import com.calnobex.sitescan.report.widget.details.pagespeed.mapper.PageSpeedCoreWebVitalsMapper;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds its table directly from page views instead of from the PageSpeed detail rows the other
 * builders use.
 */
public class PageSpeedCoreWebVitalsPartBuilder
		extends SiteAuditWidgetPartBuilder<PageSpeedPerformanceScorePartBuilder, ResourcesAuditResult>
{
	protected final String titleKey;
	protected final ISiteAuditWidgetService service;

	public PageSpeedCoreWebVitalsPartBuilder(String titleKey, SiteAuditFactorType factorType, ISiteAuditWidgetService service)
	{
		super(factorType);
		this.titleKey = titleKey;
		this.service = service;
	}

	/**
	 * Every resource is cast to WebsiteAuditorPage, so a resource of another type throws
	 * ClassCastException here. The device is passed as a supplier, so it is read from the service
	 * whenever the view asks for it.
	 */
	protected List<PageWidgetView> getPageViews()
	{
		List<PageWidgetView> result = new ArrayList<>();
		getResult().getResources().stream().forEach(resource -> {
			result.add(new PageWidgetView((WebsiteAuditorPage) resource, null, () -> {
				return service.getPageSpeedDevice();
			}));
		});
		return result;
	}

	@Override
	protected ResourcesAuditResult createResult()
	{
		// Placeholder with no resources, so getPageViews returns an empty list for it.
		return new ResourcesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
	}

	@Override
	protected HeaderTextBuilder<ResourcesAuditResult> createHeaderTextBuilder()
	{
		return HeaderTextCounterBuilder.getNew(this::getFormatter, titleKey, (r) -> {
			// The counter takes its value from getResult() and ignores the lambda argument r.
			return getResult().getResultValue();
		});
	}

	@Override
	protected void appendDetails(int limit)
	{
		// A raw WidgetTableBuilder, so the column and row types are not checked at compile time.
		WidgetTableBuilder builder = new WidgetTableBuilder<>();
		builder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
		builder.setColumns(SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.CRUX_CORE_WEB_VITALS, SiteAuditWidgetColumn.CRUX_LARGEST_CONTENTFUL_PAINT,
				SiteAuditWidgetColumn.CRUX_FIRST_INPUT_DELAY, SiteAuditWidgetColumn.CRUX_CUMULATIVE_LAYOUT_SHIFT);
		// The mapper gets the service, the formatter and the resource provider to fill each cell.
		builder.setStorage(new PageSpeedCoreWebVitalsMapper(service, getFormatter(), getResourceProvider()));
		builder.setOrderColumn(SiteAuditWidgetColumn.CRUX_LARGEST_CONTENTFUL_PAINT);
		// With ascending order off, rows sort from the largest LCP value down.
		builder.setAsc(false);
		String result = builder.buildWithLimit(getPageViews(), limit, getFormatter(), WAMoreRowUtil.getMoreAppKey(getLocalizer(), moreRowKey));
		output.append(result);
	}

	/**
	 * Set once by the static initializer below and used as the "more" row key.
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
					mask = 28;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 35;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 125;
					break;
				case 5:
					mask = 84;
					break;
				default:
					mask = 33;
					break;
			}
			// Each character is XORed with 94 combined with a mask that repeats every 7 positions.
			chars[index] = (char) (chars[index] ^ (94 ^ mask));
			index++;
		}
		while (index < chars.length);
		moreRowKey = new String(chars).intern();
	}
}
