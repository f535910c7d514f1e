package com.calnobex.sitescan.controllers.audit;

import com.calnobex.sitescan.controllers.update.UpdateSiteScanPagesOperationWizardPanelController;
import com.calnobex.sitescan.controllers.update.UpdateSiteScanSelectedRowsWizardDialogController;

public class SiteAuditPanelController$UpdateSiteScanPagesOperationDialogController extends UpdateSiteScanSelectedRowsWizardDialogController {

        public SiteAuditPanelController$UpdateSiteScanPagesOperationDialogController() {
            super(UpdateSiteScanPagesOperationWizardPanelController.class);
        }
    }
