/*
 * A dialog in which the user types keywords as chips, with suggestions offered; the typed list is
 * read when the button is pressed. refreshData clears the stored keywords and refills the panel
 * with the suggestions given earlier through setSuggestions, so that call must come before the
 * dialog is shown to have any effect. validate copies the chips into the keywords field, and when
 * there are none it marks the field in error and throws. getKeywords then returns that copy.
 * Subclasses supply the button's label key.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JScrollPane;

/**
 * A dialog to type keywords as chips, the keywords given suggested; at least one keyword is needed. The keywords
 * are taken on its button ({@link #getKeywords()}).
 */
public abstract class KeywordsDialogController extends UndecoratedSingleButtonDialogController {

    private KeywordsPanelController keywordsPanelController;
    private List<String> keywords = new ArrayList<>();
    /**
     * Suggestions start empty, so a dialog shown without setSuggestions offers none.
     */
    private Collection<String> suggestions = new ArrayList<>();

    protected KeywordsDialogController(StringKey buttonKey) {
        super("KeywordsDialog", buttonKey);
    }

    @Override
    protected void initController() throws Exception {
        // The panel is created once here and then reused by every refresh.
        keywordsPanelController = setContentPane(KeywordsPanelController.class);
    }

    @Override
    protected void refreshData() throws Exception {
        // Clears the last result so that getKeywords returns an empty list until validate runs
        // again, rather than the previous session's keywords.
        keywords = new ArrayList<>();
        keywordsPanelController.show(suggestions);
    }

    @Override
    protected void validate() throws Exception {
        // The keywords are taken only here, so an empty list is stored even when the check below
        // fails.
        keywords = keywordsPanelController.getKeywords();
        if (keywords.isEmpty()) {
            keywordsPanelController.setKeywordError();
            // No component is passed, because the error is already shown by marking the chip
            // field.
            throw new LocalizedValidationException(null);
        }
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // The dialog opens beside the invoker only while the invoker is on screen; otherwise the
        // base class positions it.
        if (invoker != null && invoker.isShowing()) {
            view.setLocation(DialogPositionCalculator.calculatePositionByInvoker(view, invoker));
        } else {
            super.setWindowPosition(view);
        }
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(ScalingUtil.dimension_SC(360, 260));
    }

    public void setSuggestions(Collection<String> suggestions) {
        // Keeps the caller's collection as given; it is read at the next refresh.
        this.suggestions = suggestions;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    /** The keyword chips. */
    public static class KeywordsPanelController extends PanelController {

        private VerticalChipTextField keywordsField;

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
            keywordsField = new VerticalChipTextField(new WebsiteAuditorStringKey("KeywordsDialog.keywords"),
                    new Color(224, 242, 211), new Color(200, 222, 184), SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2,
                    () -> new TreeMap<>(String::compareToIgnoreCase));
            panel.add(new JScrollPane(keywordsField), BorderLayout.CENTER);
            return panel;
        }

        void show(Collection<String> suggestions) {
            // Calls getView first so that createView has run and keywordsField is set before it is
            // used below.
            getView();
            keywordsField.setError(false);
            keywordsField.setSuggestionsList(suggestions);
            // Each showing starts with no chips and with the error mark cleared.
            keywordsField.setChipStrings(new ArrayList<>());
        }

        List<String> getKeywords() {
            return keywordsField.getChipStrings();
        }

        void setKeywordError() {
            keywordsField.setError(true);
        }
    }
}
