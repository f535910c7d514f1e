/*
 * Configures the list-parameter pane for italic tags by fixing the tag and the list table type,
 * and passes a masked string key to the base constructor. The split pane, editor and stats panel
 * all come from HTMLListParameterPaneController.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.gui.ItalicParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ItalicPanelController extends HTMLListParameterPaneController {

    // The string key is stored masked with a repeating five-value XOR key.
    private static final String STRING_KEY;

    static {
        STRING_KEY = decode("");
    }

    /**
     * Each char is XORed with the mask for its position modulo 5, so positions 0, 5 and 10 share
     * one mask.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    public ItalicPanelController() {
        // STRING_KEY is already unmasked here, since the static initializer runs before any
        // instance is built.
        super(new WebsiteAuditorStringKey(STRING_KEY));
    }

    @Override
    protected HTMLTag getTag() {
        return HTMLTag.ITALIC;
    }

    @Override
    protected HTMLListParameterListTable<? extends HTMLElement> createListTable() {
        return new ItalicParameterListTable();
    }
}
