/*
 * Holds the result of the add-page dialog. Its content pane is GraphAddPagePanelController, whose
 * collectData writes the entered page URL and comment here through the setters; callers then read
 * them back through the getters. The two string keys passed to the superclass come from the static
 * block, which runs once when the class loads, before any constructor call.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addpage;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class GraphAddPageDialogController
        extends UndecoratedSingleButtonDialogController {

    private UnicodeURL pageUrl;
    private String commentText;
    private static final String[] messageKeys;

    // Unpacks the obfuscated string constants; each segment after the first is preceded by its length.
    static {
        // Room for two segments, stored in the order they are read, so the first segment goes to
        // index 0.
        String[] keys = new String[2];
        String packed = "";
        int count = 0;
        // Length of the first segment; the lengths of later segments are read from the packed
        // string itself.
        int segmentLength = '\u0011';
        int start = 0;
        while (true) {
            // Math.min clamps both ends, so a segment that runs past the end is cut short instead
            // of throwing. For a 23-character input whose character at index 17 has value 5, the
            // loop reads [0,17), takes length 5 from index 17, reads [18,23), and stops because
            // start reaches 23.
            keys[count++] = decode(packed.substring(Math.min(start, packed.length()), Math.min(start + segmentLength, packed.length())));
            start += segmentLength;
            if (start >= packed.length()) {
                break;
            }
            segmentLength = packed.charAt(start);
            start++;
        }
        messageKeys = keys;
    }

    private static String decode(String encoded) {
        // Each character is XORed with a mask picked by its index modulo 7, and interning makes
        // equal results share one String instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 54;
                    break;
                case 4:
                    key = 116;
                    break;
                case 5:
                    key = 50;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (26 ^ key));
        }
        return new String(chars).intern();
    }

    public GraphAddPageDialogController() {
        // messageKeys[1] goes straight to the superclass, while messageKeys[0] is wrapped as a
        // WebsiteAuditorStringKey.
        super(messageKeys[1], new WebsiteAuditorStringKey(messageKeys[0]));
    }

    @Override
    protected void initController() throws Exception {
        setContentPane(GraphAddPagePanelController.class);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    @Override
    protected void viewCreated(LocalizedDialog d) {
        super.viewCreated(d);
        // Fixed dialog size, scaled by ScalingUtil for the display's scaling.
        d.setSize(ScalingUtil.dimension_SC(520, 190));
    }

    public UnicodeURL getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(UnicodeURL pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }
}
