/*
 * Builds the parenthesized gray header text of an audit result. formGrayText first asks
 * getStatusText, which maps not-yet-checked results to placeholder text and not-applicable ones to
 * localized not-applicable text; only for any other status does it call the subclass's formatText.
 * The formatter and its localizer come from the supplier on every call rather than being held.
 */
package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Supplier;

/**
 * Builds the gray header text of an audit result
 */
public abstract class SimpleHeaderTextBuilder<Result extends AuditResult> extends HeaderTextBuilder<Result> {
	private final Supplier<DataFormatter> formatterSupplier;
	private static WebsiteAuditorStringKey[] keys;

	static {
		if (getKeys() == null) {
			setKeys(new WebsiteAuditorStringKey[3]);
		}
	}

	protected SimpleHeaderTextBuilder(Supplier<DataFormatter> formatterSupplier) {
		this.formatterSupplier = formatterSupplier;
	}

	@Override
	public String formGrayText(Result result) {
		// A non-null status text takes precedence, so formatText never sees unchecked or
		// not-applicable results.
		String text = getStatusText(result);
		if (text == null) {
			text = formatText(result);
		}
		return parenthesize(text);
	}

	protected abstract String formatText(Result result);

	/**
	 * Handles not-yet-checked and not-applicable
	 */
	protected String getStatusText(Result result) {
		if (result.getAuditStatusType() == AuditStatusType.NOT_YET_CHECKED) {
			return getPlaceholderText(result);
		} else if (result.getAuditStatusType() == AuditStatusType.N_A) {
			return getNotApplicableText(result);
		}
		// Null signals a checked result whose own value should be shown.
		return null;
	}

	protected String getNotApplicableText(Result result) {
		return formatNotApplicable(getLocalizer());
	}

	protected String getPlaceholderText(Result result) {
		return getDefaultText();
	}

	/**
	 * For text "5" this returns "(5)"; a null text gives "(null)" by string concatenation.
	 */
	protected static String parenthesize(String text) {
		return "(" + text + ")";
	}

	public DataFormatter getFormatter() {
		return formatterSupplier.get();
	}

	public ReportWidgetLocalizer getLocalizer() {
		return formatterSupplier.get().getLocalizer();
	}

	public static void setKeys(WebsiteAuditorStringKey[] keys) {
		SimpleHeaderTextBuilder.keys = keys;
	}

	public static WebsiteAuditorStringKey[] getKeys() {
		return keys;
	}

}
