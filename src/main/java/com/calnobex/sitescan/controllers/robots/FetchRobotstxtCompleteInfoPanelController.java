/*
 * Fills the panel shown once the robots.txt fetch is done. refreshData reads the
 * DeterminateOperationInfo from its provider, shows the elapsed scan time, and picks one of two
 * message keys by whether any task was checked. createView must run before refreshData, because
 * refreshData writes into the view that createView stores. The two keys are built once in the
 * static initializer, before any instance exists.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.views.robots.FetchRobotstxtCompletePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FetchRobotstxtCompleteInfoPanelController extends PanelController {

    /**
     * Set only by createView; it stays null until then.
     */
    private FetchRobotstxtCompletePanelView view;

    protected LocalizedPanel createView() {
        view = new FetchRobotstxtCompletePanelView();
        return view;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        DeterminateOperationInfoProvider operationInfoProvider = (DeterminateOperationInfoProvider) getProvider(DeterminateOperationInfoProvider.class);
        DeterminateOperationInfo operationInfo = operationInfoProvider.getDeterminateOperationInfo();
        // getScanTime holds the operation time that FetchRobotstxtProgressPanelController.cleanup
        // stores, formatted here by StringUtil.getTime.
        view.getTimeElapsedLabel().setText(StringUtil.getTime(operationInfo.getScanTime()));

        WebsiteAuditorStringKey infolabel;

        // The progress controller's cleanup sets 1 on success and -1 on failure, so a positive
        // count selects key 0; zero or a negative count selects key 1.
        if(operationInfo.getCheckedTasks() > 0){
            infolabel = new WebsiteAuditorStringKey(messageKeys[0]);

        }else {
            infolabel = new WebsiteAuditorStringKey(messageKeys[1]);
        }
        view.getRobotsTXTFoundLabel().setText(infolabel.getString());

    }

    /**
     * Holds two keys: index 0 is shown when tasks were checked and index 1 otherwise.
     */
    private static final String[] messageKeys;

    // Decodes the obfuscated string keys, stored as consecutive length-prefixed chunks
    static {
        // Splits the packed string into chunks and turns each chunk into one interned key, stored
        // in order. The first chunk's length is the starting chunkLength; each later length is the
        // char that follows the previous chunk.
        String [] messagekeys = new String [2];
        int index = 0;
        String messages = "";
        int len = messages.length();
        // As a char, '6' is 54, so the first chunk may be up to 54 chars long.
        char chunkLength = '6';
        int offset = -1;
        while (true){
            offset++;
            // offset was just incremented past the length char; both ends are clamped to len so
            // substring never runs past the string.
            char[] charsArray = messages.substring(Math.min(offset, len), Math.min(offset + chunkLength, len)).toCharArray();
            int pos = 0;
            while (pos < charsArray.length) {
                int mask;
                // The mask repeats every 7 positions and restarts at 0 for each chunk.
                switch(pos%7){
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 103;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 63;
                }

                // Each char is XORed with 52 ^ mask: position 0 uses 52 ^ 58 = 14 and position 1
                // uses 52 ^ 110 = 90.
                charsArray[pos] = (char)(charsArray[pos] ^ (52 ^ mask));
                pos++;
            }
            messagekeys[index++] = new String(charsArray).intern();

            // Steps over the chunk; if no length char remains the loop ends, otherwise that char
            // sets the next chunk's length.
            offset += chunkLength;
            if (offset >= len) {
                break;
            }
            chunkLength = messages.charAt(offset);
        }
        messageKeys = messagekeys;
    }
}
