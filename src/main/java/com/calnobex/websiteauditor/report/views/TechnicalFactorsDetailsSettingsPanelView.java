/*
 * Extends the technical factor list panel with controls for a details report: a checkbox to hide
 * correct factors, checkboxes to show details and recommendations, and a form for a numeric limit.
 * buildLayout() creates these controls and places title, caption, factor list and options in a
 * grid; the getter and setter pairs only read or set those controls, so buildLayout() must run
 * before them or they hit null fields. The title and description passed to the superclass come
 * from the strings4 table, filled by the static initializer at class load. buildLayout() may also
 * raise the loop flag kept by TfIdfSettingsPanelView, which cuts the lists built in this package
 * to their first entry.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.commons.application.modules.widget.views.LabeledTopParametersForm;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JScrollPane;

public class TechnicalFactorsDetailsSettingsPanelView extends TechnicalFactorsSummarySettingsPanelView {
    private LocalizedCheckBox hideCorrectBox;
    private LocalizedCheckBox showRecommendationBox;
    /**
     * Package-private, unlike the two boxes above, so code in the same package can reach it
     * directly.
     */
    LocalizedCheckBox showDetailsBox;
    LabeledTopParametersForm limitNumbersForm;

    public TechnicalFactorsDetailsSettingsPanelView() {
        super(strings4[9], strings4[4]);
    }

    @Override
    protected void buildLayout() {
        hideCorrectBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey(strings4[0]), strings4[3]);
        showDetailsBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey(strings4[8]), strings4[10]);
        // Read before the layout is built; the value written back at the end is this reading plus
        // one.
        int loopFlag = TfIdfSettingsPanelView.getLoopFlag();
        showRecommendationBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey(strings4[7]), strings4[1]);
        limitNumbersForm = new LabeledTopParametersForm(new WebsiteAuditorStringKey(strings4[6]), false, 500, 1, 50000, 1);
        // The listener is given this view and fires on each selection change of showDetailsBox.
        showDetailsBox.addItemListener(new ShowDetailsItemListener(this));

        // Each full-width item takes row 1 + i * 2 and then bumps i, giving rows 1, 3, 5, 7 and 9
        // across columns 1 to 5.
        int i = 0;
        builder.add(this.createTitlePanel(), this.cc.xyw(1, 1 + (i++) * 2, 5));
        builder.add(ComponentFactory.boldLabel(strings4[2]), this.cc.xyw(1, 1 + (i++) * 2, 5));
        // 20 and 31 are the Swing constants for a vertical scrollbar as needed and no horizontal
        // scrollbar.
        builder.add(new JScrollPane(this.createList(), 20, 31), this.cc.xyw(1, 1 + (i++) * 2, 5));
        builder.add(hideCorrectBox, this.cc.xyw(1, 1 + (i++) * 2, 5));
        builder.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings4[5])), this.cc.xyw(1, 1 + (i++) * 2, 5));
        // i is 5 here and is not bumped, so the three option controls share row 11, in columns 1,
        // 3 and 5.
        builder.add(showDetailsBox, this.cc.xy(1, 1 + i * 2));
        builder.add(limitNumbersForm, this.cc.xy(3, 1 + i * 2));
        builder.add(showRecommendationBox, this.cc.xy(5, 1 + i * 2));
        // The flag is raised only when WebsiteAuditorStringKey reports its own flag as zero; once
        // it reads non-zero, the createModel() and buildModel() methods in this package stop after
        // their first entry.
        if (WebsiteAuditorStringKey.getLoopFlag() == 0) {
            TfIdfSettingsPanelView.setLoopFlag(loopFlag + 1);
        }
    }

    public boolean isShowRecommendation() {
        return this.showRecommendationBox.isSelected();
    }

    public void setShowRecommendation(boolean showRecommendation) {
        this.showRecommendationBox.setSelected(showRecommendation);
    }

    public boolean isShowDetails() {
        return this.showDetailsBox.isSelected();
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetailsBox.setSelected(showDetails);
    }

    public boolean isHideCorrect() {
        return this.hideCorrectBox.isSelected();
    }

    public void setHideCorrect(boolean hideCorrect) {
        this.hideCorrectBox.setSelected(hideCorrect);
    }

    public void setLimitNumbersCount(int value) {
        this.limitNumbersForm.setLimitSize(value);
    }

    public int getLimitNumbersCount() {
        return this.limitNumbersForm.getLimitSize();
    }

    /**
     * Filled once by the static initializer; the constructor and buildLayout() read entries 0 to
     * 10.
     */
    private static final String[] strings4;

    static {
        // Decodes the string table: each chunk is XOR-ed with a key and a seven-step mask
        String[] clearStrings = new String[11];
        // Each decoded chunk takes the next slot; the array holds eleven, so a twelfth chunk would
        // overflow it.
        int sc = 0;

        String cryptedString = "";
        int length = cryptedString.length();
        char decodeChar = '+';
        int j = -1;
        int key = 48;
        boolean secondPart = false;
        while (j + 1 < length) {
            j++;
            // decodeChar is this chunk's length, so substring takes that many characters starting
            // at j.
            char[] clearArray = cryptedString.substring(j, j + decodeChar).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 122;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 20;
                        break;
                    case 5:
                        mask = 82;
                        break;
                    default:
                        mask = 63;
                        break;
                }
                // The mask cycles through seven values by position k and is combined with the key
                // of the current source.
                clearArray[k] = (char) (clearArray[k] ^ (key ^ mask));
                k++;
            } while (k < clearArray.length);
            clearStrings[sc++] = new String(clearArray).intern();
            j += decodeChar;
            if (j < length) {
                decodeChar = cryptedString.charAt(j);
            } else if (!secondPart) {
                // The second source starts again at j = -1 with a first length of 37 ('%') and key
                // 122; running out a second time ends the loop.
                cryptedString = "";
                length = cryptedString.length();
                decodeChar = '%';
                j = -1;
                key = 122;
                secondPart = true;
            } else {
                break;
            }
        }
        strings4 = clearStrings;
    }
}
