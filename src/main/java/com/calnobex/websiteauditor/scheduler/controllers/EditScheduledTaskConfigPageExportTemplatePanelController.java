/*
 * Builds the panel for editing a scheduled task's page export template. Three sub-controllers
 * stack in grid rows 1, 3 and 5: template selection, a paths label and a page-paths editor. A
 * combo-box listener then ties the template choice to the paths editor. The templates offered come
 * from the application's page export template list.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.export.controllers.PathesPanelController;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.IExportTemplate;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigExportTemplatePanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.ExportReportSelectPathesLabelPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledTaskSelectPagePanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

public class EditScheduledTaskConfigPageExportTemplatePanelController extends EditScheduledTaskConfigExportTemplatePanelController {
   protected void initController() {
      // Reads a static flag from another controller. When the flag is non-zero, the shared static
      // counter below is increased by one each time this panel initialises.
      int flag = WebsiteAuditorAddScheduledTaskSelectPagePanelController.controlFlag;
      CellConstraints cc = new CellConstraints();
      // Each sub-controller gets a fresh CellConstraints placed at column 1. Rows 1, 3 and 5 leave
      // rows 2 and 4 between the parts.
      WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController templatesController = (WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController)this.createSubController(WebsiteAuditorAddScheduledTaskSelectPageExportTemplatePanelController.class, cc.xy(1, 1));
      cc = new CellConstraints();
      this.createSubController(ExportReportSelectPathesLabelPanelController.class, cc.xy(1, 3));
      cc = new CellConstraints();
      PathesPanelController pathesEditController = (PathesPanelController)this.createSubController(PagePathesPanelController.class, cc.xy(1, 5));
      // Must run after both the templates controller and the paths controller exist, because the
      // listener receives both along with this controller.
      templatesController.getPanelView().getTemplatesComboBox().addActionListener(new TemplatesComboBoxListener(this, templatesController, pathesEditController));
      if (flag != 0) {
         int counter = WebsiteAuditorStringKey.controlCounter;
         counter++;
         WebsiteAuditorStringKey.controlCounter = counter;
      }
   }

   protected ExportTemplatesList getExportTemplatesList() {
      // Throws ClassCastException if the application controller is not a
      // ReportApplicationControllerImpl or its parameters are not
      // WebsiteAuditorApplicationParameters. It returns the page list, not any other template
      // list.
      return ((WebsiteAuditorApplicationParameters)((ReportApplicationControllerImpl)this.getApplicationController()).getParameters()).getPageExportTemplatesList();
   }

   /**
    * Static bridge that lets code in this package get a template's file extension through a given
    * controller instance.
    */
   static String templateFileExtension(EditScheduledTaskConfigPageExportTemplatePanelController controller, IExportTemplate template) {
      return controller.getFileExtension(template);
   }
}
