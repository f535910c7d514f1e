/*
 * Builds the built-in widget report templates for a site scan project: a blank report first, then
 * basic, detailed and full layouts. Each layout makes a WidgetReportSettingsImpl named from a
 * string key in the static reportNameKeys table, uses the inherited color schema and localization
 * settings, and appends widget settings in display order. Widget settings come from the inherited
 * createWidgetSettings, and createWidgetSettingsClassFactory supplies the
 * SiteScanWidgetSettingsClassFactory for the base class to use. The static initializer fills
 * reportNameKeys when the class loads, before any template can be built.
 */
package com.calnobex.sitescan.report;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.sitescan.report.factory.SiteScanWidgetSettingsClassFactory;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DefaultWidgetReports extends AbstractDefaultWidgetReports {
    /**
     * Holds three report name keys used by index: 1 names the basic layout, 2 the detailed layout
     * and 0 the full layout.
     */
    private static final String[] reportNameKeys;
    private static int[] cachedInts;

    static {
        // Sized to three because the layout methods read only indices 0, 1 and 2.
        final String[] keys = new String[3];
        int count = 0;
        setCachedInts(new int[5]);
        final String encoded = "";
        final int encodedLength = "".length();
        // Holds the length of the first chunk. Each later chunk's length is read from the
        // character that directly follows the previous chunk.
        char chunkLength = '!';
        int position = -1;
        // each chunk is XOR-decoded with a rotating seven-value key
        while (position + 1 < encodedLength) {
            position++;
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 7) {
                    case 0:
                        key = 120;
                        break;
                    case 1:
                        key = 56;
                        break;
                    case 2:
                        key = 7;
                        break;
                    case 3:
                        key = 37;
                        break;
                    case 4:
                        key = 97;
                        break;
                    case 5:
                        key = 28;
                        break;
                    default:
                        key = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (110 ^ key));
                index++;
            } while (index < chars.length);
            // Keys are stored in the order their chunks appear, so the first chunk becomes index
            // 0.
            keys[count++] = new String(chars).intern();
            // This moves position onto the length character after the chunk just read. The
            // position++ at the top of the loop then steps past that character to the start of the
            // next chunk.
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
            } else {
                break;
            }
        }
        reportNameKeys = keys;
    }

    /**
     * The parameters go to the base class, which supplies the color schema and localization
     * settings used by every layout.
     */
    public DefaultWidgetReports(final ReportApplicationParameters reportApplicationParameters) {
        super(reportApplicationParameters);
    }

    @Override
    public List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
        final List<IWidgetReportSettings> widgetReportSettings = this.createWidgetReportSettings();
        widgetReportSettings.add(0, this.createBlankReport());
        return widgetReportSettings;
    }

    @Override
    protected List<IWidgetReportSettings> createWidgetReportSettings() {
        final ArrayList<IWidgetReportSettings> list = new ArrayList<IWidgetReportSettings>();
        list.add(this.createBasicReportSettings());
        final int[] cachedInts = getCachedInts();
        list.add(this.createDetailedReportSettings());
        list.add(this.createFullReportSettings());
        if (WebsiteAuditorStringKey.getCachedString() != null) {
            setCachedInts(new int[2]);
        }
        return list;
    }

    /**
     * Header, summary, site audit summary and footer, in that order. A new HashSet is passed to
     * every createWidgetSettings call for this report, so any state it carries is shared only
     * among this report's widgets.
     */
    private IWidgetReportSettings createBasicReportSettings() {
        final WidgetReportSettingsImpl widgetReportSettingsImpl = new WidgetReportSettingsImpl(new WebsiteAuditorStringKey(DefaultWidgetReports.reportNameKeys[1]).getString(), this.getColorSchema(), this.getLocalizationSettings());
        final HashSet set = new HashSet();
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.HEADER));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SUMMARY));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SITE_AUDIT_SUMMARY));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.FOOTER));
        return widgetReportSettingsImpl;
    }

    /**
     * Same widgets as the basic layout, with SITE_AUDIT_DETAILS added between the site audit
     * summary and the footer.
     */
    private IWidgetReportSettings createDetailedReportSettings() {
        final WidgetReportSettingsImpl widgetReportSettingsImpl = new WidgetReportSettingsImpl(new WebsiteAuditorStringKey(DefaultWidgetReports.reportNameKeys[2]).getString(), this.getColorSchema(), this.getLocalizationSettings());
        final HashSet set = new HashSet();
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.HEADER));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SUMMARY));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SITE_AUDIT_SUMMARY));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SITE_AUDIT_DETAILS));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.FOOTER));
        return widgetReportSettingsImpl;
    }

    /**
     * The longest layout. It adds domain, indexing, backlink and traffic widgets between the
     * summary and the footer.
     */
    private IWidgetReportSettings createFullReportSettings() {
        final WidgetReportSettingsImpl widgetReportSettingsImpl = new WidgetReportSettingsImpl(new WebsiteAuditorStringKey(DefaultWidgetReports.reportNameKeys[0]).getString(), this.getColorSchema(), this.getLocalizationSettings());
        final HashSet set = new HashSet();
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.HEADER));
        // The cast expects the factory to produce SiteScanSummaryWidgetSettings for SUMMARY, and
        // it throws ClassCastException otherwise. The factor is set before the widget is added to
        // the report.
        final SiteScanSummaryWidgetSettings siteScanSummaryWidgetSettings = (SiteScanSummaryWidgetSettings)this.createWidgetSettings(set, WidgetType.SUMMARY);
        siteScanSummaryWidgetSettings.setFactorType(SiteScanSummaryWidgetSettings.SummaryFactor.DOMAIN_STRENGTH);
        widgetReportSettingsImpl.addWidget(siteScanSummaryWidgetSettings);
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.EXTERNAL_DOMAIN_FACTORS));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.DOMAIN_INFO));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.SITE_AUDIT_SUMMARY));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.INDEXING_IN_SEARCH_ENGINES));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.BACKLINK_FACTORS));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.TRAFFIC_TO_WEBSITE));
        widgetReportSettingsImpl.addWidget(this.createWidgetSettings(set, WidgetType.FOOTER));
        return widgetReportSettingsImpl;
    }

    /**
     * Supplies the site-scan settings class factory, which decides the concrete settings type of
     * each widget.
     */
    @Override
    protected WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
        return new SiteScanWidgetSettingsClassFactory();
    }

    public static void setCachedInts(final int[] cachedInts) {
        DefaultWidgetReports.cachedInts = cachedInts;
    }

    public static int[] getCachedInts() {
        return DefaultWidgetReports.cachedInts;
    }
}
