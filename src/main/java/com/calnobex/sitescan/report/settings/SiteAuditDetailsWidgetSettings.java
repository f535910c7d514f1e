/*
 * Configures the site-audit details widget to use every site audit factor type except the hreflang
 * one, passing the widget type and that filtered collection to the shared details-widget base.
 */
package com.calnobex.sitescan.report.settings;

import com.calnobex.auditcommon.report.settings.DetailsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SiteAuditDetailsWidgetSettings extends DetailsWidgetSettings<SiteAuditFactorType> {

	public SiteAuditDetailsWidgetSettings() {
		super(WidgetType.SITE_AUDIT_DETAILS, buildFactorTypes());
	}
	
	/**
	 * Copies the enum values into an ArrayList because the list from Arrays.asList is fixed-size
	 * and its remove would throw.
	 */
	private static Collection<SiteAuditFactorType> buildFactorTypes() {
		List<SiteAuditFactorType> result = new ArrayList<SiteAuditFactorType>( Arrays.asList(SiteAuditFactorType.values()) );
		result.remove(SiteAuditFactorType.PAGES_WITHOUT_HREFLANG_TAGS);
		return result;
	}

}
