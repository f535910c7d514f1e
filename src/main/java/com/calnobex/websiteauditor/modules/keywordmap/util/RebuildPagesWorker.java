/*
 * Runs as a SwingWorker that gets a PagesRelevantView from a supplier off the event thread. It
 * wraps relevant pages flagged true, followed by other pages flagged false. The list is handed to
 * a consumer in done, which SwingWorker runs on the event dispatch thread. A cancelled worker
 * never calls the consumer, and a failed one passes an empty list.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.util.function.SupplierEx;
import com.calnobex.websiteauditor.modules.keywordmap.data.PagesRelevantView;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageWrapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RebuildPagesWorker extends SwingWorker<List<PageWrapper>, Object> {
    private static final Logger log = LoggerFactory.getLogger(RebuildPagesWorker.class);
    private final SupplierEx<PagesRelevantView, InterruptedException> pagesSource;
    private final Consumer<List<PageWrapper>> resultConsumer;

    public RebuildPagesWorker(SupplierEx<PagesRelevantView, InterruptedException> dataSupplier, Consumer<List<PageWrapper>> dataConsumer) {
        super();
        this.pagesSource = dataSupplier;
        this.resultConsumer = dataConsumer;
    }

    @Override
    protected List<PageWrapper> doInBackground() throws Exception {
        // If the supplier throws InterruptedException, the exception ends this method, and get in
        // done reports it as an ExecutionException.
        PagesRelevantView relevantView = pagesSource.get();
        final Stream<PageWrapper> relevant = relevantView.getRelevant().stream().map(page -> new PageWrapper(page, true));
        final Stream<PageWrapper> other = relevantView.getOther().stream().map(page -> new PageWrapper(page, false));
        // Relevant pages come first. For example, relevant [A] and other [B, C] give [A(true),
        // B(false), C(false)].
        return Stream.concat(relevant, other).collect(Collectors.toList());
    }

    @Override
    protected void done() {
        // After cancel, the consumer is never called, so it keeps whatever data it had before.
        if (!isCancelled()) {
            try {
                final List<PageWrapper> keywords = get();
                resultConsumer.accept(keywords);
            } catch (InterruptedException e) {
                // The consumer still receives a result, an empty list, so it is not left waiting.
                resultConsumer.accept(Collections.emptyList());
            } catch (ExecutionException e) {
                // Any failure in doInBackground is logged and replaced by an empty list.
                log.error("", e);
                resultConsumer.accept(Collections.emptyList());
            }
        }
    }
}
