/*
 * Fills the recommendation panel for the current content audit result. refreshData takes the
 * result's view from ContentAuditResultProvider and asks a PageAuditRecommendationFactory for the
 * recommendation matching its factor type. It passes the audit result to that recommendation to
 * get the status description, the about text and the how-to-fix text shown in the view. The
 * factory is built lazily from the page supplied by WebsiteAuditorPageInfoProvider and is reused
 * until released clears it.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.LocalizationSettings;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.modules.widget.ILocalizationSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.audit.IPageAuditRecommendationFactory;
import com.calnobex.websiteauditor.modules.audit.PageAuditRecommendation;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.recommendation.PageAuditRecommendationFactory;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditRecommendationPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.report.widgets.OnePageDetailsBuilderFactory;

public class ContentAuditRecommendationPanelController extends PanelController {
    private volatile DataFormatter dataFormatter;
    private ContentAuditRecommendationPanelView view;
    /**
     * Null until the first refresh and again after released; it stays tied to the page that was
     * current when it was built.
     */
    private IPageAuditRecommendationFactory recommendationFactory;
    private static final String[] localizationKeys;

    protected LocalizedPanel createView() {
        this.view = new ContentAuditRecommendationPanelView();
        return this.view;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        // Because the factory is built only while the field is null, later refreshes reuse it. A
        // change of page does not reach it until released resets the field.
        if(this.recommendationFactory == null) {
            WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider)this.getProvider(WebsiteAuditorPageInfoProvider.class);

            assert provider != null;

            WebsiteAuditorPage page = provider.getWebsiteAuditorPage();
            this.recommendationFactory = new PageAuditRecommendationFactory(page);
        }

        ContentAuditResultProvider resultProvider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        assert resultProvider != null;

        ContentAuditResult contentAuditResult = resultProvider.getContentAuditResult();

        // Asserts are checked only with assertions enabled; otherwise a null result fails with a
        // NullPointerException on the next line.
        assert contentAuditResult != null;

        PageAuditResultView resultView = contentAuditResult.getPageAuditResultView();
        PageAuditResult result = resultView.getAuditResult();
        // One recommendation object supplies all three texts, and each is computed from the same
        // audit result.
        PageAuditRecommendation pageAuditRecomendation = this.recommendationFactory.getPageAuditRecommendation(resultView.getPageAuditFactorType());
        this.view.setStatusFactorDescription(pageAuditRecomendation.getDescriptionText(result));
        this.view.setAboutFactorDescription(pageAuditRecomendation.getAboutText(result));
        this.view.setHowToFix(pageAuditRecomendation.getHowToFixText(result));
    }

    private DataFormatter getDataFormatter() {
        if(this.dataFormatter == null) {
            synchronized(this) {
                if(this.dataFormatter == null) {
                    this.dataFormatter = new DataFormatter(new DefaultReportWidgetLocalizer(createLocalizationSettings(), localizationKeys[1]));
                }
            }
        }

        return this.dataFormatter;
    }

    private static ILocalizationSettings createLocalizationSettings() {
        Language language = Localizations.getCurrent().getLanguage();
        return new LocalizationSettings(language.getID(), localizationKeys[0], null, '.', 2);
    }

    protected void released() {
        // Dropping the factory makes the next refreshData rebuild it from whatever page the
        // provider then returns.
        this.recommendationFactory = null;
    }

    // each character is XOR-ed with a five-value repeating key
    private static String decode(String encoded) {
        // Works on the new array from toCharArray, so the argument string is unchanged. Position 6
        // of the input uses case 1 because 6 % 5 is 1.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }

    static {
        // decode runs during class initialization, so localizationKeys is filled before any
        // instance exists.
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        localizationKeys = decoded;
    }
}
