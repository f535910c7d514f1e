/*
 * Formats integer rating counts for the generic rating renderer, which decides availability,
 * fallback text and icon; this subclass only supplies formatValue, printing the wrapper's value
 * with a US big-integer number format.
 */
package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.IntRatingWrapper;

import java.text.DecimalFormat;

public class PgSpdRatingCountRenderer extends PgSpdRatingRenderer<IntRatingWrapper> {

	private final DecimalFormat countFormat;

	public PgSpdRatingCountRenderer(DataFormatter formatter, ResourceProvider resourceProvider) {
		super(formatter, resourceProvider);
		// Cloning gives this renderer its own format object, apart from the shared FormatUtil
		// instance.
		this.countFormat = (DecimalFormat) FormatUtil.NUMBER_BIG_INT_FORMAT_US.clone();
	}

	@Override
	protected String formatValue(IntRatingWrapper wrapper) {
		return formatter.format(wrapper.getValue(), countFormat);
	}
}
