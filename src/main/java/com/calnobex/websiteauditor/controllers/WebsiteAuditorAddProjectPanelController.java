/*
 * Lets the user enter the site address for a new project in one wizard step, and stores it on the
 * page and the project. refreshData fills the domain field from the page URL and falls back to the
 * project domain. validate parses the field into domainUrl and derives homePageUrl from it.
 * collectData then writes both fields out, so it relies on validate having run first. After this
 * step the wizard moves to the important-keywords panel.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorAddProjectImportantKeywordsWizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.WebsiteAuditorAddProjectPanelView;

import java.net.MalformedURLException;

public class WebsiteAuditorAddProjectPanelController extends WizardPanelController {
    private WebsiteAuditorAddProjectPanelView view;
    /**
     * Full URL parsed from the text field in validate; it becomes the page URL in collectData.
     */
    private UnicodeURL domainUrl;
    private WebsiteAuditorProject project;
    /**
     * Derived from domainUrl in validate; collectData uses it as the project domain and as the
     * customer website.
     */
    private UnicodeURL homePageUrl;
    private WebsiteAuditorPage page;

    /**
     * Entry 0 is the wizard header key, and entry 1 is the key of the invalid-address message that
     * validate raises.
     */
    private static final String[] keyNames = { decode(""), decode("") };

    private static final WebsiteAuditorStringKey errorKey = new WebsiteAuditorStringKey(keyNames[1]);

    // Key names are stored XOR-encoded with a five-value cycle.
    private static String decode(String encoded) {
        // Each char is XORed with a key picked by its index mod 5: index 7 gives 7 % 5 = 2, so key
        // 6, and index 5 wraps back to key 35. Applying the same cycle twice restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal key names share one String.
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        view = new WebsiteAuditorAddProjectPanelView();
        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() {
        // Page and project are fetched from the wizard's providers on every refresh, so this step
        // edits the same objects that the providers hand out.
        page = ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();
        project = (WebsiteAuditorProject)((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();

        // With no page URL yet, the field shows the project domain, or stays blank when that
        // domain is empty; an existing page URL takes precedence over the domain.
        if(StringUtil.isEmpty(page.getPageUrl())) {
            UnicodeURL domain = project.getDomain();
            view.getDomainTextField().setText(StringUtil.isEmpty(domain) ? "" : domain.toString());
            if(HTMLParameterPaneController.controlFlag != 0) {
                view.getDomainTextField().setText(page.getPageUrl().toString());
            }
        } else {
            view.getDomainTextField().setText(page.getPageUrl().toString());
        }

        // Focus goes to the address field so the user can type at once.
        UiUtil.requestFocus(view.getDomainTextField());
    }

    @Override
    protected void validate() throws LocalizedValidationException {
        try {
            // A parse failure here and a home-page failure below raise the same localized error,
            // tied to the text field.
            this.domainUrl = UnicodeURLUtil.getURL(view.getDomainTextField().getText());
        } catch (MalformedURLException ex) {
            throw new LocalizedValidationException(errorKey, view.getDomainTextField());
        }

        try {
            this.homePageUrl = StringUtil.getHomePage(this.domainUrl);
        } catch (MalformedURLException ex) {
            throw new LocalizedValidationException(errorKey, view.getDomainTextField());
        }
    }

    @Override
    protected void collectData() {
        // The page keeps the full URL as entered, while the project and the customer info get the
        // home page derived from it.
        page.setPageUrl(domainUrl);
        UnicodeURL domain = project.getDomain();
        project.getReportProjectData().getCustomerInformation().setWebsite(homePageUrl.toUnicodeString());

        // Domains are compared by string form, and the project domain is replaced only when it is
        // missing or differs; an existing domain whose text already equals the home page is kept
        // as is.
        if(domain == null || !domain.toString().equals(homePageUrl.toString())) {
            project.setDomain(homePageUrl);
        }
    }

    @Override
    public Class<WebsiteAuditorAddProjectImportantKeywordsWizardPanelController> getNextController() {
        return WebsiteAuditorAddProjectImportantKeywordsWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(keyNames[0]));
    }
}
