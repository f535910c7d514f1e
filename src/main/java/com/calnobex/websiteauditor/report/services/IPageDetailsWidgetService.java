package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.util.BinaryFile;

/** The audited page whose factor details a report shows: each factor's result and the page's mobile thumbnail. */
public interface IPageDetailsWidgetService extends IPageAuditFactorsSummaryWidgetService {

    BinaryFile getMobileThumbnail();
}
