/*
 * Builds a panel that holds one AuditFactorsTable of page audit results, grouped under
 * PageAuditFactorCategory keys and drawn by PageAuditFactorCellRenderer. The table sits in a
 * borderless scroll pane that never shows a horizontal scrollbar, and the pane is added with the
 * static constraint. Controllers fill the table, read it and listen to it through
 * getAuditFactorsTable. A static names array is shared by all instances and gets a two-slot array
 * at class load when it is unset.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.modules.siteaudit.recomendation.views.AuditFactorsTable;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditFactorCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class PageAuditFactorsPanelView extends LocalizedPanel {

    /**
     * Created once per view and never replaced, so every getter call returns the same table and
     * any listeners attached to its selection model stay in place.
     */
    private AuditFactorsTable<PageAuditFactorCategory, PageAuditResultView> factorsTable = new AuditFactorsTable<>(new PageAuditFactorCellRenderer());

    public PageAuditFactorsPanelView() {
        super(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane(factorsTable,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        );
        scrollPane.setBorder(EMPTY_BORDER);

        // The static initializer gives names a two-element array, so this is null only if
        // setNames(null) was called earlier.
        String[] currentNames = getNames();
        add(scrollPane, constraint);
        if (currentNames == null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    public AuditFactorsTable<PageAuditFactorCategory, PageAuditResultView> getAuditFactorsTable() {
        return factorsTable;
    }


    /**
     * Stores the given array reference, which all instances share.
     */
    public static void setNames(String[] names) {
        PageAuditFactorsPanelView.names = names;
    }

    public static String[] getNames() {
        return names;
    }

    private static String[] names;
    private static final String constraint;
    // Decodes the obfuscated layout constraint
    static {
        // Runs before constraint is built, so getNames is non-null from class load onward unless
        // it is reset later.
        if (getNames() == null) {
            setNames(new String[2]);
        }
        char[] chars = "".toCharArray();
        int key = 1;
        int charIndex = 0;
        while (charIndex < chars.length) {
            int mask;
            switch (charIndex % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 116;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
            charIndex++;
        }
        // Assigned once here because the field is final; the string is interned.
        constraint = new String(chars).intern();
    }
}
