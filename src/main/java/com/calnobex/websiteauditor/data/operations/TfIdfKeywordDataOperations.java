/*
 * Provides six string filter operations for TfIdfKeywordData records: contains, doesn't contain,
 * equals, not equals, starts with and ends with. Each one is a TransformOperation that first pulls
 * the record's keyword through the shared keywordGetter and then runs a string comparison on it.
 * Each comparison's getEditComponent returns a fresh StringValueFieldEditComponent from
 * createEditComponent. A static string array shared by all instances is set through setStrings and
 * checked in getAvailableOperations; the static initializer starts it at null.
 */
package com.calnobex.websiteauditor.data.operations;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.TransformOperation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.application.data.operations.operation.DoesntContainsOperation;
import com.calnobex.commons.application.data.operations.operation.EndsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StartsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StringEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.StringNotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.StringValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.websiteauditor.data.util.TfIdfKeywordData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class TfIdfKeywordDataOperations extends Operations<TfIdfKeywordData> {
    /**
     * Static and shared by every instance, written only through setStrings; because the static
     * initializer stores null, getAvailableOperations skips its tag step until setStrings is given
     * a non-null array.
     */
    private static String[] decodedStrings;

    static {
        setStrings(null);
    }


    @Override
    public List<Operation<TfIdfKeywordData>> getAvailableOperations() {
        String[] strings = getStrings();
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove entries, and the list keeps this order of operations.
        List<Operation<TfIdfKeywordData>> list = Arrays.asList(CONTAINS_OPERATION, DOESNOT_CONTAINS_OPERATION, EQUALS_OPERATION, NOT_EQUALS_OPERATION, STARTS_WITH_OPERATION, ENDS_WITH_OPERATION);
        // Runs only when setStrings last stored a non-null array; the array's contents are never
        // read here.
        if (strings != null) {
            WebsiteAuditorStringKey.setTag("");
        }
        return list;
    }

    /**
     * Shared by all six operations, so every comparison is made against the record's keyword and
     * not the record itself.
     */
    private static final Function<TfIdfKeywordData, String> keywordGetter = TfIdfKeywordData::getKeyword;

    /**
     * The transform applies keywordGetter to each record and passes the resulting String, typed as
     * StringType, to the wrapped ContainsOperation; the raw casts let it be stored as
     * Operation<TfIdfKeywordData>.
     */
    public final Operation<TfIdfKeywordData> CONTAINS_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new ContainsOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    // A new component is built on every call, so no two editors share one
                    // instance.
                    return createEditComponent();
                }
            });

    /**
     * Same keyword transform as CONTAINS_OPERATION, wrapping the negated contains check.
     */
    public final Operation<TfIdfKeywordData> DOESNOT_CONTAINS_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new DoesntContainsOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<TfIdfKeywordData> EQUALS_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new StringEqualsOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<TfIdfKeywordData> NOT_EQUALS_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new StringNotEqualsOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<TfIdfKeywordData> STARTS_WITH_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new StartsWithOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    /**
     * Last of the six; like the others it is an instance field, so each Operations object gets its
     * own set.
     */
    public final Operation<TfIdfKeywordData> ENDS_WITH_OPERATION = (Operation) new TransformOperation(keywordGetter, (ElementalType) StringType.TYPE,
            new EndsWithOperation() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }

    /**
     * Used by getEditComponent in all six operations, so each one edits its value with a plain
     * string input component.
     */
    private ValueFieldEditComponent createEditComponent() {
        return new StringValueFieldEditComponent();
    }

    /**
     * Replaces the array for every instance at once; passing null turns the tag step in
     * getAvailableOperations back off.
     */
    public static void setStrings(String[] decodedStrings) {
        TfIdfKeywordDataOperations.decodedStrings = decodedStrings;
    }

    public static String[] getStrings() {
        return decodedStrings;
    }
}
