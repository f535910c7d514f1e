/*
 * Builds a table export of the graph's page nodes. getHead returns localized column titles and
 * getBody returns a lazy iterator of row arrays, one per node in the model's storage. The metric
 * columns depend on the analysis method read once at construction. getHead and addNodeValues
 * switch on that same value, so each row has as many cells as the header: for example,
 * INTERNAL_PAGE_RANK gives 3 + 2 + 5 = 10 of each. Link counts come from the storage, and page
 * views come from the graph service.
 */
package com.calnobex.sitescan.modules.graph.export;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.storage.Storage;
import com.calnobex.sitescan.modules.graph.util.InternalPR;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NodesExporter {

    /**
     * Twelve header string keys, filled once by the static initializer and read by index in
     * getHead.
     */
    private static final String[] headerKeys;

    static {
        // Decodes the encoded string table: each source holds length-prefixed chunks
        String[] keys = new String[12];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = '%';
        // Starts at -1 because the loop increments before reading, so the first chunk begins at
        // index 0.
        int pos = -1;
        int seed = 119;
        boolean secondSource = false;
        while (true) {
            pos++;
            char[] chars = encoded.substring(Math.min(pos, encoded.length()), Math.min(pos + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The mask cycles with period 7 over the chunk's character index and is combined
                // with the source's seed, so the same character decodes differently by position.
                switch (index % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            keys[count++] = new String(chars).intern();
            // After a chunk, the character right after it gives the length of the next chunk; when
            // the source is used up, control falls through to switch sources or stop.
            if ((pos += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondSource) {
                break;
            }
            // The second source restarts with its own initial chunk length and seed; secondSource
            // ensures the loop ends after this source instead of cycling.
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '*';
            pos = -1;
            seed = 114;
            secondSource = true;
        }
        headerKeys = keys;
    }

    private final GraphService graphService;
    private final GraphAnalyzeMethod analyzeMethod;
    private final PageNodeModel nodeModel;
    private final String naString;

    public NodesExporter(PageNodeModel nodeModel, GraphService graphService) {
        this.nodeModel = nodeModel;
        this.graphService = graphService;
        // Captured once, so a later change of the service's method does not affect this exporter's
        // header or rows.
        analyzeMethod = graphService.getAnalyzeMethod();
        this.naString = LocalizedStringUtil.NA_STRING.getString();
    }

    public String[] getHead() {
        List<IStringKey> headerList = new ArrayList<>();
        headerList.add(new WebsiteAuditorStringKey(headerKeys[9]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[1]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[8]));
        // INLINK_RANK adds no metric column; this must stay in step with addNodeValues or the
        // columns shift.
        switch (analyzeMethod) {
            case PAGE_VIEWS:
                headerList.add(new WebsiteAuditorStringKey(headerKeys[0]));
                break;
            case CLICK_DEPTH:
                headerList.add(new WebsiteAuditorStringKey(headerKeys[11]));
                break;
            case INLINK_RANK:
                break;
            case INTERNAL_PAGE_RANK:
                headerList.add(new WebsiteAuditorStringKey(headerKeys[4]));
                headerList.add(new WebsiteAuditorStringKey(headerKeys[7]));
                break;
        }
        headerList.add(new WebsiteAuditorStringKey(headerKeys[2]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[6]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[10]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[5]));
        headerList.add(new WebsiteAuditorStringKey(headerKeys[3]));
        // Each key is resolved to its localized text only at this point.
        return headerList.stream().map(IStringKey::getString).toArray(String[]::new);
    }

    public Iterator<String[]> getBody() {
        Storage storage = nodeModel.getStorage();
        // Each call builds a fresh iterator over the current storage, so a body can be walked
        // again from the start.
        return new BodyIterator(storage.getAllNodes(), storage);
    }

    private class BodyIterator implements Iterator<String[]> {

        private final Iterator<PageNode> pageIterator;
        private final Storage storage;

        public BodyIterator(Iterable<PageNode> allNodes, Storage storage) {
            this.pageIterator = allNodes.iterator();
            this.storage = storage;
        }

        @Override
        public boolean hasNext() {
            return pageIterator.hasNext();
        }

        /**
         * Cell order mirrors getHead: URL, title, status, the metric cells, four link counts, then
         * tags.
         */
        @Override
        public String[] next() {
            PageNode node = pageIterator.next();
            List<String> pageCells = new ArrayList<>();
            UnicodeURL url = node.getUrl();
            pageCells.add(url.toUnicodeString());
            pageCells.add(node.getTitle());
            pageCells.add(HttpStatusCodeCellRenderer.format(node.getHttpStatusCode()));
            addNodeValues(node, pageCells);
            // Incoming and outgoing link totals, each in a total form and a unique-page form, all
            // read from storage by the node's URL.
            pageCells.add(formatInt(storage.getLinksToPage(url)));
            pageCells.add(formatInt(storage.getLinksToUniqPage(url)));
            pageCells.add(formatInt(storage.getLinksFromPage(url)));
            pageCells.add(formatInt(storage.getLinksFromUniqPage(url)));
            // Tags are sorted case-insensitively before StringUtil's collector joins them into one
            // cell, so the output does not depend on the node's tag order.
            pageCells.add(node.getTags().stream().sorted(String.CASE_INSENSITIVE_ORDER).collect(StringUtil.mergeTagsLine()));
            return pageCells.toArray(new String[pageCells.size()]);
        }
    }

    private String naValue() {
        return naString;
    }

    /**
     * Appends zero, one or two cells depending on the analysis method, with the not-available text
     * substituted per case.
     */
    private void addNodeValues(PageNode node, List<String> pageCells) {
        switch (analyzeMethod) {
            case PAGE_VIEWS: {
                Integer pageViews = graphService.getPageViews(node.getUrl());
                // A missing value or the value -2 shows the not-available text instead of a
                // number.
                pageCells.add(pageViews == null || pageViews.intValue() == -2 ? naValue() : formatInt(pageViews.intValue()));
                break;
            }
            case CLICK_DEPTH: {
                int clickDepth = node.getClickDepth();
                // The model decides which depth values count as not available.
                pageCells.add(nodeModel.isNaClickDepth(clickDepth) ? naValue() : formatInt(clickDepth));
                break;
            }
            case INTERNAL_PAGE_RANK: {
                double pr = node.getPr();
                // Both page-rank cells become the not-available text together, so the row keeps
                // its width.
                if (nodeModel.isNaPr(pr)) {
                    pageCells.add(naValue());
                    pageCells.add(naValue());
                } else {
                    // The first cell is the normalized value as a plain string, and the second is
                    // InternalPR's own formatting of the raw value.
                    pageCells.add(String.valueOf(InternalPR.normalize(pr)));
                    pageCells.add(InternalPR.format(pr));
                }
                break;
            }
            case INLINK_RANK:
                break;
        }
    }

    @NotNull
    private String formatInt(int linksToPage) {
        // Uses the shared US big-number format so every integer cell is formatted the same way.
        return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(linksToPage);
    }
}
