/*
 * Lays out a completion form with a message label, a URL label and an optional notification
 * sub-form holding a label and a button, all keyed by a static array of eleven strings. The class
 * initializer rebuilds those strings one character at a time and stores them at indices 0 through
 * 10 before any constructor runs. The constructor builds every component but places only the two
 * labels. The sub-form is attached only once addNotifyPanel(true) is called, and getters hand the
 * labels and the button to the code that drives the view.
 */
package com.calnobex.sitescan.views.sitemap;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedURLLabel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapPublishCompletePanelView extends LocalizedForm {

    private LocalizedMultiLineLabel messageLabel;
    private LocalizedURLLabel urlLabel;

    private LocalizedForm notifyPanel;
    private LocalizedButton notifySEButton;
    
    public SitemapPublishCompletePanelView() {
        // Every key below is taken by index, so changing the order in which the static block
        // stores strings changes every label at once.
        super(keys[10], keys[6], false);
        
        // The message key is extended with a StringKeyStorage.Fixed entry built from keys[4]; the
        // URL label below is set up the same way from keys[8] and keys[7].
        this.messageLabel = new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(keys[2]).createExtension(new StringKeyStorage.Fixed(keys[4], "")));
        // The two labels occupy rows 1 and 3 of column 1; row 5 is used by addNotifyPanel for the
        // sub-form.
        this.builder.add(messageLabel, cc.xy(1, 1));
        
        this.urlLabel = new LocalizedURLLabel((new WebsiteAuditorStringKey(keys[8])).createExtension(new StringKeyStorage.Fixed(keys[7], "")));
        this.builder.add(this.urlLabel, cc.xy(1, 3));
        
        // The sub-form is a separate LocalizedForm with its own layout, so its children are added
        // with notifyPanel.add rather than the outer builder, and it is not attached to the outer
        // form here.
        this.notifyPanel = new LocalizedForm(keys[9], keys[1], false);
        LocalizedMultiLineLabel label = new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(keys[0]));
        this.notifyPanel.add(label, cc.xy(1, 1));
        
        this.notifySEButton = new LocalizedButton(new WebsiteAuditorStringKey(keys[3]), keys[5]);
        this.notifyPanel.add(this.notifySEButton, cc.xy(3, 1));
    }
    
	/**
	 * Removing the sub-form first makes the call repeatable: true leaves one placement at cell (1,
	 * 5) and false leaves it detached, whatever earlier calls did.
	 */
	public void addNotifyPanel(boolean state) {
		this.remove(notifyPanel);
        if (state) {
            builder.add(this.notifyPanel, cc.xy(1, 5));
        }
	}

    public LocalizedMultiLineLabel getMessageLabel() {
        return messageLabel;
    }

    public LocalizedURLLabel getUrlLabel() {
        return urlLabel;
    }

    public LocalizedButton getNotifySEButton() {
        return notifySEButton;
    }
    private static final String[] keys;
    static {
        String[] result = new String[11];
        String[] current = result;
        int index = 0;
        String source = "";
        int nextKind = -1;

        L1: while (true) {
            int kind = nextKind;
            char[] chars = source.toCharArray();
            int len = chars.length;
            // A one-character source starts in decode mode; a longer source first fails the length
            // check, which then turns decode mode on, so either way every character is XORed
            // exactly once.
            boolean decodeNext = (len == 1);
            int pos = 0;
            char[] buf = chars;
            int j = len;
            while (true) {
                if (decodeNext) {
                    char[] buf2 = buf;
                    int k = pos;
                    while (true) {
                        char c = buf2[k];
                        int n;
                        // The mask cycles through five values by pos modulo 5, with its own values
                        // distinct from those of the notify view.
                        switch (pos % 5) {
                            case 0:
                                n = 64;
                                break;
                            case 1:
                                n = 12;
                                break;
                            case 2:
                                n = 15;
                                break;
                            case 3:
                                n = 30;
                                break;
                            default:
                                n = 35;
                                break;
                        }
                        buf2[k] = (char)(c ^ n);
                        pos++;
                        // j is the source length and cannot be zero inside this branch, so the
                        // inner loop rewrites a single character per pass and returns to the
                        // length check.
                        if (j != 0) {
                            break;
                        }
                        buf2 = buf;
                        k = j;
                    }
                    decodeNext = false;
                    continue;
                }
                if (j <= pos) {
                    // Once pos reaches the length, the whole buffer has been rewritten in place;
                    // intern returns the canonical String for that content.
                    String decoded = new String(buf).intern();
                    // The chain runs default (index 0), then kind 0 (index 1), and so on up to
                    // kind 9, which stores index 10, publishes result to keys and ends the loop;
                    // each earlier step resets source and sets the next index before restarting
                    // L1.
                    switch (kind) {
                        case 0:
                            current[index] = decoded;
                            current = result;
                            index = 2;
                            source = "";
                            nextKind = 1;
                            continue L1;
                        case 1:
                            current[index] = decoded;
                            current = result;
                            index = 3;
                            source = "";
                            nextKind = 2;
                            continue L1;
                        case 2:
                            current[index] = decoded;
                            current = result;
                            index = 4;
                            source = "";
                            nextKind = 3;
                            continue L1;
                        case 3:
                            current[index] = decoded;
                            current = result;
                            index = 5;
                            source = "";
                            nextKind = 4;
                            continue L1;
                        case 4:
                            current[index] = decoded;
                            current = result;
                            index = 6;
                            source = "";
                            nextKind = 5;
                            continue L1;
                        case 5:
                            current[index] = decoded;
                            current = result;
                            index = 7;
                            source = "";
                            nextKind = 6;
                            continue L1;
                        case 6:
                            current[index] = decoded;
                            current = result;
                            index = 8;
                            source = "";
                            nextKind = 7;
                            continue L1;
                        case 7:
                            current[index] = decoded;
                            current = result;
                            index = 9;
                            source = "";
                            nextKind = 8;
                            continue L1;
                        case 8:
                            current[index] = decoded;
                            current = result;
                            index = 10;
                            source = "";
                            nextKind = 9;
                            continue L1;
                        case 9:
                            current[index] = decoded;
                            keys = result;
                            break L1;
                        default:
                            current[index] = decoded;
                            current = result;
                            index = 1;
                            source = "";
                            nextKind = 0;
                            continue L1;
                    }
                }
                decodeNext = true;
            }
        }
    }

}
