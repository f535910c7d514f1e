/*
 * Builds the page report templates offered by default: a blank one first, then a summary, a
 * detailed and a TF-IDF template, each an ordered list of widgets with a localized name. The three
 * name keys are decoded once at class load from a length-prefixed string. The widget settings come
 * from the inherited createWidgetSettings, and this class supplies the program's widget settings
 * class factory.
 */
package com.calnobex.websiteauditor.report;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetSettingsClassFactory;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultPageWidgetReports extends AbstractDefaultWidgetReports {

	/**
	 * Index 0 names the TF-IDF template, 1 the detailed one and 2 the summary one.
	 */
	private static final String[] widgetReportNameKeys;

	// Decodes the report name keys
	static {
		String[] keys = new String[3];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		// The first segment's length is fixed at 24 chars, and each later segment's length is the
		// char right after the previous segment. A string laid out as 24 chars, then a length char
		// n, then n chars therefore yields two keys.
		char partLength = '\u0018';
		int position = -1;
		int[] mask = {7, 39, 3, 53, 66, 123, 15};
		// position starts at -1 and moves forward before each read. After the first segment ends
		// at 24 and the length char is read there, the next read starts at 25.
		while (position + 1 < length) {
			position++;
			char[] chars = encoded.substring(position, position + partLength).toCharArray();
			int k = 0;
			do {
				chars[k] = (char) (chars[k] ^ (109 ^ mask[k % 7]));
				k++;
			} while (k < chars.length);
			// At most three segments fit in keys.
			keys[count++] = new String(chars).intern();
			if ((position += partLength) >= length) {
				break;
			}
			partLength = encoded.charAt(position);
		}
		widgetReportNameKeys = keys;
	}
	
	public DefaultPageWidgetReports(ReportApplicationParameters reportParameters) {
		super(reportParameters);
	}

	@Override
	public List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
		List<IWidgetReportSettings> reportSettingsList = createWidgetReportSettings();
		// The blank template goes in front, so the list reads blank, summary, detailed, TF-IDF.
		reportSettingsList.add(0, createBlankReport());
		return reportSettingsList;
	}

	@Override
	protected List<IWidgetReportSettings> createWidgetReportSettings() {
		int[] indexes = WebsiteAuditorWidgetReportGenerator.getCachedIndexes();
		List<IWidgetReportSettings> reportSettingsList = new ArrayList<>();
		reportSettingsList.add(createSummaryReport());
		reportSettingsList.add(createDetailedReport());
		reportSettingsList.add(createTfIdfReport());
		// The list returned is the same whichever branch runs; only the string key state is
		// touched when the generator has no cached indexes.
		if (indexes == null) {
			WebsiteAuditorStringKey.updateState("");
		}
		return reportSettingsList;
	}

	private IWidgetReportSettings createSummaryReport() {
		WidgetReportSettingsImpl reportSettings = new WidgetReportSettingsImpl(
				new WebsiteAuditorStringKey(widgetReportNameKeys[2]).getString(), getColorSchema(), getLocalizationSettings());
		// A new set for each template, handed to every widget call of that template.
		Set<Integer> integers = new HashSet<>();
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.HEADER));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.SUMMARY));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.ON_PAGE_OPTIMIZATION_SUMMARY));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TECHNICAL_FACTORS_SUMMARY));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.FOOTER));
		return reportSettings;
	}


	private IWidgetReportSettings createDetailedReport() {
		WidgetReportSettingsImpl reportSettings = new WidgetReportSettingsImpl(
				new WebsiteAuditorStringKey(widgetReportNameKeys[1]).getString(), getColorSchema(), getLocalizationSettings());
		Set<Integer> integers = new HashSet<>();
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.HEADER));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.SUMMARY));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.ON_PAGE_OPTIMIZATION_SUMMARY));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TECHNICAL_FACTORS_SUMMARY));
		// The detailed template is the summary one with the two detail widgets inserted before the
		// footer.
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.ON_PAGE_OPTIMIZATION_DETAILS));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TECHNICAL_FACTORS_DETAILS));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.FOOTER));
		return reportSettings;
	}

	private IWidgetReportSettings createTfIdfReport() {
		WidgetReportSettingsImpl reportSettings = new WidgetReportSettingsImpl(
				new WebsiteAuditorStringKey(widgetReportNameKeys[0]).getString(),
				getColorSchema(), getLocalizationSettings());
		Set<Integer> integers = new HashSet<>();
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.HEADER));
		// The cast holds only if the class factory maps SUMMARY to
		// PageAnalysisSummaryWidgetSettings; the factor is switched to TF-IDF score before the
		// widget is added.
		PageAnalysisSummaryWidgetSettings summarySettings = (PageAnalysisSummaryWidgetSettings) createWidgetSettings(integers, WidgetType.SUMMARY);
		summarySettings.setFactorType(PageAnalysisSummaryWidgetSettings.SummaryFactor.TF_IDF_SCORE);
		reportSettings.addWidget(summarySettings);
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TF_IDF_SCORE));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.KEYWORD_USAGE));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TF_IDF_SCORE_DETAILS));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.TF_IDF));
		reportSettings.addWidget(createWidgetSettings(integers, WidgetType.FOOTER));
		return reportSettings;
	}

	@Override
	protected WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
		return new WebsiteAuditorWidgetSettingsClassFactory();
	}
}
