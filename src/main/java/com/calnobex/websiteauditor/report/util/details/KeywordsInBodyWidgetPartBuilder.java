/*
 * Shows the keywords-in-body factor's details through the shared keyword-in-tag part builder, with
 * its factor type fixed to KEYWORDS_IN_BODY and no behaviour of its own.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInBodyAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/** The details part of the keywords-in-body factor. */
public class KeywordsInBodyWidgetPartBuilder extends KeywordsInSmthWidgetPartBuilder<KeywordsInBodyAuditResult> {

    public KeywordsInBodyWidgetPartBuilder() {
        super(PageAuditFactorType.KEYWORDS_IN_BODY);
    }
}
