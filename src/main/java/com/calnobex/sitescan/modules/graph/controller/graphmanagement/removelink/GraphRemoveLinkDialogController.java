/*
 * Runs a single-button dialog that hosts GraphRemoveLinkPanelController and holds the outcome of
 * that panel: the source and target page URLs, the selected incoming and outgoing link references,
 * and the comment text. The panel's collectData fills each of these through the setters, and the
 * dialog's own refreshData leaves them untouched. A static selectionEnabled flag, shared by all
 * instances and starting false, is read and flipped by the panel. A static initializer builds the
 * two-entry string table the constructor needs.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.removelink;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;

/**
 * This dialog collects the links between two selected pages that are to be removed
 */
public class GraphRemoveLinkDialogController extends UndecoratedSingleButtonDialogController {
    private String comment;
    /**
     * Selected rows whose isIncomingLink is false, stored by the panel on collect.
     */
    private Collection<GraphRef> outgoingLinks;
    /**
     * Selected rows whose isIncomingLink is true.
     */
    private Collection<GraphRef> incomingLinks;
    private UnicodeURL sourceUrl;
    private UnicodeURL targetUrl;
    /**
     * Static, so every dialog instance and the panel see one value; the panel toggles it on
     * collect when the WebsiteAuditorStringKey marker is non-null.
     */
    private static boolean selectionEnabled = false;
    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // First chunk length; later chunk lengths are read from the char that follows each chunk.
        int chunkLength = 26;
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            // The XOR key repeats every seven characters and is combined with 73.
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (73 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        STRINGS = decoded;
    }

    public GraphRemoveLinkDialogController() {
        // Entry 0 is passed as plain text and entry 1 is wrapped as a string key.
        super(STRINGS[0],
                new WebsiteAuditorStringKey(STRINGS[1]));
    }

    @Override
    protected void initController() throws Exception {
        this.setContentPane(GraphRemoveLinkPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        super.viewCreated(dialog);
        // Uses the base class's scaled 550 by 450 size constant.
        dialog.setSize(SCALED_550_X_450);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public Collection<GraphRef> getOutgoingLinks() {
        return outgoingLinks;
    }

    public void setOutgoingLinks(Collection<GraphRef> outgoingLinks) {
        this.outgoingLinks = outgoingLinks;
    }

    public Collection<GraphRef> getIncomingLinks() {
        return incomingLinks;
    }

    public void setIncomingLinks(Collection<GraphRef> incomingLinks) {
        this.incomingLinks = incomingLinks;
    }

    public UnicodeURL getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(UnicodeURL sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(UnicodeURL targetUrl) {
        this.targetUrl = targetUrl;
    }

    public static void setSelectionEnabled(boolean selectionEnabled) {
        GraphRemoveLinkDialogController.selectionEnabled = selectionEnabled;
    }

    public static boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Negation of isSelectionEnabled, read by the panel's refreshData.
     */
    public static boolean isSelectionDisabled() {
        return !isSelectionEnabled();
    }
}
