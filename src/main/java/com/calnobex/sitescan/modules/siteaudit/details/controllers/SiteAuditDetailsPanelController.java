/*
 * Controls the details panel of a site audit factor. It builds the view, puts the card
 * controller's table containers and a quick search item into it, and exports the table the active
 * card shows. initController needs the view made by createView, because its callbacks add
 * containers to that view. It also sets the card controller that every later method uses. The
 * export button opens a menu of export kinds when the shown table offers more than one, and
 * exports at once otherwise. The export is named by the factor's description.
 */
package com.calnobex.sitescan.modules.siteaudit.details.controllers;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.expdetails.TableDetailsExportTypeMenu;
import com.calnobex.sitescan.modules.siteaudit.controller.AbstractSiteAuditDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditDetailsPanelView;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.SwingUtilities;

/**
 * Holds only the view and the card controller; the table and its export data always come from the
 * card controller's current provider.
 */
public class SiteAuditDetailsPanelController extends AbstractSiteAuditDetailsPanelController {

    private SiteAuditDetailsPanelView detailsPanelView;
    private SiteAuditDetailsCardController cardController;
    /**
     * Decoded once when the class loads; it is the export string key whose text is appended for
     * DETAILS exports.
     */
    private static final String DETAILS_EXPORT_KEY = decode("");

    // Strings are stored obfuscated and decoded once at class load.
    private static String decode(String encoded) {
        // Each char is XORed with 97 XOR a mask chosen by the char's index modulo 7, so the mask
        // sequence repeats every seven chars.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 124;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (97 ^ mask));
        }
        // Interned so equal keys share one instance.
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        detailsPanelView = new SiteAuditDetailsPanelView();

        // The menu names the export by the factor's description and adds a space and the localized
        // suffix only for the DETAILS kind. The result view is looked up when a name is needed,
        // not when the menu is built.
        TableDetailsExportTypeMenu exportMenu = new TableDetailsExportTypeMenu(this, type ->
                getAuditResultView().getDescriptionString() + (type == TableDetailsExportType.DETAILS
                        ? " " + new ExportStringKey(DETAILS_EXPORT_KEY).getString()
                        : ""));

        detailsPanelView.getExportButton().addActionListener(ErrorProofActionListener.newInstance(() -> {
            PresentationController activeController = cardController.getActiveController();
            // With no active card there is nothing to export.
            if(activeController == null) {
                return;
            }
            AbstractCustomizableTable customizableTable = cardController.getCustomizableTableInfoProvider().getCustomizableTable();
            if (customizableTable instanceof ExportDataProvider) {
                ExportDataProvider tableExport = (ExportDataProvider) customizableTable;
                // More than one export kind: the pointer position is converted from screen to
                // button coordinates, so the menu opens at the pointer.
                if (tableExport.getTypes().size() > 1) {
                    exportMenu.setProvider(tableExport);
                    Point location = MouseInfo.getPointerInfo().getLocation();
                    SwingUtilities.convertPointFromScreen(location, detailsPanelView.getExportButton());
                    exportMenu.show(detailsPanelView.getExportButton(), location.x, location.y);
                } else {
                    // A single kind: its SIMPLE data is exported directly, with no menu.
                    TableDetailsExportTypeMenu.handle(tableExport.getData(TableDetailsExportType.SIMPLE), activeController, getAuditResultView().getDescriptionString());
                }
                return;
            }
            // Tables that don't provide their own export data are exported from the table itself.
            TableDetailsExportTypeMenu.handle(new CustomizableTableExportData(customizableTable), activeController, getAuditResultView().getDescriptionString());
        }));

        return detailsPanelView;
    }

    private SiteAuditResultView getAuditResultView() {
        AuditResultProvider auditResultProvider = getNotNullProvider(AuditResultProvider.class);
        // The cast assumes the provider holds a site audit result.
        return (SiteAuditResultView) auditResultProvider.getAuditResult();
    }

    @Override
    protected void initController() throws Exception {
        // Each container the card controller creates is added to the table area of the view.
        cardController = addChildContainerHandler(SiteAuditDetailsCardController.class, container -> detailsPanelView.addTableContainer(container));
        // The quick search item is added to the view and given to the card controller as its
        // search controller.
        cardController.setSearchController(addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> detailsPanelView.add(item)));
    }

    @Override
    protected void showFactorName(IAuditResultView auditResultView) {
        detailsPanelView.getFactorNameLabel().setText(auditResultView.getDescriptionString());
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        CustomizableTableInfoProvider tableInfoProvider = getTableInfoProvider();
        // With no table provider yet, a new empty table is returned, so callers don't get null.
        return tableInfoProvider != null
                ? tableInfoProvider.getCustomizableTable()
                : new CustomizableTable(new CustomizibleTableModel());
    }

    private CustomizableTableInfoProvider getTableInfoProvider() {
        return cardController.getCustomizableTableInfoProvider();
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer consumer) {
        // The re-check consumer is handed on to the card controller.
        cardController.setFactorUpdateAction(consumer);
    }

}
