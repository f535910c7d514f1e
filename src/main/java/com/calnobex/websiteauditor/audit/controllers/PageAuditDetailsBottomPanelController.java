package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for the lower detail panels of a page audit: the subclass builds the panel, and this class
 * wires the panel's source-code button to show the raw content of the current page. The audit
 * result and the page are both looked up through providers on each call, so they follow whatever
 * is current at that moment. Subclasses also get the target keywords expanded with their word
 * forms.
 */
public abstract class PageAuditDetailsBottomPanelController extends PanelController {

    private PageAuditDetailsHTMLPanelView detailsPanel;
    
    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        detailsPanel = createDetailsPanelView();
        // The listener is attached once, when the view is made, but each click fetches the page
        // again, so it shows the content of the page that is current at click time.
        detailsPanel.getSourceCodeButton().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				applyViewSource();
			}
		});
        return detailsPanel;
    }
    
    protected PageAuditResultView getPageAuditResult() {
        return (PageAuditResultView) ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
    }
    
    private void applyViewSource() {
    	WebsiteAuditorPage websiteAuditorPage = getWebsiteAuditorPage();
    	
    	detailsPanel.setViewSource(websiteAuditorPage.getPageContent());
    }
    
    protected WebsiteAuditorPage getWebsiteAuditorPage() {
    	WebsiteAuditorPageProvider infoProvider = (WebsiteAuditorPageProvider) getProvider(WebsiteAuditorPageProvider.class);
    	WebsiteAuditorPage page = infoProvider.getWebsiteAuditorPage();
    	return page;
    }
    
    protected Set<String> getKeywordPhrasesWithForms() {
        List<String> targetKeywords = getWebsiteAuditorPage().getTargetKeywordsList();
        // A set, so a form produced by two target keywords appears only once; with no target
        // keywords the result is empty.
        Set phrasesWithForms = new HashSet();
        for (String keyword : targetKeywords) {
            phrasesWithForms.addAll(PageOptimizationUtil.getPhraseWithForms(keyword));
        }
        return phrasesWithForms;
    }

    protected abstract void updateDetails();

    protected abstract PageAuditDetailsHTMLPanelView createDetailsPanelView();
}
