/*
 * Base for the equals, less, more and not-equals conditions. The entered text is trimmed,
 * deserialized with the column's type and compared with the value. The subclass's predicate then
 * tests the comparison's sign.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.util.function.IntPredicate;

/** A condition comparing a value with the entered one, read as a value of the column's type. */
abstract class ComparisonOperation<T> extends Operation<T> {
    private final IntPredicate comparisonTest;

    ComparisonOperation(String name, StringKey description, IntPredicate comparisonTest) {
        super(name, description);
        this.comparisonTest = comparisonTest;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean accept(ElementalType<T> type, T value, String text) {
        // A null value, null text or blank text makes every comparison false, not-equals included.
        if (value == null || text == null || text.trim().isEmpty()) {
            return false;
        }
        T entered;
        try {
            entered = type.deserialize(text.trim());
        } catch (IOException e) {
            return false;
        }
        if (entered == null) {
            return false;
        }
        // Comparable values use compareTo, giving a positive result when the value is larger.
        // Example: for Integer 5 and text "3", only more and not-equals pass. Other values give 0
        // when equal and 1 otherwise, so less never passes for them.
        int comparison = value instanceof Comparable ? ((Comparable) value).compareTo(entered) : (value.equals(entered) ? 0 : 1);
        return comparisonTest.test(comparison);
    }
}
