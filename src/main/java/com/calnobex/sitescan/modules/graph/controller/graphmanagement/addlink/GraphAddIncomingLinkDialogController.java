/*
 * Dialog controller for adding an incoming link. It passes its key to the shared add-link dialog
 * base and sets GraphAddIncomingLinkPanelController as its content. It exposes the base's source
 * URL list and gives the base's placement logic a position factor of 1.2.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

public class GraphAddIncomingLinkDialogController extends GraphAddLinkDialogController {

    public GraphAddIncomingLinkDialogController() {
        super(dialogKey);
    }

    @Override
    protected void initController() throws Exception {
        this.setContentPane(GraphAddIncomingLinkPanelController.class);
    }

    public List<UnicodeURL> getSourceUrls() {
        // Returns the list the base holds, as last given to setSourceUrlList, or null if it was
        // never set.
        return getSourceUrlList();
    }

    @Override
    protected float getPositionFactor() {
        // With a dialog 200 pixels high, the base needs 240 pixels of room below the invoker to
        // open downward; otherwise it lifts the dialog 40 pixels above the invoker's top.
        return 1.2F;
    }

    private static final String dialogKey;

    static {
        // XOR-decodes the key at class load
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (index < length) {
            decodeFirst = false;
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 98;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 56;
                    break;
            }
            // Each character is XORed with 35 XOR a mask chosen by its index modulo 7, so the mask
            // pattern repeats every seven characters.
            chars[index] = (char) (chars[index] ^ (35 ^ mask));
            index++;
        }
        // Interned, so the key is the pooled canonical String instance.
        dialogKey = new String(chars).intern();
    }
}
