package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.gui.locale.LocalizedLinkToggleButton;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.views.audit.SiteAuditExplanationPanelView;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Container;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

/**
 * The older Page Audit's factor explanation: the site audit's explanation header (the factor's name, the details and
 * recommendation switches) with a third switch, to the factor's competitors, in the same button group.
 */
public class PageAuditSlavePanelView extends SiteAuditExplanationPanelView {

    private final JToggleButton competitorsButton;

    public PageAuditSlavePanelView() {
        // The header holds the switches in its columns 3 and 5; the competitors switch gets two more.
        Container header = getDetailsButtons().getParent();
        FormLayout layout = (FormLayout) header.getLayout();
        layout.appendColumn(ColumnSpec.decode("12px"));
        layout.appendColumn(ColumnSpec.decode("pref"));

        competitorsButton = new LocalizedLinkToggleButton(StringKey.NULL_STRING_KEY, null);
        ((DefaultButtonModel) getDetailsButtons().getModel()).getGroup().add(competitorsButton);
        header.add(competitorsButton, new CellConstraints().xy(7, 1));
    }

    public JToggleButton getCompetitorsButton() {
        return competitorsButton;
    }
}
