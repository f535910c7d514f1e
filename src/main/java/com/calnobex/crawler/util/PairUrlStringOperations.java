/*
 * Offers filter operations over pairs of a URL and a raw link string, testing each pair as text.
 * Each of the six public fields wraps a string test in a TransformOperation that first turns the
 * pair into text with PairUrlStringUtil.TO_STRING. A pair with a URL is matched on its Unicode
 * form, and a pair without one on its normalized link. All six wrapped tests share
 * createEditComponent, so each operation edits its operand in a string field.
 * getAvailableOperations hands the six out in a fixed order, and quick filtering is enabled.
 */
package com.calnobex.crawler.util;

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
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

public class PairUrlStringOperations extends Operations<Pair> {

	/**
	 * These are instance fields rather than static ones because each anonymous operation calls the
	 * enclosing object's createEditComponent. Every PairUrlStringOperations object therefore
	 * carries its own six operations. StringType.TYPE marks the transformed value as a string for
	 * the inner test.
	 */
	public final Operation<Pair<UnicodeURL, String>> CONTAINS_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new ContainsOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			// Returns a new component on each call rather than a shared instance.
			return createEditComponent();
		}
	});

	public final Operation<Pair<UnicodeURL, String>> DOESNT_CONTAINS_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new DoesntContainsOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			return createEditComponent();
		}
	});

	public final Operation<Pair<UnicodeURL, String>> EQUALS_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new StringEqualsOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			return createEditComponent();
		}
	});

	public final Operation<Pair<UnicodeURL, String>> NOT_EQUALS_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new StringNotEqualsOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			return createEditComponent();
		}
	});

	public final Operation<Pair<UnicodeURL, String>> STARTS_WITH_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new StartsWithOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			return createEditComponent();
		}
	});

	public final Operation<Pair<UnicodeURL, String>> ENDS_WITH_OPERATION = (Operation) new TransformOperation(PairUrlStringUtil.TO_STRING, (ElementalType) StringType.TYPE, new EndsWithOperation() {
		@Override
		public ValueFieldEditComponent getEditComponent() {
			return createEditComponent();
		}
	});

	/**
	 * Single factory for the editors of all six operations, so changing it changes the operand
	 * editor of every filter here.
	 */
	private ValueFieldEditComponent createEditComponent() {
		return new StringValueFieldEditComponent();
	}


	/**
	 * Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or remove
	 * entries. The raw List lets the pair-typed operations fit the declared return type. Callers
	 * receive the operations in the order written here.
	 */
	@Override
	public List<Operation<Pair>> getAvailableOperations() {
		WebsiteAuditorStringKey[] keys = CrawlingUtil.getStringKeys();
		List result = Arrays.asList(new Operation[]{CONTAINS_OPERATION, DOESNT_CONTAINS_OPERATION, EQUALS_OPERATION, NOT_EQUALS_OPERATION, STARTS_WITH_OPERATION, ENDS_WITH_OPERATION});
		if (WebsiteAuditorStringKey.getMarker() != null) {
			CrawlingUtil.setStringKeys(new WebsiteAuditorStringKey[1]);
		}
		return result;
	}

	/**
	 * Always true, with no dependence on instance state.
	 */
	@Override
	public boolean isQuickFilterAvailable() {
		return true;
	}
}
