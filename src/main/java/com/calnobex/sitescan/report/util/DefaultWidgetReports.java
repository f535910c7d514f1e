/*
 * Builds the default report templates offered for site scan results: a blank report followed by
 * three preset reports, each made of widget settings added in a fixed order with the header first
 * and the footer last. Report titles are looked up through WAReportStringKey from the static
 * stringKeys array, which is filled once when the class loads. Each widget's settings come from a
 * new SiteScanWidgetSettingsClassFactory, using the widget type's default id and the inherited
 * localization settings. Color schema and localization settings are read from the parent class
 * each time a report is built.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteScanWidgetSettingsClassFactory;
import com.calnobex.websiteauditor.util.WAReportStringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

public class DefaultWidgetReports extends AbstractDefaultWidgetReports {
   public DefaultWidgetReports(ReportApplicationParameters parameters) {
      super(parameters);
   }

   /**
    * Takes the preset list and inserts the inherited blank report at index 0, which shifts the
    * presets one place. With three presets the result has four entries: blank at 0, basic at 1,
    * audit details at 2, domain at 3.
    */
   public List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
      List list = this.createWidgetReportSettings();
      list.add(0, this.createBlankReport());
      return list;
   }

   /**
    * Returns a new list on each call, so callers may modify it. The order of the adds is the order
    * the presets are listed in, after the blank report is prepended.
    */
   protected List<IWidgetReportSettings> createWidgetReportSettings() {
      boolean toggled = SiteScanWidgetFactory.toggled;
      List list = new ArrayList();
      list.add(this.createBasicReport());
      list.add(this.createAuditDetailsReport());
      list.add(this.createDomainReport());
      if (WebsiteAuditorStringKey.counter != 0) {
         SiteScanWidgetFactory.toggled = !toggled;
      }

      return list;
   }

   private IWidgetReportSettings createBasicReport() {
      // The title uses stringKeys[0]. The index order does not follow the list order: audit
      // details uses 2 and domain uses 1.
      WidgetReportSettingsImpl settings = new WidgetReportSettingsImpl(new WAReportStringKey(stringKeys[0]).getString(), this.getColorSchema(), this.getLocalizationSettings());
      // Widgets appear in the report in the order they are added.
      settings.addWidget(this.createWidgetSettings(WidgetType.HEADER));
      settings.addWidget(this.createWidgetSettings(WidgetType.SUMMARY));
      settings.addWidget(this.createWidgetSettings(WidgetType.SITE_AUDIT_SUMMARY));
      settings.addWidget(this.createWidgetSettings(WidgetType.FOOTER));
      return settings;
   }

   private IWidgetReportSettings createAuditDetailsReport() {
      WidgetReportSettingsImpl settings = new WidgetReportSettingsImpl(new WAReportStringKey(stringKeys[2]).getString(), this.getColorSchema(), this.getLocalizationSettings());
      settings.addWidget(this.createWidgetSettings(WidgetType.HEADER));
      settings.addWidget(this.createWidgetSettings(WidgetType.SUMMARY));
      settings.addWidget(this.createWidgetSettings(WidgetType.SITE_AUDIT_SUMMARY));
      // Same widgets as the basic report, with the details widget placed after the audit summary
      // and before the footer.
      settings.addWidget(this.createWidgetSettings(WidgetType.SITE_AUDIT_DETAILS));
      settings.addWidget(this.createWidgetSettings(WidgetType.FOOTER));
      return settings;
   }

   private IWidgetReportSettings createDomainReport() {
      WidgetReportSettingsImpl settings = new WidgetReportSettingsImpl(new WAReportStringKey(stringKeys[1]).getString(), this.getColorSchema(), this.getLocalizationSettings());
      settings.addWidget(this.createWidgetSettings(WidgetType.HEADER));
      // The generic return type is inferred from this cast. If the factory returned another class
      // for SUMMARY, the cast would fail here with a ClassCastException.
      SiteScanSummaryWidgetSettings summaryWidgetSettings = (SiteScanSummaryWidgetSettings)this.createWidgetSettings(WidgetType.SUMMARY);
      // Only this report changes the summary factor. The other presets keep whatever default the
      // factory set.
      summaryWidgetSettings.setFactorType(SiteScanSummaryWidgetSettings.SummaryFactor.DOMAIN_STRENGTH);
      settings.addWidget(summaryWidgetSettings);
      settings.addWidget(this.createWidgetSettings(WidgetType.EXTERNAL_DOMAIN_FACTORS));
      settings.addWidget(this.createWidgetSettings(WidgetType.DOMAIN_INFO));
      settings.addWidget(this.createWidgetSettings(WidgetType.SITE_AUDIT_SUMMARY));
      settings.addWidget(this.createWidgetSettings(WidgetType.INDEXING_IN_SEARCH_ENGINES));
      settings.addWidget(this.createWidgetSettings(WidgetType.BACKLINK_FACTORS));
      settings.addWidget(this.createWidgetSettings(WidgetType.SOCIAL_MEDIA_POPULARITY));
      settings.addWidget(this.createWidgetSettings(WidgetType.TRAFFIC_TO_WEBSITE));
      settings.addWidget(this.createWidgetSettings(WidgetType.FOOTER));
      return settings;
   }

   /**
    * WS is inferred at each call site and the cast is unchecked, so a type mismatch only shows up
    * where the caller assigns or casts the result. A new factory is created per call, so no state
    * is shared between widgets.
    */
   private <WS extends IWidgetSettings> WS createWidgetSettings(WidgetType widgetType) {
      SiteScanWidgetSettingsClassFactory factory = new SiteScanWidgetSettingsClassFactory();
      return (WS)factory.createDefaultWidgetSettings(widgetType, widgetType.getDefaultId(), this.getLocalizationSettings());
   }

   /**
    * Supplies the site-scan-specific settings factory to the base class.
    */
   protected WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
      return new SiteScanWidgetSettingsClassFactory();
   }

   /**
    * Holds the three report-title keys and is filled by the static initializer before any instance
    * exists.
    */
   private static final String[] stringKeys = new String[3];

   static {
      String[] encoded = {"", "", ""};
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         int index = 0;
         // each character is XORed with a five-value rolling key
         do {
            int key;
            // The key depends only on the position modulo 5, so positions 0, 5 and 10 share the
            // first key value.
            switch (index % 5) {
            case 0:
               key = 14;
               break;
            case 1:
               key = 78;
               break;
            case 2:
               key = 75;
               break;
            case 3:
               key = 109;
               break;
            default:
               key = 110;
               break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
         } while (index < chars.length);
         // Interning makes equal decoded strings share one instance.
         stringKeys[n] = new String(chars).intern();
      }
   }
}
