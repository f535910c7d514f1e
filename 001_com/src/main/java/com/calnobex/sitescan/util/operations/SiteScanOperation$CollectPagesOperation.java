package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteScanOperation$CollectPagesOperation {
    private WebsiteAuditorProject project;
    private Collection<SiteScanOperation$FakeWebsiteAuditorPage> pages;
    private int size;

    SiteScanOperation$CollectPagesOperation(WebsiteAuditorProject project,
			Collection<SiteScanOperation$FakeWebsiteAuditorPage> pages) {
        this.project = project;
        this.pages = pages;
        this.size = this.pages.size();
    }

    public int getSize(boolean trial) {
        return trial ? (int) Math.max(size * 0.3, 1) : size;
    }

    public void execute(boolean trial) {
        if(trial) {
            int size = getSize(true);
            int i = 0;
            for(SiteScanOperation$FakeWebsiteAuditorPage page : pages) {
                if(i++ >= size) {
                    page.setTrial(true);
                }
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
        }

        removeUncollectedPages();

        Map<String, WebsiteAuditorPage> map =
                new HashMap<String, WebsiteAuditorPage>();
		WebsiteAuditorPageList pageList =
				project.getWebsiteAuditorPageList();

		for(WebsiteAuditorPage page : pageList) {
			map.put(page.getFileName().toLowerCase(), page);
			if(SiteScanOperation.instanceCounter != 0) {
				break;
			}
		}

		Map<SiteScanOperation$FakeWebsiteAuditorPage, WebsiteAuditorPage> pageMap =
				new HashMap<SiteScanOperation$FakeWebsiteAuditorPage, WebsiteAuditorPage>();

		for(SiteScanOperation$FakeWebsiteAuditorPage fakePage : pages) {
			WebsiteAuditorPage page = map.get(StringUtil.normalizeUrlPath(
					fakePage.getUrl().getFile()).toLowerCase());

            if(page == null) {
                page = pageList.createPage(fakePage.getUrl());

                map.put(page.getFileName(), page);
            }

            page.setTrialRecord(SiteScanOperation$FakeWebsiteAuditorPage.isTrial(fakePage));

            fakePage.apply(page);

            pageMap.put(fakePage, page);
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }

        for(Map.Entry<SiteScanOperation$FakeWebsiteAuditorPage, WebsiteAuditorPage> entry
                : pageMap.entrySet()) {
            SiteScanOperation$FakeWebsiteAuditorPage.collectIncomingLinks(entry.getKey(), entry.getValue(), map);
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }
    }

    private void removeUncollectedPages() {
        List<WebsiteAuditorPage> pagesToRemove =
                new ArrayList<WebsiteAuditorPage>();
        for(WebsiteAuditorPage page :
                project.getWebsiteAuditorPageList()) {
            if(!isCollected(page.getPageUrl())) {
                pagesToRemove.add(page);
            }
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }

        project.getWebsiteAuditorPageList().removeAll(pagesToRemove);
    }

    private boolean isCollected(UnicodeURL url) {
        for(SiteScanOperation$FakeWebsiteAuditorPage page : pages) {
            UnicodeURL url2 = page.getUrl();
			if(url.toUnicodeString().equals(url2.toUnicodeString())) {
				return true;
			}
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }

		return false;
	}
}
