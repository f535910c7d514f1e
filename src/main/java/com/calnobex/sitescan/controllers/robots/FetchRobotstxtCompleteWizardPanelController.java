/*
 * Final wizard step of the robots.txt fetch. It names no next controller and refuses to go back.
 * When its data is collected, it copies the robots.txt text from RobotsTxtContentProvider into
 * both the rules provider and the project. That text is whatever the provider holds at that point:
 * either the fetch operation's onContentFetched set it, or the dialog seeded it from the project.
 * The header uses a key built once in the static initializer.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.data.providers.RobotsTxtContentProvider;
import com.calnobex.sitescan.data.providers.RobotsTxtInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FetchRobotstxtCompleteWizardPanelController extends ContainerWizardPanelController<FetchRobotstxtCompletePanelController> {
    /**
     * Assigned once by the static block below and shared by every instance.
     */
    private static final String headerStringKey;

    public FetchRobotstxtCompleteWizardPanelController() {
        super(FetchRobotstxtCompletePanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Returning null means no step follows this one.
        return null;
    }

    protected boolean canGoBack() {
        return false;
    }

    /**
     * The content is read once and passed unchanged to both updateRules and the project, so the
     * parsed rules and the saved text always match. If no fetch has set new text, the text the
     * dialog seeded from the project is written back.
     */
    protected void collectData() {
        RobotsTxtContentProvider robotsTxtContentProvider = (RobotsTxtContentProvider) this.getProvider(RobotsTxtContentProvider.class);
        String robotsTxtContent = robotsTxtContentProvider.getRobotsTxtContent();
        RobotsTxtInfoProvider robotsTxtInfoProvider = (RobotsTxtInfoProvider) this.getProvider(RobotsTxtInfoProvider.class);
        robotsTxtInfoProvider.updateRules(robotsTxtContent);
        ProjectInfoProvider provider = (ProjectInfoProvider) this.getProvider(ProjectInfoProvider.class);
        // The cast assumes the current project is a WebsiteAuditorProject.
        WebsiteAuditorProject project = (WebsiteAuditorProject) provider.getProject();
        project.setRobotsTxtContent(robotsTxtContent);
    }

    // Decodes the obfuscated header string key
    static {
        char[] b = "".toCharArray();
        int i = 0;
        int key = 106;
        while (i < b.length) {
            int mask;
            switch(i%7){
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 58;
                    break;
                case 4:
                    mask = 39;
                    break;
                case 5:
                    mask = 123;
                    break;
                default:
                    mask = 65;
            }

            // Each char is XORed with 106 ^ mask, with the mask cycling over positions mod 7;
            // position 0 uses 106 ^ 50 = 88.
            b[i] = (char)(b[i] ^ (key ^ mask));
            i++;
        }

        headerStringKey = new String(b).intern();
    }
}
