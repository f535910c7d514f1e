/*
 * Builds the report widgets shown in a preview of the site scan part of a report. createWidget
 * first gets a localizer from getWidgetLocalizer, then creates the summary, site audit summary or
 * site audit details widget for those three types, and passes every other type to the parent
 * factory. The localizer joins the settings' localization with a fixed name kept in a static
 * field, which is set once when the class loads.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.DomainWidgetPreviewFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.sitescan.report.service.ISiteScanSummaryService;
import com.calnobex.sitescan.report.service.preview.SiteAuditSummaryPreviewService;
import com.calnobex.sitescan.report.widget.SiteAuditDetailsWidget;
import com.calnobex.sitescan.report.widget.SiteAuditSummaryWidget;
import com.calnobex.sitescan.report.widget.SiteScanSummaryWidget;

public class SiteScanWidgetPreviewFactory extends DomainWidgetPreviewFactory {
   /**
    * Only hands the project and both person records to the parent; this class keeps no state of
    * its own per instance.
    */
   public SiteScanWidgetPreviewFactory(WebProject project, IPersonInformation providerPersonInformation, IPersonInformation specialistPersonInformation) {
      super(project, providerPersonInformation, specialistPersonInformation);
   }

   @Override
   public IWidget createWidget(IWidgetReportSettings reportSettings, WidgetType widgetType) {
      // One localizer is made per call and given to whichever widget is built, so a subclass can
      // override getWidgetLocalizer to change the localization of all three module widgets at
      // once.
      ReportWidgetLocalizer widgetLocalizer = this.getWidgetLocalizer(reportSettings);
      switch(widgetType) {
      case SUMMARY:
         // The summary widget reads from the summary service's shared IMITATIVE_OBJECT instead of
         // a project-backed service.
         return new SiteScanSummaryWidget(widgetLocalizer, ISiteScanSummaryService.IMITATIVE_OBJECT);
      case SITE_AUDIT_SUMMARY:
         return new SiteAuditSummaryWidget(widgetLocalizer, new SiteAuditSummaryPreviewService());
      case SITE_AUDIT_DETAILS:
         return new SiteAuditDetailsWidget(widgetLocalizer, null, null);
      default:
         // Any type not listed above, including types this module does not own, falls back to the
         // domain factory's choice.
         return super.createWidget(reportSettings, widgetType);
      }
   }

   protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings reportSettings) {
      // A new localizer is made on each call; nothing is cached between widgets.
      return new DefaultReportWidgetLocalizer(reportSettings.getLocalization(), localizerName);
   }

   /**
    * Set once by the static initializer below and shared by all instances.
    */
   private static final String localizerName;

   static {
      char[] chars = "".toCharArray();
      int index = 0;
      // each character is XORed with a five-value rolling key
      do {
         int key;
         switch (index % 5) {
         case 0:
            key = 43;
            break;
         case 1:
            key = 79;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 101;
            break;
         default:
            key = 21;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while (index < chars.length);
      localizerName = new String(chars).intern();
   }
}
