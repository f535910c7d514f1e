/*
 * Wizard page that lets the user enter important keywords, one per line, in a text area.
 * getTextAreaText pre-fills it from the first source that has data: keywords already stored on the
 * RebuildInfoPanelProvider, then the page's own important keywords, then up to three keywords from
 * the page's extra-info factor. validate tidies the text, rejects keywords the text area flags as
 * incorrect and asks for confirmation when there are more than five. collectData then stores the
 * list and the expert-mode flag back on the provider.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.IFactorParser;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.page.buildproject.WebsiteAuditorAddProjectImportantKeywordsPanelView;

import javax.swing.JOptionPane;
import java.util.Collection;
import java.util.List;

public class WebsiteAuditorAddProjectImportantKeywordsPanelController extends TextAreaPanelController {

    /**
     * Set by createPanelView. validate and isExpertModeSelected use it, so a view must have been
     * created before either runs.
     */
    private WebsiteAuditorAddProjectImportantKeywordsPanelView view;

    protected void initController() {
    }

    protected WebsiteAuditorAddProjectImportantKeywordsPanelView createPanelView() {
        this.view = new WebsiteAuditorAddProjectImportantKeywordsPanelView(this);
        return view;
    }

    protected String getTextAreaText() {
        // This lookup may return null, which is checked. The page provider lookup below is used
        // without a check.
        RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);
        if (provider != null) {
            Collection<String> newKeywords = provider.getNewKeywords();
            // An empty collection falls through to the page's data. refreshData in the dialog
            // clears the stored keywords, so a fresh run does not reuse them.
            if (newKeywords != null && !newKeywords.isEmpty()) {
                return StringUtil.mergeLines(newKeywords);
            }
        }

        WebsiteAuditorPageInfoProvider pageProvider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage page = pageProvider.getWebsiteAuditorPage();

        ImportantKeywords keywords = page.getImportantKeywords();
        // The extra-info fallback is used only when the page has no important keywords of its own.
        if (keywords.size() == 0) {
            // The factor and its value may both be missing, so each is checked before the value is
            // cast to PageInfo.
            SearchEngineFactor factor = (SearchEngineFactor) page.getPopularityMap().get(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
            if (factor != null) {
                Object factorValue = factor.getFactorValue();
                if (factorValue != null) {
                    String kewords = ((PageInfo) factorValue).getKeywords();
                    // Empty text is skipped, as are both not-available markers: the localized NA
                    // string and the parser's NA_DATA.
                    if (!StringUtil.isEmpty(kewords) && !kewords.equals(LocalizedStringUtil.NA_STRING.getString()) && !kewords.equals(IFactorParser.NA_DATA)) {
                        List<String> keywordStringSet = StringUtil.split(kewords, ',');
                        // Example: "seo, audit ,tools, rank" splits into four items. The list is
                        // cut to "seo", " audit ", "tools" and trimmed, and the text area shows
                        // three lines: seo, audit, tools.
                        if (keywordStringSet.size() > 3)
                            keywordStringSet = keywordStringSet.subList(0, 3);
                        return StringUtil.mergeLines(StringUtil.trim(keywordStringSet));
                    }
                }
            }
        }
        // Reached when the page has keywords, or when the fallback finds nothing usable. In that
        // second case the page's list is empty.
        return StringUtil.mergeLines(keywords.getKeywordsList());
    }
    /**
     * Index 0 is the empty-text-area message, 1 the confirm message, 2 the incorrect-keyword error
     * and 3 the too-many-keywords question.
     */
    private static final String[] stringKeys = {
    "".intern(),
    "".intern(),
    "".intern(),
    "".intern() };

    protected StringKey getEmptyTextAreaStringKey() {
        return new WebsiteAuditorStringKey(stringKeys[0]);
    }

    protected WebsiteAuditorStringKey getConfirmStringKey() {
        return new WebsiteAuditorStringKey(stringKeys[1]);
    }

    /**
     * Writes the checked list and the expert-mode choice onto the provider. The dialog keeps this
     * list by reference.
     */
    protected void collectData(List<String> keywordsList) {
        RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);
        provider.setNewKeywords(keywordsList);
        provider.setExpertMode(isExpertModeSelected());
    }

    protected void validate() throws ValidationException {
        // The base checks run first. Only if they pass are the keyword-specific checks below
        // applied.
        super.validate();

        LocalizedTextArea textArea = view.getTextArea();

        List<String> keywordsList = StringUtil.splitNotEmptyLines(textArea.getText());
        // Writing the cleaned text back removes blank lines in the visible text area before the
        // keyword checks and error selection run on it.
        textArea.setText(StringUtil.merge(keywordsList, '\n'));

        List<String> incorrectKeywords = textArea.getIncorrectKeywords();
        if (!incorrectKeywords.isEmpty()) {
            BundleOptionPaneStringKeySet keySet = new BundleOptionPaneStringKeySet(new CommonsStringKey(stringKeys[2]));
            MessageDialogProvider.showErrorMessageDialog(this, keySet);
            // Only the first incorrect keyword is selected, so the user fixes one at a time.
            String errorKeywords = incorrectKeywords.get(0);
            UiUtil.selectLine(view.getTextArea(), errorKeywords);

            // Throwing keeps the wizard on this page after the error dialog is closed.
            throw new LocalizedValidationException(view.getTextArea());
        }
        // Example: six non-empty lines trigger the question, and five pass without it. NO_OPTION
        // is also passed to the dialog as its default option.
        if (keywordsList.size() > 5) {
            WebsiteAuditorStringKey key = new WebsiteAuditorStringKey(stringKeys[3]);
            int result = MessageDialogProvider.showConfirmDialog(this, new BundleOptionPaneStringKeySet(key), JOptionPane.NO_OPTION);
            // Only a NO answer blocks the step. Any other result lets validation finish.
            if (result == JOptionPane.NO_OPTION) {
                throw new LocalizedValidationException(view.getTextArea());
            }
        }
    }

    private boolean isExpertModeSelected() {
        return view.getExpertModeCheckBox().isSelected();
    }

    @Override
    protected StringKey getConfirmDialogStringKey() {
        return getConfirmStringKey();
    }

    @Override
    protected StringRecordListPanelView getStringRecordListPanelView() {
        // Each call builds a new view through createPanelView and replaces the view field that
        // validate reads.
        return createPanelView();
    }
}
