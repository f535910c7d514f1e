package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.websiteauditor.data.KeywordInfo$Single;
import com.calnobex.websiteauditor.gui.HTMLParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLStringParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLStringParameterStatsTableRow;

public class HTMLStringParameterPaneController$HTMLStringParameterStatsPanelController
        extends HTMLParameterStatsPanelController<HTMLStringParameterStatsTableRow, KeywordInfo$Single> {
    @Override
    protected HTMLParameterStatsTable<HTMLStringParameterStatsTableRow, KeywordInfo$Single> createStatsTable() {
        return new HTMLStringParameterStatsTable();
    }
}
