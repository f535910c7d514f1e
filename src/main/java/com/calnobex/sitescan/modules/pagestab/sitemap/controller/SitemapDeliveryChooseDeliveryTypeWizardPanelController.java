/*
 * Wizard step that hosts the panel where the user picks how the generated sitemap is delivered,
 * and whose successor depends on that pick. Its header key is built at class load by the same kind
 * of per-char XOR loop as the file-name step, but with its own constant and masks. When the wizard
 * asks for the next step, it reads the hosted panel's save-on-disk flag. True leads to the
 * save-settings step and false leads to the FTP upload step. The hosted panel must be reachable
 * through getSubController at that point, because the result is dereferenced directly.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.FTPHostAuthUploadWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapDeliveryChooseDeliveryTypeWizardPanelController extends ContainerWizardPanelController<SitemapDeliveryChooseDeliveryTypePanelController> {

    private static final String HEADER_STRING_KEY;

    // decodes the XOR-encoded header string key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The masks cycle by index modulo 7, and each is combined with 91 rather than 14, so
            // this transform differs from the file-name step's.
            switch (index % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 62;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 97;
                    break;
                default:
                    mask = 113;
                    break;
            }
            chars[index] ^= 91 ^ mask;
            index++;
        }
        // Assigned once and interned, so all instances share the same pooled key string.
        HEADER_STRING_KEY = new String(chars).intern();
    }

    public SitemapDeliveryChooseDeliveryTypeWizardPanelController() {
        super(SitemapDeliveryChooseDeliveryTypePanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_STRING_KEY));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The choice is read at the moment the wizard advances, so the latest selection decides
        // the route.
        SitemapDeliveryChooseDeliveryTypePanelController ctrl = getSubController(SitemapDeliveryChooseDeliveryTypePanelController.class);
        // Casting through raw Class lets the FTP controller's class literal be returned under the
        // declared bound without a compile-time check; for example, if isSaveOnHDD is false, the
        // wizard goes to the FTP host and auth upload step.
        return ctrl.isSaveOnHDD() ? SitemapSaveSettingsWizardPanelController.class : (Class<? extends WizardPanelController>) (Class) FTPHostAuthUploadWizardPanelController.class;
    }
}
