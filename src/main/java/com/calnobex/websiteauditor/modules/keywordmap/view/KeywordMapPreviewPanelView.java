/*
 * Centres one create-map panel on a white form and passes each call through to it. Callers reach
 * the panel's import labels, create button, keywords field, typed keywords and error state only
 * through this view.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/** The keyword map's start screen: type keywords, or import them from a CSV file or another project, to make the map. */
public class KeywordMapPreviewPanelView extends LocalizedForm {

    private final CreateMapPanelView createMapPanel = new CreateMapPanelView();

    public KeywordMapPreviewPanelView() {
        // Three columns and three rows, with growing outer cells and a preferred-size middle cell.
        // The panel sits in the middle cell (2, 2), so it stays centred as the form resizes.
        super("fill:pref:grow, pref, fill:pref:grow", "fill:pref:grow, pref, fill:pref:grow", false);
        setBackground(ColorUtil.WHITE);
        add(createMapPanel, cc.xy(2, 2));
    }

    public LocalizedClickableLabel getImportFromRTLabel() {
        return createMapPanel.getImportFromRTLabel();
    }

    public LocalizedClickableLabel getImportFromCSVLabel() {
        return createMapPanel.getImportFromCSVLabel();
    }

    public LocalizedButton getCreateMapButton() {
        return createMapPanel.getCreateMapButton();
    }

    public JComponent getKeywordsTextField() {
        return createMapPanel.getKeywordsField();
    }

    public List<String> getKeywords() {
        return createMapPanel.getKeywords();
    }

    public void setError(boolean error) {
        createMapPanel.setError(error);
    }

    /**
     * Focus goes to the inner panel, not to this form itself.
     */
    @Override
    public void requestFocus() {
        createMapPanel.requestFocus();
    }

    /** Empties the keywords typed. */
    public void clear() {
        // The error flag is cleared too, so an earlier bad entry doesn't stay marked after the
        // reset.
        createMapPanel.setKeywords(Collections.emptyList());
        createMapPanel.setError(false);
    }
}
