/*
 * Base for page-audit widget parts that map each AuditStatusType to a tip text. By default it
 * shows a header counter over the result value. initBuilder installs that default counter only
 * when no header builder is set, so a setGrayTextCounter call made before initialization is kept.
 * Status texts come from the static table statusStrings, filled at class load. The same class
 * initialization also replaces the shared strings with a new one-element array.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

public abstract class PageAuditStatusWidgetPartBuilder<T extends PageAuditWidgetPartBuilder, Result extends PageAuditResult, EnType extends PageAuditFactorType, Service extends IPageDetailsWidgetService> extends PageAuditWidgetPartBuilder<T, Result, EnType, Service> {

	private HeaderTextBuilder<Result> headerTextBuilder;
	private String grayText;
	private static String[] sharedStrings;

	public PageAuditStatusWidgetPartBuilder(EnType factorType) {
		super(factorType);
	}

	@Override
	protected TipsStatusData getTipsStatusData(Result result, TipType tipType) {
		return new TipsStatusData(this.getStatusText(result.getAuditStatusType()));
	}

	/**
	 * ERROR, INFO, OK and WARNING go through overridable getters, so subclasses can change those
	 * texts; N_A and NOT_YET_CHECKED always use fixed table entries. Any other value, or null,
	 * ends in a NullPointerException.
	 */
	protected String getStatusText(AuditStatusType statusType) {
		switch(statusType) {
		case ERROR:
			return this.getErrorText();
		case INFO:
			return this.getInfoText();
		case N_A:
			return statusStrings[3];
		case NOT_YET_CHECKED:
			return statusStrings[6];
		case OK:
			return this.getOkText();
		case WARNING:
			return this.getWarningText();
		default:
			throw new NullPointerException();
		}
	}

	protected String getInfoText() {
		return statusStrings[1];
	}

	protected String getWarningText() {
		return statusStrings[0];
	}

	protected String getErrorText() {
		return statusStrings[4];
	}

	protected String getOkText() {
		return statusStrings[2];
	}

	@Override
	protected void initBuilder() {
		// Runs the base setup first, then installs the default gray text.
		super.initBuilder();
		this.setDefaultGrayText();
	}

	protected void setDefaultGrayText() {
		// The null check keeps a header builder that was already set by an earlier
		// setGrayTextCounter call.
		if(this.headerTextBuilder == null) {
			this.setGrayTextCounter((String)null, statusStrings[5]);
		}

	}

	@Override
	protected HeaderTextBuilder<Result> getHeaderTextBuilder() {
		return this.headerTextBuilder;
	}

	/**
	 * Stores the counter text and replaces the header builder with a counter reading
	 * getResultValue from each result. The key may be null, as in the default, and the builder is
	 * returned for chaining.
	 */
	public T setGrayTextCounter(String key, String counterText) {
		this.grayText = counterText;
		this.headerTextBuilder = HeaderTextCounterBuilder.getNew(this::getFormatter, key, (result) -> result.getResultValue());
		return (T) this.self();
	}

	protected String getGrayText() {
		return this.grayText;
	}

	public static void setSharedStrings(String[] sharedStrings) {
		PageAuditStatusWidgetPartBuilder.sharedStrings = sharedStrings;
	}

	public static String[] getSharedStrings() {
		return sharedStrings;
	}

	private static final String[] statusStrings;


	// Decodes the encoded string table: each segment is a sequence of length-prefixed chunks
	static {
		String[] source = new String[7];
		int srcIndex = 0;
		String[] segments = {"", ""};
		int[] firstChunkSizes = {7, 27};
		int[] keys = {33, 93};
		// Runs during class initialization, so the static shared array held by every subclass
		// starts as one null element.
		setSharedStrings(new String[1]);

		for(int segment = 0; segment < segments.length; ++segment) {
			String srcString = segments[segment];
			int srcLen = srcString.length();
			int keyChar = keys[segment];
			int chunkSize = firstChunkSizes[segment];
			int keyIdx = 0;

			while(keyIdx < srcLen) {
				char[] chunk = srcString.substring(keyIdx, keyIdx + chunkSize).toCharArray();
				int charIdx = 0;
				do {
					int mask;
					switch(charIdx % 7) {
					case 0:
						mask = 69;
						break;
					case 1:
						mask = 47;
						break;
					case 2:
						mask = 55;
						break;
					case 3:
						mask = 79;
						break;
					case 4:
						mask = 91;
						break;
					case 5:
						mask = 122;
						break;
					default:
						mask = 120;
					}

					// Each character is XORed with the segment key and a mask that cycles through
					// seven values by position. The character after each chunk gives the length of
					// the next one.
					chunk[charIdx] = (char)(chunk[charIdx] ^ (keyChar ^ mask));
					++charIdx;
				} while(charIdx < chunk.length);

				source[srcIndex++] = new String(chunk).intern();
				keyIdx += chunkSize;
				if(keyIdx >= srcLen) {
					break;
				}
				chunkSize = srcString.charAt(keyIdx);
				++keyIdx;
			}
		}

		statusStrings = source;
	}
}
