/*
 * Dialog for adding outgoing links from the selected page: it passes its key to the shared base,
 * hosts GraphAddOutgoingLinkPanelController as its content, and exposes the pages picked in the
 * table as target URLs.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

public class GraphAddOutgoingLinkDialogController extends GraphAddLinkDialogController {

    private static final String controllerKey;
    static {
        // decodes the controller key
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = ((char)(chars[index] ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 52 : 62) : 4) : 115) : 107) : 122) : 36) ^ 15));
        }

        controllerKey = new String(chars).intern();
    }

    public GraphAddOutgoingLinkDialogController() {
        super(controllerKey);
    }

    protected void initController() throws Exception {
        // The panel's collectData fills the base class's source URL list, which getTargetUrls then
        // returns.
        this.setContentPane(GraphAddOutgoingLinkPanelController.class);
    }

    public List<UnicodeURL> getTargetUrls() {
        // For outgoing links, the pages chosen in the table are the targets, so the same list is
        // returned under this name.
        return this.getSourceUrlList();
    }

    @Override
    protected float getPositionFactor() {
        return 1.28F;
    }
}
