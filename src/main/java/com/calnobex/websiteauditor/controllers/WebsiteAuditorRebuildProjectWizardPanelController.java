/*
 * First panel of the rebuild wizard, where two radio buttons choose between rebuilding everything
 * and rebuilding only the page. refreshData selects the button that matches the provider's
 * rebuild-all flag, and collectData writes the choice back. getNextController sends the
 * rebuild-all choice to the important-keywords step and the page choice straight to the progress
 * step.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorAddProjectImportantKeywordsWizardPanelController;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorProgressWizardPanelController;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.WebsiteAuditorRebuildProjectPanelView;

public class WebsiteAuditorRebuildProjectWizardPanelController extends WizardPanelController {

	private WebsiteAuditorRebuildProjectPanelView view;
    private RebuildInfoPanelProvider rebuildInfoPanelProvider;

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
			
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
	}
	
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		 // The radio button is read from the view, so this method relies on createView having
		 // already run.
		 if (view.getRegenerateAllRadioButton().isSelected()) {
			return WebsiteAuditorAddProjectImportantKeywordsWizardPanelController.class;
		}
		return  WebsiteAuditorProgressWizardPanelController.class;		 	 
	}

	@Override
	protected LocalizedPanel createView() {
		view = new WebsiteAuditorRebuildProjectPanelView();
		return view;
	}

	@Override
	protected void initController() throws Exception {
	}

    @Override
    protected void refreshData() throws Exception {
        // The provider is kept in a field because collectData writes to it without looking it up
        // again. collectData therefore needs refreshData to have run first.
        rebuildInfoPanelProvider = getProvider(RebuildInfoPanelProvider.class);
        if (rebuildInfoPanelProvider.isRebuildAll()) {
            view.getRegenerateAllRadioButton().setSelected(true);
        } else {
            view.getRegeneratePageRadioButton().setSelected(true);
        }
    }

    @Override
    protected void collectData() {
        rebuildInfoPanelProvider.setRebuildAll(view.getRegenerateAllRadioButton().isSelected());
    }

    private static final String HEADER_KEY = "";

}
