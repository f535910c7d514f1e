/*
 * Supplies the byte, time, count and text hooks of the abstract PageSpeed description factory by
 * delegating each one to a single DataFormatter and its localizer; absent numeric values render as
 * the formatter's HTML not-available marker.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.ByteSizeFormatUtil;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.pagespeed.AbstractGooglePageSpeedParameterDescriptionFactory;

public class PageSpeedParameterWidgetDescriptionFactory extends AbstractGooglePageSpeedParameterDescriptionFactory {
	/**
	 * Every hook reads this formatter, so its localizer decides both the number formats and the
	 * translated strings.
	 */
	private final DataFormatter formatter;

	public PageSpeedParameterWidgetDescriptionFactory(DataFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	protected String formatBytes(Long value) {
		// A null metric is shown as the HTML not-available marker instead of being formatted.
		if (value == null) return formatter.getHtmlNA();
		return com.calnobex.commons.application.modules.widget.util.ByteSizeFormatUtil.format(formatter, this.formatter.getLocalizer(), value);
	}

	@Override
	protected String formatMilliseconds(Long value) {
		if (value == null) return formatter.getHtmlNA();
		return TimeIntervalFormatUtil.format(formatter, this.formatter.getLocalizer(), value);
	}

	@Override
	protected String formatCount(Long value) {
		if (value == null) return formatter.getHtmlNA();
		return formatter.format(value);
	}

	@Override
	protected StringKey lookupStringKey(String key) {
		// Only builds an app-scoped key, leaving resolution to whoever renders it, unlike
		// translate, which returns the localized text at once.
		return formatter.getLocalizer().createAppStringKey(key);
	}

	@Override
	protected String translate(String text) {
		return formatter.getLocalizer().getAppString(text);
	}
}
