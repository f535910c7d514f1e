/*
 * Builds the details part of one page audit factor in a report. collectResult asks the service for
 * the factor's result and falls back to a subclass-made default while the result is missing or not
 * yet checked. Header, body, introduction and how-to-fix tip then run through hook methods that
 * subclasses can override while still reaching the superclass behaviour. Tip texts are looked up
 * by a key joined from the factor's enum name and a status name, optionally filled from a storage
 * of values. The how-to-fix tip shows only when recommendations are on and isStatusOk is false.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

/** The details part of one page audit factor: status header, introduction and how-to-fix tips. */
public abstract class PageAuditWidgetPartBuilder<T extends PageAuditWidgetPartBuilder, Result extends PageAuditResult, EnType extends PageAuditFactorType, Service extends IPageDetailsWidgetService>
		extends WidgetDetailBuilder<T, Result, WidgetDetailsSettings<EnType>, EnType, Service> {

	private static int[] controlFlags;

	public PageAuditWidgetPartBuilder(EnType factorType) {
		super(factorType);
	}

	public static int[] getControlFlags() {
		return controlFlags;
	}

	@Override
	public String getFactorTypeKey() {
		return getEnType().getKey();
	}

	@Override
	public String getFactorTypeName() {
		return getEnType().name();
	}

	@Override
	protected String buildKey(String category, String idx) {
		// Tip keys are the factor's enum name and the status part joined by concat.
		return concat(category, idx);
	}

	@Override
	protected IAuditResultView<Result> fetchView(Service service) {
		// Results come from the service in collectResult, so no view is fetched here.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T collectResult(Service service) throws Exception {
		// A null service, a missing result or a NOT_YET_CHECKED one all lead to fetchResult, that
		// is the subclass default; the cast assumes the service returns this builder's Result type
		// for its factor.
		PageAuditResult result = service == null ? null : service.getPagesAuditResult(getEnType());
		boolean checked = result != null && result.getAuditStatusType() != AuditStatusType.NOT_YET_CHECKED;
		return setResult(checked ? (Result) result : fetchResult());
	}

	@Override
	protected Result fetchResult() {
		return createDefaultResult();
	}

	/** The result shown while the factor has not been checked. */
	protected Result createDefaultResult() {
		// Subclasses return a NOT_YET_CHECKED result here so the tips still have a status to build
		// their key from.
		return null;
	}

	@Override
	protected void prepare() {
		// The hooks below (initBuilder, appendWidgetBody, appendStatusSection) let subclasses add
		// to each step and still call the superclass step through appendStatusDetails or
		// appendStatusSection.
		initBuilder();
	}

	protected void initBuilder() {
	}

	@Override
	protected HeaderTextBuilder<Result> createHeaderTextBuilder() {
		return getHeaderTextBuilder();
	}

	protected abstract HeaderTextBuilder<Result> getHeaderTextBuilder();

	@Override
	protected void buildBody() {
		appendWidgetBody();
	}

	protected void appendWidgetBody() {
		appendStatusDetails();
	}

	protected void appendStatusDetails() {
		super.buildBody();
	}

	@Override
	protected void appendHeader() {
		appendStatusSection();
	}

	protected void appendStatusSection() {
		super.appendHeader();
	}

	@Override
	protected void appendRecommendationText() {
		output.append(getIntroductionPhrase(getResult()));
	}

	@Override
	protected void appendRecommendation() {
		if (needsRecommendation()) {
			appendHowToFix();
		}
	}

	protected boolean needsRecommendation() {
		return isShowRecommendation() && !isStatusOk();
	}

	protected void appendHowToFix() {
		output.append(getHowToFixPhrase(getResult()));
	}

	protected String getIntroductionPhrase(Result result) {
		return getTipText(getTipsStatusData(result, TipType.INTRO));
	}

	protected String getHowToFixPhrase(Result result) {
		return getTipText(getTipsStatusData(result, TipType.HOW_TO_FIX));
	}

	private String getTipText(TipsStatusData tipsStatusData) {
		StringKey key = createStringKey(buildKey(getFactorTypeName(), tipsStatusData.getStatusKey()));
		// With a storage, the key is extended so its values fill the text's placeholders; without
		// one the plain key's string is used.
		return (tipsStatusData.getStorage() != null ? key.createExtension(tipsStatusData.getStorage()) : key).getString();
	}

	protected TipsStatusData getTipsStatusData(Result result, TipType tipType) {
		return createTipsStatusData(result, tipType);
	}

	/**
	 * The tip type does not enter the key here, so intro and how-to-fix resolve the same key
	 * unless an override varies the status key by tip type.
	 */
	protected TipsStatusData createTipsStatusData(Result result, TipType tipType) {
		AuditStatusType statusType = result.getAuditStatusType();
		return new TipsStatusData(statusType.name());
	}

	public enum TipType {
		INTRO, HOW_TO_FIX
	}

	/** The status part of a tip's key, with the values the tip's text takes. */
	public static class TipsStatusData {
		private final String statusKey;
		private final StringKeyStorage storage;

		public TipsStatusData(String statusKey) {
			this(statusKey, null);
		}

		public TipsStatusData(String statusKey, StringKeyStorage storage) {
			this.statusKey = statusKey;
			this.storage = storage;
		}

		public String getStatusKey() {
			return statusKey;
		}

		public StringKeyStorage getStorage() {
			return storage;
		}
	}
}
