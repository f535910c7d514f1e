package com.calnobex.websiteauditor.data;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

/** What a custom search of the site's pages has done: the pages searched and those the search found. */
public class CustomSearchTaskStatistic implements OperationStatistic {

    private final int total;
    private final int found;

    public CustomSearchTaskStatistic(int total, int found) {
        this.total = total;
        this.found = found;
    }

    public int getTotal() {
        return total;
    }

    public int getFound() {
        return found;
    }

    @Override
    public boolean hasResult() {
        return found > 0;
    }
}
