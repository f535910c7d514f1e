/*
 * Builds a Swing tree table of website-audit pages by adding, in a fixed order, the columns shown
 * for each page along with their cell renderers and editors. The constructor adds the URL, link,
 * date, notes, tags, priority and optimization-rate columns itself. It hands the per-factor
 * columns to static helpers, most of which wrap one shared popularity map field in a composite
 * field for a single factor type and then choose a renderer. Several clickable columns put their
 * own editor and an upgrade-version editor inside a composite editor, and pass the same editor
 * instances to the matching renderer. Most headings come from a static label array that decode
 * fills at class load, which the language runs before any constructor can read it.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.TagsTableCellEditor;
import com.calnobex.commons.application.gui.UpgradeVersionCompositeTableCellEditor;
import com.calnobex.commons.application.gui.UpgradeVersionCompositeTableCellRenderer;
import com.calnobex.commons.application.gui.column.DomainAgeTableColumn;
import com.calnobex.commons.application.gui.column.FactorTypeTableColumn;
import com.calnobex.commons.application.gui.column.MozPageAuthorityTableColumn;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.modules.io.searchengine.data.HttpResponseCodeSubLinksFields;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.gui.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.gui.ClickableTableCellEditor;
import com.calnobex.commons.gui.FactorRendererFactory;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.TagsTableCellRenderer;
import com.calnobex.commons.gui.UpgradeVersionTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderers.MozAuthorityTableCellRenderer;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.HttpResponseCodeSubLinks;
import com.calnobex.commons.io.searchengine.analyzers.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.ValidatorResult;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.sitescan.gui.renderer.BrokenLinksCellRenderer;
import com.calnobex.sitescan.gui.renderer.BrokenLinksClickableCellEditor;
import com.calnobex.sitescan.gui.renderer.ClickableOptimizationRateTableCellEditor;
import com.calnobex.sitescan.gui.renderer.ClickableOptimizationRateTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.ClickableUrlHomepageCellEditor;
import com.calnobex.sitescan.gui.renderer.InternalLinksClickableCellEditor;
import com.calnobex.sitescan.gui.renderer.LinksCountTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.OptimizationRateTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.PageInfoTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RankingFactorTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RightOrientationFieldTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RobotsTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.URLHomepageCellRenderer;
import com.calnobex.sitescan.gui.renderer.UpgradePagesVersionTableCellEditor;
import com.calnobex.sitescan.gui.renderer.W3OValidatorCellEditor;
import com.calnobex.sitescan.gui.renderer.W3OValidatorCellRenderer;
import com.calnobex.sitescan.gui.renderer.W3OrgCssValidatorCellEditor;
import com.calnobex.websiteauditor.data.Page;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Predicate;

import java.util.Set;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * Rows are WebsiteAuditorPage objects. Every column is added once in the constructor, and setData
 * later replaces only the rows, through the inherited model.
 */
public class SiteScanPageTable extends CustomizableTreeTable<WebsiteAuditorPage> {

	/**
	 * Assigned only in the static initializer, after the labels array has been filled.
	 */
	public static final String OPTIMIZATION_RATE_COLUMN_IDENTIFIER;
	/**
	 * The constructor, addFactorColumns and addFactorColumn each copy this into a local flag at
	 * entry, so a change made during one of those calls does not affect that call.
	 */
	public static int flowFlag;
	/**
	 * Eleven labels, indexed 0 to 10, that the constructor picks by index: for example labels[10]
	 * heads incoming links, labels[7] internal links and labels[8] broken links.
	 */
	private static final String[] labels;
	/**
	 * The controller is both the provider finder passed to the editors and the object handed to
	 * addFactorColumns. Clicks on the optimization-rate column reach optimizationRateCellListener
	 * through that column's editor.
	 */
	public SiteScanPageTable(Controller controller, CellClickListener optimizationRateCellListener) {
        super(true, true);
        int flag = flowFlag;
        TableColumn urlColumn = addColumn(new HomepageUrlColumn(this));

        // Built before the URL renderers because they need this editor and the homepage predicate
        // it supplies.
        ClickableUrlHomepageCellEditor urlEditor = new HomepageUrlCellEditor(this, controller);

        // Both URLHomepageCellRenderer instances below are built from this one predicate, so they
        // agree on which rows count as the homepage.
        Predicate isHomepagePredicate = urlEditor.getIsHomepagePredicate();
        UpgradePagesVersionTableCellEditor upgradePagesEditor = new UpgradePagesVersionTableCellEditor(controller);
        // The composite editor joins the clickable URL editor and an upgrade-version editor. The
        // renderer on the next line receives these same two editor instances, not new ones.
        urlColumn.setCellEditor(new UpgradeVersionCompositeTableCellEditor(urlEditor, upgradePagesEditor));
        urlColumn.setCellRenderer(new UpgradeVersionCompositeTableCellRenderer(new ApearingClickableURLTableCellRenderer(urlEditor, new URLHomepageCellRenderer(isHomepagePredicate), new URLHomepageCellRenderer(isHomepagePredicate)),
        		new UpgradeVersionTableCellRenderer(upgradePagesEditor), true));

        // Written as an instance helper because IncomingLinksColumn is built with this table, not
        // with the table parameter.
        addIncomingLinksColumn(this, new WebsiteAuditorStringKey(labels[10]), controller);
        // Internal link count, headed by labels[7] and drawn by LinksCountTableCellRenderer.
        TableColumn linksColumn = addColumn(new InternalLinksCountColumn(this, WebsiteAuditorPage.INTERNAL_LINKS_COUNT, new WebsiteAuditorStringKey(labels[7]), false, true));
        linksColumn.setCellRenderer(new LinksCountTableCellRenderer());

        TableColumn entranceColumn = addColumn(new EntranceDateColumn(this, WebsiteAuditorPage.PROPERTY_KEY_ENTRANCE_DATE, new WebsiteAuditorStringKey(labels[3]), false, true));
        // Each call to the shared DATE_FORMAT factory creates a new renderer for this column.
        entranceColumn.setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_FORMAT.createTableCellRenderer());

        // The link value column is built from two factor types, the page Google PR and total
        // links. Its renderer below is built with a null argument.
        TableColumn linkValueColumn = addColumn(new LinkValueColumn(this, WebsiteAuditorPage.LINK_VALUE, new WebsiteAuditorStringKey(labels[5]), true, SearchEngineFactorsList.PAGE_GOOGLE_PR, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE));
        linkValueColumn.setCellRenderer(new LinkValueCellRenderer(null));

        // Notes are editable through NotesCellEditor, and the renderer is given this table.
        TableColumn notesColumn = addColumn(new NotesColumn(this, WebsiteAuditorPage.PROPERTY_KEY_NOTES, new WebsiteAuditorStringKey(labels[2]), false, true));
        notesColumn.setCellEditor(new NotesCellEditor());
        notesColumn.setCellRenderer(new NotesCellRenderer(this));

        // The tags heading uses labels[9] wrapped in CommonsStringKey, while the other headings
        // here use WebsiteAuditorStringKey.
        TableColumn tagsColumn = addColumn(new TagsColumn(this, WebsiteAuditorPage.TAGS_FIELD, new CommonsStringKey(labels[9]), false));
        tagsColumn.setCellRenderer(new TagsTableCellRenderer());
        tagsColumn.setCellEditor(new TagsTableCellEditor(controller));

        // Factor columns go here, after tags and before broken links, so they come in that order
        // in the add sequence.
        addFactorColumns(this, controller);
        
        // The same popularity map field feeds the broken-links column and all three page-info
        // columns. Each derives its own value through a field created from it.
        PopularityMapField<Page> popularityMapField = WebsiteAuditorPage.PROPERTY_POPULARITY_MAP;
        
        addBrokenLinksColumn(this, popularityMapField, HttpResponseCodeSubLinksFields.BROKEN_LINKS_COUNT_FIELD, new WebsiteAuditorStringKey(labels[8]), controller);
        
        // Title, description and keywords use labels 0, 4 and 1 in that order.
        addPageInfoColumn(this, popularityMapField, PageInfoFields.TITLE_FIELD, new WebsiteAuditorStringKey(labels[0]));
        addPageInfoColumn(this, popularityMapField, PageInfoFields.DESCRIPTION_FIELD, new WebsiteAuditorStringKey(labels[4]));
        addPageInfoColumn(this, popularityMapField, PageInfoFields.KEYWORDS_FIELD, new WebsiteAuditorStringKey(labels[1]));
        
        // Integer column headed by labels[6]. The two true-valued arguments go to
        // IntegerFieldColumn unchanged.
        TableColumn priorityColumn = addColumn(new IntegerFieldColumn(this, IntegerType.TYPE, true, new WebsiteAuditorStringKey(labels[6])));
        priorityColumn.setCellRenderer(new IntegerFieldCellRenderer());

        TableColumn rankingColumn = addColumn(new OptimizationRateColumn(null));
		// One editor instance serves two roles: it is wrapped by the clickable renderer and is
		// also the column's editor, so drawing and clicking use the same object.
		ClickableOptimizationRateTableCellEditor col = new ClickableOptimizationRateTableCellEditor(optimizationRateCellListener);
		ClickableOptimizationRateTableCellRenderer clickableOptimizationRateTableCellRenderer = new ClickableOptimizationRateTableCellRenderer(col);
		// The composite renderer gets both the clickable renderer and a plain
		// OptimizationRateTableCellRenderer, along with this table.
		rankingColumn.setCellRenderer(new OptimizationRateCompositeRenderer(this, clickableOptimizationRateTableCellRenderer, new OptimizationRateTableCellRenderer()));
		rankingColumn.setCellEditor(col);
		
		if (flag != 0) {
			WebsiteAuditorStringKey.flowCounter++;
		}
    }
    
	/**
	 * Adds the column through addPageInfoFieldColumn and sets a PageInfoTableCellRenderer on the
	 * TableColumn it returns.
	 */
	private static void addPageInfoColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, CalculatedStringField<PageInfo> pageInfoField, StringKey label) {
		addPageInfoFieldColumn(table, popularityMapField, pageInfoField, label).setCellRenderer(new PageInfoTableCellRenderer());
	}

	private static TableColumn addPageInfoFieldColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, CalculatedStringField<PageInfo> pageInfoField, StringKey label) {
		// The cell value comes from a popularity field that combines the page's popularity map
		// with one PageInfo field. The raw pageInfoField is passed to the column as well.
		return table.addColumn(new PageInfoColumn(PageInfoFields.createPopularityField(popularityMapField, pageInfoField), label, pageInfoField));
	}
	
	/**
	 * With the flag at zero, this first adds the Moz authority column and a ranking column for
	 * each page-level ranking factor, in the iteration order of the factor list's set. It then
	 * adds a fixed run: page size, robots, the two validators, HTTP response code, canonical, five
	 * ranking factors and last-modified.
	 */
	private static void addFactorColumns(AbstractCustomizableTable<WebsiteAuditorPage> table, ProviderFinder providerFinder) {
        int flag = flowFlag;
        PopularityMapField<Page> popularityMapField = WebsiteAuditorPage.PROPERTY_POPULARITY_MAP;
        // The cast through a raw Set is unchecked. An element that is not a SearchEngineFactorType
        // would throw ClassCastException only when it is assigned to the loop variable.
        for(SearchEngineFactorType factorType : (Set<SearchEngineFactorType>) (Set) SearchEngineFactorsList.getInstance().getAllRankingFactorsTypesExt()) {
            // Moz authority gets its own column and renderer. With the flag at zero the loop then
            // skips the page-URL check for it, so it is not added a second time as a ranking
            // factor.
            if (factorType == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
                table.addColumn(new MozPageAuthorityTableColumn(popularityMapField)).setCellRenderer(new MozAuthorityTableCellRenderer());
                if (flag == 0) {
                    continue;
                }
            }

            // Only factors whose URL group type is a page-level type get a ranking column. Other
            // factor types in the set are skipped.
            if (SearchEngineFactorType.URLGroupType.isPageURLGroupType(factorType.getUrlGroupType())) {
                addRankingFactorColumn(table, popularityMapField, factorType);
            }
            
            if (flag != 0) {
                break;
            }
        }
        
        // Page size, HTTP response code and last-modified take their renderer from
        // FactorRendererFactory rather than RankingFactorTableCellRenderer.
        addFactorColumn(table, popularityMapField, SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE).setCellRenderer(FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE));
        
        addRobotsColumn(table, popularityMapField);
        
        // The two validator columns differ only in factor type and clickable editor. Each call
        // builds its own upgrade-version editor.
        addValidatorColumn(table, popularityMapField, SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE, new W3OValidatorCellEditor(), providerFinder);
        addValidatorColumn(table, popularityMapField, SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE, new W3OrgCssValidatorCellEditor(), providerFinder);
        
        addFactorColumn(table, popularityMapField, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE).setCellRenderer(FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE));
        addCanonicalColumn(table, popularityMapField);

        // NOFOLLOW goes through addFactorColumn like the others, but there it gets a
        // NofollowColumn instead of the generic column.
        addRankingFactorColumn(table, popularityMapField, SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE);
        addRankingFactorColumn(table, popularityMapField, SearchEngineFactorsList.CHARSET_TYPE_FACTOR_TYPE);
        addRankingFactorColumn(table, popularityMapField, SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE);
        addRankingFactorColumn(table, popularityMapField, SearchEngineFactorsList.VISITS_TO_PAGE_FACTOR_TYPE);
        addRankingFactorColumn(table, popularityMapField, SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE);
        
        addFactorColumn(table, popularityMapField, SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE).setCellRenderer(FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE));
    }
	
	private static void addRobotsColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField) {
        // Robots is shown through a composite field over the popularity map, with its own column
        // class and renderer.
        CompositPopularityMapField compositeField = new CompositPopularityMapField(popularityMapField, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
        table.addColumn(new RobotsColumn(compositeField)).setCellRenderer(new RobotsTableCellRenderer());
	}

	/**
	 * T ties validatorType to a ValidatorResult type. The same cellEditor instance goes into the
	 * composite editor and into W3OValidatorCellRenderer.
	 */
	private static <T extends ValidatorResult<T>> void addValidatorColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, SearchEngineFactorType<T> validatorType, ClickableTableCellEditor cellEditor, ProviderFinder providerFinder) {
		CompositPopularityMapField compositeField = new CompositPopularityMapField(popularityMapField, validatorType);
		TableColumn column = table.addColumn(new ValidatorColumn(compositeField, validatorType));
		UpgradePagesVersionTableCellEditor upgradeVersionCellEditor = new UpgradePagesVersionTableCellEditor(providerFinder);
		column.setCellEditor(new UpgradeVersionCompositeTableCellEditor(cellEditor, upgradeVersionCellEditor));
		// The renderer pairs the validator renderer with an upgrade-version renderer built on the
		// same upgrade editor that the composite editor holds.
		column.setCellRenderer(new UpgradeVersionCompositeTableCellRenderer(new W3OValidatorCellRenderer(cellEditor, validatorType), new UpgradeVersionTableCellRenderer(upgradeVersionCellEditor), true));
	}
	
	private static void addCanonicalColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField) {
        // Canonical uses the factory renderer for its factor type, just like page size and
        // response code.
        addFactorColumn(table, popularityMapField, SearchEngineFactorsList.CANONICAL_FACTOR_TYPE).setCellRenderer(FactorRendererFactory.createCellRenderer(SearchEngineFactorsList.CANONICAL_FACTOR_TYPE));
	}

	private static <T extends Comparable> void addRankingFactorColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, SearchEngineFactorType<T> rankingFactorType) {
	        // Adds the column through addFactorColumn and sets a RankingFactorTableCellRenderer
	        // built for the same factor type.
	        addFactorColumn(table, popularityMapField, rankingFactorType).setCellRenderer(new RankingFactorTableCellRenderer(rankingFactorType));
	}

	/**
	 * Chooses the column class by factor type, compared with equals. With the flag at zero,
	 * DOMAIN_AGE gets a DomainAgeTableColumn, NOFOLLOW gets a NofollowColumn and every other type
	 * gets a FactorTypeTableColumn. Returns the TableColumn so callers can set its renderer.
	 */
	private static <T extends Comparable> TableColumn addFactorColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, SearchEngineFactorType<T> rankingFactorType) {
        int flag = flowFlag;
        CompositPopularityMapField compositeField = new CompositPopularityMapField(popularityMapField, rankingFactorType);
        CustomizableTableColumn customizableTableColumn;
		if(rankingFactorType.equals(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)) {
            customizableTableColumn = new DomainAgeTableColumn(compositeField);
            if (flag == 0) {
                return table.addColumn(customizableTableColumn);
            }
		}
		if (rankingFactorType.equals(SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE)) {
            customizableTableColumn = new NofollowColumn(compositeField);
            if (flag == 0) {
                return table.addColumn(customizableTableColumn);
            }
		}
        customizableTableColumn = new FactorTypeTableColumn(compositeField);
		return table.addColumn(customizableTableColumn);
	}
	
	
	/**
	 * linksFromOtherColumnLabel becomes the heading. The providerFinder builds both the
	 * internal-links editor and the upgrade-version editor.
	 */
	private void addIncomingLinksColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, StringKey linksFromOtherColumnLabel, final ProviderFinder providerFinder) {
        final TableColumn incomingLinksColumn = table.addColumn(new IncomingLinksColumn(this, WebsiteAuditorPage.INCOMING_LINKS_COUNT, linksFromOtherColumnLabel));
        InternalLinksClickableCellEditor internalLinksClickableCellEditor = new InternalLinksClickableCellEditor(providerFinder);
        UpgradePagesVersionTableCellEditor incomingUpgradePageVersionTableCellEditor = new UpgradePagesVersionTableCellEditor(providerFinder);
        incomingLinksColumn.setCellEditor(new UpgradeVersionCompositeTableCellEditor(internalLinksClickableCellEditor, incomingUpgradePageVersionTableCellEditor));
        // Incoming-link counts are drawn by BrokenLinksCellRenderer around a right-aligned field
        // renderer. This is the same pattern as the broken-links column, but it wraps the
        // internal-links editor instead.
        incomingLinksColumn.setCellRenderer(new UpgradeVersionCompositeTableCellRenderer(new BrokenLinksCellRenderer(new RightOrientationFieldTableCellRenderer(SwingConstants.RIGHT), internalLinksClickableCellEditor), new UpgradeVersionTableCellRenderer(incomingUpgradePageVersionTableCellEditor), true));
	}
	
	private void addBrokenLinksColumn(AbstractCustomizableTable<WebsiteAuditorPage> table, PopularityMapField<Page> popularityMapField, CalculatedIntegerField<HttpResponseCodeSubLinks> brokenLinksCountField, StringKey brokenLinksLabel, Controller controller) {
        // The broken-links count is computed from the popularity map through a field made from
        // brokenLinksCountField, not read directly from the page.
        TableColumn brokenLinksColumn = table.addColumn(new BrokenLinksColumn(this, HttpResponseCodeSubLinksFields.createPopularityField(popularityMapField, brokenLinksCountField), brokenLinksLabel));
        BrokenLinksClickableCellEditor brokenLinksClickableCellEditor = new BrokenLinksClickableCellEditor(controller);
        // Like the other clickable columns, the renderer below reuses these exact editor
        // instances.
        UpgradePagesVersionTableCellEditor upgradeVersionCellEditor = new UpgradePagesVersionTableCellEditor(controller);
        brokenLinksColumn.setCellEditor(new UpgradeVersionCompositeTableCellEditor(brokenLinksClickableCellEditor, upgradeVersionCellEditor));
        brokenLinksColumn.setCellRenderer(new UpgradeVersionCompositeTableCellRenderer(new BrokenLinksCellRenderer(new RightOrientationFieldTableCellRenderer(SwingConstants.RIGHT), brokenLinksClickableCellEditor), new UpgradeVersionTableCellRenderer(upgradeVersionCellEditor), true));
	}

	public void setData(WebsiteAuditorPageList pageList) {
        // Hands the page list to the inherited model. The columns built in the constructor stay as
        // they are.
        model.setData(pageList);
    }
	
	static {
		// Size 11 matches label indices 0 to 10. The last slot is written without the
		// post-increment, so nameIndex ends at 10.
		String[] names = new String[11];
		int nameIndex = 0;
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex++] = decode("");
		names[nameIndex] = decode("");
		labels = names;
		// Decoded after the labels, the last of the static values set here.
		OPTIMIZATION_RATE_COLUMN_IDENTIFIER = decode("");
	}

	/**
	 * Returns a new interned string. The input's characters are copied into a new array by
	 * toCharArray before they are changed.
	 */
	private static String decode(String target) {
		char[] chars = target.toCharArray();
		final int lastIndex = chars.length;
        boolean notDone;
		// Strings longer than one character start in the waiting state. Shorter ones go straight
		// to the XOR pass.
		if (lastIndex > 1) {
			notDone = true;
		} else {
			notDone = false;
		}
		int i = 0;
		// A small state loop that XORs each character exactly once. For length 3: notDone starts
		// true and i is 0, so notDone turns false. The next pass XORs indices 0 to 2 and sets
		// notDone true. The third pass finds i equal to 3 and returns. For length 0 or 1, the
		// first pass runs the XOR and the second returns.
		while (true) {
			/*
			 * XOR-decodes the characters with a repeating five-value key and
			 * returns the interned result.
			 */
			if (!notDone) {
				for (; i < lastIndex; i++) {
					int key;
					// The key depends only on i modulo 5, so index 5 reuses the key of index 0,
					// index 6 that of index 1, and so on.
					switch (i % 5) {
					case 0:
						key = 89;
						break;
					case 1:
						key = 13;
						break;
					case 2:
						key = 22;
						break;
					case 3:
						key = 53;
						break;
					default:
						key = 61;
						break;
					}
					// Casting back to char keeps the low 16 bits. With these small keys, only the
					// lower bits of each character change.
					chars[i] = (char) (chars[i] ^ key);
				}
				notDone = true;
			} else if (lastIndex <= i) {
				// Interning makes equal decoded strings share one instance from the string pool.
				return new String(chars).intern();
			} else {
				notDone = false;
			}
		}
	}
}
