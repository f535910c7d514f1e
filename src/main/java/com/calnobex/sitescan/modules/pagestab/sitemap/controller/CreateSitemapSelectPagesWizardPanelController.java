/*
 * Backs a sitemap wizard step where the user picks pages for the sitemap, sets their sitemap
 * fields through dialogs and maintains hreflang links between pages. refreshData fills in default
 * sitemap values for pages that lack them and loads the table. validate checks the checked pages,
 * collectData hands them to SitemapInfoProvider, and getNextController picks the following step.
 * The hreflang methods build one set of (hreflang, URL) pairs and copy it into the hreflang list
 * of every page in that set that the resources service knows. That keeps linked pages consistent
 * with each other.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.controllers.sitemap.SetChangeFrequencyDialogController;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.HreflangListManager;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.CreateSitemapSelectPagesPanelView;
import com.calnobex.websiteauditor.data.HreflangList;
import com.calnobex.websiteauditor.data.SitemapInfo;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.border.Border;

import org.jetbrains.annotations.Nullable;

public class CreateSitemapSelectPagesWizardPanelController extends WizardPanelController implements CustomizableTableInfoProvider, HreflangListManager {

    /**
     * Filled once by the static block below and read by fixed index for filter ids and string
     * keys.
     */
    private static final String[] STRINGS;

    /**
     * Assigned in createView and null until then, which is why released checks it before touching
     * the table.
     */
    private CreateSitemapSelectPagesPanelView selectPagesView;

    /**
     * Last entry passed to addHreflang, returned by getSelectedHreflang and reset to null on every
     * refreshData.
     */
    private LocalizationHreflangView selectedHreflang;

    // Decodes the string table: two encoded chunks of length-prefixed segments, each chunk with its own key
    static {
        String[] decoded = new String[12];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        int segmentLength = ',';
        int position = -1;
        int key = 33;
        boolean lastChunk = false;
        while (true) {
            position++;
            // Both substring bounds are clamped with Math.min, so a segment that runs past the end
            // comes out shorter or empty instead of throwing.
            decoded[count++] = decode(encoded.substring(Math.min(position, encoded.length()), Math.min(position + segmentLength, encoded.length())), key);
            position += segmentLength;
            if (position < encodedLength) {
                // The char right after a segment gives the length of the next segment.
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (lastChunk) {
                break;
            }
            // Once the first chunk is used up, the state is reset for the second chunk with its
            // own start length and key; lastChunk ends the loop after that chunk.
            encoded = "";
            encodedLength = "".length();
            segmentLength = '(';
            position = -1;
            key = 45;
            lastChunk = true;
        }
        STRINGS = decoded;
    }

    /**
     * Each char is XORed with key ^ mask, where mask is picked by index % 7 from seven fixed
     * values, so positions 0 and 7 share a mask; the result is interned.
     */
    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 4;
                    break;
                case 2:
                    mask = 79;
                    break;
                case 3:
                    mask = 9;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 103;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        // Each toolbar button and its matching menu item share one handler, wrapped in
        // ErrorProofActionListener.
        selectPagesView = new CreateSitemapSelectPagesPanelView(this);

        selectPagesView.getLastModifiedButton().addActionListener(ErrorProofActionListener.newInstance(this::openLastModifiedDialog));
        selectPagesView.getFrequencyButton().addActionListener(ErrorProofActionListener.newInstance(this::openFrequencyDialog));
        selectPagesView.getPriorityButton().addActionListener(ErrorProofActionListener.newInstance(this::openPriorityDialog));
        selectPagesView.getModifiedMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::openLastModifiedDialog));
        selectPagesView.getChangeFrequencyMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::openFrequencyDialog));
        selectPagesView.getPriorityMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::openPriorityDialog));

        selectPagesView.getHreflangButton().addActionListener(ErrorProofActionListener.newInstance(this::openHreflangDialog));
        selectPagesView.getHreflangMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::openHreflangDialog));

        AbstractCustomizableTable<WebsiteAuditorPage> table = getCustomizableTable();

        // The filter is registered with the table first and then given the four filters from
        // createPredefinedFilters.
        selectPagesView.getPredefinedFilter().register(table);
        selectPagesView.getPredefinedFilter().setData(table, createPredefinedFilters());

        // Events are skipped while the selection is still adjusting, so button states are
        // recomputed once per finished change.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                updateButtonStates();
            }
        });

        return selectPagesView;
    }

    /**
     * The four filters accept, in order: every page, status 200 with robots ALLOW, status 200
     * only, and robots ALLOW only. A null status code or null robots instructions fails the
     * matching test instead of throwing.
     */
    private List<CustomizableTablePredefinedFilter<WebsiteAuditorPage>> createPredefinedFilters() {
        return Arrays.asList(new CustomizableTablePredefinedFilter<>(STRINGS[6],
                        new WebsiteAuditorStringKey(STRINGS[9]),
                        page -> true),

                new CustomizableTablePredefinedFilter<>(STRINGS[1],
                        new WebsiteAuditorStringKey(STRINGS[5]),
                        page -> page.getHttpStatusCode() != null &&
                                page.getHttpStatusCode() == 200 &&
                                page.getRobotsInstructions() != null &&
                                page.getRobotsInstructions().getStatus() == RobotsStatus.ALLOW),

                new CustomizableTablePredefinedFilter<>(STRINGS[4],
                        new WebsiteAuditorStringKey(STRINGS[10]),
                        page -> page.getHttpStatusCode() != null &&
                                page.getHttpStatusCode() == 200),

                new CustomizableTablePredefinedFilter<>(STRINGS[8],
                        new WebsiteAuditorStringKey(STRINGS[0]),
                        page -> page.getRobotsInstructions() != null &&
                                page.getRobotsInstructions().getStatus() == RobotsStatus.ALLOW));
    }

    @Override
    protected void initController() {
        addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> selectPagesView.add(item));
    }

    @Override
    protected void refreshData() throws Exception {
        // Only pages whose change frequency is null get defaults from the project sitemap
        // settings, so values already set by the user survive a refresh.
        List<WebsiteAuditorPage> pages = getNotNullProvider(SitemapInfoProvider.class).getWebsiteAuditorPages();
        SitemapSettings settings = getProject().getSitemapSettings();
        for (WebsiteAuditorPage page : pages) {
            SitemapInfo info = page.getSitemapInfo();
            if (info.getChangeFrequency() == null) {

                info.setChangeFrequency(settings.getChangeFrequency());
                Float priority = settings.getPriority();

                // -2 means the priority depends on the page: the root page gets the highest one
                if (priority.floatValue() == -2.0F) {
                    // Example: a file name of "" gets priority 1.0, while "about.html" gets 0.5.
                    float p = page.getFileName().equals("") ? 1.0F : 0.5F;
                    info.setPriority(p);
                } else {
                    info.setPriority(priority);
                }

                info.setLastModifiedType(settings.getLastModifiedType());
            }
        }

        AbstractCustomizableTable<WebsiteAuditorPage> table = getCustomizableTable();
        // The selection is stored before the model data is replaced and restored afterwards, so
        // the highlighted rows stay highlighted across a refresh.
        AbstractCustomizableTable.Selection selection = table.storeSelection();

        SelectableTableModel<WebsiteAuditorPage> model =
                (SelectableTableModel<WebsiteAuditorPage>) table.getCustomizibleTableModel();

        model.setData(tr -> isIndexable(tr), pages);

        selection.restoreSelection();
        UiUtil.requestFocus(table);

        table.refreshView();
        updateButtonStates();

        // Index 0 is the first filter in createPredefinedFilters, the one that accepts every page.
        selectPagesView.getPredefinedFilter().setSelectedIndex(0);

        selectedHreflang = null;
    }

    /**
     * A page qualifies when it is not a trial page, returned status 200 and is allowed by robots;
     * this is the second filter's test plus the trial check.
     */
    private boolean isIndexable(WebsiteAuditorPage page) {
        return !page.isTrial() &&
                page.getHttpStatusCode() != null &&
                page.getHttpStatusCode() == 200 &&
                page.getRobotsInstructions() != null &&
                page.getRobotsInstructions().getStatus() == RobotsStatus.ALLOW;
    }

    @Override
    protected void validate() throws ValidationException {
        SelectableTableModel<WebsiteAuditorPage> model =
                (SelectableTableModel<WebsiteAuditorPage>) getCustomizableTable().getCustomizibleTableModel();

        // These are the records checked in the model, not the rows highlighted in the table that
        // the edit dialogs use.
        List<WebsiteAuditorPage> records = model.getSelectedRecords();

        if (records.isEmpty()) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[7]), null);
        }

        // Above 50000 checked pages the user must confirm; any answer but Yes throws, which keeps
        // the wizard on this step.
        if (records.size() > 50000) {
            int result = LocalizedOptionPane.showConfirmDialog(getContainer(),
                    new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(STRINGS[2])),
                    JOptionPane.YES_NO_OPTION);

            if (result != JOptionPane.YES_OPTION) {
                throw new LocalizedValidationException(null);
            }
        }
    }

    @Override
    protected void collectData() {
        // Hands the provider the same checked records that validate accepted.
        getNotNullProvider(SitemapInfoProvider.class)
                .setSelectedPages(((SelectableTableModel<WebsiteAuditorPage>) getCustomizableTable().getCustomizibleTableModel())
                        .getSelectedRecords());
    }

    @Override
    protected void released() {
        // The table lives in the view, so without a view there is no table to clear.
        if (selectPagesView != null) {
            getCustomizableTable().clear();
        }
    }

    private void openFrequencyDialog() {
        // Works on highlighted rows and does nothing when none are highlighted; refreshView after
        // the dialog closes shows the values it changed. The other two edit dialogs follow the
        // same pattern.
        List<WebsiteAuditorPage> selectedPages = getCustomizableTable().getSelectedRowsValue();

        if (!selectedPages.isEmpty()) {

            SetChangeFrequencyDialogController controller =
                    createDialog(SetChangeFrequencyDialogController.class);

            controller.setPages(selectedPages);
            controller.show();
            getCustomizableTable().refreshView();
        }
    }

    private void openPriorityDialog() {
        List<WebsiteAuditorPage> selectedPages = getCustomizableTable().getSelectedRowsValue();

        if (!selectedPages.isEmpty()) {

            SetPriorityDialogController controller =
                    createDialog(SetPriorityDialogController.class);

            controller.setPages(selectedPages);
            controller.show();
            getCustomizableTable().refreshView();
        }
    }

    private void openLastModifiedDialog() {
        List<WebsiteAuditorPage> selectedPages = getCustomizableTable().getSelectedRowsValue();

        if (!selectedPages.isEmpty()) {

            SetLastModifiedDialogController controller =
                    createDialog(SetLastModifiedDialogController.class);

            controller.setSelectedPages(selectedPages);
            controller.show();
            getCustomizableTable().refreshView();
        }
    }

    private void openHreflangDialog() {
        // The button is enabled only when exactly one row is highlighted (see updateButtonStates).
        // A trial page gets the license message and no dialog.
        WebsiteAuditorPage page = getCustomizableTable().getSelectedRowValue();

        if (page.isTrial()) {
            LicenseTypeUtils.showChangeLicenseMessage(
                    ((ReportApplicationControllerImpl) getApplicationController()).getLicenseType(),
                    SiteScanLicenseType.UNLOCK_PAGES,
                    this);
            return;
        }

        SetHreflangTagsDialogController dialogController = createDialog(SetHreflangTagsDialogController.class);
        int result = dialogController.show();

        // Data is invalidated only when the dialog closes with OK.
        if (result == DialogController.OK_OPTION) {
            invalidateData();
        }
    }

    private void updateButtonStates() {
        // The three bulk-edit buttons need one or more highlighted rows. The hreflang button needs
        // exactly one, because getSelectedPage reads a single row.
        boolean itemSelected = getCustomizableTable().getSelectedRowCount() > 0;
        selectPagesView.getPriorityButton().setEnabled(itemSelected);
        selectPagesView.getFrequencyButton().setEnabled(itemSelected);
        selectPagesView.getLastModifiedButton().setEnabled(itemSelected);
        selectPagesView.getHreflangButton().setEnabled(getCustomizableTable().getSelectedRowsValue().size() == 1);
    }


    @Override
    public Border getShowBorder() {
        return THICK_BOTTOM_BORDER;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(STRINGS[11]));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Valid transport settings skip the delivery-type step and go straight to the progress
        // step.
        WebsiteAuditorProject project = getProject();
        SitemapSettings sitemapSettings = project.getSitemapSettings();

        if (sitemapSettings.getTransportSettings().isValid()) {
            return SitemapProgressWizardPanelController.class;
        }

        return SitemapDeliveryChooseDeliveryTypeWizardPanelController.class;
    }

    @Override
    public AbstractCustomizableTable<WebsiteAuditorPage> getCustomizableTable() {
        return selectPagesView.getSelectTable();
    }

    @Override
    public List<LocalizationHreflangView> getLocalizationHreflangList() {
        // Each hreflang entry becomes a view flagged as the page itself when its URL equals the
        // page URL. It is also flagged as trial when the service has a trial page for that URL;
        // unknown URLs count as not trial.
        WebsiteAuditorPage page = getSelectedPage();
        ResourcesService service = getResourcesService();
        Predicate<UnicodeURL> predicate = (UnicodeURL url) ->
                Optional.ofNullable(service.getPage(url)).map(TrialAware::isTrial).orElse(false);

        return page.getSitemapInfo().getHreflangList().getList()
                .stream()
                .map(bean -> new LocalizationHreflangView(page.getPageUrl().equals(bean.getUrl()), bean.getUrl(), bean.getValue(), predicate.test(bean.getUrl())))
                .collect(Collectors.toList());
    }

    private WebsiteAuditorPage getSelectedPage() {
        WebsiteAuditorPage page = getCustomizableTable().getSelectedRowValue();
        assert page != null;
        return page;
    }

    @Override
    public void addHreflang(LocalizationHreflangView hreflang) {
        this.selectedHreflang = hreflang;

        WebsiteAuditorPage page = getSelectedPage();
        UnicodeURL url = hreflang.getUrl();

        // For the page itself, the entry is first added to its own list; both branches then merge
        // and propagate the pairs.
        if (hreflang.isSelfPage()) {
            HreflangList hreflangList = page.getSitemapInfo().getHreflangList();
            hreflangList.addHreflang(url, hreflang.getHreflang());
            syncHreflangPairs(getOrAddPage(url), page, hreflang);
        } else {
            syncHreflangPairs(getOrAddPage(url), page, hreflang);
        }

        invalidateActiveDialog();
    }

    /**
     * Only URLs on the project's domain are added, both to the service as manual pages and to the
     * provider's page list. For any other domain the service's page is returned as is, which may
     * be null.
     */
    private WebsiteAuditorPage getOrAddPage(UnicodeURL url) {
        ResourcesService service = getResourcesService();
        WebsiteAuditorPage page = (WebsiteAuditorPage) service.getPage(url);

        if (UnicodeURLUtil.isSameDomain(getProject().getProjectUrl(), url)) {
            if (page == null) {
                page = (WebsiteAuditorPage) service.addManuallyPages(Collections.singletonList(url),
                        new WebsiteAuditorStringKey(STRINGS[3])).get(0);
            }

            SitemapInfoProvider provider = getNotNullProvider(SitemapInfoProvider.class);
            // The provider gets a new list with the page appended, and only when it was missing,
            // so no duplicates are added.
            List<WebsiteAuditorPage> pages = new ArrayList<>(provider.getWebsiteAuditorPages());
            if (!pages.contains(page)) {
                pages.add(page);
                provider.setWebsiteAuditorPages(pages);
            }
        }

        return page;
    }

    private void syncHreflangPairs(@Nullable WebsiteAuditorPage target, WebsiteAuditorPage self, LocalizationHreflangView hreflang) {
        // Builds the union of the page's pairs, the new pair and the target's pairs. Example: page
        // {(en,A),(de,B)}, new (fr,C) and target C holding {(fr,C),(it,D)} give
        // {(en,A),(de,B),(fr,C),(it,D)}, which then goes to pages A to D.
        Set<Pair<String, UnicodeURL>> allHreflangPairs = self.getSitemapInfo().getHreflangList()
                .stream()
                .map(bean -> Pair.create(bean.getValue(), bean.getUrl()))
                .collect(Collectors.toSet());

        allHreflangPairs.add(Pair.create(hreflang.getHreflang(), hreflang.getUrl()));

        if (target != null) {
            target.getSitemapInfo().getHreflangList()
                    .forEach(bean -> allHreflangPairs.add(Pair.create(bean.getValue(), bean.getUrl())));
        }

        propagateHreflangSet(allHreflangPairs);
    }

    @Override
    public void removeHreflang(LocalizationHreflangView selectedHreflang) {
        WebsiteAuditorPage page = getSelectedPage();

        Set<Pair<String, UnicodeURL>> set = page.getSitemapInfo().getHreflangList().stream()
                .map(bean -> Pair.create(bean.getValue(), bean.getUrl()))
                .collect(Collectors.toSet());

        // After the pair is removed, the remaining set goes to the remaining pages. The removed
        // URL is no longer in the set, so its page is not reached by propagateHreflangSet.
        set.remove(Pair.create(selectedHreflang.getHreflang(), selectedHreflang.getUrl()));
        propagateHreflangSet(set);

        ResourcesService service = getResourcesService();

        WebsiteAuditorPage removedPage = (WebsiteAuditorPage) service.getPage(selectedHreflang.getUrl());

        // The removed page's list is cleared only if no remaining pair still points to its URL.
        if (removedPage != null &&
                set.stream().map(Pair::getB).noneMatch(url -> url.equals(selectedHreflang.getUrl()))) {
            removedPage.getSitemapInfo().getHreflangList().clear();
        }

        invalidateActiveDialog();
    }

    @Override
    public void editHreflang(LocalizationHreflangView oldHreflang, LocalizationHreflangView newHreflang) {
        ResourcesService service = getResourcesService();
        UnicodeURL changedPageUl = newHreflang.getUrl();
        WebsiteAuditorPage page = getSelectedPage();
        // Every entry whose URL matches the old URL is replaced by the new hreflang and URL; other
        // entries are kept.
        Set<Pair<String, UnicodeURL>> set = page.getSitemapInfo().getHreflangList().stream()
                .map(bean -> bean.getUrl().equals(oldHreflang.getUrl()) ?
                        Pair.create(newHreflang.getHreflang(), changedPageUl) : Pair.create(bean.getValue(), bean.getUrl()))
                .collect(Collectors.toSet());

        // When the URL changed, the old page drops out of the set and would keep a stale list, so
        // it is cleared here.
        if (!oldHreflang.getUrl().equals(changedPageUl)) {
            WebsiteAuditorPage oldPage = (WebsiteAuditorPage) service.getPage(oldHreflang.getUrl());
            if (oldPage != null) {
                oldPage.getSitemapInfo().getHreflangList().clear();
            }
        }

        // Makes sure a same-domain page exists for the new URL before propagating, so that page
        // also receives the set.
        getOrAddPage(changedPageUl);
        propagateHreflangSet(set);

        invalidateActiveDialog();
    }

    private void propagateHreflangSet(Set<Pair<String, UnicodeURL>> set) {
        ResourcesService service = getResourcesService();

        // Each URL in the set that the service resolves to a page gets actualizeList with the
        // whole set; unknown URLs are skipped.
        set.stream()
                .map(Pair::getB)
                .map(service::getPage)
                .filter(Objects::nonNull)
                .map(p -> ((WebsiteAuditorPage) p).getSitemapInfo().getHreflangList())
                .forEach(l -> l.actualizeList(set));
    }

    @Override
    public UnicodeURL getPageUrl() {
        return getSelectedPage().getPageUrl();
    }

    @Override
    public LocalizationHreflangView getSelectedHreflang() {
        return selectedHreflang;
    }

    private void invalidateActiveDialog() {
        // Reloads any open dialog, such as the hreflang editor, so it shows the changed lists.
        getApplicationController().getActiveDialog().ifPresent(Controller::invalidateData);
    }

    private ResourcesService getResourcesService() {
        ProjectServiceProvider projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        WebsiteAuditorProjectService service = (WebsiteAuditorProjectService) projectServiceProvider.getProjectService();
        return service.getResourcesService();
    }

    private WebsiteAuditorProject getProject() {
        ProjectInfoProvider infoProvider = getNotNullProvider(ProjectInfoProvider.class);
        return (WebsiteAuditorProject) infoProvider.getProject();
    }
}
