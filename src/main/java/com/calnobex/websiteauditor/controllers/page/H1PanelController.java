/*
 * Binds the H1 heading tag to a list-parameter pane by returning HTMLTag.H1 and an
 * H1ParameterListTable that wraps this controller. Its label key is decoded once into h1Key by the
 * static block, before the constructor can use it.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class H1PanelController extends HTMLListParameterPaneController {
    /**
     * Decoded at class load and passed to the superclass inside a WebsiteAuditorStringKey.
     */
    private static final String h1Key;

    public H1PanelController() {
        super(new WebsiteAuditorStringKey(h1Key));
    }

    @Override
    protected HTMLTag getTag() {
        return HTMLTag.H1;
    }

    @Override
    protected HTMLListParameterListTable<? extends HTMLElement> createListTable() {
        return new H1ParameterListTable(this);
    }

    // Decodes an obfuscated string literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // The key for each character depends on its index mod 5 and repeats every five characters;
        // index 8, for example, takes case 3 and uses 72.
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal decoded keys share one instance.
        return new String(chars).intern();
    }

    static {
        h1Key = decode("");
    }
}
