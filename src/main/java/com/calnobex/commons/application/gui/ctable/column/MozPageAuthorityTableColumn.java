/*
 * Wraps a popularity map field in a page-authority composite field and shows it as a right-aligned
 * NUMBER column named after that field's factor.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.data.fields.MozPageAuthorityCompositeField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;

/** A page's authority score (0-100). */
public class MozPageAuthorityTableColumn<T> extends FactorTypeTableColumn<T, Double> {

    public MozPageAuthorityTableColumn(PopularityMapField<T> popularityMapField) {
        super(new MozPageAuthorityCompositeField<>(popularityMapField), ColumnType.NUMBER);
    }
}
