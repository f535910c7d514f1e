/*
 * Builds the report widgets. For the summary, site audit summary and site audit details types, it
 * makes a SiteScanWidgetProjectService from the report settings, the stored project and the Moz
 * API key settings, and hands that service to the widget; other types go to DomainWidgetFactory.
 * Each createWidget call makes a new localizer and a new service. The preview date given to the
 * constructor reaches only the site audit details widget.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.DomainWidgetFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.sitescan.report.service.project.SiteScanWidgetProjectService;
import com.calnobex.sitescan.report.widget.SiteAuditDetailsWidget;
import com.calnobex.sitescan.report.widget.SiteAuditSummaryWidget;
import com.calnobex.sitescan.report.widget.SiteScanSummaryWidget;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Date;

public class SiteScanWidgetFactory extends DomainWidgetFactory {
   /**
    * The project goes to the base factory and is also kept here for the services; the two person
    * records go only to the base.
    */
   public SiteScanWidgetFactory(WebsiteAuditorProject project, IMozApiKeysSettings mozApiKeysSettings, IPersonInformation providerPersonInformation, IPersonInformation specialistPersonInformation, Date previewDate) {
      super(project, mozApiKeysSettings, providerPersonInformation, specialistPersonInformation);
      this.project = project;
      this.date = previewDate;
   }

   @Override
   public IWidget createWidget(IWidgetReportSettings reportSettings, WidgetType widgetType) {
      boolean toggled = SiteScanWidgetFactory.toggled;
      ReportWidgetLocalizer widgetLocalizer = this.getWidgetLocalizer(reportSettings);
      // Each of the three widgets below gets its own newly built service.
      SiteScanWidgetProjectService service = new SiteScanWidgetProjectService(reportSettings, this.project, this.getMozApiKeysSettings());
      switch(widgetType) {
      case SUMMARY:
         return new SiteScanSummaryWidget(widgetLocalizer, service);
      case SITE_AUDIT_SUMMARY:
         return new SiteAuditSummaryWidget(widgetLocalizer, service);
      case SITE_AUDIT_DETAILS:
         // Only this widget receives the preview date.
         return new SiteAuditDetailsWidget(widgetLocalizer, service, this.date);
      default:
         IWidget widget = super.createWidget(reportSettings, widgetType);
         if (toggled) {
            ++WebsiteAuditorStringKey.counter;
         }

         return widget;
      }
   }

   /**
    * The localizer gets this factory, the report settings' localization and the class-wide
    * localizerName.
    */
   protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings reportSettings) {
      return new SiteScanWidgetLocalizer(this, reportSettings.getLocalization(), localizerName);
   }

   /**
    * Set in the constructor and read by every service that createWidget builds.
    */
   private WebsiteAuditorProject project;
   /**
    * The preview date from the constructor, read only by the site audit details widget.
    */
   private Date date;
   public static boolean toggled = false;
   private static final String localizerName;

   static {
      char[] chars = "".toCharArray();
      int index = 0;
      // each character is XORed with a five-value rolling key
      do {
         int key;
         switch (index % 5) {
         case 0:
            key = 31;
            break;
         case 1:
            key = 54;
            break;
         case 2:
            key = 31;
            break;
         case 3:
            key = 101;
            break;
         default:
            key = 50;
            break;
         }
         // The key depends only on index % 5: index 7 gives case 2 and key 31, and XORing twice
         // with the same key restores the char.
         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while (index < chars.length);
      localizerName = new String(chars).intern();
   }
}
