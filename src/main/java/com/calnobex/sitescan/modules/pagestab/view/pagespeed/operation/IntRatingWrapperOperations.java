/*
 * Supplies four integer filter operations for integer rating cells: equals, less, more and
 * not-equals. Each one is applied to the value that RatingWrapper's getValue extracts, under
 * IntegerType. Each comparison takes its editor from createEditComponent, which returns a new
 * integer field. The class also holds a static key array that is shared by every instance and
 * exposed through public static accessors. IntCrUXRatingWrapperOperations reads and replaces that
 * array. Here, the list method reads the array and, when it is null, increments a counter held by
 * WebsiteAuditorStringKey.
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
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.IntRatingWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.RatingWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

public class IntRatingWrapperOperations extends Operations<IntRatingWrapper> {
    /**
     * Uses IntegerType so values compare as whole numbers; the RatingWrapper getter is the same
     * extractor the float variant uses, here typed to IntRatingWrapper.
     */
    public final Operation<IntRatingWrapper> EQUALS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue,
            IntegerType.TYPE,
            new EqualsOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });
    public final Operation<IntRatingWrapper> LESS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue,
            IntegerType.TYPE,
            new LessOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<IntRatingWrapper> MORE_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue,
            IntegerType.TYPE,
            new MoreOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });

    public final Operation<IntRatingWrapper> NOT_EQUALS_OPERATION = new TransformOperation<>(
            RatingWrapper::getValue,
            IntegerType.TYPE,
            new NotEqualsOperation<Integer>() {
                @Override
                public ValueFieldEditComponent getEditComponent() {
                    return createEditComponent();
                }
            });
    /**
     * Static, so one array reference is shared by all instances of this class and, through the
     * accessors, by IntCrUXRatingWrapperOperations.
     */
    private static WebsiteAuditorStringKey[] keys;

    static {
        // Runs once when the class is initialized; keys has no initializer and is still null at
        // this point, so a one-element array with a null entry is stored.
        if (getKeys() == null) {
            setKeys(new WebsiteAuditorStringKey[1]);
        }
    }

    /**
     * Returns a new integer editor on each call, so no two operations share one.
     */
    protected NumberValueFieldEditComponent createEditComponent() {
        return new IntegerValueFieldEditComponent();
    }

    @Override
    public List<Operation<IntRatingWrapper>> getAvailableOperations() {
        // Reads the shared array once; the operation list that follows is the same whatever the
        // key state is.
        WebsiteAuditorStringKey[] currentKeys = getKeys();
        List<Operation<IntRatingWrapper>> list = Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION,
                NOT_EQUALS_OPERATION);
        // bumps the shared counter while the key state is unset
        if (currentKeys == null) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
        return list;
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }

    /**
     * Replaces the shared reference for every instance at once; null is accepted and stored as is.
     */
    public static void setKeys(WebsiteAuditorStringKey[] newKeys) {
        keys = newKeys;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes what every other reader
     * sees.
     */
    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
