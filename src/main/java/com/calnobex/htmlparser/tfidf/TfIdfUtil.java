package com.calnobex.htmlparser.tfidf;

import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.util.List;

/** The TF-IDF formulas: IDF = ln((1 + pages) / (1 + pages holding the term)) + 1, TF-IDF = TF * IDF. */
public final class TfIdfUtil {

    private TfIdfUtil() {
    }

    public static double idf(int pageCount, int pagesWithTerm) {
        return Math.log((1.0 + pageCount) / (1.0 + pagesWithTerm)) + 1;
    }

    /** @return the keyword's IDF over the pages, counting the pages whose part (tag) holds it */
    public static double idf(List<PageData> pages, HTMLTag tag, String keyword) {
        int pagesWithTerm = 0;
        for (PageData page : pages) {
            HTMLElementInfo<?> info = page == null ? null : page.getHTMLElementsInfo().get(tag);
            if (info != null && info.getKeywordCount(keyword).getAll() > 0) {
                pagesWithTerm++;
            }
        }
        return idf(pages.size(), pagesWithTerm);
    }

    public static double tfIdf(double tf, double idf) {
        return tf * idf;
    }
}
