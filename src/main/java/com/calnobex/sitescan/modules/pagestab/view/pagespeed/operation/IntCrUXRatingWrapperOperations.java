/*
 * Supplies four integer filter operations for CrUX integer rating cells: equals, less, more and
 * not-equals. Each one is applied to the value that CrUXRatingWrapper's getValue extracts, under
 * IntegerType. Every comparison builds its editor through createEditComponent, which returns a new
 * integer field. Before returning the operation list, the list method reads the static key array
 * held by IntRatingWrapperOperations. It may also replace that array, depending on a flag read
 * from WebsiteAuditorStringKey. The returned list itself never depends on that state.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.TransformOperation;
import com.calnobex.commons.application.data.operations.operation.EqualsOperation;
import com.calnobex.commons.application.data.operations.operation.LessOperation;
import com.calnobex.commons.application.data.operations.operation.MoreOperation;
import com.calnobex.commons.application.data.operations.operation.NotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.NumberValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CrUXIntRatingWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CrUXRatingWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

public class IntCrUXRatingWrapperOperations extends Operations<CrUXIntRatingWrapper> {
    /**
     * Uses IntegerType, so entered values are compared as whole numbers; all four operations share
     * the same getValue extractor.
     */
    public final Operation<CrUXIntRatingWrapper> EQUALS_OPERATION = new TransformOperation<>(
            CrUXRatingWrapper::getValue,
            IntegerType.TYPE,
            new EqualsOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });
    public final Operation<CrUXIntRatingWrapper> LESS_OPERATION = new TransformOperation<>(
            CrUXRatingWrapper::getValue,
            IntegerType.TYPE,
            new LessOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<CrUXIntRatingWrapper> MORE_OPERATION = new TransformOperation<>(
            CrUXRatingWrapper::getValue,
            IntegerType.TYPE,
            new MoreOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<CrUXIntRatingWrapper> NOT_EQUALS_OPERATION = new TransformOperation<>(
            CrUXRatingWrapper::getValue,
            IntegerType.TYPE,
            new NotEqualsOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    /**
     * Returns a new integer editor on each call; the NumberValueFieldEditComponent return type
     * keeps any override numeric.
     */
    protected NumberValueFieldEditComponent createEditComponent() {
        return new IntegerValueFieldEditComponent();
    }

    @Override
    public List<Operation<CrUXIntRatingWrapper>> getAvailableOperations() {
        // Calling this static method initializes IntRatingWrapperOperations on first use, so its
        // static block has already run before the flag check below.
        IntRatingWrapperOperations.getKeys();
        // Fixed-size list in the order equals, less, more, not-equals; it is built before the
        // shared-state step and returned unchanged.
        List<Operation<CrUXIntRatingWrapper>> list = Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION,
                NOT_EQUALS_OPERATION);
        // updates the state shared with IntRatingWrapperOperations
        if (WebsiteAuditorStringKey.getFlag() == 0) {
            IntRatingWrapperOperations.setKeys(new WebsiteAuditorStringKey[2]);
        }
        return list;
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
