package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.DetailedPageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.recommendation.PageSpeedRecommendation;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;
import com.calnobex.websiteauditor.report.util.details.pagespeed.PageSpeedParamMoreKeyFactory;
import com.calnobex.websiteauditor.report.util.details.pagespeed.PageSpeedParamTableBuilder;
import com.calnobex.websiteauditor.report.util.details.pagespeed.PageSpeedParamTableBuilderFactory;
import com.calnobex.websiteauditor.report.util.details.pagespeed.PageSpeedParameterWidgetDescriptionFactory;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PageSpeedWidgetPartBuilder extends PageAuditStatusWidgetPartBuilder<PageSpeedWidgetPartBuilder, PageSpeedResult, PageAuditFactorType, IPageDetailsWidgetService> {

	private final PageSpeedParamTableBuilderFactory tableBuilderFactory = new PageSpeedParamTableBuilderFactory();
	private static final PageSpeedLoadMetric[] mainLoadMetrics = {
			PageSpeedLoadMetric.FIRST_CONTENTFUL_PAINT,
			PageSpeedLoadMetric.SPEED_INDEX,
			PageSpeedLoadMetric.INTERACTIVE
	};
	private static final PageSpeedLoadMetric[] secondaryLoadMetrics = {
			PageSpeedLoadMetric.FIRST_MEANINGFUL_PAINT,
			PageSpeedLoadMetric.FIRST_CPU_IDLE,
			PageSpeedLoadMetric.ESTIMATED_INPUT_LATENCY
	};
	private static final String[] STRINGS;

	// Decodes the string table from length-prefixed, XOR-encoded segments
	static {
		String[] decoded = new String[50];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0003';
		int position = -1;
		outer:
		while (true) {
			if (position + partLength >= encodedLength) {
				STRINGS = decoded;
				break;
			}
			int key = 54;
			String part = encoded.substring(++position, position + partLength);
			int state = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 13;
							break;
						case 1:
							mask = 40;
							break;
						case 2:
							mask = 4;
							break;
						case 3:
							mask = 35;
							break;
						case 4:
							mask = 106;
							break;
						case 5:
							mask = 29;
							break;
						default:
							mask = 84;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (state) {
					case 0:
						decoded[count++] = value;
						if ((position += partLength) < encodedLength) {
							partLength = encoded.charAt(position);
							break;
						}
						STRINGS = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((position += partLength) < encodedLength) {
							partLength = encoded.charAt(position);
							continue outer;
						}
						encoded = "";
						encodedLength = encoded.length();
						partLength = '%';
						position = -1;
						break;
				}
				key = 92;
				if (position + partLength >= encodedLength) {
					STRINGS = decoded;
					break outer;
				}
				part = encoded.substring(++position, position + partLength);
				state = 0;
			}
		}
	}

	public PageSpeedWidgetPartBuilder(PageAuditFactorType factorType) {
		super(factorType);
	}

	@Override
	protected PageSpeedResult createDefaultResult() {
		return new PageSpeedResult(AuditStatusType.NOT_YET_CHECKED, GooglePageSpeed.createNA());
	}

	@Override
	protected HeaderTextBuilder<PageSpeedResult> createHeaderTextBuilder() {
		return HeaderTextCounterBuilder.getNew(this::getFormatter, null, pageSpeedResultPageFactorStatusAuditResult -> getResult().getScore() * 100.0F);
	}

	@Override
	protected void appendStatusDetails() {
		output.append(STRINGS[30]);
		buildSections();
		output.append(STRINGS[25]);
		AuditStatusType auditStatusType = getResult().getAuditStatusType();
		if (auditStatusType != AuditStatusType.N_A && auditStatusType != AuditStatusType.NOT_YET_CHECKED) {
			appendParameters();
		}
	}

	@Override
	protected void appendStatusSection() {
		super.appendStatusSection();
		switch (getResult().getAuditStatusType()) {
			case OK:
			case WARNING:
			case ERROR:
				appendLoadMetrics();
				break;
			default:
				break;
		}
	}

	@Override
	protected TipsStatusData getTipsStatusData(PageSpeedResult factorStatusAuditResult, TipType tipType) {
		if (tipType == TipType.HOW_TO_FIX) {
			String statusLabel = getStatusText(factorStatusAuditResult.getAuditStatusType());
			Stream<PageSpeedParam> stream = factorStatusAuditResult.getPageSpeed().getParameters()
					.entrySet().stream()
					.filter(entry -> ScoreUtil.selectScoreResult(entry.getValue() != null ? entry.getValue().getScore() : null,
							false, false, true, true)
					)
					.sorted(PageSpeedWidgetPartBuilder::compareParamEntries)
					.map(Map.Entry::getKey);
			return new TipsStatusData(statusLabel, new StringKeyStorage.Fixed(STRINGS[35],
					buildParamList(stream))
			);
		}
		return super.getTipsStatusData(factorStatusAuditResult, tipType);
	}

	@Override
	protected void appendWidgetBody() {
		output.append(STRINGS[36]);
		super.appendWidgetBody();
		output.append(STRINGS[25]);
	}

	private String buildParamList(Stream<PageSpeedParam> paramStream) {
		return new StringBuilder().append(STRINGS[45]).append(paramStream
				.map(Enum::name)
				.map(s -> STRINGS[15] + s + STRINGS[28])
				.map(template -> getLocalizer().getAppString(template))
				.collect(Collectors.joining(STRINGS[11]))
		).append(STRINGS[16]).toString();
	}

	private void appendLoadMetrics() {
		output.append(STRINGS[40]);
		output.append(STRINGS[49]);

		int[] controlFlags = PageAuditWidgetPartBuilder.getControlFlags();
		Map<PageSpeedLoadMetric, PageSpeedLoadMetricValue> loadMetrics = getResult().getPageSpeed().getLoadMetrics();

		for (PageSpeedLoadMetric metric : mainLoadMetrics) {
			appendLoadMetric(metric, loadMetrics.get(metric));
			if (controlFlags != null) {
				break;
			}
		}

		output.append(STRINGS[25]);
		output.append(STRINGS[31]);

		for (PageSpeedLoadMetric metric : secondaryLoadMetrics) {
			appendLoadMetric(metric, loadMetrics.get(metric));
			if (controlFlags != null) {
				break;
			}
		}

		output.append(STRINGS[25]);
		output.append(STRINGS[43]);
		output.append(STRINGS[34]);
		output.append(STRINGS[25]);
	}

	private void appendLoadMetric(PageSpeedLoadMetric metric, PageSpeedLoadMetricValue loadMetrics) {
		AuditStatusType auditStatusType = ScoreUtil.selectScoreResult(loadMetrics.getScore(),
				AuditStatusType.N_A,
				AuditStatusType.OK,
				AuditStatusType.WARNING,
				AuditStatusType.ERROR
		);

		String value = loadMetrics.getTimeMills() == null ?
				getFormatter().getHtmlNA() :
				TimeIntervalFormatUtil.format(getFormatter(), getLocalizer(), loadMetrics.getTimeMills().longValue());

		output.append(STRINGS[41])
				.append(STRINGS[39])
				.append(getLocalizer().getAppString(STRINGS[8] + metric + STRINGS[21]))
				.append(STRINGS[27])
				.append(STRINGS[13])
				.append(STRINGS[23])
				.append(value)
				.append(STRINGS[2])
				.append(getResourceProvider().getPath(STRINGS[6] + AuditStatusDescription.getWidgetIconFileName(auditStatusType)))
				.append(STRINGS[7])
				.append(STRINGS[44])
				.append(STRINGS[4])
				.append(STRINGS[33]);
	}

	private void appendParameters() {
		AtomicBoolean First = new AtomicBoolean(true);
		PageSpeedParameterWidgetDescriptionFactory descriptionFactory = new PageSpeedParameterWidgetDescriptionFactory(getFormatter());
		PageSpeedParamMoreKeyFactory keyFactory = new PageSpeedParamMoreKeyFactory(getLocalizer());

		getResult().getPageSpeed().getParameters()
				.entrySet().stream()
				.sorted(PageSpeedWidgetPartBuilder::compareParamEntries)
				.forEach(entry -> appendParameter(First, descriptionFactory, keyFactory, entry.getKey(), entry.getValue()));
	}

	private static int compareParamEntries(Map.Entry<PageSpeedParam, PageSpeedParamValue> entry1, Map.Entry<PageSpeedParam, PageSpeedParamValue> entry2) {
		return PageSpeedRecommendation.compareEntry(
				entry1.getKey(), entry1.getValue(),
				entry2.getKey(), entry2.getValue()
		);
	}

	private void appendParameter(AtomicBoolean first,
								 PageSpeedParameterWidgetDescriptionFactory descriptionFactory,
								 PageSpeedParamMoreKeyFactory keyFactory,
								 PageSpeedParam param,
								 PageSpeedParamValue value) {
		Float score = value.getScore();
		int[] controlFlags = PageAuditWidgetPartBuilder.getControlFlags();

		AuditStatusType auditStatusType = ScoreUtil.selectScoreResult(score,
				AuditStatusType.N_A,
				AuditStatusType.OK,
				AuditStatusType.WARNING,
				AuditStatusType.ERROR
		);

		if (settings.isHideCorrect() && auditStatusType == AuditStatusType.OK) {
			return;
		}

		if (first.getAndSet(false)) {
			this.output.append(STRINGS[9]);
			if (controlFlags != null) {
				this.output.append(STRINGS[12]);
			}
		} else {
			this.output.append(STRINGS[12]);
		}

		appendParameterDetails(auditStatusType, descriptionFactory, keyFactory, param, value);

		this.output.append(STRINGS[24]);
	}

	private void appendParameterDetails(AuditStatusType auditStatusType,
										PageSpeedParameterWidgetDescriptionFactory descriptionFactory,
										PageSpeedParamMoreKeyFactory keyFactory,
										PageSpeedParam param,
										PageSpeedParamValue value) {
		this.output.append(STRINGS[19]);
		this.output.append(STRINGS[38]);
		this.output.append(STRINGS[3]);

		this.output.append(STRINGS[37])
				.append(getResourceProvider().getPath(STRINGS[5] + AuditStatusDescription.getWidgetIconFileName(auditStatusType)))
				.append(STRINGS[0])
				.append(STRINGS[32])
				.append(getLocalizer().getAppString(STRINGS[48] + param + STRINGS[22]))
				.append(STRINGS[47])
				.append(STRINGS[42])
				.append(normalizeText(descriptionFactory.getDescription(param, value)))
				.append(STRINGS[10])
				.append(STRINGS[26])
				.append(getLocalizer().getAppString(STRINGS[18] + param + STRINGS[1]))
				.append(STRINGS[29]);

		this.output.append(STRINGS[14]);

		this.output.append(STRINGS[46]);

		if (settings.isShowDetails()) {
			PageSpeedParamTableBuilder tableBuilder = tableBuilderFactory.createTableBuilder(getFormatter(), param);
			if (tableBuilder != null) {
				this.output.append(STRINGS[17]);
				tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
				this.output.append(tableBuilder.buildWithLimit(
						((DetailedPageSpeedParamValue) value).getDetails(),
						settings.getLimitNumbersCount(),
						getFormatter(),
						keyFactory.getMoreKey(param)
				));
				this.output.append(STRINGS[20]);
			}
		}

		this.output.append(STRINGS[20]);
	}

	protected static String normalizeText(String title) {
		return "" + title + "";
	}
}
