/*
 * Single-button dialog that hosts GraphAddRedirectLinkPanelController and holds what that panel
 * collects: a comment, a redirect URL and a status code. The panel fills these through the
 * setters, and callers read them through the getters once the dialog closes. The first unpacked
 * key names the dialog and the second becomes its string key.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class GraphAddRedirectLinkDialogController extends UndecoratedSingleButtonDialogController {

    private static final String[] stringKeys;
    static {
        // decodes the packed keys; each part after the first is prefixed by its length
        String[] keys = new String[2];
        // The array holds two parts, so packed data with a third part would throw
        // ArrayIndexOutOfBoundsException.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int partLength = '$';
        // Starts at -1 so that the increment at the top of the loop reads the first part from
        // index 0. On later passes the same increment steps over the length character.
        int position = -1;
        while(true) {
            position++;
            // Math.min clamps both ends, so data shorter than the stated length gives a shorter or
            // empty part instead of an exception.
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + partLength, packed.length())).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = ((char)(chars[index] ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 30 : 61) : 66) : 82) : 105) : 51) : 93) ^ 62));
            }

            keys[count++] = new String(chars).intern();
            // Example: the first part takes 36 characters from index 0, so position becomes 36. If
            // more data remains, the character at 36 gives the next length and the next part
            // starts at 37.
            if((position += partLength) >= packedLength) {
                break;
            }

            partLength = packed.charAt(position);
        }

        stringKeys = keys;
    }

    private String commentText;
    private UnicodeURL redirectUrl;
    /**
     * Stays 0 until the panel sets it.
     */
    private int redirectStatusCode;

    public GraphAddRedirectLinkDialogController() {
        super(stringKeys[0], new WebsiteAuditorStringKey(stringKeys[1]));
    }

    protected void initController() throws Exception {
        this.setContentPane(GraphAddRedirectLinkPanelController.class);
    }

    /**
     * Nothing to load, since the dialog only stores what its panel returns.
     */
    protected void refreshData() throws Exception {
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentText() {
        return this.commentText;
    }

    public void setRedirectUrl(UnicodeURL redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public UnicodeURL getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectStatusCode(int redirectStatusCode) {
        this.redirectStatusCode = redirectStatusCode;
    }

    public int getRedirectStatusCode() {
        return this.redirectStatusCode;
    }

}
