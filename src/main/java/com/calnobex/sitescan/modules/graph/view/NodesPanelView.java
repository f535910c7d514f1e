/*
 * Abstract localized form that stacks an optional quick-search row at grid cell (1,1) above a
 * footer form at (1,3) that shows a count. The constructor builds the footer from a
 * caller-supplied title key. setMoreCount passes the number to the footer, which rebuilds its
 * label text, and then shows or hides the footer. showMoreForm and hideMoreForm can also be called
 * on their own, and showMoreForm only reveals the footer while its stored count is positive. A
 * static key array lives in a class-wide field behind setKeys/getKeys. This class's static
 * initializer sets it, and SiteGraphPanelView's constructor can replace it.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Subclasses inherit the filter row and count footer. Every instance shares the static key array
 * below.
 */
public abstract class NodesPanelView extends LocalizedForm {
    private final MoreCountForm moreForm;
    private static final String[] strings;

    // Decodes the obfuscated string constants
    static {
        // Sized for the two strings the constructor passes to the superclass.
        String[] decoded = new String[2];
        // Runs once on class load and replaces the shared keys with a fresh two-slot array of
        // nulls, so getKeys returns non-null until another caller replaces it.
        setKeys(new WebsiteAuditorStringKey[2]);
        int count = 0;
        String encoded = "";
        int total = encoded.length();
        int len = 11;
        int pos = -1;
        // Each pass takes a chunk of len characters after pos and XORs each character with a key
        // picked by its index modulo 7. It stores the interned result, then moves pos past the
        // chunk.
        while (true) {
            pos++;
            char[] chars = encoded.substring(Math.min(pos, encoded.length()), Math.min(pos + len, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 53;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (57 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((pos += len) >= total) {
                break;
            }
            // The character at the new pos is not output; its value sets the next chunk's length,
            // and the pos++ at the top of the next pass skips over it.
            len = encoded.charAt(pos);
        }
        strings = decoded;
    }

    public NodesPanelView(StringKey titleKey) {
        // Needs strings[0] and strings[1] filled, which the static block guarantees before any
        // instance exists.
        super(strings[0], strings[1], false);
        setBorder(BorderUtil.shadowBorderDown());
        this.moreForm = new MoreCountForm(titleKey);
        // Row 3 holds the footer; row 1 stays free for the filter panel that
        // setQuickFilterContainer adds later.
        this.add(moreForm, this.cc.xy(1, 3));
    }

    public void setQuickFilterContainer(QuickSearchLayoutItem searchLayoutItem) {
        // Wraps only the text field, in a panel with the secondary background and 8-unit padding,
        // so the field sits inset from the form edges.
        JPanel filterPanel = new JPanel(new BorderLayout());
        filterPanel.setBackground(ColorUtil.getBackgroundColor2());
        filterPanel.setBorder(BorderFactory_SC.emptyBorder_SC(8));
        filterPanel.add(searchLayoutItem.getQuickSearchTextField());
        this.add(filterPanel, this.cc.xy(1, 1));
    }

    public void setMoreCount(int count) {
        WebsiteAuditorStringKey[] currentKeys = getKeys();
        // The label is refreshed before any visibility change, so the text matches the count even
        // while the footer is hidden.
        moreForm.setCount(count);
        // A positive count shows the footer and returns while the shared key array is set;
        // otherwise the method ends by hiding it. For example, setMoreCount(0) updates the label
        // to zero and hides the footer.
        if (count > 0) {
            showMoreForm();
            if (currentKeys != null) {
                return;
            }
        }
        hideMoreForm();
    }

    public void showMoreForm() {
       // Reads the footer's stored count, so a direct call cannot reveal a footer whose count is
       // zero or negative.
       if (moreForm.getCount() > 0) {
            moreForm.setVisible(true);
        }
    }

    public void hideMoreForm() {
       moreForm.setVisible(false);
    }

    /**
     * White footer with a 1-pixel top line in the primary control color and 8-unit padding. It
     * holds one disabled label whose key is rebuilt from the title key on every setCount.
     */
    private static class MoreCountForm extends LocalizedForm {
       private LocalizedLabel label;
       private int count;
       private StringKey key;
       private static final String[] strings;

       // Decodes the obfuscated string constants
       static {
           // Three strings: indexes 2 and 0 go to the superclass constructor, and index 1 names
           // the fixed value added in setCount.
           String[] decoded = new String[3];
           int count = 0;
           String encoded = "";
           int total = encoded.length();
           int len = 4;
           int pos = -1;
           while (true) {
               pos++;
               char[] chars = encoded.substring(Math.min(pos, encoded.length()), Math.min(pos + len, encoded.length())).toCharArray();
               int index = 0;
               while (index < chars.length) {
                   int mask;
                   switch (index % 7) {
                       case 0:
                           mask = 110;
                           break;
                       case 1:
                           mask = 89;
                           break;
                       case 2:
                           mask = 40;
                           break;
                       case 3:
                           mask = 41;
                           break;
                       case 4:
                           mask = 50;
                           break;
                       case 5:
                           mask = 85;
                           break;
                       default:
                           mask = 37;
                           break;
                   }
                   chars[index] = (char) (chars[index] ^ (56 ^ mask));
                   index++;
               }
               decoded[count++] = new String(chars).intern();
               if ((pos += len) >= total) {
                   break;
               }
               len = encoded.charAt(pos);
           }
           strings = decoded;
       }

       private MoreCountForm(StringKey titleKey) {
           super(strings[2], strings[0], false);
           this.key = titleKey;
           setBackground(ColorUtil.WHITE);
           setBorder(BorderFactory.createCompoundBorder(
                   BorderFactory_SC.matteBorder_SC(1, 0, 0, 0, ColorUtil.getPrimaryControl()),
                   BorderFactory_SC.emptyBorder_SC(8)));
           // Starts with the null key so the label has no text until setCount runs. Disabling it
           // gives the greyed Swing look.
           label = new LocalizedLabel(StringKey.NULL_STRING_KEY);
           label.setEnabled(false);
           this.add(label, cc.xy(1, 1));
       }

       private int getCount() {
           return count;
       }

       private void setCount(int count) {
           // The raw int is kept for getCount, separately from the formatted text.
           this.count = count;
           // createExtension derives a new key from the unchanged title key each time, binding the
           // count formatted with the US big-integer format under strings[1]. Repeated calls
           // therefore never stack extensions.
           label.setKey(this.key.createExtension(new StringKeyStorage.Fixed(strings[1],
                   FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(count))));
       }
    }

    /**
     * Static, so setKeys on any path changes what every NodesPanelView and caller of getKeys sees.
     */
    private static WebsiteAuditorStringKey[] keys;
    public static void setKeys(WebsiteAuditorStringKey[] newKeys) {
        keys = newKeys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
