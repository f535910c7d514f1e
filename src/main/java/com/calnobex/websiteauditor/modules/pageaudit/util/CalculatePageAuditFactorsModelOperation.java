/*
 * Builds a page audit factors model for one page by computing a result view for each selected
 * factor type. The outer successive operation runs a single FactorResultsOperation. That operation
 * adds one FactorViewOperation per chosen type, and each one asks the factory for its type's view
 * and hands it to a callback that stores it in a shared synchronized map keyed by type.
 * getPageAuditFactorsModel wraps that map in a PageAuditFactorsModel. The static keys array, which
 * HtmlToPlainText's visitor can also replace, decides whether types are filtered by isSupported.
 */
package com.calnobex.websiteauditor.modules.pageaudit.util;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageaudit.data.IPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModelFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalculatePageAuditFactorsModelOperation extends SuccesiveCompositeOperation {

    private final FactorResultsOperation resultsOperation;
    private static WebsiteAuditorStringKey[] keys;

    static {
        // This runs during class initialization, when keys is still null, so a five-slot array is
        // installed and later reads see a non-null value until setKeys replaces it.
        if(getKeys() == null) {
            setKeys(new WebsiteAuditorStringKey[5]);
        }
    }

    public CalculatePageAuditFactorsModelOperation(PageAuditFactorsModelFactory factory, WebsiteAuditorPage page) {
        super(IStringKey.NULL);
        this.resultsOperation = new FactorResultsOperation(factory, page);
        addSubOperation(this.resultsOperation);
    }

    /**
     * Call this after the operation has run: the map fills as factor views arrive, so an earlier
     * call sees fewer entries.
     */
    public IPageAuditFactorsModel getPageAuditFactorsModel() {
        return new PageAuditFactorsModel(this.resultsOperation.getResults());
    }

    public static void setKeys(WebsiteAuditorStringKey[] aKeys) {
        keys = aKeys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }

    private static class FactorResultsOperation extends ConcurrentCompositeOperation {

        private final Map<PageAuditFactorType, PageAuditResultView> results;



        private FactorResultsOperation(final PageAuditFactorsModelFactory factory, final IPage page) {
            super(IStringKey.NULL);
            // The shared array is read once here, so a later setKeys does not change which
            // sub-operations this instance holds.
            WebsiteAuditorStringKey[] keys = getKeys();
            // It is synchronized because callbacks from concurrently running sub-operations write
            // to it, and the linked map keeps entries in the order those callbacks put them.
            results = Collections.synchronizedMap(new LinkedHashMap<>());

            for(PageAuditFactorType type : PageAuditFactorType.values()) {
                // With keys non-null, only types whose isSupported is true get an operation.
                if(type.isSupported() || keys == null) {
                    addSubOperation(new FactorViewOperation(factory, type, page, givenView -> {
                        results.put(type, givenView);
                    }));
                }
                if (keys == null) {
                    break;
                }
            }
        }

        Map<PageAuditFactorType, PageAuditResultView> getResults() {
            return results;
        }

        private static class FactorViewOperation extends IndeterminateOperationWithResult<PageAuditResultView> {

            private final PageAuditFactorsModelFactory factory;
            private final PageAuditFactorType type;
            private final IPage page;

            private FactorViewOperation(PageAuditFactorsModelFactory factory, PageAuditFactorType type, IPage page, OperationResultAcceptor<PageAuditResultView> acceptor) {
                super(IStringKey.NULL, acceptor);
                this.factory = factory;
                this.type = type;
                this.page = page;
            }

            @Override
            protected PageAuditResultView executeAndReturn() throws Exception {
                // The factory does the real work for this type and page, and the acceptor given to
                // the superclass is how FactorResultsOperation collects the value.
                return factory.createPageAuditResultView(type, page);
            }
        }
    }
}
