/*
 * Builds the domain part of a site audit widget for a domain audit result and delegates its gray
 * text to DomainGrayTextBuilder. Two keys unpacked by the static initializer select common strings
 * for a header and a footer. Package helpers reach those strings through the static accessors.
 */
package com.calnobex.sitescan.report.util.details;

import com.calnobex.auditcommon.report.util.GrayTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;

public class DomainWidgetPartBuilder extends SiteAuditWidgetPartBuilder<DomainWidgetPartBuilder, DomainAuditResult> {

	/**
	 * Slot 0 holds the header key and slot 1 the footer key; both are looked up as common strings.
	 */
	private final static String[] keys;

	// Decodes the string constants of this class.
	static {
		String[] values = new String[2];
		String[] target = values;
		int slot = 0;
		String encoded = "";
		// Stage -1 fills slot 0, then stage 0 fills slot 1 and publishes the array.
		int stage = -1;
		decoding:
		while (true) {
			int current = stage;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int ready;
			if (length <= 1) {
				ready = 0;
			} else {
				ready = 1;
			}

			while (true) {
				if (ready == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char value = work[index];
						int key;
						// Five keys cycle by position; position 5 wraps back to case 0.
						switch (position % 5) {
						case 0:
							key = 76;
							break;
						case 1:
							key = 96;
							break;
						case 2:
							key = 116;
							break;
						case 3:
							key = 91;
							break;
						default:
							key = 95;
						}

						// Each pass XORs one character in place and then returns to the
						// completeness check.
						work[index] = (char) (value ^ key);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					ready = 1;
					continue;
				}
				if (limit <= position) {
					String decoded = new String(buffer).intern();
					switch (current) {
					case 0:
						target[slot] = decoded;
						// The array is published only once both slots are filled, so keys is
						// assigned a single time.
						keys = values;
						break decoding;
					default:
						// Store the first string, then move to slot 1 and stage 0 and restart the
						// outer loop with the next encoded text.
						target[slot] = decoded;
						target = values;
						slot = 1;
						encoded = "";
						stage = 0;
						continue decoding;
					}
				}
				ready = 0;
			}
		}
	}

	public DomainWidgetPartBuilder(SiteAuditFactorType factorType) {
		super(factorType);
	}

	@Override
	protected DomainAuditResult createEmptyResult() {
		// Placeholder result: not yet checked, with its boolean flag false.
		return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED, false);
	}

	@Override
	protected GrayTextBuilder<DomainAuditResult> createGrayTextBuilder() {
		return new DomainGrayTextBuilder(this, this);
	}

	private String getHeaderText() {
		// Resolved through the common strings of the string provider, not through factor-specific
		// ones.
		return this.getStringProvider().getCommonString(keys[0]);
	}

	private String getFooterText() {
		return this.getStringProvider().getCommonString(keys[1]);
	}

	// Accessors used by the helper classes of this package.
	static String getHeaderTextOf(DomainWidgetPartBuilder builder) {
		return builder.getHeaderText();
	}

	static String getFooterTextOf(DomainWidgetPartBuilder builder) {
		return builder.getFooterText();
	}
}
