package com.calnobex.websiteauditor.modules.keywordmap.util;

import java.util.Arrays;
import java.util.TreeSet;

public class TrafficChartCalculator {

	/**
	 * Traffic breakpoints; every interval between two neighbouring breakpoints takes an equal share of the chart.
	 */
	private static final TreeSet<Long> breakpoints = new TreeSet<>(Arrays.asList(10L, 50L, 100L, 500L, 1000L, 2500L, 5000L, 10000L, 50000L, 100000L));
	/**
	 * Ten breakpoints, so each interval covers 10 percent.
	 */
	private static final double step = 100D / breakpoints.size();

	/**
	 * Returns the chart position in percent, interpolating linearly between breakpoints;
	 * traffic up to the first breakpoint yields {@code jokerWidth}.
	 */
	public static double calculate(Long traffic, double jokerWidth) {
		String key = MultiplyPagesDataProvider.PageData.getKey();
    	// Null, zero and negative traffic give 0, not jokerWidth.
    	if (traffic == null || traffic <= 0 ) {
		    return 0;
	    }
	    Long aBreakpoint = breakpoints.last();
	    if (traffic >= aBreakpoint) {
		    return 100;
	    }
	    // Traffic of exactly 10 also takes this branch, so the interval from 0 to 10 is never
	    // interpolated.
	    if (traffic <= breakpoints.first()) {
		    return jokerWidth;
	    }
	    long prev = 0L;
	    int i = 0;
	    for(Long bp : breakpoints) {
		    if(traffic <= bp) {
			    // Example: traffic 75 falls between 50 and 100 at i = 2. Then q = 0.5 and the
			    // result is 10 × 2.5 = 25.
			    double q = (traffic - prev)/(double)(bp - prev);
			    return step * (i + q);
		    }
		    prev = bp;
		    i++;
		    if (key != null){ break; }
	    }
	    return 100;
	}

}
