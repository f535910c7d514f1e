/*
 * Drives a panel that lists the hreflang entries of one page and lets the user add, edit and
 * remove them. The list lives in an HreflangListManager fetched as a provider, and the view only
 * shows it. Add and edit open an HreflangEditorDialogController whose closing callback applies the
 * change when it reports 0. Each add or remove is pushed into the manager and followed by
 * invalidateData, so refreshData reloads the table. A removal first passes a guard against
 * dropping every self-page entry while other entries remain, then an optional yes/no confirmation.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterChangeAware;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofWindowFocusListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.HreflangListManager;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.view.HreflangListPanelView;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.view.HreflangTable;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.MouseEvent;
import java.awt.event.WindowFocusListener;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

public class HreflangListPanelController extends PanelController implements MasterChangeAware {

    private HreflangListPanelView view;

    /**
     * When false, which is the default, removals happen at once without a confirmation dialog;
     * setUseMessageForRemove turns the dialog on.
     */
    private boolean useMessageForRemove;

    /**
     * The border is applied only once, in createView, so setBorder has to be called before the
     * view is built to have any effect.
     */
    private Border border = BorderFactory.createCompoundBorder(
            BorderFactory_SC.emptyBorder_SC(15, 0, 15, 15),
            BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.LIGHT_BORDER_COLOR)
    );

    /**
     * Holds two message keys: index 0 is the remove confirmation and index 1 is the warning about
     * removing all self-page entries.
     */
    private static final String[] KEYS;

    // Decodes the string keys of the option pane messages
    static {
        String[] keys = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // Each chunk's length is held in the character just after the previous chunk, and the
        // first length comes from this initial char.
        char chunkLength = '(';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 77;
                        break;
                    case 1:
                        salt = 75;
                        break;
                    case 2:
                        salt = 91;
                        break;
                    case 3:
                        salt = 20;
                        break;
                    case 4:
                        salt = 45;
                        break;
                    case 5:
                        salt = 103;
                        break;
                    default:
                        salt = 127;
                        break;
                }
                // Each character is XORed with 111 combined with a salt that cycles by position
                // modulo 7 inside its chunk.
                chars[index] = (char) (chars[index] ^ (111 ^ salt));
                index++;
            }
            keys[count++] = new String(chars).intern();
            // The loop ends once the offset passes the encoded text, so the number of keys
            // produced depends on how many chunks the text holds.
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
            } else {
                break;
            }
        }
        KEYS = keys;
    }

    @Override
    protected LocalizedPanel createView() {
        // The view is kept in a field because refreshData, the dialogs and released all reach the
        // table and the Add button through it.
        view = new HreflangListPanelView(this);
        view.setBorder(border);

        view.getAddButton().addActionListener(e -> showAddDialog());

        final HreflangTable table = view.getHreflangsTable();
        table.addEditAction(this::showEditDialog);
        // The row remove action goes through removeHreflang, so a single-row removal gets the same
        // self-page guard and confirmation as a multi-row one.
        table.addRemoveAction((e, v) -> removeHreflang(v));

        view.getEditTagMenuItem().addActionListener(e -> showEditDialog(table.getSelectedRowValue()));

        view.addRemoveAction(e -> removeHreflangs());

        table.addMouseListener(new ErrorProofMouseAdapter() {
            @Override
            protected void mouseClickedProofed(MouseEvent e) {
                // Only double clicks open the editor, and rowAtPoint gives -1 when the click lands
                // below the last row, which is ignored.
                if (e.getClickCount() == 2) {
                    int row = table.rowAtPoint(e.getPoint());
                    if (row != -1) {
                        LocalizationHreflangView value = table.getCustomizibleTableModel().getRow(row);
                        showEditDialog(value);
                    }
                }
            }
        });

        return view;
    }

    public void setUseMessageForRemove(boolean useMessageForRemove) {
        this.useMessageForRemove = useMessageForRemove;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        HreflangListManager listManager = getHreflangListManager();

        List<LocalizationHreflangView> hreflangs = listManager.getLocalizationHreflangList();
        // A null list shows an empty table and leaves the Add button in whatever state it already
        // had.
        if (hreflangs == null) {
            view.setData(Collections.emptyList());
        } else {

            // Adding needs a target page, so the button is enabled only while the manager knows
            // the page URL.
            view.getAddButton().setEnabled(listManager.getPageUrl() != null);

            view.setData(hreflangs);
            // Re-selects the manager's chosen entry after the data is replaced, keeping it visible
            // across reloads.
            view.scrollTable(listManager.getSelectedHreflang());
        }
    }

    private HreflangListManager getHreflangListManager() {
        // Looked up again on every call, so the panel always works on the manager currently
        // provided rather than a cached one.
        return getNotNullProvider(HreflangListManager.class);
    }

    private void showAddDialog() {
        HreflangEditorDialogController controller = createDialog(HreflangEditorDialogController.class);

        Optional<DialogController> activeDialog = getApplicationController().getActiveDialog();

        // The editor closes as soon as the dialog that hosts this panel regains focus, so it
        // cannot stay open behind it. The listener is removed again in the show callback.
        WindowFocusListener windowFocusListener = ErrorProofWindowFocusListener
                .newFocusGainedInstance(controller::close);

        activeDialog.ifPresent(c -> c.getWindowView().addWindowFocusListener(windowFocusListener));



        // A null hreflang puts the editor in create mode; the entry it builds is read back with
        // getHreflang when the dialog is accepted.
        controller.setHreflang(null);

        UnicodeURL pageUrl = getHreflangListManager().getPageUrl();

        if(hasTrialPage(pageUrl)) {
            LicenseTypeUtils.showChangeLicenseMessage(((ReportApplicationControllerImpl) getApplicationController()).getLicenseType(), SiteScanLicenseType.UNLOCK_PAGES, this);
            return;
        }

        if(pageUrl != null) {
            controller.setPageUrl(pageUrl);
            controller.setUseMousePointInLocation(false);

            // With an empty table the first entry is added with the URL locked to the page. Once
            // rows exist, the URL can point at other pages.
            if(view.getHreflangsTable().getRowCount() == 0) {
                controller.setUrlLockedMode(true);
            } else {
                controller.setUrlLockedMode(false);
            }

            controller.show(view.getAddButton(), integer -> {
                activeDialog.ifPresent(c -> c.getWindowView().removeWindowFocusListener(windowFocusListener));
                // A result of 0 is treated as acceptance. The new entry is selected only after
                // invalidateData, so the selection applies to the reloaded rows.
                if(integer == 0) {
                    LocalizationHreflangView newHreflang = controller.getHreflang();
                    getHreflangListManager().addHreflang(newHreflang);
                    invalidateData();
                    view.getHreflangsTable().setSelectedValues(new LocalizationHreflangView[]{newHreflang});
                }
            });
        }
    }

    private boolean hasTrialPage(UnicodeURL url) {
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();

        IPage page = projectService.getResourcesService().getPage(url);

        // A URL with no stored page counts as not trial, so adding is allowed.
        return page != null && page.isTrial();
    }

    private void showEditDialog(LocalizationHreflangView hreflang) {
        // A null value can come from the Edit menu item when no row is selected, so that click
        // does nothing.
        if(hreflang == null) {
            return;
        }

        if(hreflang.isTrial()) {
            LicenseTypeUtils.showChangeLicenseMessage(((ReportApplicationControllerImpl) getApplicationController()).getLicenseType(), SiteScanLicenseType.UNLOCK_PAGES, this);
            return;
        }

        HreflangEditorDialogController controller = createDialog(HreflangEditorDialogController.class);

        Optional<DialogController> activeDialog = getApplicationController().getActiveDialog();

        WindowFocusListener windowFocusListener = ErrorProofWindowFocusListener
                .newFocusGainedInstance(controller::close);

        activeDialog.ifPresent(c -> c.getWindowView().addWindowFocusListener(windowFocusListener));

        controller.setHreflang(hreflang);

        controller.setUseMousePointInLocation(true);

        UnicodeURL pageUrl = getHreflangListManager().getPageUrl();
        if(pageUrl == null) {
            return;
        }

        HreflangTable hreflangsTable = view.getHreflangsTable();

        controller.setPageUrl(pageUrl);
        // The URL is locked only when the sole row is the page's own self-page entry. For example,
        // one row with isSelfPage true gives locked mode, while two rows never do.
        controller.setUrlLockedMode(hreflangsTable.getRowCount() == 1 && hreflang.isSelfPage());

        controller.show(hreflangsTable,
                integer -> {
                    activeDialog.ifPresent(c -> c.getWindowView().removeWindowFocusListener(windowFocusListener));
                    if(integer == 0) {
                        // The manager gets both the original object and the edited copy so it can
                        // replace the entry in place.
                        getHreflangListManager().editHreflang(hreflang, controller.getHreflang());
                    }
                }
        );
    }

    public void removeHreflang(LocalizationHreflangView hreflang) {
        removeHreflangImpl(Collections.singletonList(hreflang));
    }

    public void removeHreflangs() {
        List<LocalizationHreflangView> selectedHreflangs = view.getHreflangsTable().getSelectedRowsValue();
        if(selectedHreflangs.isEmpty()) {
            return;
        }

        removeHreflangImpl(selectedHreflangs);
    }

    public void removeHreflangImpl(List<LocalizationHreflangView> hreflangst) {
        HreflangListManager hreflangListManager = getHreflangListManager();
        List<LocalizationHreflangView> localizationHreflangs = hreflangListManager.getLocalizationHreflangList();

        // Removing as many entries as the list holds counts as removing everything, so the
        // self-page guard is skipped and only the confirmation applies.
        if (localizationHreflangs != null && hreflangst.size() == localizationHreflangs.size()) {
            removeHreflangsConfirmed(hreflangst, hreflangListManager);
            return;
        }

        if (wouldRemoveAllSelfPages(hreflangst, localizationHreflangs)) {
            // This shows a plain message instead of a confirmation, and nothing is removed.
            LocalizedOptionPane.showMessageDialog(getContainer(), new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[1])));
            return;
        }

        removeHreflangsConfirmed(hreflangst, hreflangListManager);
    }

    private void removeHreflangsConfirmed(List<LocalizationHreflangView> hreflangsToRemove, HreflangListManager hreflangListManager){
        // Short-circuit: with confirmations off the dialog never opens. With them on, only YES
        // removes the entries, and any other answer or closing the dialog keeps them.
        if(!useMessageForRemove || LocalizedOptionPane.showConfirmDialog(getContainer(), new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[0]))
                , JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
            // Entries are removed one at a time, and the table reloads once after the last of
            // them.
            hreflangsToRemove.forEach(hreflangListManager::removeHreflang);
            invalidateData();
        }
    }

    private static boolean wouldRemoveAllSelfPages(List<LocalizationHreflangView> localizationHreflangsToRemove, List<LocalizationHreflangView> localizationHreflangs) {
        // With no list loaded there is nothing to protect, so the removal is allowed.
        if (localizationHreflangs == null) {
            return false;
        }

        long selfPagesCountToRemove = localizationHreflangsToRemove.stream()
                .filter(LocalizationHreflangView::isSelfPage).count();
        long selfPagesCount = localizationHreflangs.stream()
                .filter(LocalizationHreflangView::isSelfPage).count();

        // True when the removal takes every self-page entry while some other entry exists. For
        // example, with one self page and two others, removing just the self page gives 1 == 1
        // plus remaining others, so the removal is refused. Removing one other entry gives 0
        // against 1, so it is allowed.
        return (selfPagesCount == selfPagesCountToRemove)
                && localizationHreflangs.stream().anyMatch(l -> !l.isSelfPage());
    }

    @Override
    public void masterChanged() {
        // A change of master, such as another page being selected, makes the list stale, so the
        // panel only marks it for reload.
        invalidateData();
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    @Override
    protected void released() {
        // Clears the table rows when the controller is released so the view holds no stale
        // entries.
        view.getHreflangsTable().clear();
    }


    private static int[] flags;

    public static int[] getFlags() {
        return flags;
    }
}
