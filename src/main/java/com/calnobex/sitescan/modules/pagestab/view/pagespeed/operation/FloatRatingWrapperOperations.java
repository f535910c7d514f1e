/*
 * Supplies four numeric filter operations for float rating cells: equals, less, more and
 * not-equals. Each one is applied to the float that RatingWrapper's getValue extracts from the
 * FloatRatingWrapper. A TransformOperation maps the wrapper to that value under FloatType before
 * the wrapped comparison runs. Each comparison takes its value editor from createEditComponent,
 * which yields a new float field per call. Quick filtering is reported as available.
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
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.FloatRatingWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.RatingWrapper;

import java.util.Arrays;
import java.util.List;

public class FloatRatingWrapperOperations extends Operations<FloatRatingWrapper> {

    /**
     * The getter is referenced through RatingWrapper, a supertype of FloatRatingWrapper; the same
     * extractor and FloatType are repeated in all four operations.
     */
    public final Operation<FloatRatingWrapper> EQUALS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue, FloatType.TYPE, new EqualsOperation<Float>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });
    public final Operation<FloatRatingWrapper> LESS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue, FloatType.TYPE, new LessOperation<Float>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });

    public final Operation<FloatRatingWrapper> MORE_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue, FloatType.TYPE, new MoreOperation<Float>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });

    public final Operation<FloatRatingWrapper> NOT_EQUALS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue, FloatType.TYPE, new NotEqualsOperation<Float>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });

    /**
     * Returns a new float editor on every call; because it is protected, a subclass override
     * changes the editor for all four operations at once.
     */
    protected NumberValueFieldEditComponent createEditComponent() {
        return new FloatValueFieldEditComponent();
    }

    @Override
    public List<Operation<FloatRatingWrapper>> getAvailableOperations() {
        // Rebuilt on each call as a fixed-size list in the order equals, less, more, not-equals.
        return Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION, NOT_EQUALS_OPERATION);
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
