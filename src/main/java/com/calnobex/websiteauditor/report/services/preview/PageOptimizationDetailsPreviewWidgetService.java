package com.calnobex.websiteauditor.report.services.preview;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IKeywordsInSmthWidgetService;
import com.calnobex.websiteauditor.report.util.details.competitors.KeywordTableData;

import java.util.Collections;
import java.util.List;

/** The sample page of a page optimization details widget's preview: the summary preview's results, no rows. */
public class PageOptimizationDetailsPreviewWidgetService extends PageAuditFactorsSummaryPreviewWidgetService implements IKeywordsInSmthWidgetService {

    public PageOptimizationDetailsPreviewWidgetService(DataFormatter formatter) {
    }

    /** The sample factor of an imitative part has no type, and so no sample result. */
    @Override
    public PageAuditResult getPagesAuditResult(PageAuditFactorType factor) {
        return factor == null ? null : super.getPagesAuditResult(factor);
    }

    @Override
    public BinaryFile getMobileThumbnail() {
        return null;
    }

    @Override
    public List getDetailsData(PageAuditFactorType factorType) {
        return Collections.emptyList();
    }

    @Override
    public List<KeywordTableData> getCompetitorsData(PageAuditFactorType factorType) {
        return Collections.emptyList();
    }
}
