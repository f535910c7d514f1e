/*
 * Builds the Swing tree table that lists a site's pages, one row per WebsiteAuditorPage, with
 * columns for page-info fields, search-engine factors, robots and validator results, hreflang
 * data, and organic-search and backlink counts. The constructor adds columns in a fixed sequence,
 * mostly through small helpers that create a column, register it under one or more lock objects
 * with the header lock manager, and attach an update action and a renderer. Factor columns read
 * each page's popularity map through a CompositPopularityMapField narrowed to one factor type.
 * Header buttons are keyed by strings built from factor types and, when pressed, hand the current
 * header updater to a mix-in update method. Nested column and renderer classes supply values,
 * comparators and string forms, turning sentinels such as null or -2 into localized
 * not-yet-checked or NA text.
 */
package com.calnobex.sitescan.modules.pagestab.view;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.DomainAgeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FactorTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.application.gui.ctable.column.MozPageAuthorityTableColumn;
import com.calnobex.commons.application.gui.ctable.column.NotesTableColumn;
import com.calnobex.commons.application.gui.ctable.column.RankingFactorDependOnTableColumn;
import com.calnobex.commons.application.gui.ctable.column.TagsTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTreeTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.BooleanResultTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.ByteSizeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.LinkValueColorTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.MozAuthorityTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.NotYetCheckedTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.NotesTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.SizeRankinFactorTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.ToStringDefaultRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.UrlFileHomepageCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.W3ValidatorTableCellRenderer;
import com.calnobex.commons.application.gui.editableheader.EditableHeaderLockSupportedCustomizableTreeTable;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.ValidatorW3OrgStatus;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLStringTableCellRenderer;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.utils.stringkey.PopularityStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.function.PredicateUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.factors.data.StructuredDataMarkup;
import com.calnobex.factors.data.ValidatorResult;
import com.calnobex.factors.data.hreflang.HreflangComparator;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.sitescan.data.types.StructuredDataMarkupType;
import com.calnobex.sitescan.gui.WAPageTableColumn;
import com.calnobex.sitescan.gui.renderer.ClickableOptimizationRateTableCellEditor;
import com.calnobex.sitescan.gui.renderer.ClickableOptimizationRateTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.OptimizationRateTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RankingFactorTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RobotsCellRenderer;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.gui.renderer.W3OValidatorCellEditor;
import com.calnobex.sitescan.gui.renderer.W3OValidatorCellRenderer;
import com.calnobex.sitescan.gui.renderer.W3OrgCssValidatorCellEditor;
import com.calnobex.sitescan.gui.renderer.WAClickableFileUrlHomepageCellEditor;
import com.calnobex.sitescan.modules.pagestab.WAUpdateFactorMixIn;
import com.calnobex.sitescan.modules.pagestab.WAUpdateHeaderActionPerformer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.PageInfoBooleanColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.PageInfoIntegerColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.PageInfoLongColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.PageInfoStringColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.PageInfoTypeTableColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer.PageInfoIntegerRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer.PageInfoStringRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer.StructuredDataMarkupCellRenderer;
import com.calnobex.sitescan.modules.pagestab.view.hreflangtags.HreflangTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.view.hreflangtags.HreflangTagsEditorRenderer;
import com.calnobex.sitescan.util.RobotsComparator;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.Ordering;

import java.awt.Component;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;

public class WebSitePagesTable extends EditableHeaderLockSupportedCustomizableTreeTable<WebsiteAuditorPage, WAUpdateHeaderActionPerformer> implements WAUpdateFactorMixIn {
	/**
	 * Static and shared by every instance; several builders read it through getStringKeys(), and
	 * setStringKeys can replace it at any time.
	 */
	private static WebsiteAuditorStringKey[] stringKeys;
	/**
	 * Holds the decoded strings used as column identifiers, header keys and map-key parts; every
	 * use reads a fixed index, so the slot order must match the packed data exactly.
	 */
	private static final String[] STRINGS;

	// The string table is kept encoded and decoded once when the class is loaded.
	static {
		setStringKeys(null);
		// Seven masks are needed because decodeString picks masks[i % 7] for the character at
		// index i.
		int[] masks = {125, 41, 28, 47, 14, 20, 75};
		String[] strings = new String[71];
		// The first run fills slots from index 0 and returns the next free index, so the second
		// run appends right after it; the 71 slots must hold both runs, or the store throws
		// ArrayIndexOutOfBoundsException.
		int count = decodeStringTable("", (char) 14, 86, masks, strings, 0);
		decodeStringTable("", (char) 20, 89, masks, strings, count);
		// Assigned only after both runs finish; the field initializers below run after this block
		// in textual order, so moving them above it would read STRINGS before assignment, which
		// the compiler rejects.
		STRINGS = strings;
	}

	/**
	 * These public identifiers let other code find specific columns by the same id the column was
	 * created with.
	 */
	public static final String OPTIMIZATION_RATE_COLUMN_IDENTIFIER = STRINGS[29];
	public static final String OPTIMIZATION_KEYWORDS_COLUMN_IDENTIFIER = STRINGS[69];
	public static final String CHARSET_TYPE_IDENTIFIER = STRINGS[61];
	public static final String INTERNAL_LINKS_COUNT = STRINGS[64];
	public static final String BODY_WORD_COUNT = STRINGS[44];
	public static final String LINKS_TO_PAGE = STRINGS[48];
	public static final String LINKS_FROM_PAGE = STRINGS[15];
	public static final String TITLE_LENGTH = STRINGS[51];
	/**
	 * Ids built by createPopularityExtraPageId are the shared prefix followed by the PageInfoKeys
	 * constant name, so they equal the ids the constructor passes to the matching page-info
	 * columns.
	 */
	public static final String DUPLICATE_TITLE_TAG = createPopularityExtraPageId(PageInfoKeys.duplicate_title_tag);
	public static final String META_DESCRIPTION = createPopularityExtraPageId(PageInfoKeys.description);
	/**
	 * Appending a suffix to the description key's name gives an id distinct from META_DESCRIPTION
	 * while keeping the same prefix.
	 */
	public static final String META_DESCRIPTION_LENGTH = createPopularityExtraPageId(PageInfoKeys.description.name() + STRINGS[60]);
	public static final String DUPLICATE_META_DESCRIPTION = createPopularityExtraPageId(PageInfoKeys.duplicate_description_tag);
	public static final String H1_COUNT = createPopularityExtraPageId(PageInfoKeys.h1_count);
	public static final String H2H6_COUNT = createPopularityExtraPageId(PageInfoKeys.h2h6_count);
	public static final String IMAGES_COUNT = createPopularityExtraPageId(PageInfoKeys.image_count);
	public static final String IMAGES_WITH_EMPTY_ALT_TEXT = createPopularityExtraPageId(PageInfoKeys.images_with_empty_alt_text);
	public static final String OG_TITLE = createPopularityExtraPageId(PageInfoKeys.og_title);
	public static final String OG_DESCRIPTION = createPopularityExtraPageId(PageInfoKeys.og_description);
	public static final String OG_IMAGE = createPopularityExtraPageId(PageInfoKeys.og_image);
	public static final String STRUCTURED_DATA_MARKUP = STRINGS[3];
	public static final String NOFOLLOW_LINKS = STRINGS[32];
	public static final String BROKEN_LINKS = STRINGS[38];
	public static final String BROKEN_IMAGES = createPopularityExtraPageId(PageInfoKeys.broken_images);
	public static final String NOFOLLOW_INTERNAL_LINKS = createPopularityExtraPageId(PageInfoKeys.nofollow_internal_links);
	public static final String NOFOLLOW_EXTERNAL_LINKS = createPopularityExtraPageId(PageInfoKeys.nofollow_external_links);
	public static final String PAGE_SIZE = createPopularityExtraPageId(PageInfoKeys.full_size);
	public static final String CLICK_DEPTH = createPopularityExtraPageId(PageInfoKeys.click_depth);
	public static final String EXTERNAL_LINKS_FROM_PAGE = STRINGS[41];
	public static final String CANONICAL_URL = STRINGS[1];
	public static final String META_REFRESH_URL = createPopularityExtraPageId(PageInfoKeys.meta_refresh_url);
	public static final String HREFLANG = STRINGS[11];
	public static final String HREFLANG_VALUES = STRINGS[18];
	public static final String HREFLANG_TAGS = STRINGS[13];

	public static final String ORGANIC_TRAFFIC = STRINGS[26];
	public static final String RANKING_KEYWORDS = STRINGS[6];
	public static final String BACKLINKS = STRINGS[67];
	public static final String LINKING_DOMAINS = STRINGS[9];
	
	/**
	 * Column order follows the sequence of addColumn calls here and inside addFactorColumns; the
	 * last method reference passed to addColumn is the update action the header can trigger for
	 * that column.
	 */
	public WebSitePagesTable(Controller mainController, CellClickListener jumpListener, WAUpdateHeaderActionPerformer headerActionPerformer) {
		super(true, headerActionPerformer);

		// Factor locks are registered under keys built from each factor type; the backlink lock
		// given to BLEX page rank is the same one later registered for the link value, backlinks
		// and linking-domains columns.
		registerFactorLock(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		registerFactorLock(SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, WebsitePagesTableLocks.CACHE_GOOGLE_LOCK);
		registerFactorLock(SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, WebsitePagesTableLocks.CACHE_BING_LOCK);
		registerFactorLock(SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, WebsitePagesTableLocks.CACHE_YAHOO_LOCK);
		registerFactorLock(SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE, WebsitePagesTableLocks.CACHE_YANDEX_LOCK);
		registerFactorLock(SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE, WebsitePagesTableLocks.POPULARITY_FACEBOOK_LOCK);
		registerFactorLock(SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE, WebsitePagesTableLocks.POPULARITY_PINTEREST_LOCK);
		registerFactorLock(SearchEngineFactorsList.BLEX_PAGE_RANK, WebsitePagesTableLocks.BACKLINK_DATA_LOCK);
		
		((CustomizibleTreeTableModel) getCustomizibleTableModel()).setAutoSelected(false);

		// Maps a row index to that row's page URL, giving null for rows without a page object; the
		// renderer below reuses this same function.
		WAClickableFileUrlHomepageCellEditor urlEditor =
				new WAClickableFileUrlHomepageCellEditor(mainController, row -> {
					WebsiteAuditorPage rowObject = getCustomizibleTableModel().getRow(row);
					return rowObject != null ? rowObject.getUrl() : null;
				});

		// Renderer and editor share the editor's URL function, so a cell is drawn and clicked for
		// the same URL; the supplier creates the plain renderer on demand.
		AppearingClickableURLTableCellRenderer urlRenderer = new AppearingClickableURLTableCellRenderer(urlEditor,
				() -> new UrlFileHomepageCellRenderer(urlEditor.getFunction()));
		
		// One object serves as both renderer and editor of the page column and wraps the clickable
		// URL pair built above.
		addColumn(new WAPageTableColumn(mainController), new UpgradePagesTableCellEditorAndRenderer(mainController, urlRenderer, urlEditor));
		// The renderer and EntranceDateColumn.toString both use DateFormatGetter.DATE_FORMAT, so
		// the shown date and its string form agree.
		addColumn(new EntranceDateColumn(), SimpleDateFormatTableCellRenderer.createTableCellRenderer(DateFormatGetter.DATE_FORMAT));

		TableHeaderLockManager lockManager = getLockManager();
		// Link value depends on page info and on backlink data, so it is registered under both
		// locks and refreshed through updateLinkValue.
		addColumn(lockManager.registerLock(new LinkValueColumn(), WebsitePagesTableLocks.PAGE_INFO_LOCK, WebsitePagesTableLocks.BACKLINK_DATA_LOCK),
				new TotalLinksCellRenderer(),
				this::updateLinkValue);
		addColumn(new NotesTableColumn(WebsiteAuditorPage.NOTES), new NotesTableCellRenderer(), new NotesCellEditor());
		addColumn(new TagsTableColumn(WebsiteAuditorPage.TAGS_FIELD), new TagsTableCellRenderer(), new TagsTableCellEditor(mainController));
		
		// Adds the factor-driven columns: per-factor ranking columns, Moz authority, robots, both
		// validators, HTTP status, content type, analytics and last-modified.
		addFactorColumns(this, mainController);
		
		// Title and meta description pass false as the fourth argument, which reaches both the
		// clipboard text and PageInfoStringRenderer; the three-argument overload used by the other
		// text columns passes true.
		addTextColumn(new WebsiteAuditorStringKey(STRINGS[12]), createPopularityExtraPageId(PageInfoKeys.title), PageInfo::getTitle, false);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[10]), STRINGS[54], PageInfo::getTitleLength);
		addBooleanColumn(new WebsiteAuditorStringKey(STRINGS[17]), DUPLICATE_TITLE_TAG, PageInfo::isDuplicateTitleTag);
		addTextColumn(new WebsiteAuditorStringKey(STRINGS[23]), META_DESCRIPTION, PageInfo::getDescription, false);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[8]), META_DESCRIPTION_LENGTH, PageInfo::getDescriptionLength);
		addBooleanColumn(new WebsiteAuditorStringKey(STRINGS[4]), DUPLICATE_META_DESCRIPTION, PageInfo::isDuplicateMetaDescriptionTag);

		// Sort order for optional text: NA_DATA ranks above everything, null or empty ranks below
		// any real text, and real text falls back to StringOrdering.NULL_LAST. Ascending, {"b",
		// NA_DATA, "", "a"} sorts to "", "a", "b", NA_DATA.
		Comparator<String> stringComparator = (o1, o2) -> {
			// The NA checks come first; equals with a null argument returns false, so null values
			// pass through to the empty checks below.
			if(IFactorParser.NA_DATA.equals(o1) && IFactorParser.NA_DATA.equals(o2)) {
				return 0;
			}

			if(IFactorParser.NA_DATA.equals(o1)) {
				return 1;
			}

			if (IFactorParser.NA_DATA.equals(o2)) {
				return -1;
			}

			// A null and an empty string compare as equal to each other.
			if (((o1 == null) || (o1.length() == 0)) && ((o2 == null) || (o2.length() == 0))) {
				return 0;
			}

			if((o1 == null) || (o1.length() == 0)) {
				return -1;
			}

			if((o2 == null) || (o2.length() == 0)) {
				return 1;
			}

			return StringOrdering.NULL_LAST.compare(o1, o2);
		};

		// The helper returns the column, so setComparator can be chained onto its result.
		addTextColumn(new WebsiteAuditorStringKey(STRINGS[45]), createPopularityExtraPageId(PageInfoKeys.keywords), PageInfo::getKeywords)
				.setComparator(stringComparator);
		// String concatenation uses the enum constant's toString(), then STRINGS[16] is appended
		// before the shared prefix is added.
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[24]), createPopularityExtraPageId(PageInfoKeys.keywords + STRINGS[16]), PageInfo::getKeywordsLength);
		addTextColumn(new WebsiteAuditorStringKey(STRINGS[19]), OG_TITLE, PageInfo::getOgTitle).setComparator(stringComparator);
		addTextColumn(new WebsiteAuditorStringKey(STRINGS[43]), OG_DESCRIPTION, PageInfo::getOgDescription)
				.setComparator(stringComparator);

		// The og image URL column passes na true and no shortening; the editable predicate limits
		// editing to non-empty values, so blank cells are never editable.
		addUrlColumn(mainController, new WebsiteAuditorStringKey(STRINGS[7]), OG_IMAGE, PageInfo::getOgImage, true, false)
				.setComparator(stringComparator).setValueEditable(value -> !StringUtil.isEmpty(value));

		// Structured data markup is read from the page's PageInfo and refreshed through
		// updatePageInfo under the page-info lock.
		addColumn(lockManager.registerLock(new StructuredDataMarkupColumn(), new StructuredDataMarkupCellRenderer(), WebsitePagesTableLocks.PAGE_INFO_LOCK),
				this::updatePageInfo).setCellRenderer(new StructuredDataMarkupCellRenderer());

		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[33]), H1_COUNT, PageInfo::getH1Count);

		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[30]), H2H6_COUNT, PageInfo::getH2H6Count);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[35]), IMAGES_COUNT, PageInfo::getImagesCount);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[42]), IMAGES_WITH_EMPTY_ALT_TEXT, PageInfo::getImagesWithEmptyAltTextCount);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[28]), BROKEN_IMAGES, PageInfo::getBrokenImagesCount);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[57]), BODY_WORD_COUNT, PageInfo::getBodyWordsCount);
		// The redirect URL is shown in Unicode form via toUnicodeString, or null when the page
		// info has no redirect.
		addUrlColumn(mainController, new WebsiteAuditorStringKey(STRINGS[62]),
				createPopularityExtraPageId(PageInfoKeys.redirect_url),
				pageInfo -> {
					UnicodeURL redirectUrl = pageInfo.getRedirectUrl();
					return redirectUrl != null ? redirectUrl.toUnicodeString() : null;
				}, true, true)
				.setNaPageInfoIsNaFactor(false)
				.setComparator(stringComparator)
				.setValueEditable(value -> !StringUtil.isEmpty(value));
		// The meta refresh URL is produced with UnicodeURL.toString, and null when absent; editing
		// is again limited to non-empty values.
		addUrlColumn(mainController, new WebsiteAuditorStringKey(STRINGS[53]),
				META_REFRESH_URL,
				pageInfo -> {
					UnicodeURL metaRefreshUrl = pageInfo.getMetaRefreshUrl();
					return metaRefreshUrl != null ? metaRefreshUrl.toString() : null;
				}, true, true)
				.setNaPageInfoIsNaFactor(false)
				.setComparator(stringComparator)
				.setValueEditable(value -> !StringUtil.isEmpty(value));
		// Unlike its neighbours, the canonical URL header is a PopularityStringKey, so its label
		// resolves through that key type.
		addUrlColumn(mainController, new PopularityStringKey(STRINGS[14]),
				STRINGS[5],
				pageInfo -> {
					UnicodeURL canonicalUrl = pageInfo.getCanonicalUrl();
					return canonicalUrl != null ? canonicalUrl.toString() : null;
				}, true, true)
				.setNaPageInfoIsNaFactor(false)
				.setComparator(stringComparator)
				.setValueEditable(value -> !StringUtil.isEmpty(value));
		
		WebsiteAuditorStringKey[] stringKeys = getStringKeys();
		
		// BooleanResult.FALSE is given to this column as its NA value.
		addBooleanColumn(new WebsiteAuditorStringKey(STRINGS[46]), createPopularityExtraPageId(PageInfoKeys.duplicate_rel_canonical), PageInfo::isDuplicateCanonical).setNaValue(BooleanResult.FALSE);
		addTextColumn(new PopularityStringKey(STRINGS[21]), STRINGS[70], PageInfo::getCharset);
		addBooleanColumn(new WebsiteAuditorStringKey(STRINGS[55]), createPopularityExtraPageId(PageInfoKeys.conflicting_character_encoding), PageInfo::isConflictingCharacterEncoding);
		
		// Yields null when the page is not yet checked or the frame count is missing, NA when the
		// page info is NA, and otherwise TRUE only for a positive count: 0 frames gives FALSE, 3
		// gives TRUE.
		addBooleanColumn(new WebsiteAuditorStringKey(STRINGS[56]), createPopularityExtraPageId(PageInfoKeys.frames), pageInfo -> {
			if (PageInfo.isNyc(pageInfo) || (pageInfo.getFrames() == null)) {
				return null;
			}
			
			return pageInfo.isNa() ? BooleanResult.NA : BooleanResult.of(pageInfo.getFrames() > 0);
		});

		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[59]), STRINGS[36], PageInfo::getLinksToPage)
				.setNaPageInfoIsNaFactor(false);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[50]), STRINGS[66], PageInfo::getLinksFromPage);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[68]), STRINGS[52], PageInfo::getInternalLinksFromPage);
		addIntegerColumn(new PopularityStringKey(STRINGS[22]), STRINGS[25], PageInfo::getExternalLinksFromPage);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[31]), STRINGS[20], PageInfo::getBrokenLinksPage);
		addIntegerColumn(new PopularityStringKey(STRINGS[49]), STRINGS[37], PageInfo::getNofollowLinks);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[39]), NOFOLLOW_INTERNAL_LINKS, PageInfo::getNofollowInternalLinks);
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[27]), NOFOLLOW_EXTERNAL_LINKS, PageInfo::getNofollowExternalLinks);
		// The clipboard function formats the byte count with
		// ByteSizeTableCellRenderer.formatToStr, so copied text uses the same size form as the
		// size renderer.
		addColumn(
				lockManager.registerLock(new PageInfoLongColumn(new WebsiteAuditorStringKey(STRINGS[65]), PAGE_SIZE,
						PageInfo::getFullSize).setToClipboardFunction(ByteSizeTableCellRenderer::formatToStr),
						WebsitePagesTableLocks.PAGE_INFO_LOCK),
				new SizeRankinFactorTableCellRenderer(),
				this::updatePageInfo);
		// natural().nullsLast() keeps pages without a click depth after every numbered depth in
		// either sort direction of the comparator.
		addIntegerColumn(new WebsiteAuditorStringKey(STRINGS[63]), CLICK_DEPTH, PageInfo::getClickDepth, Ordering.natural().nullsLast())
				.setNaPageInfoIsNaFactor(false);
		
		// The jump listener goes to the editor, and the clickable renderer below draws from that
		// same editor, so a click on an optimization rate reaches jumpListener.
		ClickableOptimizationRateTableCellEditor clickableOptimizationRateTableCellEditor =
				new ClickableOptimizationRateTableCellEditor(jumpListener);

		ClickableOptimizationRateTableCellRenderer clickableOptimizationRateTableCellRenderer =
				new ClickableOptimizationRateTableCellRenderer(clickableOptimizationRateTableCellEditor);

		// Pairs the clickable renderer with a plain OptimizationRateTableCellRenderer for the same
		// column.
		ApearingClickableTableCellRenderer optimizationRateCellRenderer =
				new ApearingClickableTableCellRenderer(clickableOptimizationRateTableCellRenderer,
						new OptimizationRateTableCellRenderer(), true);

		addColumn(new OptimizationRateColumn(), optimizationRateCellRenderer, clickableOptimizationRateTableCellEditor);
		// The identity function makes the renderer show the column's joined keyword string
		// unchanged.
		addColumn(new TargetKeywordsColumn(), new ToStringDefaultRenderer(o -> o, PredicateUtil.alwaysTrue()));
		// The hreflang columns merge page data with sitemap data, so they share the page-info lock
		// and refresh through updatePageInfoWithSiteMaps.
		addColumn(lockManager.registerLock(new HreflangColumn(mainController), WebsitePagesTableLocks.PAGE_INFO_LOCK),
				new HreflangTableCellRenderer(),
				this::updatePageInfoWithSiteMaps);
		addColumn(lockManager.registerLock(new HreflangValuesColumn(mainController), WebsitePagesTableLocks.PAGE_INFO_LOCK),
				new ToStringDefaultRenderer(o -> o, PredicateUtil.alwaysTrue()),
				this::updatePageInfoWithSiteMaps);
		// Looks up the project service at call time, then combines the page's own hreflangs with
		// the sitemap's hreflangs for the same page URL into the list the tags editor shows.
		Function<WebsiteAuditorPage, List> hreflangEditorFormatter = page -> {
			WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) mainController.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
			return HreflangUtil.toSourceHreflangList(page.getHreflangs(), projectService.getSitemapService().getProjectSitemap().getHreflangs(page.getPageUrl()));
		};

		// Two separate HreflangTagsEditorRenderer instances act as renderer and editor, both using
		// the same formatter so drawn and edited lists match.
		addColumn(
				lockManager.registerLock(new HreflangTagsColumn(mainController), WebsitePagesTableLocks.PAGE_INFO_LOCK),
				new HreflangTagsEditorRenderer(mainController, hreflangEditorFormatter),
				new HreflangTagsEditorRenderer(mainController, hreflangEditorFormatter),
				this::updatePageInfoWithSiteMaps);

		// Organic traffic and ranked keywords share the organic-search lock and update action;
		// backlinks and linking domains below share the backlink lock.
		addColumn(lockManager.registerLock(new OrganicTrafficColumn(), WebsitePagesTableLocks.ORGANIC_SEARCH_LOCK), new CountCellRenderer(), this::updateOrganicSearchData);
		addColumn(lockManager.registerLock(new RankedKeywordsColumn(), WebsitePagesTableLocks.ORGANIC_SEARCH_LOCK), new CountCellRenderer(), this::updateOrganicSearchData);
		addColumn(lockManager.registerLock(new BacklinksColumn(), WebsitePagesTableLocks.BACKLINK_DATA_LOCK), new CountCellRenderer(), this::updateBacklinkData);
		addColumn(lockManager.registerLock(new LinkingDomainsColumn(), WebsitePagesTableLocks.BACKLINK_DATA_LOCK), new CountCellRenderer(), this::updateBacklinkData);

		if(stringKeys != null) {
			WebsiteAuditorStringKey.setMarker("");
		}
	}

	/**
	 * Starts from the superclass map and adds one button per cache-date, social and backlink
	 * factor; when mixIn is null nothing is added and only the inherited entries remain.
	 */
	@NotNull
	@Override
	protected Map<Object, Consumer<TableColumn>> createHeaderButtonMap(WAUpdateHeaderActionPerformer mixIn) {
		Map<Object, Consumer<TableColumn>> headerButtonMap = super.createHeaderButtonMap(mixIn);
		
		if(mixIn != null) {
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, this::updateGoogleDate);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, this::updateBingDate);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, this::updateYahooDate);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE, this::updateYandexDate);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE, this::updateFacebookReach);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE, this::updatePinterest);
			addHeaderButton(headerButtonMap, SearchEngineFactorsList.BLEX_PAGE_RANK, this::updateBacklinkData);
		}
		
		return headerButtonMap;
	}
	
	/**
	 * The key is STRINGS[0] + factor type + STRINGS[34]; the consumer ignores the clicked column
	 * and asks headerActionManager for the updater at click time, so it uses whichever updater is
	 * current then, not one captured when the map was built.
	 */
	private void addHeaderButton(Map<Object, Consumer<TableColumn>> headerButtonMap, SearchEngineFactorType factorType, Consumer<WAUpdateHeaderActionPerformer> function) {
		headerButtonMap.put(new StringBuilder().append(STRINGS[0]).append(factorType.getType()).append(STRINGS[34]).toString(), column -> {
			WAUpdateHeaderActionPerformer updater = headerActionManager.getHeaderUpdater();
			function.accept(updater);
		});
	}
	
	/**
	 * Builds its key from STRINGS[58] + factor type + STRINGS[47], a different affix pair than
	 * addHeaderButton uses, and registers it under every lock given.
	 */
	private void registerFactorLock(SearchEngineFactorType factorType, Object... locks) {
		getLockManager().registerLock(new StringBuilder().append(STRINGS[58]).append(factorType.getType()).append(STRINGS[47]).toString(), locks);
	}
	
	/**
	 * Returns a new list on each call holding a single immutable property built from STRINGS[40],
	 * so a caller may change the list without affecting others.
	 */
	public List<IColumnsProperty> getDefaultColumnProperties() {
		List<IColumnsProperty> columnProps = new ArrayList<>();
		columnProps.add(new ImmutableColumnsProperty(STRINGS[40]));
		return columnProps;
	}
	
	/**
	 * Same as the four-argument form with sectionSeo set to true.
	 */
	private PageInfoTypeTableColumn<String> addTextColumn(StringKey header, String identifier, Function<PageInfo, String> valueGetter) {
		return addTextColumn(header, identifier, valueGetter, true);
	}

	/**
	 * Steps run in a fixed order: build the column, register it under the page-info lock, add it
	 * with updatePageInfo, then set the renderer on the returned TableColumn; sectionSeo reaches
	 * the clipboard text and the renderer alike.
	 */
	private PageInfoTypeTableColumn<String> addTextColumn(StringKey header, String identifier,
														  Function<PageInfo, String> valueGetter, boolean sectionSeo) {
		PageInfoTypeTableColumn<String> column =
				createStringColumn(header, identifier, ColumnType.TEXT, valueGetter, sectionSeo, false);
		getLockManager().registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		addColumn(column, this::updatePageInfo).setCellRenderer(new PageInfoStringRenderer(sectionSeo, false));
		return column;
	}

	/**
	 * Here na shapes only the clipboard text, since setUrlRenderer always builds its NA renderer
	 * with true; urlShortener reaches both clipboard text and renderer.
	 */
	private PageInfoTypeTableColumn<String> addUrlColumn(ProviderFinder mainController, StringKey header,
														 String identifier, Function<PageInfo, String> valueGetter, boolean na, boolean urlShortener) {
		PageInfoTypeTableColumn<String> column = createStringColumn(header, identifier, ColumnType.URL, valueGetter, na, urlShortener);
		getLockManager().registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		
		TableColumn tableColumn = addColumn(column, this::updatePageInfo);
		setUrlRenderer(tableColumn, mainController, urlShortener);
		
		return column;
	}
	
	/**
	 * The clipboard function captures na and urlShortener, so copied text comes from
	 * PageInfoStringRenderer.getString with the same flags the display uses.
	 */
	private static PageInfoTypeTableColumn<String> createStringColumn(StringKey header, String identifier, IColumnType columnType, Function<PageInfo, String> valueGetter, boolean na, boolean urlShortener) {
		return new PageInfoStringColumn(header, identifier, columnType, valueGetter).setToClipboardFunction(value -> PageInfoStringRenderer.getString(value, na, urlShortener));
	}
	 
	/**
	 * Copied text comes from BooleanResultTableCellRenderer.getString, matching the
	 * BooleanResultTableCellRenderer set as the cell renderer.
	 */
	private PageInfoTypeTableColumn<BooleanResult> addBooleanColumn(StringKey header, String identifier, Function<PageInfo, BooleanResult> valueGetter) {
		PageInfoTypeTableColumn<BooleanResult> column = new PageInfoBooleanColumn(header, identifier, valueGetter).setToClipboardFunction(BooleanResultTableCellRenderer::getString);
		getLockManager().registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		addColumn(column, this::updatePageInfo).setCellRenderer(new BooleanResultTableCellRenderer());
		return column;
	}

	/**
	 * Integer columns follow the same order as text columns: register under the page-info lock,
	 * add with updatePageInfo, then set a PageInfoIntegerRenderer.
	 */
	private PageInfoTypeTableColumn<Integer> addIntegerColumn(StringKey header, String identifier, Function<PageInfo, Integer> valueGetter) {
		PageInfoTypeTableColumn<Integer> column = new PageInfoIntegerColumn(header, identifier, valueGetter).setToClipboardFunction(PageInfoIntegerRenderer::getString);
		getLockManager().registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		addColumn(column, this::updatePageInfo).setCellRenderer(new PageInfoIntegerRenderer());
		return column;
	}
	
	/**
	 * Same as the three-argument form but hands a custom comparator to PageInfoIntegerColumn, as
	 * the click-depth column needs for its null ordering.
	 */
	private PageInfoTypeTableColumn<Integer> addIntegerColumn(StringKey header, String identifier, Function<PageInfo, Integer> valueGetter, Comparator<Integer> comparator) {
		PageInfoTypeTableColumn<Integer> column = new PageInfoIntegerColumn(header, identifier, valueGetter, comparator).setToClipboardFunction(PageInfoIntegerRenderer::getString);
		getLockManager().registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK);
		addColumn(column, this::updatePageInfo).setCellRenderer(new PageInfoIntegerRenderer());
		return column;
	}

	/**
	 * Prepends the shared prefix STRINGS[2] to the raw key, so for a key k the id is STRINGS[2] +
	 * k.
	 */
	@NotNull
	public static String createPopularityExtraPageId(String pageInfoExtraKey) {
		return STRINGS[2] + pageInfoExtraKey;
	}

	@NotNull
	public static String createPopularityExtraPageId(PageInfoKeys pageInfoKey) {
		return createPopularityExtraPageId(pageInfoKey.name());
	}
	
	/**
	 * Gives a URL column a clickable renderer and editor; cells that
	 * PageInfoStringRenderer.getEnabled rejects are drawn with the NA renderer instead.
	 */
	private static void setUrlRenderer(TableColumn tableColumn, ProviderFinder mainController, boolean shortenUrl) {
		ClickableURLTableCellEditor editor = new ClickableURLTableCellEditor(mainController, (Supplier<TableCellRenderer>) URLStringTableCellRenderer::new) {
			@Override
			public Object getCellEditorValue() {
				// Turns the edited text back into a UnicodeURL; malformed text makes the editor
				// yield null instead of throwing.
				try {
					return new UnicodeURL((String)super.getCellEditorValue());
				}
				catch (MalformedURLException e) {
					return null;
				}
			}
		};
		AppearingClickableURLTableCellRenderer clickableRenderer = new AppearingClickableURLTableCellRenderer(editor, URLStringTableCellRenderer::new);
		PageInfoStringRenderer naRenderer = new PageInfoStringRenderer(true, shortenUrl);
		// Chooses per cell: when getEnabled(url, true, shortenUrl) is false the NA renderer draws
		// the value, otherwise the clickable URL renderer does; values are cast to String, so the
		// column must hold strings.
		tableColumn.setCellRenderer((table, value, isSelected, hasFocus, row, column) -> {
			String url = (String)value;
			if(!PageInfoStringRenderer.getEnabled(url, true, shortenUrl)) {
				return naRenderer.getTableCellRendererComponent(table, url, isSelected, hasFocus, row, column);
			}
			else {
				return clickableRenderer.getTableCellRendererComponent(table, url, isSelected, hasFocus, row, column);
			}
		});
		// The editor is set on the column so edits return the UnicodeURL produced in
		// getCellEditorValue.
		tableColumn.setCellEditor(editor);
	}
	
	/**
	 * After the per-factor loop, adds a fixed sequence of columns, each under its own lock:
	 * robots, HTML and CSS validators, HTTP status, content type, two analytics factors and
	 * last-modified.
	 */
	private void addFactorColumns(WebSitePagesTable pagesTable, ProviderFinder mainController) {
		WebsiteAuditorStringKey[] stringKeys = getStringKeys();
		
		// Every factor column reads this one popularity map field on Resource, narrowed to a
		// single factor by CompositPopularityMapField.
		PopularityMapField<Resource> popularityField = WebsiteAuditorPage.POPULARITY_MAP;
		// The loop adds columns in the set's iteration order.
		Set<SearchEngineFactorType> factorTypes = SearchEngineFactorsList.getInstance().getAllRankingFactorsTypesExt();
		TableHeaderLockManager lockManager = getLockManager();
		
		for(SearchEngineFactorType factorType : factorTypes) {
			if(factorType == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
				// Moz authority gets its own column type, renderer and lock, refreshed through
				// updatePageAuthority.
				pagesTable.addColumn(
						lockManager.registerLock(
								new MozPageAuthorityTableColumn(popularityField),
								WebsitePagesTableLocks.MOZ_PAGE_AUTHORITY_LOCK),
						pagesTable::updatePageAuthority)
						.setCellRenderer(new MozAuthorityTableCellRenderer());

				if(stringKeys == null) {
					continue;
				}
			}
			
			// Only factors whose URL group type is a page type get a generic ranking column, and
			// external-link and total-link factors are left out even then.
			if(SearchEngineFactorType.URLGroupType.isPageURLGroupType(factorType.getUrlGroupType())) {
				if(!factorType.equals(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE) && 
						!factorType.equals(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE)) {
					// These columns get no update action and a no-op lock creator, so no lock is
					// registered for them.
					addRankingColumn(pagesTable, popularityField, factorType, true, null, 
							column -> { });
				}
			}
			
			if(stringKeys != null) {
				break;
			}
		}
		
		// addRobotsColumn returns the column it added, so the lock can be registered right here.
		lockManager.registerLock(
				addRobotsColumn(pagesTable, popularityField),
				WebsitePagesTableLocks.PAGE_INFO_LOCK);
		
		// Each validator column gets its own editor, update action and lock, passed in as
		// arguments because addValidatorColumn is static.
		addValidatorColumn(pagesTable, popularityField, SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE, new W3OValidatorCellEditor(),
				mainController, pagesTable::updateHtmlW3C, 
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.HTML_VALIDATION_LOCK));
		
		addValidatorColumn(pagesTable, popularityField, SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE, new W3OrgCssValidatorCellEditor(),
				mainController, pagesTable::updateCssW3C, 
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.CSS_VALIDATION_LOCK));

		// The HTTP status column uses RedirectTooltipRenderer, which shows a redirect target in
		// the tooltip for 3xx codes.
		pagesTable.addColumn(new HttpStatusCodeColumn(popularityField), new RedirectTooltipRenderer(pagesTable), pagesTable::updatePageInfo);

		// Content type is added with connectWithFactors false and refreshed with the page info.
		addRankingColumn(pagesTable, popularityField, SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE, false,
				pagesTable::updatePageInfo,
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK));

		// Sessions and bounce rate share the Google Analytics lock and update action.
		addRankingColumn(pagesTable, popularityField, SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE, true,
				pagesTable::updateGoogleAnalyticsData,
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.GOOGLE_ANALYTICS_DATA_LOCK));
		addRankingColumn(pagesTable, popularityField, SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE, true,
				pagesTable::updateGoogleAnalyticsData,
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.GOOGLE_ANALYTICS_DATA_LOCK));

		// Built with createFactorColumn directly rather than addRankingColumn, so it takes the
		// renderer FactorRendererFactory makes for this factor instead of
		// RankingFactorTableCellRenderer.
		pagesTable.addColumn(createFactorColumn(popularityField, SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE, false,
				column -> lockManager.registerLock(column, WebsitePagesTableLocks.PAGE_INFO_LOCK)),
				FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE),
				pagesTable::updatePageInfo);
	}
	
	private static FactorTypeTableColumn<Resource, RobotsResult> addRobotsColumn(WebSitePagesTable pagesTable, PopularityMapField<Resource> popularityField) {
		// Narrows the shared popularity field to the robots factor so the column reads only that
		// factor's RobotsResult.
		CompositPopularityMapField field =
				new CompositPopularityMapField(popularityField, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
		
		FactorTypeTableColumn<Resource, RobotsResult> robotsTableColumn =
				new RobotsColumn2(field).setConnectWithFactors(false);
		
		pagesTable.addColumn(robotsTableColumn, pagesTable::updatePageInfo)
				.setCellRenderer(new NotYetCheckedTableCellRenderer(new RobotsCellRenderer(), 2));
		return robotsTableColumn;
	}
	
	private static <T extends ValidatorResult<T>> void addValidatorColumn(WebSitePagesTable pagesTable, PopularityMapField<Resource> popularityField,
	                                                                      SearchEngineFactorType<T> factorType, ClickableTableCellEditor editor, ProviderFinder mainController,
	                                                                      Consumer<WAUpdateHeaderActionPerformer> function, Consumer<CustomizableTableColumn<Resource, T>> lockCreator) {
		// The raw CompositPopularityMapField construction is assigned to a typed variable, so the
		// factor's result type T is fixed only at this point.
		CompositPopularityMapField<Resource, T> field = new CompositPopularityMapField(popularityField, factorType);
		
		FactorTypeTableColumn<Resource, T> column = new ValidatorResultColumn<>(field, factorType);
		
		// Alignment comes from the column type, so the renderer lines up with the column's
		// declared alignment.
		W3OValidatorCellRenderer renderer = new W3OValidatorCellRenderer(editor, factorType, WebSitePagesTable.getAlignment(column.getColumnType().getAlign()));
		pagesTable.addColumn(column, new UpgradePagesTableCellEditorAndRenderer(mainController, renderer, editor), function);
		// The lock creator runs after the column is added, receiving the same column object.
		lockCreator.accept(column);
	}
	
	private static <T extends Comparable> void addRankingColumn(WebSitePagesTable pagesTable, PopularityMapField<Resource> popularityField, SearchEngineFactorType<T> factorType, 
	                                                            boolean connectWithFactors, Consumer<WAUpdateHeaderActionPerformer> function, Consumer<CustomizableTableColumn<Resource, T>> lockCreator) {
		// createFactorColumn has already applied lockCreator, so the column is registered before
		// it is added.
		CustomizableTableColumn<Resource, T> column = createFactorColumn(popularityField, factorType, connectWithFactors, lockCreator);
		// function may be null, as for the per-factor ranking columns, leaving the column without
		// an update action.
		TableColumn tableColumn = pagesTable.addColumn(column, function);
		int aligment = WebSitePagesTable.getAlignment(column.getColumnType().getAlign());
		// The renderer receives the factor type and the alignment derived from the column type.
		tableColumn.setCellRenderer(new RankingFactorTableCellRenderer(factorType, aligment));
	}

	private static <T extends Comparable> CustomizableTableColumn<Resource, T> createFactorColumn(PopularityMapField<Resource> popularityField,
	                                                                                       SearchEngineFactorType<T> factorType, boolean connectWithFactors,
	                                                                                       Consumer<CustomizableTableColumn<Resource, T>> lockCreator) {
		WebsiteAuditorStringKey[] stringKeys = getStringKeys();
		
		CompositPopularityMapField field = new CompositPopularityMapField(popularityField, factorType);
		CustomizableTableColumn<Resource, T> column;
		// Only the BLEX domain and page rank factors set useToClipboardWithRenderer to true.
		boolean rankingFactor = SearchEngineFactorsList.BLEX_DOMAIN_RANK == factorType || SearchEngineFactorsList.BLEX_PAGE_RANK == factorType;
		// When getStringKeys() returns null, the domain-age factor returns a DomainAgeTableColumn
		// right away, after the lock creator runs.
		if(factorType.equals(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)) {
			column = (CustomizableTableColumn) new DomainAgeTableColumn(field);

			if(stringKeys == null) {
				lockCreator.accept(column);
				return column;
			}
		}

		// Cache-date factors get a DATE column type; with getStringKeys() null this column is
		// returned at once.
		if(factorType instanceof SearchEngineFactorsList.CacheDateFactorType) {
			column = (CustomizableTableColumn) new FactorTypeTableColumn(field, ColumnType.DATE)
					.setConnectWithFactors(connectWithFactors)
					.useToClipboardWithRenderer(rankingFactor);
			
			if(stringKeys == null) {
				lockCreator.accept(column);
				return column;
			}
		}

		// Remaining factors get a FactorTypeTableColumn with the default column type and the same
		// connect and clipboard settings.
		column = (CustomizableTableColumn) new FactorTypeTableColumn(field)
				.setConnectWithFactors(connectWithFactors)
				.useToClipboardWithRenderer(rankingFactor);
		
		lockCreator.accept(column);
		return column;
	}
	
	public void setData(WebsiteAuditorPageList pages) {
		// Replaces the model's data with the given page list.
		model.setData(pages);
	}

	private static int getAlignment(float align) {
		// Only an exact 1.0 maps to SwingConstants.RIGHT; any other value, such as 0.5 or 0.0,
		// maps to LEFT.
		return align == 1.0F ? SwingConstants.RIGHT : SwingConstants.LEFT;
	}

	protected static WebsiteAuditorProjectService getProjectService(ProviderFinder finder) {
		// Looked up on every call, so hreflang columns see whichever project service the finder
		// currently provides.
		return (WebsiteAuditorProjectService) finder.getProvider(ProjectServiceProvider.class).getProjectService();
	}

	public static void setStringKeys(WebsiteAuditorStringKey[] keys) {
		// Replaces the static keys for every instance at once.
		stringKeys = keys;
	}

	public static WebsiteAuditorStringKey[] getStringKeys() {
		return stringKeys;
	}

	/**
	 * Decodes a packed string table: each chunk is preceded by a char holding its length (the first length is given),
	 * and every char is xor-ed with the key and a position-dependent mask.
	 */
	private static int decodeStringTable(String packed, char firstLength, int key, int[] masks, String[] target, int offset) {
		// Example trace: with firstLength 3 and a packed string of six characters, the first chunk
		// is characters 0 to 2, character 3 holds the next length 2, the second chunk is
		// characters 4 and 5, position then reaches 6 and the method returns offset + 2.
		int index = offset;
		char chunkLength = firstLength;
		// Starting at -1 lets the increment at the top of the loop land on the first character of
		// each chunk, past the length character that precedes it.
		int position = -1;
		while (true) {
			position++;
			// Math.min clamps both substring bounds, so a last chunk that claims more characters
			// than remain stops at the end instead of throwing.
			target[index++] = decodeString(packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())), key, masks);
			position += chunkLength;
			// The returned index is the next free slot, letting a caller append a second table
			// after the first.
			if (position >= packed.length()) {
				return index;
			}
			// The character right after a chunk is its successor's length, read as a number, not
			// decoded.
			chunkLength = packed.charAt(position);
		}
	}

	/**
	 * Works on a copy of the characters, leaving the argument untouched; masks must hold at least
	 * seven entries.
	 */
	private static String decodeString(String encoded, int key, int[] masks) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			// XOR with key ^ masks[i % 7]; index 7 reuses the first mask, index 8 the second, and
			// so on.
			chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
			i++;
		}
		// intern makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Robots results as a factor column: null renders as an empty string, and ordering is
	 * delegated to one RobotsComparator held per column instance.
	 */
	private static class RobotsColumn2 extends FactorTypeTableColumn<Resource, RobotsResult> {
		private final RobotsComparator comparator = new RobotsComparator();

		RobotsColumn2(CompositPopularityMapField<Resource, RobotsResult> factorField) {
			super(factorField);
		}

		@Override
		public String toString(RobotsResult result) {
			return result == null ? "" : RobotsCellRenderer.formatToString(result);
		}

		@Override
		public int compare(RobotsResult o1, RobotsResult o2) {
			return this.comparator.compare(o1, o2);
		}
	}

	/**
	 * Reads the HTTP response code factor as a TEXT column not connected with factors, formatting
	 * with HttpStatusCodeCellRenderer.stFormat and ordering with StatusCodeConstants.compare.
	 */
	private static class HttpStatusCodeColumn extends FactorTypeTableColumn<Resource, Integer> {
		HttpStatusCodeColumn(PopularityMapField<Resource> popularityField) {
			super(new CompositPopularityMapField(popularityField, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE), ColumnType.TEXT);
			setConnectWithFactors(false);
		}

		@Override
		public String toString(Integer val) {
			return HttpStatusCodeCellRenderer.stFormat(val);
		}

		@Override
		public int compare(Integer o1, Integer o2) {
			return StatusCodeConstants.compare(o1, o2);
		}
	}

	/**
	 * Computed, read-only column listing an analysed page's target keywords, sorted and joined
	 * into one string.
	 */
	private static final class TargetKeywordsColumn extends CalculatedStringTypeTableColumn<WebsiteAuditorPage> {
		private static final String[] STRINGS;

		static {
			// Holds its own strings table, filled by the outer decoder when the nested class is
			// loaded.
			String[] strings = new String[3];
			WebSitePagesTable.decodeStringTable("", (char) 2, 58, new int[]{112, 11, 50, 101, 93, 127, 57}, strings, 0);
			STRINGS = strings;
		}

		private TargetKeywordsColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[2]), STRINGS[1]);
		}

		@Override
		public String getValueAt(WebsiteAuditorPage websiteAuditorPage) {
			if(websiteAuditorPage.isAnalysed()) {
				// Keywords sort in natural String order before joining, so a list of "seo" and
				// "audit" becomes "audit", then the STRINGS[0] separator, then "seo"; pages not
				// yet analysed yield null.
				return websiteAuditorPage.getTargetKeywordsList().stream().sorted().collect(Collectors.joining(STRINGS[0]));
			}

			return null;
		}

		@Override
		public boolean isCellEditable(WebsiteAuditorPage websiteAuditorPage) {
			return false;
		}

		@Override
		protected String toString(String o) {
			return o;
		}
	}

	/**
	 * Validator results shown as a NUMBER column; editing, which opens the validator editor, is
	 * allowed only when the factor exists and its value passes
	 * W3ValidatorTableCellRenderer.isEnabled.
	 */
	private static class ValidatorResultColumn<T extends ValidatorResult<T>> extends FactorTypeTableColumn<Resource, T> {
		private final SearchEngineFactorType<T> factorType;

		ValidatorResultColumn(CompositPopularityMapField<Resource, T> factorField, SearchEngineFactorType<T> factorType) {
			super(factorField, ColumnType.NUMBER);
			this.factorType = factorType;
		}
		
		@Override
		public boolean isCellEditable(Resource resource) {
			// A null resource, or one whose popularity map has no factor of this type, is not
			// editable.
			if(resource != null) {
				ISearchEngineFactor factor = resource.getPopularityMap().getFactor(factorType);
				return factor != null && W3ValidatorTableCellRenderer.isEnabled(factor.getFactorValue());
			}
			return false;
		}
		
		@Override
		public String toString(T value) {
			// The status text is built from the result's title, error count and warning count;
			// null shows as the localized not-yet-checked text.
			return value != null ? ValidatorW3OrgStatus.getResultStatus(value.getTitle(), value.getErrorCount(),
							value.getWarningCount()) : LocalizedStringUtil.NOT_YET_CHECKED.toString();
		}
	}

	/**
	 * Shows the page's entrance date field under a label decoded once when the class loads.
	 */
	private static class EntranceDateColumn extends FieldTableColumn<WebsiteAuditorPage, Date> {
		private static final String columnName;

		static {
			columnName = WebSitePagesTable.decodeString("", 124, new int[]{111, 65, 35, 10, 126, 76, 112});
		}

		EntranceDateColumn() {
			super(WebsiteAuditorPage.ENTRANCE_DATE, new WebsiteAuditorStringKey(columnName));
		}
		
		@Override
		public String toString(Date d) {
			return DateFormatGetter.DATE_FORMAT.format(d);
		}
	}

	/**
	 * ENUM-typed column whose value is the StructuredDataMarkup from the page's PageInfo,
	 * formatted by StructuredDataMarkupCellRenderer.format.
	 */
	private static class StructuredDataMarkupColumn extends CalculatedTypeTableColumn<WebsiteAuditorPage, StructuredDataMarkup> {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 20, 42, new int[]{40, 2, 83, 11, 104, 74, 123}, strings, 0);
			STRINGS = strings;
		}

		StructuredDataMarkupColumn() {
			super((ElementalType) StructuredDataMarkupType.TYPE, new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0], ColumnType.ENUM);
		}

		/**
		 * Reports StructuredDataMarkup as the column class so the table treats values as that
		 * type.
		 */
		public Class<StructuredDataMarkup> getColumnClass() {
			return StructuredDataMarkup.class;
		}

		@Override
		public StructuredDataMarkup getValueAt(WebsiteAuditorPage websiteAuditorPage) {
			PageInfo pageInfo = websiteAuditorPage.getPageInfo();
			// Pages without page info yield null rather than failing on the lookup.
			if(pageInfo == null) {
				return null;
			}
			return pageInfo.getStructuredDataMarkup();
		}

		@Override
		protected String toString(StructuredDataMarkup structuredDataMarkup) {
			return StructuredDataMarkupCellRenderer.format(structuredDataMarkup);
		}
	}

	/**
	 * Read-only SHORT_TEXT column combining the page's hreflangs with the sitemap's for that URL;
	 * NA_DATA is passed to HreflangUtil.getHreflang, and toString shows it as localized NA.
	 */
	private static final class HreflangColumn extends CalculatedStringTypeTableColumn<WebsiteAuditorPage> {
		private final ProviderFinder finder;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 8, 100, new int[]{23, 23, 47, 24, 95, 76, 73}, strings, 0);
			STRINGS = strings;
		}

		private HreflangColumn(ProviderFinder finder) {
			super(new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0], ColumnType.SHORT_TEXT);
			this.finder = finder;
		}

		@Override
		public String getValueAt(WebsiteAuditorPage value) {
			WebsiteAuditorProjectService projectService = WebSitePagesTable.getProjectService(this.finder);
			// Recomputed on each call from the current project sitemap, so sitemap changes show
			// without rebuilding the column.
			return HreflangUtil.getHreflang(value.getHreflangs(), projectService.getSitemapService().getProjectSitemap().getHreflangs(value.getPageUrl()), value.getPageUrl(), IFactorParser.NA_DATA);
		}

		@Override
		public int compare(String o1, String o2) {
			// Ordering is delegated to HreflangComparator.COMPARATOR.
			Comparator<String> comparator = HreflangComparator.COMPARATOR;
			return comparator.compare(o1, o2);
		}

		@Override
		public boolean isCellEditable(WebsiteAuditorPage page) {
			return false;
		}

		@Override	
		protected String toString(String val) {
			// NA_DATA becomes the localized NA string; all other values are shown as they are.
			if(IFactorParser.NA_DATA.equals(val)) {
				return LocalizedStringUtil.NA_STRING.getString();
			}
			return val;
		}
	}

	/**
	 * Long-valued, editable column computing the hreflang tag value from the page's own and the
	 * sitemap's hreflangs for the page URL.
	 */
	private static final class HreflangTagsColumn extends CalculatedLongTypeTableColumn<WebsiteAuditorPage> {
		private final ProviderFinder finder;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 13, 17, new int[]{43, 19, 76, 107, 10, 25, 41}, strings, 0);
			STRINGS = strings;
		}

		private HreflangTagsColumn(ProviderFinder finder) {
			super(new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0]);
			this.finder = finder;
		}

		@Override
		public Long getValueAt(WebsiteAuditorPage value) {
			WebsiteAuditorProjectService projectService = WebSitePagesTable.getProjectService(this.finder);
			return HreflangUtil.getHreflangTags(value.getHreflangs(), projectService.getSitemapService().getProjectSitemap().getHreflangs(value.getPageUrl()));
		}

		@Override
		public boolean isCellEditable(WebsiteAuditorPage page) {
			// Always editable; the constructor pairs this column with a HreflangTagsEditorRenderer
			// as its editor.
			return true;
		}
	}

	/**
	 * Computes the page's hreflang values as a string from its own and the sitemap's hreflangs,
	 * recomputed on each call.
	 */
	private static final class HreflangValuesColumn extends CalculatedStringTypeTableColumn<WebsiteAuditorPage> {
		private final ProviderFinder finder;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 20, 108, new int[]{61, 15, 69, 29, 22, 19, 95}, strings, 0);
			STRINGS = strings;
		}

		private HreflangValuesColumn(ProviderFinder finder) {
			super(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
			this.finder = finder;
		}

		@Override
		public String getValueAt(WebsiteAuditorPage value) {
			WebsiteAuditorProjectService projectService = WebSitePagesTable.getProjectService(this.finder);
			String hreflangValues = HreflangUtil.getHreflangValues(value.getHreflangs(), projectService.getSitemapService().getProjectSitemap().getHreflangs(value.getPageUrl()));
			return hreflangValues;
		}

	}

	/**
	 * Link value field of the page, tied to the BLEX page rank and extra page-info factors; its
	 * string form falls back to the total-links text when no value is present.
	 */
	private static final class LinkValueColumn extends RankingFactorDependOnTableColumn<WebsiteAuditorPage, Double> {
		private static final String columnName;

		static {
			columnName = WebSitePagesTable.decodeString("", 119, new int[]{125, 120, 84, 39, 69, 83, 114});
		}

		LinkValueColumn() {
			// The two factor types listed here are the ones this column depends on.
			super(WebsiteAuditorPage.LINK_VALUE, new WebsiteAuditorStringKey(columnName),
					new SearchEngineFactorType[]{SearchEngineFactorsList.BLEX_PAGE_RANK, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE});
		}

		@Override
		public String convertToString(WebsiteAuditorPage page) {
			// A null value uses the same text TotalLinksCellRenderer shows for it, so the string
			// form matches the display.
			Double value = getValueAt(page);
			if (value == null) {
				return TotalLinksCellRenderer.getTotalLinksText(page);
			}

			return toString(value);
		}

		@Override
		public String toString(Double val) {
			return LinkValueColorTableCellRenderer.formatLinkValue(val);
		}
	}

	/**
	 * Draws link values with LinkValueColorTableCellRenderer and, for null, a disabled label
	 * saying NA or not yet checked depending on the page's total-links factor.
	 */
	private static final class TotalLinksCellRenderer extends DefaultTableCellRenderer {
		private TableCellRenderer linkValueRenderer = new LinkValueColorTableCellRenderer();

		private TotalLinksCellRenderer() {
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The cast to WebSitePagesTable means this renderer works only inside this table
			// class.
			if (value == null) {
				WebSitePagesTable pagesTable = (WebSitePagesTable) table;
				WebsiteAuditorPage page = (WebsiteAuditorPage) pagesTable.getCustomizibleTableModel().getRow(row);
				value = getTotalLinksText(page);
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Disabling the component greys out the placeholder text so it reads differently
				// from a real value.
				c.setEnabled(false);
				return c;
			} else {
				return linkValueRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		}

		/**
		 * A null page yields null; a total-links factor value of -2 yields NA, and any other
		 * state, including no factor, yields not yet checked.
		 */
		private static String getTotalLinksText(WebsiteAuditorPage page) {
			if (page == null) {
				return null;
			}
			ISearchEngineFactor linksTotal = ((IPopularityMap) page.getPopularityMap()).getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
			// The factor value is cast to Integer and compared with -2, so only that exact value
			// selects NA.
			if (linksTotal != null && (Integer) linksTotal.getFactorValue() == -2) {
				return LocalizedStringUtil.NA_STRING.getString();
			}
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		}
	}

	/**
	 * Status code renderer that also offers a tooltip naming the redirect target for 3xx codes.
	 */
	private static class RedirectTooltipRenderer extends HttpStatusCodeCellRenderer {
		private final AbstractCustomizableTable<WebsiteAuditorPage> table;
		protected Integer statusCode;
		int row;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 42, 125, new int[]{46, 16, 47, 16, 100, 51, 11}, strings, 0);
			STRINGS = strings;
		}

		RedirectTooltipRenderer(AbstractCustomizableTable<WebsiteAuditorPage> table) {
			this.table = table;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The status code and row of the cell being drawn are kept for getToolTipText; Swing's
			// JTable prepares the renderer for the hovered cell before asking for its tooltip, so
			// these fields belong to that cell.
			this.statusCode = (Integer) value;
			this.row = row;
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		@Override
		public String getToolTipText() {
			// Only codes from 300 to 399 get a tooltip, so 301 shows one while 200 or 404 return
			// null; the redirect URL, or NA when missing, fills the STRINGS[1] placeholder of the
			// localized text.
			if (statusCode != null && statusCode >= 300 && statusCode < 400) {
				WebsiteAuditorPage auditorPage = table.getCustomizibleTableModel().getRow(row);
				if (auditorPage != null && auditorPage.getPageInfo() != null) {
					UnicodeURL redirectUrl = auditorPage.getPageInfo().getRedirectUrl();
					String url = redirectUrl != null ? redirectUrl.toUnicodeString() : LocalizedStringUtil.NA_STRING.getString();

					return new WebsiteAuditorStringKey(STRINGS[0])
							.createExtension(new StringKeyStorage.Fixed(STRINGS[1], url))
							.getString();
				}
			}
			return null;
		}
	}

	/**
	 * Organic traffic count taken directly from the page, with BaseLongColumn's ordering and
	 * formatting.
	 */
	private static final class OrganicTrafficColumn extends BaseLongColumn {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 15, 26, new int[]{100, 113, 123, 19, 84, 112, 14}, strings, 0);
			STRINGS = strings;
		}

		private OrganicTrafficColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0]);
		}

		@Override
		public Long getValueAt(WebsiteAuditorPage page) {
			return page.getOrganicTraffic();
		}
	}
	/**
	 * Ranked keyword count taken directly from the page.
	 */
	private static final class RankedKeywordsColumn extends BaseLongColumn {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 21, 63, new int[]{9, 95, 73, 71, 84, 56, 14}, strings, 0);
			STRINGS = strings;
		}

		private RankedKeywordsColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
		}

		@Override
		public Long getValueAt(WebsiteAuditorPage page) {
			return page.getRankedKeywordsCount();
		}
	}

	/**
	 * Backlink count taken directly from the page.
	 */
	private static final class BacklinksColumn extends BaseLongColumn {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 15, 48, new int[]{115, 25, 116, 83, 124, 2, 11}, strings, 0);
			STRINGS = strings;
		}

		private BacklinksColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
		}

		@Override
		public Long getValueAt(WebsiteAuditorPage page) {
			return page.getBacklinks();
		}
	}

	/**
	 * Linking domain count taken directly from the page.
	 */
	private static final class LinkingDomainsColumn extends BaseLongColumn {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 20, 76, new int[]{77, 121, 125, 57, 63, 85, 13}, strings, 0);
			STRINGS = strings;
		}

		private LinkingDomainsColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
		}

		@Override
		public Long getValueAt(WebsiteAuditorPage page) {
			return page.getLinkingDomains();
		}
	}

	/**
	 * Read-only long columns whose sort order puts missing values and -1 first and whose string
	 * form matches CountCellRenderer.
	 */
	private abstract static class BaseLongColumn extends CalculatedLongTypeTableColumn<WebsiteAuditorPage> {

		BaseLongColumn(StringKey header, String identifier) {
			super(header, identifier);
		}

		@Override
		public boolean isCellEditable(WebsiteAuditorPage page) {
			return false;
		}

		/**
		 * null sorts lowest, then -1, then everything else by Long.compare; -2 has no special
		 * case, yet compare(-1, -2) returns -1, so ascending {5, null, -1, -2, 2} becomes null,
		 * -1, -2, 2, 5.
		 */
		@Override
		public int compare(Long o1, Long o2) {
			if (Objects.equals(o1, o2)) {
				return 0;
			}

			if (o1 == null) {
				return -1;
			}

			if (o2 == null) {
				return 1;
			}

			if (o1 == -1) {
				return -1;
			}

			if (o2 == -1) {
				return 1;
			}

			return Long.compare(o1, o2);
		}

		@Override
		protected String toString(Long val) {
			return CountCellRenderer.format(val);
		}

	}

	/**
	 * Right-aligned count renderer shared by the organic-search and backlink columns.
	 */
	private static class CountCellRenderer extends DefaultTableCellRenderer {
		protected static final DecimalFormat numberFormat = FormatUtil.NUMBER_BIG_INT_FORMAT_US;

		public CountCellRenderer() {
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
													   int row, int column) {
			// Enabled state is set on every call because one renderer instance draws many cells,
			// so a greyed-out placeholder would otherwise leak into the next cell.
			setEnabled(isEnabled((Long) value));
			return super.getTableCellRendererComponent(table, format((Long) value), isSelected, hasFocus, row, column);
		}

		/**
		 * null gives the not-yet-checked text and -2 the NA text; any other value, including -1,
		 * goes through the US big-integer number format.
		 */
		public static String format(Long value) {
			if (value == null) {
				return LocalizedStringUtil.NOT_YET_CHECKED.getString();
			}
			if (value == -2) {
				return LocalizedStringUtil.NA_STRING.getString();
			}
			return numberFormat.format(value);
		}

		public static boolean isEnabled(Long value) {
			// Only null and -2 count as disabled, matching the two placeholder texts from format.
			return value != null && value != -2;
		}
	}

	/**
	 * Computed optimization rate column, rounded for display and editable so the clickable editor
	 * can respond.
	 */
	private static final class OptimizationRateColumn extends CalculatedDoubleTypeTableColumn<WebsiteAuditorPage> {
		private static final String[] STRINGS;

		static {
			String[] strings = new String[2];
			WebSitePagesTable.decodeStringTable("", (char) 22, 112, new int[]{78, 58, 16, 76, 93, 3, 43}, strings, 0);
			STRINGS = strings;
		}

		private OptimizationRateColumn() {
			super(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
		}

		@Override
		public Double getValueAt(WebsiteAuditorPage websiteAuditorPage) {
			double value = websiteAuditorPage.getOptimizationRate();
			// A value PageOptimizationUtil marks as NA, or NaN, becomes null instead of a number.
			if(PageOptimizationUtil.isNa(value) || Double.isNaN(value)) {
				return null;
			}
			
			// MathUtil.round with precision 1 sets the shown value's precision, so sorting uses
			// the rounded rate.
			return MathUtil.round(value, 1);
		}

		@Override
		public boolean isCellEditable(WebsiteAuditorPage websiteAuditorPage) {
			// Always editable so a click reaches the ClickableOptimizationRateTableCellEditor the
			// constructor attaches, which carries the jump listener.
			return true;
		}

		@Override
		protected String toString(Double o) {
			return OptimizationRateTableCellRenderer.format(o);
		}
	}
}
