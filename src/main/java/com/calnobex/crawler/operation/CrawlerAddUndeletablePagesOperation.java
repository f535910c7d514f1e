/*
 * Finds the pages the crawl context marks as undeletable that the root operation's stored page
 * results do not contain, and reports them back to the root operation. The work happens in
 * operationSuccess rather than execute. That method copies the context's undeletable set, removes
 * the URL of each stored page, and passes any URLs left over to rootOperation.addUndeletablePages.
 * An InterruptedException raised during this work is caught and dropped, so an interrupted run
 * adds nothing.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.HashSet;
import java.util.Set;

public class CrawlerAddUndeletablePagesOperation extends IndeterminateOperation {
    private final CrawlerRootOperation rootOperation;
    private final CrawlerContext context;
    private static final String NAME_KEY;

    static {
        // Decodes the obfuscated operation name key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 12;
                    break;
                default:
                    mask = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (78 ^ mask));
            index++;
        }
        NAME_KEY = new String(chars).intern();
    }

    protected CrawlerAddUndeletablePagesOperation(CrawlerRootOperation rootOperation, CrawlerContext context) {
        super(new WebsiteAuditorStringKey(NAME_KEY));
        this.rootOperation = rootOperation;
        this.context = context;
    }

    /**
     * Does no work: the comparison runs in operationSuccess.
     */
    protected void execute() throws Exception {

    }

    protected void operationSuccess() {
        Set<UnicodeURL> undeletedPages;
        try {
            // Copying into a new HashSet keeps the removals below from touching the collection the
            // context returned.
            undeletedPages = new HashSet<>(context.getUndeletablePages());

            try {
                // For example, undeletable pages {a, b, c} and stored pages a and c leave {b},
                // which is then added to the root operation.
                this.rootOperation.getStorage().getPagesResult()
                        .stream()
                        .map(CrawlerResource::getUrl)
                        .forEach(undeletedPages::remove);
                if (!undeletedPages.isEmpty()) {
                    this.rootOperation.addUndeletablePages(undeletedPages);
                }
            } catch (InterruptedException e) {
                // rethrowInterrupted returns the same exception, so this throw reaches the outer
                // catch, which drops it; the method then returns without adding any pages.
                throw rethrowInterrupted(e);
            }
        } catch (InterruptedException e) {
            //ignore
        }
    }

    private static InterruptedException rethrowInterrupted(InterruptedException e) {
        return e;
    }
}
