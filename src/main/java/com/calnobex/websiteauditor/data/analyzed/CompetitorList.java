/*
 * Stores a page's competitors as a record list whose elements are Competitor records, either
 * standalone in a database under an identifier or nested in an owning record.
 */
package com.calnobex.websiteauditor.data.analyzed;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The competitors' pages found for a page, included in its audit or not.
 */
public class CompetitorList extends RecordList<CompetitorList, Competitor> {

    /**
     * One static field descriptor, named competitor, is shared by every instance and passed to
     * both constructors.
     */
    private static final RecordBeanField<CompetitorList, Competitor> competitorField =
            new ModifiableField<>("competitor", CompetitorList.class, Competitor.class);

    public CompetitorList(Database database, Identifier id) {
        super(database, id, competitorField);
    }

    public CompetitorList(Record owner) {
        super(owner, competitorField);
    }
}
