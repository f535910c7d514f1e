/*
 * A PageSpeed details table that gives one row per resource, made from the audit's whole
 * AuditMetrics object rather than from its separate detail items. Table configuration is still
 * left to subclasses.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.builder;

import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.AbstractPageSpeedAuditFactor;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPageSpeedSimplePartBuilder<M> extends AbstractPageSpeedDetailsPartBuilder<M>
{
	public AbstractPageSpeedSimplePartBuilder(String titleKey, SiteAuditFactorType factorType, PageSpeedAudit audit, ISiteAuditWidgetService service)
	{
		super(titleKey, factorType, audit, service);
	}

	@Override
	protected List<PageSpeedDetails<M>> getDetails()
	{
		List<PageSpeedDetails<M>> result = new ArrayList<>();
		getResult().getResources().stream().forEach(resource -> {
			AbstractPageSpeedAuditFactor.<AuditMetrics>getAuditMetric(service.getPageSpeedDevice(), resource, audit)
					.ifPresent(metrics -> {
						result.add(new PageSpeedDetails(resource.getUrl(), metrics, resource.isTrial()));
					});
		});
		return result;
	}
}
