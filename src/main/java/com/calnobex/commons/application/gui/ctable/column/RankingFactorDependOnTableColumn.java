package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Arrays;
import java.util.List;

/** A column whose value is calculated from the given factors (and so is updated with them). */
public class RankingFactorDependOnTableColumn<T, V> extends FieldTableColumn<T, V> {
    private final List<SearchEngineFactorType> dependOnFactors;

    public RankingFactorDependOnTableColumn(Field<T, V> field, StringKey name, SearchEngineFactorType[] dependOnFactors) {
        super(field, name, false, ColumnType.NUMBER);
        this.dependOnFactors = Arrays.asList(dependOnFactors);
    }

    public List<SearchEngineFactorType> getDependOnFactors() {
        return dependOnFactors;
    }
}
