/*
 * Supplies the broken-link table with the current page's broken links instead of the anchors
 * stored in the audit result, while the rest of the table behaviour comes from the parent
 * controller.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.data.BrokenLink;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageAuditDetailsBrokenLinksPanelController extends PageAuditDetailsInTablePanelController {
  @Override
  protected List<IAnchorInfo> getAnchors(PageAuditResultView resultView) {
    WebsiteAuditorPageInfoProvider infoProvider = (WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class);
    WebsiteAuditorPage page = infoProvider.getWebsiteAuditorPage();
    // Each broken link is added as it is, so the list keeps the page's order and size, and an
    // empty broken-link list gives an empty table.
    List links = new ArrayList();
    Iterator iterator = page.getBrokenLinksList().iterator();

    while(iterator.hasNext()) {
      BrokenLink link = (BrokenLink)iterator.next();
      links.add(link);
    }

    return links;
  }
}
