/*
 * Builds a light-gray panel that holds a PureToolBarView with two localized bar buttons, reload
 * and save page, separated by a spacer, a vertical separator and another spacer. The buttons are
 * created once in the constructor and exposed only through getters, so callers attach their own
 * actions to them. Button label keys, the two extra string arguments for each button, and the
 * toolbar's layout constraint all come from the static string table.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

public class ContentOptimizationActionsToolbarView extends LocalizedPanel {
    private AbstractButton reloadButton;

    private AbstractButton savePageButton;

    /**
     * Class initialization fills this table before the constructor can run, so every index read
     * there is already set.
     */
    private static final String[] strings;

    static {
        // each entry is XOR-decoded with a repeating five-value key
        String[] s = new String[7];
        for (int index = 0; index < s.length; index++) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key is chosen by position mod 5, for example position 7 uses the third
                // value, 122.
                switch (i % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 89;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 90;
                        break;
                    default:
                        key = 41;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            s[index] = new String(chars).intern();
        }
        strings = s;
    }

    public ContentOptimizationActionsToolbarView() {
        super(new BorderLayout());

        this.setBackground(new Color(248, 248, 248));

        PureToolBarView toolBarView = new PureToolBarView(PureToolBarView.DEFAULT_INSETS);

        // The constraint string is interpreted by the panel's BorderLayout to place the toolbar.
        this.add(toolBarView, strings[3]);

        reloadButton = new LocalizedBarButton(new WebsiteAuditorStringKey(strings[6]),
                strings[2], strings[0]);
        // Non-opaque lets the panel's gray background show through the button, and non-focusable
        // keeps a click from taking keyboard focus.
        reloadButton.setOpaque(false);
        reloadButton.setFocusable(false);
        toolBarView.addToolBarComponent(reloadButton);

        // The spacers on both sides give the separator equal gaps from the two buttons.
        toolBarView.addSpacer();
        toolBarView.addSeparator(SwingConstants.VERTICAL);
        toolBarView.addSpacer();

        savePageButton = new LocalizedBarButton(new WebsiteAuditorStringKey(strings[1]),
                strings[5], strings[4]);
        savePageButton.setOpaque(false);
        savePageButton.setFocusable(false);
        toolBarView.addToolBarComponent(savePageButton);
    }

    /**
     * Returns the same instance on every call, since the field is assigned only in the
     * constructor.
     */
    public AbstractButton getReloadButton() {
        return reloadButton;
    }

    public AbstractButton getSavePageButton() {
        return savePageButton;
    }
}
