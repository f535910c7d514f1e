package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;

import java.util.List;

/** A page audit result that found links (or images) of the page: their anchors. */
public class PageLinksAuditResult extends ListPageAuditResult<IAnchorInfo> {

    public PageLinksAuditResult(AuditStatusType auditStatusType, List<IAnchorInfo> anchors) {
        super(auditStatusType, anchors);
    }

    public List<IAnchorInfo> getAnchors() {
        return getList();
    }
}
