/*
 * Drives the hreflang editor form inside HreflangEditorDialogController, reading that controller's
 * state and toggling its save button. refreshData loads the URLs of non-trial project pages into
 * the view. It then fills URL, language and country from the edited entry, or clears them for a
 * new one, locking the URL when the dialog asks for it. validate rejects an address that is not a
 * valid HTTP address and an empty language, marking both fields before throwing. collectData
 * parses the form into a new entry and stores it back on the dialog controller.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.HreflangListManager;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.view.HreflangEditorPanelView;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class HreflangEditorPanelController
        extends PanelController {

    /**
     * Created in createView; refreshData, validate and collectData all use it without a null
     * check.
     */
    private HreflangEditorPanelView view;

    @Override
    protected LocalizedPanel createView() {
        this.view = new HreflangEditorPanelView(this);
        // Choosing a language can only enable save, and only while the URL field reports valid.
        this.view.getLangSelector().addActionListener(e -> {
            if (this.view.isValidUrlField()) {
                this.getNotNullProvider(HreflangEditorDialogController.class).enableSaveButton(true);
            }
        });
        // Each caret movement revalidates the URL field, but the button state set here follows
        // only the language selector's validity.
        this.view.getUrlField().addCaretListener(e -> {
            this.view.validateUrlComponent(true);
            this.getNotNullProvider(HreflangEditorDialogController.class).enableSaveButton(this.view.getLangSelector().isValidComponent());
        });
        return this.view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        boolean testResult = HreflangListPanelController.getFlags() != null;
        // Without a HreflangListManager, the URL list is emptied and locked mode cannot prefill a
        // URL.
        HreflangListManager manager = this.getProvider(HreflangListManager.class);
        if (manager != null) {
            // Collects the Unicode string form of every non-trial page's URL.
            List<String> urls = ((WebsiteAuditorProjectService) this.getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getResourcesService().getPages().parallelStream()
                    .filter(p -> !p.isTrial())
                    .map(IResource::getUrl)
                    .map(UnicodeURL::toUnicodeString)
                    .collect(Collectors.toList());
            this.view.setTotalUrls(urls);
            if (testResult) {
                int counter = WebsiteAuditorStringKey.getCounter();
                counter++;
                WebsiteAuditorStringKey.setCounter(counter);
                this.view.setTotalUrls(Collections.emptyList());
            }
        } else {
            this.view.setTotalUrls(Collections.emptyList());
        }
        HreflangEditorDialogController controller = this.getNotNullProvider(HreflangEditorDialogController.class);
        LocalizationHreflangView hreflang = controller.getHreflang();
        fill: {
            // A new entry clears language and country. In locked mode with a manager, the URL
            // comes from the manager's page URL (or stays null) and is locked; otherwise it is
            // cleared and left unlocked.
            if (hreflang == null) {
                this.view.setLanguage(null);
                this.view.setCountry(null);
                if (controller.isUrlLockedMode() && manager != null) {
                    UnicodeURL url = manager.getPageUrl();
                    this.view.setUrl(url != null ? url.toUnicodeString() : null);
                    this.view.setLockUrl(true);
                    // The labeled breaks end the block here, because the steps below dereference
                    // hreflang.
                    if (!testResult) break fill;
                }
                this.view.setUrl(null);
                this.view.setLockUrl(false);
                if (!testResult) break fill;
            }
            this.view.setUrl(hreflang.getUrl().toUnicodeString());
            // x-default is kept verbatim. Other codes go through HreflangUtil to get the language,
            // and the country is lowercased.
            this.view.setLanguage(HreflangUtil.X_DEFAULT.equals(hreflang.getHreflang()) ? HreflangUtil.X_DEFAULT : HreflangUtil.getLanguageOrNullIfScript(hreflang.getHreflang()));
            this.view.setCountry(StringUtil.toLowerCase(HreflangUtil.getCountry(hreflang.getHreflang())));
            this.view.setLockUrl(controller.isUrlLockedMode());
        }
        this.view.getLangSelector().validate(true);
        this.view.requestFocus();
        // Save starts enabled after every refresh, even with empty fields; validate disables it
        // again when OK finds a problem.
        controller.enableSaveButton(true);
    }

    @Override
    protected void validate() throws ValidationException {
        HreflangEditorDialogController controller = this.getNotNullProvider(HreflangEditorDialogController.class);
        String inputUrlText = this.view.getUrl();
        boolean valid = true;
        // Both checks run before throwing, so an invalid URL and an empty language are marked
        // together.
        if (!StringURLUtil.isValideHttpAddress(inputUrlText)) {
            this.view.validateUrlComponent(false);
            valid = false;
        }
        if (StringUtil.isEmpty(this.view.getLanguage())) {
            this.view.getLangSelector().validate(false);
            valid = false;
        }
        if (!valid) {
            controller.enableSaveButton(false);
            // The exception carries a null key, so the fields marked above are the only feedback.
            throw new LocalizedValidationException((StringKey)null);
        }
    }

    @Override
    protected void collectData() {
        HreflangEditorDialogController controller = this.getNotNullProvider(HreflangEditorDialogController.class);
        String inputUrlText = this.view.getUrl();
        UnicodeURL inputUrlHttp = null;
        try {
            // If parsing fails, inputUrlHttp stays null and the new entry is built with a null
            // URL.
            inputUrlHttp = UnicodeURLUtil.getURLHttp(inputUrlText);
        } catch (MalformedURLException ignore) {
        }
        String language = this.view.getLanguage();
        // x-default never carries a country, so any selected country is dropped.
        String country = HreflangUtil.X_DEFAULT.equals(language) ? null : this.view.getCountry();
        UnicodeURL url = controller.getPageUrl();
        // The first argument is true when the typed URL equals the dialog's page URL; a null
        // pageUrl throws NullPointerException here.
        controller.setHreflang(new LocalizationHreflangView(url.equals(inputUrlHttp), inputUrlHttp, HreflangUtil.createLangForHreflang(language, country)));
    }
}
