package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Finds the keywords a page (a competitor's page) is analysed for: the keyword it was found for.
 */
public class PageContentLoader implements Callable<List<String>> {

    private final Page page;

    public PageContentLoader(Page page) {
        this.page = page;
    }

    @Override
    public List<String> call() {
        List<String> keywords = new ArrayList<>();
        for (Record record = page.getParent(); record != null; record = record.getParent()) {
            if (record instanceof ImportantKeyword) {
                keywords.add(((ImportantKeyword) record).getKeyword());
                break;
            }
        }
        return keywords;
    }
}
