package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.audit.ThirdPartySummaryAuditMetrics;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.PageUrlTableDetailsColumn;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * This table displays third-party summary details of a PageSpeed audit:
 * the page url, potential time and size savings and the third-party code count.
 */
public class PageSpeedThirdPartySummarySimpleTable extends CustomizableTable<PageSpeedDetails<ThirdPartySummaryAuditMetrics>> implements ExportDataProvider<TableDetailsExportType> {

  private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<ThirdPartySummaryAuditMetrics>> urlEditor;
  private static final String[] MESSAGES;

  static {
    // Decodes the string constants used by this table
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    char chunkLength = '\u0007';
    int offset = -1;
    while (offset + 1 < encoded.length()) {
      offset++;
      char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 79;
            break;
          case 1:
            mask = 60;
            break;
          case 2:
            mask = 23;
            break;
          case 3:
            mask = 56;
            break;
          case 4:
            mask = 91;
            break;
          case 5:
            mask = 73;
            break;
          default:
            mask = 43;
            break;
        }
        chars[index] = (char) (chars[index] ^ (89 ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset >= encodedLength) {
        break;
      }
      chunkLength = encoded.charAt(offset);
    }
    MESSAGES = decoded;
  }

  public PageSpeedThirdPartySummarySimpleTable(Controller controller) {
    super(new CustomizibleTableModel());

    setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
    setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());

    urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);

    AppearingMultiClickableTableCellRenderer renderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);
    addColumn(new PageUrlTableDetailsColumn<>(controller, MESSAGES[0]), new UpgradePagesTableCellEditorAndRenderer(controller, renderer, urlEditor));

    PageSpeedTableDetailsUtil.addThirdPartyPotentialSavingsTimeColumn(this, details -> details.getDetails().getWastedMs());

    PageSpeedTableDetailsUtil.addThirdPartyPotentialSavingsSizeColumn(this, details -> details.getDetails().getWastedBytes());

    PageSpeedTableDetailsUtil.addCountColumn(this, details -> details.getDetails().getItemsLength(), PageSpeedTableDetailsColumn.THIRD_PARTY_CODE_COUNT);
  }

  @Override
  public List<TableDetailsExportType> getTypes() {
    return Arrays.asList(new TableDetailsExportType[]{TableDetailsExportType.SIMPLE});
  }

  @Override
  public ExportData getData(TableDetailsExportType type) {
    switch (type) {
      case SIMPLE: {
        return new CustomizableTableExportData(this);
      }
      default:
        break;
    }
    throw new IllegalArgumentException(MESSAGES[1] + type);
  }

  public void setConsumer(Consumer<PageSpeedDetails<ThirdPartySummaryAuditMetrics>> consumer) {
    assert consumer != null;
    this.urlEditor.setConsumer(consumer);
  }
}
