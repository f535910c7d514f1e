/*
 * Shows one main-thread work breakdown row per page in a customizable table, with a clickable page
 * URL column followed by category and duration columns. A single URL editor serves both clicks in
 * the URL column and the consumer installed through setConsumer. For export, only the simple type
 * is offered, and it wraps the table itself.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.item.MainThreadWorkBreakdownItem;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.PageUrlTableDetailsColumn;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * This table displays Main Thread Tasks info
 */
public class PageSpeedUCDDetailsTable extends CustomizableTable<PageSpeedDetails<MainThreadWorkBreakdownItem>> implements ExportDataProvider<TableDetailsExportType> {

  /**
   * The same instance goes to the click renderer and to the URL column's editor/renderer, so a
   * consumer set later via setConsumer reaches clicks made in that column.
   */
  private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<MainThreadWorkBreakdownItem>> urlEditor;
  /**
   * Filled once by the static initializer; index 1 titles the URL column and index 0 prefixes the
   * unsupported export type error.
   */
  private static final String[] MESSAGES;

  static {
    // Decodes the string constants used by this table
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    char chunkLength = '\u0019';
    int offset = -1;
    while (offset + 1 < encoded.length()) {
      offset++;
      // Each chunk is chunkLength characters starting at offset; the character right after a chunk
      // gives the length of the next one.
      char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 46;
            break;
          case 1:
            mask = 73;
            break;
          case 2:
            mask = 81;
            break;
          case 3:
            mask = 111;
            break;
          case 4:
            mask = 70;
            break;
          case 5:
            mask = 83;
            break;
          default:
            mask = 100;
            break;
        }
        // The XOR key cycles through seven values by position within the chunk, restarting at
        // index 0 for every chunk.
        chars[index] = (char) (chars[index] ^ (23 ^ mask));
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

  public PageSpeedUCDDetailsTable(Controller controller, Supplier<PageSpeedDevice> strategy) {
    super(new CustomizibleTableModel());

    // Two separate SimpleOpenUrlRenderer instances handle editing and rendering of UnicodeURL
    // cells.
    setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
    setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());

    urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);

    AppearingMultiClickableTableCellRenderer renderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);
    addColumn(new PageUrlTableDetailsColumn<>(controller, MESSAGES[1]), new UpgradePagesTableCellEditorAndRenderer(controller, renderer, urlEditor));

    // Columns appear in the order added: URL, then category from each row's item group label, then
    // duration.
    PageSpeedTableDetailsUtil.addCategoryColumn(this, details -> details.getDetails().getGroupLabel());

    PageSpeedTableDetailsUtil.addDurationColumn(this, details -> details.getDetails().getDuration());
  }

  @Override
  public List<TableDetailsExportType> getTypes() {
    // SIMPLE is the only type offered, matching the single case getData handles.
    return Arrays.asList(new TableDetailsExportType[]{TableDetailsExportType.SIMPLE});
  }

  @Override
  public ExportData getData(TableDetailsExportType type) {
    switch (type) {
      case SIMPLE: {
        // The export reads this table directly, so it follows whatever columns and rows are
        // currently present.
        return new CustomizableTableExportData(this);
      }
      default:
        break;
    }
    // Every type other than SIMPLE ends here, with the type appended to the message prefix.
    throw new IllegalArgumentException(MESSAGES[0] + type);
  }

  public void setConsumer(Consumer<PageSpeedDetails<MainThreadWorkBreakdownItem>> consumer) {
    // The assert only fires when assertions are enabled; otherwise a null consumer is passed to
    // the editor.
    assert consumer != null;
    this.urlEditor.setConsumer(consumer);
  }
}
