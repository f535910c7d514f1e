package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.audit.NumericAuditMetrics;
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
 * This table displays pages with the numeric value of a particular metric
 */
public class PageSpeedUNSimpleTable extends CustomizableTable<PageSpeedDetails<NumericAuditMetrics>> implements ExportDataProvider<TableDetailsExportType> {

  private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<NumericAuditMetrics>> urlEditor;
  private static String tag;
  private static final String[] MESSAGES;

  static {
    // Decodes the string constants used by this table
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    setTag((String) null);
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
            mask = 62;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 6;
            break;
          case 3:
            mask = 40;
            break;
          case 4:
            mask = 83;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 41;
            break;
        }
        chars[index] = (char) (chars[index] ^ (75 ^ mask));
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

  public PageSpeedUNSimpleTable(Controller controller, final PageSpeedTableDetailsColumn column) {
    super(new CustomizibleTableModel());

    setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
    setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());

    urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);

    AppearingMultiClickableTableCellRenderer renderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);
    addColumn(new PageUrlTableDetailsColumn<>(controller, MESSAGES[0]), new UpgradePagesTableCellEditorAndRenderer(controller, renderer, urlEditor));

    PageSpeedTableDetailsUtil.addCountColumn(this, details -> details.getDetails().getNumericValue(), column);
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

  public void setConsumer(Consumer<PageSpeedDetails<NumericAuditMetrics>> consumer) {
    assert consumer != null;
    this.urlEditor.setConsumer(consumer);
  }

  public static void setTag(String tag) {
    PageSpeedUNSimpleTable.tag = tag;
  }

  public static String getTag() {
    return tag;
  }
}
