package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WidgetDetailBuilder<This extends WidgetDetailBuilder, Result extends AuditResult, Settings extends WidgetDetailsSettings<EnType>, EnType, Service> {
	private static final Logger log = LoggerFactory.getLogger(WidgetDetailBuilder.class);

	protected final String prefix = TEXTS[1];
	protected final StringAppender output;
	protected Settings settings;
	/** Set to end the loops over built parts early; unset in a normal run. */
	public static boolean stopLoops;
	private final EnType type;
	private ResourceProvider resourceProvider;
	private DataFormatter formatter;
	private Result result;
	private static int[] flags;
	private static final String[] TEXTS;

	// decodes the string table
	static {
		String[] decoded = new String[18];
		int count = 0;
		int[] initialFlags = new int[2];
		String packed = "";
		int packedLength = "".length();
		setFlags(initialFlags);
		char partLength = '\u000f';
		int offset = -1;
		decoding: while (true) {
			int key = 56;
			offset++;
			String part = packed.substring(Math.min(offset, packedLength), Math.min(offset + partLength, packedLength));
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] buffer = part.toCharArray();
				int limit = buffer.length;
				int charIndex = 0;
				int partKey = key;
				int checkEnd;
				if (limit == 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						if (limit <= charIndex) {
							String text = new String(buffer).intern();
							switch (currentStage) {
								case 0:
									decoded[count++] = text;
									if ((offset += partLength) < packedLength) {
										partLength = packed.charAt(offset);
										break;
									}
									TEXTS = decoded;
									break decoding;
								default:
									decoded[count++] = text;
									if ((offset += partLength) < packedLength) {
										partLength = packed.charAt(offset);
										continue decoding;
									}
									packed = "";
									packedLength = "".length();
									partLength = '\u0007';
									offset = -1;
									break;
							}
							key = 45;
							offset++;
							part = packed.substring(Math.min(offset, packedLength), Math.min(offset + partLength, packedLength));
							stage = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int mixKey = partKey;
					char[] target = buffer;
					int targetIndex = charIndex;
					while (true) {
						char original = target[targetIndex];
						int salt;
						switch (charIndex % 7) {
							case 0:
								salt = 8;
								break;
							case 1:
								salt = 80;
								break;
							case 2:
								salt = 45;
								break;
							case 3:
								salt = 54;
								break;
							case 4:
								salt = 99;
								break;
							case 5:
								salt = 112;
								break;
							default:
								salt = 81;
								break;
						}
						target[targetIndex] = (char) (original ^ (mixKey ^ salt));
						charIndex++;
						if (partKey != 0) {
							checkEnd = 1;
							break;
						}
						mixKey = partKey;
						target = buffer;
						targetIndex = partKey;
					}
				}
			}
		}
	}

	public WidgetDetailBuilder(EnType type) {
		this.type = type;
		this.output = new StringAppender();
	}

	@SuppressWarnings("unchecked")
	protected final This self() {
		return (This) this;
	}

	protected abstract Result fetchResult();
	
	protected void appendHeader() {
		int[] currentFlags = getFlags();
		output.append(TEXTS[4]);
		output.append(TEXTS[7])
				.append(resourceProvider.getPath(TEXTS[16] + AuditStatusDescription.getWidgetIconFileName(getResult().getAuditStatusType())))
				.append(TEXTS[2]);
		createHeaderPartBuilder().append(output, result, type, createHeaderTextBuilder(), getFactorTypeKey());
		output.append(TEXTS[15]);
		if (currentFlags == null) {
			WebsiteAuditorStringKey.setMarker("");
		}
	}

	protected HeaderPartBuilder<Result, EnType> createHeaderPartBuilder() {
		return new DefaultHeaderPartBuilder<>(getFormatter());
	}

	public abstract String getFactorTypeKey();
	
	/** @return The factor type name */
	public abstract String getFactorTypeName();
	
	protected abstract HeaderTextBuilder<Result> createHeaderTextBuilder();
	
	
	protected abstract void appendRecommendationText();	
	
	protected String handleStatusText(StringKey key) {
		return key.getString();
	}	

	protected boolean isStatusOk(){
		return getResult().getAuditStatusType() == AuditStatusType.OK;
	}
	//hook for the details block, empty by default
	protected void applyDetailsLimit(int detailCount){
	}
	
	protected void appendRecommendation(){
		output.append(TEXTS[10]);
	}	
	
	protected final void appendRecommendationBlock() {
		output.append(TEXTS[8]);
		output.append(TEXTS[14]).append(getLocalizer().getAppString(concat(TEXTS[9], TEXTS[12]))).append(TEXTS[0]);
		output.append(getFactorTypeText());
		output.append(TEXTS[11]);
		if (WebsiteAuditorStringKey.getMarker() != null) {
			setFlags(new int[4]);
		}
	}
	
	protected final String getFactorTypeText() {
		return createStringKey(buildKey(getFactorTypeName(), TEXTS[3])).getString();
	}

	protected StringKey createStringKey(String key) {
		return getLocalizer().createAppStringKey(key);
	}

	protected String concat(String category, String idx) {
		return TEXTS[13] + category + "" + idx;
	}
	//builds the localization key from its parts
	protected abstract String buildKey(String category, String idx);


	public This setResourceProvider(ResourceProvider resourceProvider) {
		this.resourceProvider = resourceProvider;
		return self();
	}

	public This collectResult(Service service) throws Exception {
		IAuditResultView<Result> view = fetchView(service);
		try {
			if (view != null) {
				return setResult(view.getAuditResult());
			}
		} catch (Exception e) {
			throw passThrough(e);
		}
		return setResult(fetchResult());
	}

	protected abstract IAuditResultView<Result> fetchView(Service service) throws Exception;

	public This setFormatter(DataFormatter formatter) {
		this.formatter = formatter;
		return self();
	}

	public This setSettings(Settings settings) {
		this.settings = settings;
		return self();
	}

	protected final boolean isShowRecommendation() {
		return settings.isShowRecommendation();
	}

	public String build() {
		prepare();
		if (settings.isHideCorrect() && isStatusOk()) {
			//nothing to show
			return null;
		}
		output.append(TEXTS[17]);
		buildBody();
		output.append(TEXTS[15]);
		return output.toString();
	}

	protected void prepare() {
	}

	protected void buildBody() {
		output.append(TEXTS[5]);
		buildSections();
		output.append(TEXTS[15]);
	}

	protected void buildSections() {
		appendHeader();
		if (settings.isShowRecommendation()) {
			appendRecommendationText();
		}
		if (settings.isShowDetails()) {
			//add details
			applyDetailsLimit(settings.getLimitNumbersCount());
		}
		if (isShowRecommendation()) {
			appendRecommendation();
		}
		if (settings.isShowRecommendation()) {
			appendRecommendationBlock();
		}
	}

	protected DataFormatter getFormatter() {
		return formatter;
	}

	protected ReportWidgetLocalizer getLocalizer() {
		return formatter.getLocalizer();
	}

	protected This setResult(Result result) {
		this.result = result;
		return self();
	}

	protected String getEmptyText() {
		return TEXTS[6];
	}

	protected EnType getEnType() {
		return type;
	}

	protected Result getResult() {
		return result;
	}

	protected ResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	public static void setFlags(int[] flags) {
		WidgetDetailBuilder.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}

	private static Exception passThrough(Exception e) {
		return e;
	}

	public static class StringAppender {
		StringBuilder buffer = new StringBuilder();
		private static int mode;
		private static final String[] DEBUG_TEXTS;

		// decodes the string table
		static {
			String[] decoded = new String[5];
			int count = 0;
			String packed = "";
			int packedLength = "".length();
			setMode(0);
			char partLength = '\b';
			int offset = -1;
			decoding: while (true) {
				int key = 16;
				offset++;
				String part = packed.substring(Math.min(offset, packedLength), Math.min(offset + partLength, packedLength));
				int stage = -1;
				while (true) {
					int currentStage = stage;
					char[] chars = part.toCharArray();
					int limit = chars.length;
					int charIndex = 0;
					int partKey = key;
					int checkEnd;
					if (limit == 1) {
						checkEnd = 0;
					} else {
						checkEnd = 1;
					}
					while (true) {
						if (checkEnd != 0) {
							if (limit <= charIndex) {
								String text = new String(chars).intern();
								switch (currentStage) {
									case 0:
										decoded[count++] = text;
										if ((offset += partLength) < packedLength) {
											partLength = packed.charAt(offset);
											break;
										}
										DEBUG_TEXTS = decoded;
										break decoding;
									default:
										decoded[count++] = text;
										if ((offset += partLength) < packedLength) {
											partLength = packed.charAt(offset);
											continue decoding;
										}
										packed = "";
										packedLength = "".length();
										partLength = '\u0002';
										offset = -1;
										break;
								}
								key = 66;
								offset++;
								part = packed.substring(Math.min(offset, packedLength), Math.min(offset + partLength, packedLength));
								stage = 0;
								break;
							}
							checkEnd = 0;
							continue;
						}
						int mixKey = partKey;
						char[] target = chars;
						int targetIndex = charIndex;
						while (true) {
							char original = target[targetIndex];
							int salt;
							switch (charIndex % 7) {
								case 0:
									salt = 83;
									break;
								case 1:
									salt = 16;
									break;
								case 2:
									salt = 113;
									break;
								case 3:
									salt = 106;
									break;
								case 4:
									salt = 122;
									break;
								case 5:
									salt = 20;
									break;
								default:
									salt = 57;
									break;
							}
							target[targetIndex] = (char) (original ^ (mixKey ^ salt));
							charIndex++;
							if (partKey != 0) {
								checkEnd = 1;
								break;
							}
							mixKey = partKey;
							target = chars;
							targetIndex = partKey;
						}
					}
				}
			}
		}

		public StringAppender append(String string) {
			if (log.isDebugEnabled()) {
				String s = string.replace("\n", DEBUG_TEXTS[3]);
				if (s.length() > 80) {
					s = s.substring(0, 45) + DEBUG_TEXTS[2] + s.substring(s.length() - 25);
				}
				log.debug(DEBUG_TEXTS[0] + getClass());
				log.debug(DEBUG_TEXTS[4] + s + DEBUG_TEXTS[1]);
			}
			buffer.append(string);
			return this;
		}

		public int mark() {
			return buffer.length();
		}

		public void removeAfrerMark(int mark) {
			buffer.delete(mark, buffer.length());
		}

		@Override
		public String toString() {
			return buffer.toString();
		}

		public static void setMode(int mode) {
			StringAppender.mode = mode;
		}

		public static int getMode() {
			return mode;
		}

		public static int getModeShift() {
			if (getMode() == 0) {
				return 6;
			}
			return 0;
		}
	}
}
