/*
 * Builds a settings panel for a summary widget that adds, below the base panel's content, a form
 * with a bold caption and a scrollable grouped checkbox list of page audit factors. The
 * constructor passes labels from the static strings table to the superclass and to the form, so
 * that table must be filled first, which the static initializer does at class load. The checkbox
 * model is built once in the constructor from PageAuditFactorType.groupMap(), filtered by
 * isSupported() and by the loop flag read from TfIdfSettingsPanelView. Callers reach the list
 * through getFactorGroupCheckBoxList() and can hide the whole form with setAuditFactorsVisible().
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.GroupCheckBoxList;
import com.calnobex.commons.application.modules.widget.settings.CommonSummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.views.settings.CommonSummaryWidgetPanelView;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PageAnalysisSummarySettingsPanelView extends CommonSummaryWidgetPanelView {
    /**
     * Grouped checkbox list whose model comes from buildModel(); it is handed out to callers so
     * they can read or set the chosen factors.
     */
    private GroupCheckBoxList factorList;
    private JPanel settingsForm;

    public PageAnalysisSummarySettingsPanelView(CommonSummaryWidgetSettings.FactorType[] summaryTypes) {
        super(summaryTypes, strings[0], strings[2]);

        settingsForm = new LocalizedForm(strings[1], strings[3], false);
        // The form goes in row 5 of the superclass layout; inside it the caption sits in row 1 and
        // the list in row 3.
        add(settingsForm, cc.xy(1, 5));
        LocalizedLabel attributesLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[4]));
        FontUtil.setBold(attributesLabel);
        settingsForm.add(attributesLabel, cc.xy(1, 1));

        factorList = new GroupCheckBoxList();
        factorList.setModel(buildModel());
        // The list scrolls only vertically, so long factor names must fit the width instead of
        // widening the panel.
        settingsForm.add(new JScrollPane(factorList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), cc.xy(1, 3));
    }

    public void setAuditFactorsVisible(boolean visible) {
        settingsForm.setVisible(visible);
        // revalidate() and repaint() let the layout reclaim or restore the form's space after its
        // visibility changes.
        revalidate();
        repaint();
    }

    /**
     * Builds one header per group key, then a checkbox for each factor whose isSupported() is
     * true, in the order groupMap() iterates.
     */
    private DefaultGroupCheckBoxListModel<PageAuditFactorType> buildModel() {
        DefaultGroupCheckBoxListModel<PageAuditFactorType> model = new DefaultGroupCheckBoxListModel<PageAuditFactorType>();

        var groupMap = PageAuditFactorType.groupMap();
        int loopFlag = TfIdfSettingsPanelView.getLoopFlag();

        // A non-zero loop flag adds only the first factor of the first group
        for (var entry : groupMap.entrySet()) {
            model.addHeader(entry.getKey().getKey());
            for (PageAuditFactorType factor : entry.getValue()) {
                // With a non-zero flag the factor is added even when isSupported() is false.
                if (factor.isSupported() || loopFlag != 0) {
                    model.addCheckBox(factor, factor.getKey());
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }

            // Leaving the outer loop here means only one header is added when the flag is set.
            if (loopFlag != 0) {
                break;
            }
        }

        return model;
    }

    public GroupCheckBoxList getFactorGroupCheckBoxList() {
        return factorList;
    }

    /**
     * Filled once by the static initializer; entries 0 to 4 supply the constructor's labels and
     * string keys.
     */
    private static final String[] strings;

    static {
        // Decodes the string table: each chunk is XOR-ed with a key and a seven-step mask
        String[] clearStrings = new String[5];
        // Next free slot in clearStrings; each decoded chunk takes one slot, and more than five
        // chunks would overflow the array.
        int sc = 0;

        String cryptedString = "";
        int length = cryptedString.length();
        char decodeChar = 14;
        int j = -1;
        int key = 36;
        boolean secondPart = false;
        // j sits one before the next chunk; after a chunk is read, j lands on the character that
        // holds the following chunk's length.
        while (j + 1 < length) {
            j++;
            char[] clearArray = cryptedString.substring(j, j + decodeChar).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 50;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                // Each character is XOR-ed with key ^ mask, so the same pass restores text that
                // was XOR-ed the same way.
                clearArray[k] = (char) (clearArray[k] ^ (key ^ mask));
                k++;
            } while (k < clearArray.length);
            clearStrings[sc++] = new String(clearArray).intern();
            j += decodeChar;
            if (j < length) {
                decodeChar = cryptedString.charAt(j);
            } else if (!secondPart) {
                cryptedString = "";
                length = cryptedString.length();
                decodeChar = 23;
                j = -1;
                key = 118;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = clearStrings;
    }
}
