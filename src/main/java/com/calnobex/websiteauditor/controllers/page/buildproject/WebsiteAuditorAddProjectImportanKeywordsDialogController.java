/*
 * Concrete dialog controller for the important-keywords wizard: it names
 * WebsiteAuditorAddProjectImportantKeywordsWizardPanelController as the root panel and passes
 * titleKey up as the help-topic key.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

public class WebsiteAuditorAddProjectImportanKeywordsDialogController extends WebsiteAuditorAddProjectImportanKeywordsDialogControllerAbstract {
	
	private static final String titleKey = "".intern();
	
	public WebsiteAuditorAddProjectImportanKeywordsDialogController() {
		super(WebsiteAuditorAddProjectImportantKeywordsWizardPanelController.class, titleKey);
	}
}
