/*
 * Supplies the enum filter operations for Recommendation values, giving the base class the
 * Recommendation type descriptor, a list cell renderer for showing values, and Recommendation.OK
 * as the default.
 */
package com.calnobex.websiteauditor.data.operations;

import com.calnobex.commons.application.data.operations.EnumOperations;
import com.calnobex.websiteauditor.data.types.RecommendationType;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.RecommendationListCellRenderer;

public class RecommendationOperation extends EnumOperations<Recommendation> {

	public RecommendationOperation() {
		super(RecommendationType.TYPE,
				new RecommendationListCellRenderer(),
				Recommendation.OK);
	}
}
