/*
 * Renders a number taken from an audit result as header text: extractNumber supplies it, the
 * formatter from the supplier renders it, and an optional localized suffix follows. getNew wraps
 * an Extractor instead of a subclass; SimpleHeaderTextBuilder calls formatText only when the
 * status is neither not-yet-checked nor not-applicable, then adds parentheses.
 */
package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;

import java.util.function.Supplier;

public abstract class HeaderTextCounterBuilder<Result extends AuditResult> extends SimpleHeaderTextBuilder<Result> {
	protected final String suffixKey;
	private static int[] flags;

	static {
		if (getFlags() != null) {
			setFlags(new int[4]);
		}
	}

	protected HeaderTextCounterBuilder(Supplier<DataFormatter> formatterSupplier, String suffixKey) {
		super(formatterSupplier);
		this.suffixKey = suffixKey;
	}

	protected abstract Number extractNumber(Result result);

	@Override
	protected String formatText(Result result) {
		// getSuffix supplies its own leading space, so nothing is added between the number and the
		// suffix here.
		return formatNumber(extractNumber(result)) + getSuffix();
	}

	protected String formatNumber(Number count) {
		return getFormatter().format(count);
	}
	@Override
	protected String getPlaceholderText(Result result) {
		return super.getPlaceholderText(result);	}

	protected String getSuffix() {
		// A null key yields an empty suffix, leaving the number alone.
		return suffixKey != null ? " " + getLocalizer().getAppString(suffixKey) : "";
	}

	/**
	 * The extractor runs on each formatText call.
	 */
	public static <Result extends AuditResult> SimpleHeaderTextBuilder<Result> getNew(Supplier<DataFormatter> formatterSupplier, String suffixKey, Extractor<Number, Result> extractor) {
		return new HeaderTextCounterBuilder<Result>(formatterSupplier, suffixKey) {

			@Override
			protected Number extractNumber(Result result) {
				return extractor.extract(result);
			}
		};
	}

	public static void setFlags(int[] flags) {
		HeaderTextCounterBuilder.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}
}
