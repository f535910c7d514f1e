package com.calnobex.commons.application.modules.report.publish.controllers;

import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

/** The dialog a report is published through: it asks where to, then makes the report there. */
public abstract class PublishReportWizardDialogController extends OkCancelDialogController {

    private AbstractReportPanelController reportSource;

    protected PublishReportWizardDialogController(Class<? extends PanelController> contentControllerClass, StringKey titleKey, String helpId) {
        super(contentControllerClass, titleKey, helpId);
    }

    /** The reports module whose chosen report this dialog publishes. */
    public void setReportSource(AbstractReportPanelController reportSource) {
        this.reportSource = reportSource;
    }

    public AbstractReportPanelController getReportSource() {
        return reportSource;
    }
}
