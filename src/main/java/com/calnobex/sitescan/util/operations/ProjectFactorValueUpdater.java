package com.calnobex.sitescan.util.operations;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/** Keeps a factor value of a project's domain: on the project's home page, where its factors are shown. */
public class ProjectFactorValueUpdater<T extends Comparable> {
    private final WebsiteAuditorProject project;

    public ProjectFactorValueUpdater(WebsiteAuditorProject project) {
        this.project = project;
    }

    /** @return whether the project holds its home page, which then holds the value */
    public boolean update(SearchEngineFactorType<T> factorType, T value) {
        WebsiteAuditorPage homePage = project.findWebsiteAuditorPage(project.getDomain());
        if (homePage == null) {
            return false;
        }
        new RankingFactorResult<>(factorType, value).apply(homePage.getPopularityMap());
        return true;
    }
}
