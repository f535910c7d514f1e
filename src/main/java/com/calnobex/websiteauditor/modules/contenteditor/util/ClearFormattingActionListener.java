/*
 * An error-proof action listener that asks the user to confirm with a yes/no dialog and, on yes,
 * switches the current page's content audit service to document edit mode and records a
 * browser-to-document mode switch in the statistics. The container, statistics manager and
 * provider finder come in through the constructor. The page and the project service are resolved
 * through the provider finder each time an action fires, so the listener always acts on whatever
 * page is current at that moment. The dialog's message key is computed once in a static
 * initializer and shared by all instances.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.ModeType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ClearFormattingActionListener extends ErrorProofActionListener {

    private final Container container;
    private final StatisticManager statisticManager;
    private final ProviderFinder providerFinder;

    public ClearFormattingActionListener(Container container,
                                         StatisticManager statisticManager,
                                         ProviderFinder providerFinder) {
        this.container = container;
        this.statisticManager = statisticManager;
        this.providerFinder = providerFinder;
    }

    /**
     * The string key of the confirmation dialog's message, set once when the class loads.
     */
    private static final String confirmMessageKey;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 122;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 18;
                    break;
                default:
                    mask = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (112 ^ mask));
            i++;
        }
        // Interning the result lets every listener instance share one canonical key string.
        confirmMessageKey = new String(chars).intern();
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        // Any answer other than YES_OPTION leaves the edit mode unchanged and records no
        // statistic.
        int answer = LocalizedOptionPane.showConfirmDialog(container,
                new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(confirmMessageKey)), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {

            WebsiteAuditorPage page = providerFinder.getNotNullProvider(WebsiteAuditorPageProvider.class)
                    .getWebsiteAuditorPage();

            WebsiteAuditorProjectService service = (WebsiteAuditorProjectService) providerFinder.getNotNullProvider(ProjectServiceProvider.class)
                    .getProjectService();

            // The service is looked up by the page URL, so the mode change applies only to the
            // page the provider currently returns.
            service.getPageAnalysisService()
                    .getContentAuditService(page.getPageUrl())
                    .setEditMode(EditMode.DOCUMENT);

            // The statistic is recorded only after the mode has been set, so a failure in the
            // lookup or in setEditMode records nothing.
            statisticManager.addEditModeSelectedEvent(ModeType.BROWSER_TO_DOCUMENT);
        }
    }

}
