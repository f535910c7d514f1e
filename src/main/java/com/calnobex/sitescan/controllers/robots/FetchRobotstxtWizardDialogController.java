/*
 * Dialog controller for the robots.txt fetch wizard. It implements both
 * DeterminateOperationInfoProvider and RobotsTxtContentProvider and holds the state behind those
 * interfaces. refreshData seeds the content from the project and creates a fresh
 * DeterminateOperationInfo. setRobotsTxtContent can then replace that text, and the getters return
 * whatever was stored last. The wizard starts at FetchRobotstxtOperationWizardController, and both
 * message arguments come from keys built in the static initializer.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.controllers.OperationResultWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.sitescan.data.providers.RobotsTxtContentProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FetchRobotstxtWizardDialogController extends OperationResultWizardDialogController implements DeterminateOperationInfoProvider, RobotsTxtContentProvider {

    /**
     * Stays null until refreshData runs; a new object is created on each refresh.
     */
    private DeterminateOperationInfo operationInfo;

    /**
     * Starts as the project's saved text and is overwritten by setRobotsTxtContent.
     */
    private String robotsTxtContent;

    private static final String[] messageKeys;
    public FetchRobotstxtWizardDialogController() {
                // Static initialization finishes before the constructor runs, so both keys are
                // ready. messageKeys[0] is wrapped as a WebsiteAuditorStringKey, while
                // messageKeys[1] is passed as a plain String.
                super(FetchRobotstxtOperationWizardController.class, new WebsiteAuditorStringKey(messageKeys[0]),
                messageKeys[1]);
    }

    protected void refreshData() throws Exception {
        ProjectInfoProvider provider = (ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject)provider.getProject();
        this.robotsTxtContent = project.getRobotsTxtContent();
        // Creating a new info object on each refresh drops the time and status left by an earlier
        // run.
        this.operationInfo = new DeterminateOperationInfo();
    }

    @Override
    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return this.operationInfo;
    }

    @Override
    public void setRobotsTxtContent(String robotsTxtContent) {
        this.robotsTxtContent = robotsTxtContent;
    }

    @Override
    public String getRobotsTxtContent() {
        return this.robotsTxtContent;
    }

    // Decodes the obfuscated string keys, stored as consecutive length-prefixed chunks
    static {
        // Builds the two keys the same way as the info panel: length-prefixed chunks, each XORed
        // position by position.
        String [] messagekeys = new String [2];
        int index = 0;
        String messages = "";
        int len = messages.length();
        char chunkLength = '\u0016';
        int offset = -1;
        while (true){
            offset++;
            // offset starts at -1 and is incremented before each chunk, which skips the length
            // char; the clamps keep substring inside the string.
            char[] charsArray = messages.substring(Math.min(offset, len), Math.min(offset + chunkLength, len)).toCharArray();
            int pos = 0;
            while (pos < charsArray.length) {
                int mask;
                switch(pos%7){
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 100;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 20;
                }

                // Each char is XORed with 63 ^ mask, with the mask cycling every 7 positions;
                // position 0 uses 63 ^ 50 = 13.
                charsArray[pos] = (char)(charsArray[pos] ^ (63 ^ mask));
                pos++;
            }
            messagekeys[index++] = new String(charsArray).intern();

            offset += chunkLength;
            if (offset >= len) {
                break;
            }
            chunkLength = messages.charAt(offset);
        }
        messageKeys = messagekeys;
    }
}
