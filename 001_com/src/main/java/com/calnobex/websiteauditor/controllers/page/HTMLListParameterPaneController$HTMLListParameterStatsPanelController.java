package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.websiteauditor.data.KeywordInfo$Multiple;
import com.calnobex.websiteauditor.gui.HTMLListParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterStatsTableRow;
import com.calnobex.websiteauditor.gui.HTMLParameterStatsTable;

public class HTMLListParameterPaneController$HTMLListParameterStatsPanelController
        extends HTMLParameterStatsPanelController<HTMLListParameterStatsTableRow, KeywordInfo$Multiple> {
    @Override
    protected HTMLParameterStatsTable<HTMLListParameterStatsTableRow, KeywordInfo$Multiple> createStatsTable() {
        return new HTMLListParameterStatsTable();
    }

}
