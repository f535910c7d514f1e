package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

import java.util.Collections;
import java.util.List;

/**
 * A page audit result with the items of the page (links, resources...) that it found.
 */
public class ListPageAuditResult<T> extends PageAuditResult {

    private final List<T> list;

    public ListPageAuditResult(AuditStatusType auditStatusType) {
        this(auditStatusType, Collections.emptyList());
    }

    public ListPageAuditResult(AuditStatusType auditStatusType, List<T> list) {
        super(auditStatusType);
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public boolean isShowDetailsView() {
        return getList() != null && !getList().isEmpty();
    }

    /** @return how many items the result found */
    @Override
    public int getResultValue() {
        return getList() == null ? 0 : getList().size();
    }
}
