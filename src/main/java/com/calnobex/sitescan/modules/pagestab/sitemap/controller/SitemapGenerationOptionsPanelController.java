/*
 * Binds a project's sitemap settings to an options panel. createView builds the view and wires its
 * radio buttons so the date chooser and priority spinner are editable only under the explicit-date
 * and custom-priority choices. refreshData loads the current project's settings into the widgets,
 * and collectData writes the widget state back into the same settings object, so refreshData must
 * run first. Last-modified and priority each pack a mode into one number: negative sentinels pick
 * a mode, and any other value is a literal date or priority.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SitemapGenerationOptionsPanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Date;

import javax.swing.DefaultComboBoxModel;

public class SitemapGenerationOptionsPanelController extends PanelController {

    private SitemapGenerationOptionsPanelView panelView;

    /**
     * Assigned only in refreshData; collectData mutates this object and would fail with a
     * NullPointerException if called before any refresh.
     */
    private SitemapSettings sitemapSettings;

    @Override
    protected LocalizedPanel createView() {
        panelView = new SitemapGenerationOptionsPanelView();

        // Every last-modified option disables the date chooser except the explicit-date one, so
        // stale dates cannot be edited while another mode is chosen.
        panelView.getLastModifiedCurrentRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getDateChooser().setEnabled(false)));
        panelView.getLastModifiedNoneRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getDateChooser().setEnabled(false)));
        panelView.getLastModifieServerResponseRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getDateChooser().setEnabled(false)));
        panelView.getLastModifiedThisRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getDateChooser().setEnabled(true)));

        // Same pattern for priority: only the custom option leaves the spinner editable.
        panelView.getPrioritySetRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getPrioritySpinner().setEnabled(false)));
        panelView.getPriorityCustomRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getPrioritySpinner().setEnabled(true)));
        panelView.getPriorityNoneRadioButton().addActionListener(ErrorProofActionListener.newInstance(() -> panelView.getPrioritySpinner().setEnabled(false)));
        return panelView;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();

        sitemapSettings = project.getSitemapSettings();

        LocalizedComboBox changeFrequencyCombobox = panelView.getChangeFrequencyCombobox();
        // The model is rebuilt with every ChangeFrequency constant on each refresh before the
        // stored value is selected.
        changeFrequencyCombobox.setModel(new DefaultComboBoxModel<>(ChangeFrequency.values()));
        changeFrequencyCombobox.setSelectedItem(sitemapSettings.getChangeFrequency());

        // Sentinels are -3 for current time, -1 for none and -2 for server response; any other
        // value is read as epoch milliseconds, so 0 selects the explicit-date option with the
        // epoch as date.
        long lastModifiedType = sitemapSettings.getLastModifiedType();
        if (lastModifiedType == -3) {
            panelView.getLastModifiedCurrentRadioButton().setSelected(true);
        } else if (lastModifiedType == -1) {
            panelView.getLastModifiedNoneRadioButton().setSelected(true);
        } else if (lastModifiedType == -2) {
            panelView.getLastModifieServerResponseRadioButton().setSelected(true);
        } else {
            Date date = new Date(lastModifiedType);
            panelView.getLastModifiedThisRadioButton().setSelected(true);
            panelView.getDateChooser().setDate(date);
        }
        panelView.getDateChooser().setEnabled(lastModifiedType >= 0);

        LocalizedSpinner prioritySpinner = panelView.getPrioritySpinner();
        // Disabled up front so only the custom branch below re-enables it.
        prioritySpinner.setEnabled(false);
        // Widened to double so the spinner holds a Double, which collectData later casts back.
        double priority = sitemapSettings.getPriority().floatValue();
        if (priority == -1) {
            panelView.getPriorityNoneRadioButton().setSelected(true);
        } else if (priority == -2) {
            panelView.getPrioritySetRadioButton().setSelected(true);
        } else {
            panelView.getPriorityCustomRadioButton().setSelected(true);
            prioritySpinner.setValue(priority);
            prioritySpinner.setEnabled(true);
        }
    }

    protected void collectData() {
        sitemapSettings.setChangeFrequency((ChangeFrequency)panelView.getChangeFrequencyCombobox().getSelectedItem());

        if (panelView.getPriorityCustomRadioButton().isSelected()) {
            // Assumes the spinner model yields a Double, which is then narrowed to a Float for
            // storage.
            sitemapSettings.setPriority(new Float((Double)panelView.getPrioritySpinner().getValue()));
        } else {
            // Writes the same sentinels refreshData reads: -1 for none, -2 for the set option.
            sitemapSettings.setPriority(panelView.getPriorityNoneRadioButton().isSelected() ? -1.0F : -2.0F);
        }
        if (panelView.getLastModifiedNoneRadioButton().isSelected()) {
            sitemapSettings.setLastModifiedType(-1L);
        } else if (panelView.getLastModifiedCurrentRadioButton().isSelected()) {
            sitemapSettings.setLastModifiedType(-3L);
        } else if (panelView.getLastModifieServerResponseRadioButton().isSelected()) {
            sitemapSettings.setLastModifiedType(-2L);
        } else {
            // Requires the date chooser to hold a date whenever this option is selected; its epoch
            // milliseconds become the stored value.
            sitemapSettings.setLastModifiedType(panelView.getDateChooser().getDate().getTime());
        }
    }
}
