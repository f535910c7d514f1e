/*
 * Wizard step that configures where the robots.txt file is saved, then hands off to the progress
 * step. Its folder-name settings come from the save transport inside the project's robots
 * transport settings. On collection it also sets the report file name prefix on those robots
 * transport settings. All labels are drawn from wizardKeys by index.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.controllers.SaveSettingsWizardPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RobotstxtSaveSettingsWizardPanelController extends SaveSettingsWizardPanelController {
    /**
     * Twelve keys: ten go to the superclass constructor in the order 0, 5, 1, 6, 3, 4, 7, 2, 10,
     * 11. Index 9 heads the info header and index 8 is used as the file name prefix.
     */
    private static final String[] wizardKeys = {"", "", "", "", "", "", "", "", "", "", "", ""};

    public RobotstxtSaveSettingsWizardPanelController() {
        super(new WebsiteAuditorStringKey(wizardKeys[0]),
                new WebsiteAuditorStringKey(wizardKeys[5]),
                new WebsiteAuditorStringKey(wizardKeys[1]),
                new WebsiteAuditorStringKey(wizardKeys[6]),
                new WebsiteAuditorStringKey(wizardKeys[3]),
                new WebsiteAuditorStringKey(wizardKeys[4]),
               new WebsiteAuditorStringKey(wizardKeys[7]),
               new WebsiteAuditorStringKey(wizardKeys[2]),
               new WebsiteAuditorStringKey(wizardKeys[10]),
                new WebsiteAuditorStringKey(wizardKeys[11]));
    }

    @Override
    protected ReportFileNameSettings getSettings() {
        // Reached through robots transport settings, then save transport, then folder-name
        // settings; getProvider's result is used without a null check, so a ProjectInfoProvider
        // must be available.
        return ((WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject())
                .getRobotsTransportSettings()
                .getSaveReportTransportSettings().getFolderNameSettings();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(wizardKeys[9]));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // After this step the wizard moves on to the robots.txt progress step.
        return RobotsTxtProgressWizardPanelController.class;
    }

    @Override
    protected void collectData() {
        // The superclass takes the panel's input first; the prefix is then set on the report file
        // name settings, reached by a different getter than the folder-name settings from
        // getSettings.
        super.collectData();

        ((WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject())
                .getRobotsTransportSettings().getReportFileNameSettings().setReportFileNamePrefix(wizardKeys[8]);
    }
}
