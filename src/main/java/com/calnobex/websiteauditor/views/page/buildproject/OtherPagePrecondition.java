package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.websiteauditor.data.CompetitorPage;

import java.util.function.Predicate;

/** Holds for every competitor page but the one given: the pages a page is rated against. */
class OtherPagePrecondition implements Predicate<CompetitorPage> {
    private final CompetitorPage page;

    OtherPagePrecondition(SelectCompetitorsForWSAPageTable table, CompetitorPage page) {
        this.page = page;
    }

    @Override
    public boolean test(CompetitorPage other) {
        return other != page;
    }
}
