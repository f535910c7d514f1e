/*
 * Stores Recommendation values through the shared EnumType under the description Recommendation;
 * TYPE is a ready shared instance, so callers need not build one.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.websiteauditor.data.util.Recommendation;

/**
 * The stored type of a term recommendation.
 */
public class RecommendationType extends EnumType<Recommendation> {

    public static final RecommendationType TYPE = new RecommendationType();

    public RecommendationType() {
        super(Recommendation.class, "Recommendation");
    }
}
