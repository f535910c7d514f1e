package com.calnobex.websiteauditor.report.services;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.util.details.competitors.KeywordTableData;

import java.util.List;

/** The page's keyword use in one tag: its detail rows and the competitors' use of each keyword. */
public interface IKeywordsInSmthWidgetService extends IPageDetailsWidgetService {

    List getDetailsData(PageAuditFactorType factorType) throws Exception;

    List<KeywordTableData> getCompetitorsData(PageAuditFactorType factorType) throws Exception;
}
