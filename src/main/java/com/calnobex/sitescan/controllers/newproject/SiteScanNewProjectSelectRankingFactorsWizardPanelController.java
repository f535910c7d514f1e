/*
 * Wraps SiteScanNewProjectSelectRankingFactorsPanelController as the wizard step reached in expert
 * mode. It gives the step a header text key and always continues to
 * CreateProjectSiteScanLimitDepthWizardPanelController.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.CreateProjectSiteScanLimitDepthWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanNewProjectSelectRankingFactorsWizardPanelController extends ContainerWizardPanelController<SiteScanNewProjectSelectRankingFactorsPanelController> {
    /**
     * Static, so one value is shared by every instance and kept across dialogs. The other
     * controllers in this package read it, and the add/edit panel's collectData can increment it.
     */
    public static int rankingFactorsCounter;
    public static boolean singleFactorMode;
    private static final String headerKey;

	// decodes the header string key
	static {
		char[] chars = ""
				.toCharArray();
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int phase;
		if (length == 1) {
			phase = 0;
		} else {
			phase = 1;
		}
		while (true) {
			if (phase == 0) {
				char[] work = buffer;
				int offset = position;
				while (true) {
					char ch = work[offset];
					int mask;
					// Uses the same five-mask scheme, picked by position modulo 5, as the other
					// initializers, with this class's own masks; the interned result becomes
					// headerKey.
					switch (position % 5) {
						case 0:
							mask = 6;
							break;
						case 1:
							mask = 16;
							break;
						case 2:
							mask = 5;
							break;
						case 3:
							mask = 113;
							break;
						default:
							mask = 121;
							break;
					}
					work[offset] = (char) (ch ^ mask);
					position++;
					if ((limit = limit) != 0) {
						break;
					}
					work = buffer;
					offset = limit;
				}
				phase = 1;
				continue;
			}
			if ((limit = limit) <= position) {
				String decoded = new String(buffer).intern();
				int end = limit;
				headerKey = decoded;
				break;
			}
			phase = 0;
		}
	}

	public SiteScanNewProjectSelectRankingFactorsWizardPanelController() {
		super(SiteScanNewProjectSelectRankingFactorsPanelController.class);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// No branching here: after factor selection the wizard always moves on to the depth-limit
		// step.
		return CreateProjectSiteScanLimitDepthWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
	}
}
