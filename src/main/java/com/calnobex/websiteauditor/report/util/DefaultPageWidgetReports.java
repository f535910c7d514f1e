/*
 * Builds the default report layouts for a single page: a blank report followed by a basic and a
 * detailed report, each filled with default widget settings. createDefaultWidgetReportSettings
 * asks createWidgetReportSettings for the two filled reports and then puts the blank one in front.
 * Each report takes its title from a string key and its colors and localization from the base
 * class. The defaults for every widget come from a new WebsiteAuditorWidgetSettingsClassFactory.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.websiteauditor.report.settings.WebsiteAuditorWidgetSettingsClassFactory;
import com.calnobex.websiteauditor.util.WAReportStringKey;

import java.util.ArrayList;
import java.util.List;

public class DefaultPageWidgetReports extends AbstractDefaultWidgetReports {

	public DefaultPageWidgetReports(ReportApplicationParameters applicationParameters) {
		super(applicationParameters);
	}
	
	@Override
	public List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
		List<IWidgetReportSettings> result = createWidgetReportSettings();
		// Inserting at index 0 makes the blank report the first entry, so the returned list is
		// ordered blank, basic, detailed.
		result.add(0, createBlankReport());
		return result; 
	}
	
	@Override
	protected List<IWidgetReportSettings> createWidgetReportSettings() {
		List<IWidgetReportSettings> result = new ArrayList<>();
		result.add(createBasicReport());
		result.add(createDetailedReport());
		return result;
	}

	/**
	 * Titles of the basic and detailed reports, in that order; each is resolved through
	 * WAReportStringKey when its report is built.
	 */
	private static final String[] reportTitles = new String[]{decode(""), decode("")};

	// Decodes an XOR-obfuscated string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with a key picked by its index modulo 5, so the key pattern
		// repeats every five characters and an input of length n gives a result of length n.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 93;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 114;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the pooled instance, so equal results are the same object.
		return new String(chars).intern();
	}

	private IWidgetReportSettings createBasicReport() {
		// The color schema and localization settings come from the base class, so both reports
		// share them.
		WidgetReportSettingsImpl basicReport = new WidgetReportSettingsImpl(new WAReportStringKey(reportTitles[0]).getString(), getColorSchema(), getLocalizationSettings());
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.HEADER));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.SUMMARY));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.ON_PAGE_OPTIMIZATION_SUMMARY));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.TECHNICAL_FACTORS_SUMMARY));
		// Widgets are added in display order, header first and footer last, five in all.
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.FOOTER));
		return basicReport;
	}

	private IWidgetReportSettings createDetailedReport() {
		WidgetReportSettingsImpl basicReport = new WidgetReportSettingsImpl(new WAReportStringKey(reportTitles[1]).getString(), getColorSchema(), getLocalizationSettings());
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.HEADER));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.SUMMARY));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.ON_PAGE_OPTIMIZATION_SUMMARY));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.TECHNICAL_FACTORS_SUMMARY));
		// The detailed report repeats the basic report's widgets and adds the two details widgets
		// just before the footer, seven in all.
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.ON_PAGE_OPTIMIZATION_DETAILS));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.TECHNICAL_FACTORS_DETAILS));
		basicReport.addWidget(createDefaultWidgetSettings(WidgetType.FOOTER));
		return basicReport;
	}

	@Override
	protected WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
		// Returns the same factory class that createDefaultWidgetSettings instantiates for each
		// widget.
		return new WebsiteAuditorWidgetSettingsClassFactory();
	}
	
	private <WS extends IWidgetSettings> WS createDefaultWidgetSettings(WidgetType localWidgetType) {
		// Each call builds its own factory, so no factory state carries from one widget to the
		// next.
		WebsiteAuditorWidgetSettingsClassFactory localFactory = new WebsiteAuditorWidgetSettingsClassFactory();
		// The widget id is the type's default id; the cast to WS is unchecked, so a mismatched WS
		// would only fail where the result is used as that type.
		return (WS) localFactory.createDefaultWidgetSettings(localWidgetType, localWidgetType.getDefaultId(), getLocalizationSettings());
	}
}
