/*
 * Supplies four numeric filter operations for float rating cells that carry an error: equals,
 * less, more and not-equals. Each one is applied to the float returned by the wrapper's getScore.
 * A TransformOperation first maps the wrapper to that score under FloatType, then passes it to the
 * wrapped comparison. Each comparison's value editor comes from createEditComponent, which returns
 * a new float field per call. Quick filtering is reported as available.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.TransformOperation;
import com.calnobex.commons.application.data.operations.operation.EqualsOperation;
import com.calnobex.commons.application.data.operations.operation.LessOperation;
import com.calnobex.commons.application.data.operations.operation.MoreOperation;
import com.calnobex.commons.application.data.operations.operation.NotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.FloatValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.NumberValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.FloatType;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.FloatRatingErrorWrapper;

import java.util.Arrays;
import java.util.List;

public class FloatRatingErrorWrapperOperations extends Operations<FloatRatingErrorWrapper> {
    /**
     * Filters on getScore instead of a value getter; all four operations share this extractor and
     * FloatType, so any two of them test the same number.
     */
    public final Operation<FloatRatingErrorWrapper> EQUALS_OPERATION = new TransformOperation<>(
            FloatRatingErrorWrapper::getScore, FloatType.TYPE, new EqualsOperation<Float>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });
    public final Operation<FloatRatingErrorWrapper> LESS_OPERATION = new TransformOperation<>(
            FloatRatingErrorWrapper::getScore, FloatType.TYPE, new LessOperation<Float>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });
    public final Operation<FloatRatingErrorWrapper> MORE_OPERATION = new TransformOperation<>(
            FloatRatingErrorWrapper::getScore, FloatType.TYPE, new MoreOperation<Float>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });
    public final Operation<FloatRatingErrorWrapper> NOT_EQUALS_OPERATION = new TransformOperation<>(
            FloatRatingErrorWrapper::getScore, FloatType.TYPE, new NotEqualsOperation<Float>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });

    /**
     * Returns a new float editor on every call, so no two operations share one; a subclass can
     * override this to change the editor for all four.
     */
    protected NumberValueFieldEditComponent createEditComponent() {
        return new FloatValueFieldEditComponent();
    }

    @Override
    public List<Operation<FloatRatingErrorWrapper>> getAvailableOperations() {
        // Rebuilt on each call as a fixed-size list in the order equals, less, more, not-equals.
        return Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION, NOT_EQUALS_OPERATION);
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
