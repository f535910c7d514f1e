/*
 * Wizard page wrapping the delivery type chooser; it decides which page follows from the save or
 * FTP choice. Its header key is decoded in the static initializer.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.FTPHostAuthUploadWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RobotstxtChooseDeliveryTypeWizardPanelController extends ContainerWizardPanelController<RobotstxtChooseDeliveryTypePanelController> {
	public RobotstxtChooseDeliveryTypeWizardPanelController() {
		super(RobotstxtChooseDeliveryTypePanelController.class);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
        // Asks the wrapped panel at navigation time, so a change the user makes on the page takes
        // effect immediately.
        RobotstxtChooseDeliveryTypePanelController subcontroller = getSubController(RobotstxtChooseDeliveryTypePanelController.class);
		// Save leads to the local save settings page; FTP leads to the FTP host and authentication
		// page.
		return subcontroller.isSaveOnHDD() ? RobotstxtSaveSettingsWizardPanelController.class : FTPHostAuthUploadWizardPanelController.class;
	}

    static {
        // Decodes headerKey with a seven-position XOR mask combined with 'd'.
        char ac[] = "".toCharArray();
        int i = ac.length;
        int j = 0;
        // decodes the header key
        while (j < i) {
            char c;
            switch (j % 7) {
                case 0: // '\0'
                    c = '\024';
                    break;

                case 1: // '\001'
                    c = '>';
                    break;

                case 2: // '\002'
                    c = 'E';
                    break;

                case 3: // '\003'
                    c = '1';
                    break;

                case 4: // '\004'
                    c = 'B';
                    break;

                case 5: // '\005'
                    c = 'Q';
                    break;

                default:
                    c = '6';
                    break;
            }
            ac[j] = (char) (ac[j] ^ c ^ 'd');
            j++;
        }

       headerKey = (new String(ac)).intern();
    }
	
	private static final String headerKey;
}
