package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.application.modules.report.publish.controllers.ftp.PublishFTPSettingsPanelController;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

/**
 * The wizard step that edits the FTP server a file is uploaded to (host, account, remote folder). The
 * settings are those the wizard's {@link com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider}
 * gives; the step that follows is the one the wizard names ({@link NextStepProvider}).
 */
public class FTPHostAuthWizardPanelController extends ContainerWizardPanelController<PublishFTPSettingsPanelController> {

    /** Names the step that follows the FTP settings in a wizard. */
    public interface NextStepProvider {
        Class<? extends WizardPanelController> getStepAfterFtpSettings();
    }

    public FTPHostAuthWizardPanelController() {
        super(PublishFTPSettingsPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        NextStepProvider provider = getProvider(NextStepProvider.class);
        return provider != null ? provider.getStepAfterFtpSettings() : null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new StringKey("FTP settings"));
    }
}
