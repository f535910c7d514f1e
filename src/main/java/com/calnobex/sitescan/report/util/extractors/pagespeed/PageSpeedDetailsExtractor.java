/*
 * Wraps a caller-supplied function so that PageSpeedDetails values can be extracted and then
 * ordered with the shared default comparator. It also holds a static string array that other
 * extractors read and may replace.
 */
package com.calnobex.sitescan.report.util.extractors.pagespeed;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.util.extractors.PageResultExtractor;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class PageSpeedDetailsExtractor<R extends Comparable<R>> implements ComparableExtractor<R, PageSpeedDetails> {

	private final Function<PageSpeedDetails, R> valueFunction;
	/**
	 * This array is shared across all instances and with UrlOrTextExtractor, which reads it in
	 * compare and may swap it in its constructor.
	 */
	private static String[] stateStrings;

	static {
		// A five-slot array is installed only if nothing has set one before class initialization.
		if (getStateStrings() == null) {
			setStateStrings(new String[5]);
		}
	}

	public PageSpeedDetailsExtractor(Function<PageSpeedDetails, R> valueFunction) {
		this.valueFunction = valueFunction;
	}

	@Override
	public int compare(R item1, R item2) {
		// Ordering, including any null values that extract may return, is delegated to
		// PageResultExtractor's shared comparator.
		return PageResultExtractor.DEFAULT_COMPARATOR.compare(item1, item2);
	}

	@Override
	@Nullable
	public R extract(PageSpeedDetails result) {
		return valueFunction.apply(result);
	}

	public static void setStateStrings(String[] stateStrings) {
		PageSpeedDetailsExtractor.stateStrings = stateStrings;
	}

	public static String[] getStateStrings() {
		return stateStrings;
	}
}
