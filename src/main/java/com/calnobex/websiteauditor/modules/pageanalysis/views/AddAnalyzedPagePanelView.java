/*
 * Form for adding a page to analyze: a URL combo that suggests the project's pages, and a
 * scrollable chip field for target keywords. URL suggestions are produced on demand from a
 * replaceable supplier and sorted by an optional comparator. The text and keyword setters clear
 * the field's error mark before setting the value; the error setters only set it. The URL text is
 * returned trimmed.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JScrollPane;

/**
 * The form that adds a page to analyze: its URL (the project's pages are suggested while the user types)
 * and its target keywords (the keywords not mapped to a page yet are suggested).
 */
public class AddAnalyzedPagePanelView extends LocalizedForm {

    /**
     * Fill and outline colors for keyword chips.
     */
    private static final Color CHIP_BACKGROUND = new Color(224, 242, 211);
    private static final Color CHIP_BORDER = new Color(200, 222, 184);

    protected final SuggestComboBox urlComboBox;
    protected final VerticalChipTextField keywordsField;
    /**
     * Defaults to an empty list, so suggestions work before setPagesSupplier is called.
     */
    private Supplier<? extends List<String>> pagesSupplier = Collections::emptyList;
    private Comparator<String> pagesComparator;

    public AddAnalyzedPagePanelView(StringKey urlLabelKey, StringKey keywordsLabelKey) {
        // Rows 1 and 3 hold the URL label and combo, rows 7 and 9 the keywords label and field.
        // The last row grows with the form.
        super("fill:pref:grow", "pref, 4px, pref, 4px, pref, 8px, pref, 4px, fill:pref:grow", false);
        setBorder(BorderFactory_SC.emptyBorder_SC(12));
        add(FontUtil.bold(new LocalizedLabel(urlLabelKey)), cc.xy(1, 1));
        urlComboBox = new SuggestComboBox(urlLabelKey, 7, Integer.MAX_VALUE, 2083);
        // A method reference, so each suggestion request uses whichever supplier and comparator
        // are set at that moment.
        urlComboBox.setSuggestions(this::getSortedPages);
        add(urlComboBox, cc.xy(1, 3));
        add(FontUtil.bold(new LocalizedLabel(keywordsLabelKey)), cc.xy(1, 7));
        keywordsField = new VerticalChipTextField(keywordsLabelKey, CHIP_BACKGROUND, CHIP_BORDER, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
        add(new JScrollPane(keywordsField), cc.xy(1, 9));
    }

    private List<String> getSortedPages() {
        // Copied into a new ArrayList before sorting, so the supplier's list is not reordered.
        List<String> pages = new ArrayList<>(pagesSupplier.get());
        // With no comparator, the supplier's own order is kept.
        if (pagesComparator != null) {
            pages.sort(pagesComparator);
        }
        return pages;
    }

    public void setPagesSupplier(Supplier<? extends List<String>> pagesSupplier) {
        this.pagesSupplier = pagesSupplier;
    }

    public void setPagesComparator(Comparator<String> pagesComparator) {
        this.pagesComparator = pagesComparator;
    }

    public void setSuggestedKeywords(List<String> keywords) {
        keywordsField.setSuggestionsList(keywords);
    }

    public List<String> getKeywords() {
        return keywordsField.getChipStrings();
    }

    public void setKeywords(List<String> keywords) {
        // Setting new keywords clears any earlier error mark.
        keywordsField.setError(false);
        keywordsField.setChipStrings(keywords);
    }

    public String getAnalyzedPageText() {
        // Surrounding whitespace is trimmed, so a URL with only spaces around it comes back
        // without them.
        return urlComboBox.getText().trim();
    }

    public void setAnalyzedPageText(String text) {
        // Setting new text clears any earlier error mark on the URL field.
        urlComboBox.setError(false);
        urlComboBox.setText(text);
    }

    public void setKeywordsError() {
        keywordsField.setError(true);
    }

    public void setAnalyzedPageError() {
        urlComboBox.setError(true);
    }

    public void requestFocusOnUrlField() {
        // Focus goes to the combo's editor component, where the URL is typed.
        urlComboBox.getEditor().getEditorComponent().requestFocusInWindow();
    }
}
