/*
 * Final, terminal page of the robots.txt publish wizard, wrapping
 * RobotsTxtPublishCompletePanelController. It takes its header from a key decoded in the static
 * initializer. Once shown, the user can neither go back, go forward nor cancel, and the page can
 * always end the wizard.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RobotsTxtPublishCompleteWizardPanelController extends ContainerWizardPanelController<RobotsTxtPublishCompletePanelController> {
	public RobotsTxtPublishCompleteWizardPanelController() {
		super(RobotsTxtPublishCompletePanelController.class);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Returning null leaves no page after this one.
		return null;
	}

	@Override
	protected void refreshData() {
		// Runs on each refresh, so cancel stays disabled however the page is reached.
		setCancelButtonEnabled(false);
	}

	@Override
	protected boolean canGoBack() {
		return false;
	}

    @Override
    protected boolean isCanBeFinal(boolean isLastPanelSelected) {
        // Returns true whatever isLastPanelSelected is, so this page can always finish the wizard.
        return true;
    }

    @Override
    protected boolean canGoForwared(boolean isLastPanelSelected) {
        return false;
    }

    static {
		// Each character is XORed with a mask that repeats every seven positions and with 'g', and
		// the result is interned into headerKey.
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
				c = '\006';
				break;

			case 2: // '\002'
				c = '\022';
				break;

			case 3: // '\003'
				c = '\031';
				break;

			case 4: // '\004'
				c = '7';
				break;

			case 5: // '\005'
				c = 'D';
				break;

			default:
				c = 'A';
				break;
			}
			ac[j] = (char) (ac[j] ^ c ^ 'g');
			j++;
		}

		headerKey = (new String(ac)).intern();
	}
	
	private static final String headerKey;
}
