/*
 * Renders a sortable HTML table of analyzed keywords, one row per keyword from the service.
 * appendWidgetBody builds a ColumnExtractorMapper and registers eight columns with it through a
 * DefaultTableColumnFactory, each with a matching renderer. It then sorts the service's keywords
 * with the extractor for the chosen column and direction, applies the visible-column view and
 * writes the HTML. The per-element usage columns call the service again for each keyword through
 * KeywordUsageExtractor, which logs and yields null if that lookup fails.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorUtils;
import com.calnobex.commons.application.modules.widget.util.extractor.IColumnExtractorMapper;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumnFactory;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.renderers.StringRenderer;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.report.services.IKeywordUsageWidgetService;
import com.calnobex.websiteauditor.report.services.to.AnalyzeKeyword;
import com.calnobex.websiteauditor.report.services.to.KeywordUsage;
import com.calnobex.websiteauditor.report.settings.KeywordUsageWidgetSettings;
import com.calnobex.websiteauditor.report.widgets.renderer.IntegerRenderer;
import com.calnobex.websiteauditor.report.widgets.renderer.KeywordUsageRenderer;
import com.calnobex.websiteauditor.report.widgets.renderer.PercentRenderer;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordUsageWidget extends AbstractTitleWidget<KeywordUsageWidgetSettings> {
	
	private IKeywordUsageWidgetService service;
	/**
	 * The logger is named after KeywordUsageExtractor, the only code here that logs.
	 */
	private static final Logger logger = LoggerFactory.getLogger(KeywordUsageExtractor.class);

	public KeywordUsageWidget(ReportWidgetLocalizer localizer, IKeywordUsageWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	protected void appendWidgetBody(StringBuilder html, KeywordUsageWidgetSettings settings, ResourceProvider resourcesProvider) throws Exception {
		HTMLTable<AnalyzeKeyword> table = new HTMLTable<>();
		
		ColumnExtractorMapper extractorMapper = new ColumnExtractorMapper();
		
		DataFormatter dataFormatter = getFormatter();
		// Columns must be added before applyView, which picks among them by the settings' visible
		// columns.
		addColumns(extractorMapper, table, dataFormatter);
		
		// The sort extractor is looked up by the settings' sorting column; a column not registered
		// in the mapper gives a null extractor, since the map lookup returns null.
		table.setData(ExtractorUtils.sort(service.getAnalyzeKeywords(), extractorMapper.getExtractor(settings.getSortingColumn()), settings.isSortingAsc()));
		table.applyView(settings.getVisibleColumns());
		html.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));
	}
	
	private void addColumns(ColumnExtractorMapper extractorMapper, HTMLTable<AnalyzeKeyword> table, DataFormatter dataFormatter) {
		// The same mapper drives sorting and the column factory, so each column's sort order and
		// displayed value come from one extractor.
		DefaultTableColumnFactory<KeywordUsageWidgetSettings.Column, AnalyzeKeyword> columnFactory = new DefaultTableColumnFactory<>(dataFormatter, extractorMapper);
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.KEYWORD, new StringRenderer()));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.TF_IDF_SCORE, new PercentRenderer(dataFormatter)));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.KEYWORDS_COUNT, new IntegerRenderer(dataFormatter)));
        // The five per-element count columns share KeywordUsageRenderer and differ only in the
        // page element their extractor queries.
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.PAGE_KEYWORD_COUNT, new KeywordUsageRenderer(dataFormatter)));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.TITLE_KEYWORD_COUNT, new KeywordUsageRenderer(dataFormatter)));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.META_KEYWORD_COUNT, new KeywordUsageRenderer(dataFormatter)));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.BODY_KEYWORD_COUNT, new KeywordUsageRenderer(dataFormatter)));
        table.addColumn(columnFactory.create(KeywordUsageWidgetSettings.Column.IMAGES_KEYWORD_COUNT, new KeywordUsageRenderer(dataFormatter)));
	}
	
	
	/**
	 * Inner rather than static because registerExtractors creates KeywordUsageExtractor instances,
	 * which need the enclosing widget's service.
	 */
	private class ColumnExtractorMapper implements IColumnExtractorMapper<KeywordUsageWidgetSettings.Column, AnalyzeKeyword> {
		
		/**
		 * Sized by the number of Column values, since at most one extractor is stored per column.
		 */
		private Map<KeywordUsageWidgetSettings.Column, ComparableExtractor<?, AnalyzeKeyword>> extractors = new HashMap<>(KeywordUsageWidgetSettings.Column.values().length);

		private ColumnExtractorMapper() {
			registerExtractors();
		}
		
		private void registerExtractors() {
			putExtractor(KeywordUsageWidgetSettings.Column.KEYWORD, new KeywordExtractor());
			putExtractor(KeywordUsageWidgetSettings.Column.TF_IDF_SCORE, new TfIdfScoreExtractor());
			putExtractor(KeywordUsageWidgetSettings.Column.KEYWORDS_COUNT, new KeywordCountExtractor());
			putExtractor(KeywordUsageWidgetSettings.Column.PAGE_KEYWORD_COUNT, new KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement.PAGE));
			putExtractor(KeywordUsageWidgetSettings.Column.TITLE_KEYWORD_COUNT, new KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement.TITLE));
			putExtractor(KeywordUsageWidgetSettings.Column.META_KEYWORD_COUNT, new KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement.META));
			putExtractor(KeywordUsageWidgetSettings.Column.BODY_KEYWORD_COUNT, new KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement.BODY));
			putExtractor(KeywordUsageWidgetSettings.Column.IMAGES_KEYWORD_COUNT, new KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement.IMAGES));
		}
		
		/**
		 * The type parameter ties each extractor's value type to its own compare method; the map
		 * itself keeps it only as a wildcard.
		 */
		private <T> void putExtractor(KeywordUsageWidgetSettings.Column column, ComparableExtractor<T, AnalyzeKeyword> extractor) {
			extractors.put(column, extractor);
		}

		@Override
		public ComparableExtractor<?, AnalyzeKeyword> getExtractor(KeywordUsageWidgetSettings.Column column) {
			return extractors.get(column);
		}

	}
	
	private static class KeywordExtractor implements ComparableExtractor<String, AnalyzeKeyword> {

		@Nullable
		@Override
		public String extract(AnalyzeKeyword keyword) {
			// Sorting compares the encoded form this returns, not the raw keyword.
			return StringUtil.encode(keyword.getKeyword());
		}

		@Override
		public int compare(String o1, String o2) {
			// Case is ignored, so "apple" sorts before "Banana" although uppercase letters come
			// first in plain ordering.
			return o1.compareToIgnoreCase(o2);
		}
		
	}
	
	private static class TfIdfScoreExtractor implements ComparableExtractor<Double, AnalyzeKeyword> {

		@Nullable
		@Override
		public Double extract(AnalyzeKeyword keyword) {
			return keyword.getTfIdfScore();
		}

		@Override
		public int compare(Double o1, Double o2) {
			// The boxed values are unboxed for Double.compare, which orders NaN after every other
			// value.
			return Double.compare(o1, o2);
		}
	
	}
	
	private static class KeywordCountExtractor implements ComparableExtractor<Integer, AnalyzeKeyword> {

		@Nullable
		@Override
		public Integer extract(AnalyzeKeyword keyword) {
			return keyword.getCount();
		}

		@Override
		public int compare(Integer o1, Integer o2) {
			return Integer.compare(o1, o2);
		}
		
	}
	
	private class KeywordUsageExtractor implements ComparableExtractor<KeywordUsage, AnalyzeKeyword> {
		
		private IKeywordUsageWidgetService.PageElement pageElement;
		
		/**
		 * One instance per page element; extract asks the service for that element's usage of the
		 * row's keyword.
		 */
		private KeywordUsageExtractor(IKeywordUsageWidgetService.PageElement pageElement) {
			this.pageElement = pageElement;
		}
		
		@Nullable
		@Override
		public KeywordUsage extract(AnalyzeKeyword keyword) {
			// A failing lookup is logged with an empty message and yields null rather than
			// aborting the whole table.
			try {
				return service.getKeywordUsage(keyword.getKeyword(), pageElement);
			} catch (Exception e) {
				logger.error("", e);
			}
			return null;
		}

		@Override
		public int compare(KeywordUsage o1, KeywordUsage o2) {
			// Ordering of KeywordUsage values, and of the nulls extract may return, is left to
			// Util.compare.
			return Util.compare(o1, o2);
		}
		
	}
}
