/*
 * A panel controller loads the project's sitemap settings into the generation-options view and
 * writes the user's choices back. refreshData reads the settings from the project provider, sets
 * the change-frequency combo and picks one radio button each for last-modified and priority.
 * collectData does the reverse, turning the selected buttons back into the same sentinel numbers.
 * createView must run before either of them, because both use the view it stores, and refreshData
 * must run before collectData, which writes into the settings object that refreshData fetched.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedDateChooser;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SitemapGenerationOptionsPanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Date;

import javax.swing.DefaultComboBoxModel;

public class SitemapGenerationOptionsPanelController extends PanelController
{

    private SitemapGenerationOptionsPanelView optionsView;

    private SitemapSettings sitemapSettings;

    protected LocalizedPanel createView()
    {
        optionsView = new SitemapGenerationOptionsPanelView();

        optionsView.getLastModifiedCurrentRadioButton().addActionListener(
                new LastModifiedCurrentListener(this));
        optionsView.getLastModifiedNoneRadioButton().addActionListener(
                new LastModifiedNoneListener(this));
        optionsView.getLastModifieServerResponseRadioButton().addActionListener(
                new LastModifiedServerResponseListener(this));
        optionsView.getLastModifiedThisRadioButton().addActionListener(
                new LastModifiedThisListener(this));
        optionsView.getPrioritySetRadioButton().addActionListener(
                new PrioritySetListener(this));
        optionsView.getPriorityCustomRadioButton().addActionListener(
                new PriorityCustomListener(this));
        optionsView.getPriorityNoneRadioButton().addActionListener(
                new PriorityNoneListener(this));

        return optionsView;
    }

    protected void initController()
    {


    }

    protected void refreshData() throws Exception
    {
        // The settings object is kept so that collectData changes the same project instance in
        // place.
        sitemapSettings = ((WebsiteAuditorProject)((ProjectInfoProvider)
                getProvider(ProjectInfoProvider.class)).getProject()).getSitemapSettings();
        LocalizedComboBox frequency = optionsView.getChangeFrequencyCombobox();
        // The model is rebuilt from every enum value on each refresh before the stored frequency
        // is selected.
        frequency.setModel(new DefaultComboBoxModel(ChangeFrequency.values()));
        frequency.setSelectedItem(sitemapSettings.getChangeFrequency());

        // A value of zero or more is read as epoch milliseconds, so 1000 gives a fixed date one
        // second after the epoch.
        long lm = sitemapSettings.getLastModifiedType();

        // -3: current date, -1: none, -2: server response, otherwise a fixed date
        if (lm == -3L)
            optionsView.getLastModifiedCurrentRadioButton().setSelected(true);
        else if (lm == -1L)
            optionsView.getLastModifiedNoneRadioButton().setSelected(true);
        else if (lm == -2L)
            optionsView.getLastModifieServerResponseRadioButton().setSelected(true);
        else
        {
            Date date = new Date(lm);
            optionsView.getLastModifiedThisRadioButton().setSelected(true);
            optionsView.getDateChooser().setDate(date);
        }

        LocalizedDateChooser dc = optionsView.getDateChooser();
        // Only a fixed date (a value of zero or more) leaves the chooser editable, so the three
        // sentinel choices lock it.
        dc.setEnabled(lm >= 0L);

        LocalizedSpinner spin = optionsView.getPrioritySpinner();
        // The spinner starts disabled and is enabled again only in the custom-priority branch.
        spin.setEnabled(false);

        // Widening the float to double keeps -1 and -2 exact for the comparisons, and a Double is
        // what collectData later expects from the spinner.
        double pr = sitemapSettings.getPriority().floatValue();

        // -1: no priority, -2: default priority, otherwise a custom value
        if (pr == -1.0)
            optionsView.getPriorityNoneRadioButton().setSelected(true);
        else if (pr == -2.0)
            optionsView.getPrioritySetRadioButton().setSelected(true);
        else
        {
            optionsView.getPriorityCustomRadioButton().setSelected(true);
            spin.setValue(pr);
            spin.setEnabled(true);
        }

    }

    protected void collectData()
    {
        sitemapSettings.setChangeFrequency(
                ((ChangeFrequency)optionsView.getChangeFrequencyCombobox().getSelectedItem()));

        // The cast to Double relies on the spinner holding a Double value, as refreshData puts
        // there.
        if (optionsView.getPriorityCustomRadioButton().isSelected())
        {
            sitemapSettings.setPriority(
                    new Float(((Double)optionsView.getPrioritySpinner().getValue()).doubleValue()));
        }
        else
        {
            // Any non-custom choice other than "none" is stored as -2, the default-priority
            // sentinel.
            sitemapSettings.setPriority(
                    optionsView.getPriorityNoneRadioButton().isSelected() ? -1F : -2F);
        }

        // These checks mirror the sentinels read in refreshData. If none of the three is selected,
        // the date chooser's time is stored, and that needs a date to be set.
        if (optionsView.getLastModifiedNoneRadioButton().isSelected())
            sitemapSettings.setLastModifiedType(-1L);
        else if (optionsView.getLastModifiedCurrentRadioButton().isSelected())
            sitemapSettings.setLastModifiedType(-3L);
        else if (optionsView.getLastModifieServerResponseRadioButton().isSelected())
            sitemapSettings.setLastModifiedType(-2L);
        else
            sitemapSettings.setLastModifiedType(optionsView.getDateChooser().getDate().getTime());
    }

    // Accessor used by the listener classes.
    static SitemapGenerationOptionsPanelView getOptionsView(SitemapGenerationOptionsPanelController controller)
    {
        return controller.optionsView;
    }
}
