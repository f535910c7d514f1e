/*
 * Fills a PageSpeed factor panel from the current page's audit result and exports that factor's
 * audit table as a CSV file. createView builds the view and wires its export action,
 * initController registers the recommendation card and the details table controllers, and
 * refreshData pushes field data, lab metrics and the total detail count into the view. Export runs
 * createExportData over the details controller's table, filters the body by license, writes it
 * comma-separated and names the file from the factor name and the page URL. initController must
 * run before any export, since createExportData reads the table held by detailsController.
 */
package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.simpleexport.CustomizableDetailsTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportDetailsUtils;
import com.calnobex.commons.application.modules.simpleexport.ExportTableDetailsExpander;
import com.calnobex.commons.application.modules.simpleexport.ExportTableSingleExpander;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.DetailedAuditMetrics;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.expdetails.LicenseLimitedExportData;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.PageSpeedDetailsInnerExportData;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.PageSpeedFactorPanelView;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.DetailsPageSpeedDescriptionFactory;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedParameterDetailsTableFactory;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

/**
 * Template controller for panels related to PageSpeed analysis factors. Acts as an adapter between audit data and appropriate view.
 */
public abstract class PageSpeedFactorPanelController extends PanelController {

  /**
   * Created in createView and then used by initController and refreshData, so createView has to
   * run before either of them.
   */
  private PageSpeedFactorPanelView view;
  /**
   * Controller object returned by addChildContainerHandler in initController; it supplies the
   * table that createExportData exports.
   */
  private PageSpeedDetailsPanelController detailsController;
  /**
   * Set by each subclass through the constructor, so every concrete panel picks its own details
   * table controller.
   */
  private final Class<? extends PageSpeedDetailsPanelController> detailsControllerClass;

  public PageSpeedFactorPanelController(Class<? extends PageSpeedDetailsPanelController> detailsControllerClass) {
    this.detailsControllerClass = detailsControllerClass;
  }

  @Override
  protected LocalizedPanel createView() {
    view = new PageSpeedFactorPanelView();
    // The view's export action goes straight to exportReport, which builds and saves the CSV.
    view.addExportActionListener(e -> exportReport());
    return view;
  }

  @Override
  protected void initController() throws Exception {
    // Recommendation cards have no later use here, so only their container is handed to the view.
    addChildContainerHandler(PageAuditRecommendationNotScrollableCardController.class,
        container -> view.addRecommendationContainer(container));
    // Unlike the recommendation card, this controller is kept, because export needs its table.
    detailsController = addChildContainerHandler(detailsControllerClass, container -> view.addTableView(container));
  }

  @Override
  protected void refreshData() throws Exception {
    // The cast assumes the factor behind this panel yields a PageSpeedResult; any other result
    // type throws ClassCastException.
    PageSpeedResult auditResult = (PageSpeedResult) getAuditResultView().getAuditResult();
    GooglePageSpeed pageSpeed = auditResult.getPageSpeed();

    view.setCrUXMetrics(pageSpeed.getCoreWebVitalsStatus(), pageSpeed.getCrUXMetrics());
    view.setPerformanceMetrics(pageSpeed.getScore(), LighthouseMetricUtil.formMetrics(pageSpeed));

    // Sums detail entries over all audits; for example, audits with 3 and 5 details plus one audit
    // without details give a count of 8.
    view.setExportDetailsCount(pageSpeed.getAuditMetrics().values().stream()
        .mapToInt(this::countDetails)
        .sum());

    // Each refresh scrolls the view back to the top.
    view.scrollToTop();
  }

  /**
   * Collects the factor type and the page URL so that saveExport can derive the file name, then
   * builds and saves the data.
   */
  private void exportReport() {
    WebsiteAuditorPageProvider websiteAuditorProvider = getNotNullProvider(WebsiteAuditorPageProvider.class);
    PageAuditFactorType factorType = getAuditResultView().getPageAuditFactorType();
    UnicodeURL url = websiteAuditorProvider.getWebsiteAuditorPage().getUrl();

    ExportData exportData = createExportData();

    saveExport(exportData, this, factorType, url);
  }

  /**
   * Returns 0 when haveDetails is false; when it is true, the code relies on the metrics being a
   * DetailedAuditMetrics.
   */
  private int countDetails(AuditMetrics auditMetrics) {
    return auditMetrics.haveDetails()
        ? ((DetailedAuditMetrics) auditMetrics).getDetails().size()
        : 0;
  }

  /**
   * Shared by refreshData and exportReport; an AuditResultProvider must be present, and its result
   * is cast to PageAuditResultView.
   */
  protected PageAuditResultView getAuditResultView() {
    return (PageAuditResultView) getNotNullProvider(AuditResultProvider.class).getAuditResult();
  }

  /**
   * Starts from the rows of the details controller's table and adds two expanders: one for
   * recommendation text and one for the nested detail tables.
   */
  public ExportData createExportData() {
    DetailsPageSpeedDescriptionFactory descriptionFactory = new DetailsPageSpeedDescriptionFactory();
    // Recommendation cell text is the rating description, then a separator from stringTable, then
    // the result description for that audit.
    ExportTableSingleExpander recommendationsExpander = new ExportTableSingleExpander<PageSpeedParameterRow<PageSpeedAudit, AuditMetrics>>(row -> {
      return PageSpeedDescriptionFactory.getRatingDescription(row.getValue().getAuditRating()) + stringTable[1] +
          descriptionFactory.getResult(row.getParameter(), row.getValue()).getDescription();
    });

    ExportTableDetailsExpander detailsExpander = new ExportTableDetailsExpander<PageSpeedParameterRow<PageSpeedAudit, AuditMetrics>>(row -> {
      // A null row yields data with the export columns and no table, so only a header is produced.
      if (row == null) {
        return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.getExportColumns(), null);
      }

      AuditMetrics auditMetrics = row.getValue();
      // Audits without details produce the same empty export data as a null row; only detailed
      // metrics get a table built.
      if (auditMetrics.haveDetails()) {
        DetailedAuditMetrics detailedAuditMetrics = (DetailedAuditMetrics) auditMetrics;

        PageSpeedParameterDetailsTableFactory detailsTableFactory = new PageSpeedParameterDetailsTableFactory();
        CustomizableTable table = detailsTableFactory.createTable(row.getParameter(), detailedAuditMetrics);

        return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.getExportColumns(), table);
      } else {
        return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.getExportColumns(), null);
      }
    });

    // The export body comes from the details controller's table, so it follows the rows of that
    // table.
    CustomizableDetailsTableExportData<PageSpeedParameterRow, AuditMetrics> modelData =
        new CustomizableDetailsTableExportData<>(detailsController.getTable());
    // The recommendations expander is added first and the details expander second; both get the
    // same true flag.
    return modelData.setExpander(stringTable[5], recommendationsExpander, true)
        .setExpander(stringTable[4], detailsExpander, true)
        .build();


  }

  /**
   * Static; the parent controller is passed in so that ExportGenerator can work against it.
   */
  private static void saveExport(ExportData exportData, PresentationController parent, PageAuditFactorType factorType, UnicodeURL url){
    final ExportGenerator generator = new ExportGenerator(parent);
    try {
      // Only the body rows allowed by the license check are kept, and the header still comes from
      // exportData.
      String[][] filteredData = generator.checkLicenseType(exportData.getBody());
      // The comma is the field separator of the CSV text that gets saved.
      String resultToSave = ExportDetailsUtils.toString(new LicenseLimitedExportData(exportData, filteredData),
          ',');
      // The file name begins with the localized factor name, with every match of the
      // stringTable[0] pattern removed.
      String fileName = new WebsiteAuditorStringKey(factorType.getKey()).getString().replaceAll(stringTable[0],
          "");
      String link = UnicodeURLUtil.removeProtocol(url);
      // removeProtocol can return null, so replaceAll runs only on a non-null link.
      if(link != null) link = link.replaceAll(stringTable[2], "");
      // The name is the factor name, a separator and the cleaned page address.
      generator.saveCSVTemplateFile(fileName + stringTable[3] + link, resultToSave);
    } catch (LocalizedValidationException ignored) {
    }
  }

  /**
   * Filled once when the class loads and then read by index 0 to 5 in the export code.
   */
  private static final String[] stringTable = decodeStrings();

  // String constants are kept XOR-encoded in two segments of length-prefixed chunks
  private static String[] decodeStrings() {
    // The two segments share this six-slot array; the count returned by the first call is where
    // the second call starts writing.
    String[] strings = new String[6];
    int count = decodeSegment("", 2, 27, strings, 0);
    decodeSegment("", 7, 54, strings, count);
    return strings;
  }

  /**
   * Reads length-prefixed chunks: the first chunk's length is passed in, and the character right
   * after each chunk gives the next chunk's length. It returns the next free index in target.
   */
  private static int decodeSegment(String data, int firstLength, int key, String[] target, int count) {
    int chunkLength = firstLength;
    int position = -1;
    while (position + 1 < data.length()) {
      position++;
      // Each chunk is decoded with this segment's key and stored at the next slot.
      target[count++] = decode(data.substring(position, position + chunkLength), key);
      position += chunkLength;
      if (position >= data.length()) {
        return count;
      }
      // The character value itself is used as the length of the next chunk.
      chunkLength = data.charAt(position);
    }
    return count;
  }

  /**
   * Each character is XORed with key ^ mask(index), and the result is interned. The do-while reads
   * index 0 before checking the length, so a chunk must not be empty.
   */
  private static String decode(String encoded, int key) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * The per-position mask repeats every seven characters, so index 7 uses the same value as index
   * 0.
   */
  private static int mask(int index) {
    switch (index % 7) {
      case 0:
        return 16;
      case 1:
        return 108;
      case 2:
        return 79;
      case 3:
        return 42;
      case 4:
        return 3;
      case 5:
        return 123;
      default:
        return 13;
    }
  }
}
