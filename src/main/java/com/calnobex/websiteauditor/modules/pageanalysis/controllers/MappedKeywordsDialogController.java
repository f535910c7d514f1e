/*
 * Runs an undecorated single-button dialog whose content is a KeywordsPanelController chip field.
 * The page is given through setPageUrl, and both setPageUrl and refreshData reload the chips from
 * the page analysis service, with the keywords map service's unmapped keywords as suggestions.
 * collectData does nothing, because subclasses fill keywords in validate. refreshData empties
 * keywords again, so getKeywords returns the last accepted keywords only until the next refresh.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The dialog that edits the target keywords mapped to a page: the page's keywords as chips, the keywords
 * not mapped to a page yet suggested. The keywords are taken on OK ({@link #getKeywords()}).
 */
public abstract class MappedKeywordsDialogController extends UndecoratedSingleButtonDialogController {

    protected KeywordsPanelController keywordsPanelController;
    /**
     * Empty until a subclass's validate fills it; reset on every refreshData.
     */
    protected List<String> keywords = new ArrayList<>();
    private UnicodeURL pageUrl;

    protected MappedKeywordsDialogController() {
        super("MappedKeywordsDialog", new WebsiteAuditorStringKey("MappedKeywordsDialog.title"),
                new WebsiteAuditorStringKey("MappedKeywordsDialog.ok"), SwingConstants.RIGHT);
    }

    @Override
    protected void initController() throws Exception {
        // The content panel is created here; until then keywordsPanelController is null, hence the
        // null checks in refreshData and setPageUrl.
        keywordsPanelController = setContentPane(KeywordsPanelController.class);
    }

    @Override
    protected void refreshData() throws Exception {
        // Cleared so that keywords from an earlier showing are not read as this one's.
        keywords = new ArrayList<>();
        if (keywordsPanelController != null) {
            keywordsPanelController.showKeywords(pageUrl);
        }
    }

    @Override
    protected void collectData() {
        // the keywords are taken in validate()
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // Placed next to the invoker only while the invoker is on screen; otherwise the base class
        // positions the dialog.
        if (invoker != null && invoker.isShowing()) {
            Point p = DialogPositionCalculator.calculatePositionByInvoker(view, invoker);
            // Keeps the view's current size and moves only its origin.
            view.setBounds(new Rectangle(p, new Dimension(view.getWidth(), view.getHeight())));
        } else {
            super.setWindowPosition(view);
        }
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // 360 by 260, scaled for the display.
        dialog.setSize(ScalingUtil.dimension_SC(360, 260));
    }

    /** Sets the page whose keywords are edited, and shows them. */
    public void setPageUrl(UnicodeURL pageUrl) {
        this.pageUrl = pageUrl;
        // Before initController the page is only stored, and refreshData shows it later.
        if (keywordsPanelController != null) {
            keywordsPanelController.showKeywords(pageUrl);
        }
    }

    public UnicodeURL getPageUrl() {
        return pageUrl;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    /** The chips of the page's keywords. */
    public static class KeywordsPanelController extends PanelController {

        /**
         * Created in createView; showKeywords calls getView first so the field exists before use.
         */
        private VerticalChipTextField keywordsField;

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
            keywordsField = new VerticalChipTextField(new WebsiteAuditorStringKey("MappedKeywordsDialog.keywords"),
                    new Color(224, 242, 211), new Color(200, 222, 184), SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
            panel.add(new JScrollPane(keywordsField), BorderLayout.CENTER);
            return panel;
        }

        void showKeywords(UnicodeURL pageUrl) {
            // Forces the view, and with it keywordsField, to be built before the field is used.
            getView();
            ProjectServiceProvider provider = getProvider(ProjectServiceProvider.class);
            // Without a project service nothing is loaded and the field stays as it was.
            if (provider == null) {
                return;
            }
            PageAnalysisService service = ((WebsiteAuditorProjectService) provider.getProjectService()).getPageAnalysisService();
            // Clears any error mark left by an earlier failed validation.
            keywordsField.setError(false);
            keywordsField.setSuggestionsList(service.getKeywordsMapService().getAllUnMappedKeywords());
            // A null page or one not analyzed yet starts with no chips; otherwise the target
            // keywords from the page's analysis are shown.
            keywordsField.setChipStrings(pageUrl == null || !service.isPageAnalyzed(pageUrl)
                    ? new ArrayList<>() : service.getAnalyzeKeywordsService(pageUrl).getTargetKeyword());
        }

        public List<String> getKeywords() {
            return keywordsField.getChipStrings();
        }

        public void setKeywordError() {
            // Marks the field as invalid; the next showKeywords clears the mark.
            keywordsField.setError(true);
        }
    }
}
