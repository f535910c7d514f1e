/*
 * Binds the advanced options view to CrawlingSettings. storeTo copies each control into the
 * settings, restoreFrom copies them back, and validate checks the log-in fields.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsAdvancedOptionsView;
import com.calnobex.sitescan.data.CrawlingSettings;

import javax.swing.JComboBox;

/**
 * Advanced section of the crawl settings: subdomains, cookies, the Accept-Language header and the
 * site's log-in (HTTP authentication) user name and password.
 */
public class SpecifyCrawlingAdvancedOptions implements SpecifyCrawlingViewController {

    private final CrawlingSettingsAdvancedOptionsView view = new CrawlingSettingsAdvancedOptionsView();

    public SpecifyCrawlingAdvancedOptions() {
        // Keeps the language combo box enabled only while its check box is selected, updating on
        // every change of the check box's model.
        view.getAcceptedLanguageCheckBox().getModel().addChangeListener(
                e -> view.getAcceptedLanguageComboBox().setEnabled(view.getAcceptedLanguageCheckBox().isSelected()));
    }

    @Override
    public CrawlingSettingsAdvancedOptionsView getView() {
        return view;
    }

    @Override
    public void storeTo(CrawlingSettings settings) {
        settings.setUseSubDomain(view.isSelectedCrawlSubdomain());
        settings.setAllowedCookies(view.isAllowedCookies());
        settings.setUseAcceptedLanguage(view.getAcceptedLanguageCheckBox().isSelected());
        // The language text is stored even while its check box is off, so the value survives
        // switching it off and on.
        settings.setAcceptedLanguage(view.getAcceptedLanguageTextField().getText());
        settings.setUseAuthenticate(view.isSelectedAuthenticate());
        settings.setUsername(view.getUsername());
        settings.setPassword(view.getPassword());
    }

    @Override
    public void restoreFrom(CrawlingSettings settings) {
        view.setEnableCrawlSubdomain(settings.isUseSubDomain());
        view.setAllowCookies(settings.isAllowedCookies());
        view.getAcceptedLanguageCheckBox().setSelected(settings.isUseAcceptedLanguage());
        JComboBox<String> comboBox = view.getAcceptedLanguageComboBox();
        // Set directly because setSelected fires no change event when the check box already has
        // that state, so the listener alone could leave the combo box out of step.
        comboBox.setEnabled(settings.isUseAcceptedLanguage());
        view.getAcceptedLanguageTextField().setText(settings.getAcceptedLanguage());
        view.setAuthenticateOnSite(settings.isUseAuthenticate());
        view.setUsername(settings.getUsername());
        view.setPassword(settings.getPassword());
    }

    /** A log-in is checked only once it is begun: both its user name and password are then needed. */
    @Override
    public void validate() throws ValidationException {
        // If both fields are blank, the checks are skipped. A user name "a" with a blank password
        // runs both field checks.
        if (view.isSelectedAuthenticate() && !(view.getUsername().isEmpty() && view.getPassword().isEmpty())) {
            view.checkUsernameField();
            view.checkPasswordField();
        }
    }
}
