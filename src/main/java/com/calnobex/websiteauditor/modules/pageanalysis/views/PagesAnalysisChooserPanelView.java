/*
 * Builds the page-analysis toolbar: a filtered page selector in column 1 and a row of buttons in
 * odd columns 3 to 11, all on one row with a fixed height. The add button's click checks the
 * isSourceMode supplier each time: when true it opens a create/edit popup, and when false it goes
 * straight to the edit listeners. The update and settings buttons open their popup menus at the
 * button's corner. Listeners registered through the add…Listener methods are kept in two lists and
 * receive the original event in registration order. The selector's renderer looks up the project
 * domain through the ProviderFinder on every render to mark entries.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.renderer.markfunction.HomePageOrSubDomainObjMarkFunction;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.gui.SchedulerMiniButton;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.filtercombobox.FilteredComboBox;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;

public class PagesAnalysisChooserPanelView extends LocalizedForm {

    /**
     * Scaled once when the class loads; the selector returns this size whatever its items are.
     */
    public final static Dimension PREF_COMBOBOX_SC = ScalingUtil.dimension_SC(224, 32);
    /**
     * Height that getPreferredSize forces on the panel, scaled like the combo size.
     */
    private static int preferredHeight = ScalingUtil.int_SC(58);
    private FilteredComboBox pageSelectorComboBox;
    private LocalizedButton addAnalyzeButton;
    private LocalizedButton openUrlButton;
    private LocalizedButton schedulerButton;
    /**
     * Kept inside ButtonLockHolder objects, and the getters return the holder rather than the bare
     * button.
     */
    private ButtonLockHolder<LocalizedBarButton> updateAnalyzeButtonHolder;
    private ButtonLockHolder<LocalizedBarButton> settingsAnalyzeButtonHolder;
    private final PageAnalysisSettingsPopupMenu settingsPopupMenu;
    private final PageAnalysisUpdatePopupMenu updatePopupMenu;
    private final AddPagePopupMenu addPagePopupMenu;
    /**
     * Each list is read with forEach at click time, so a listener added twice is called twice, and
     * listeners added after construction still take part.
     */
    private final List<ActionListener> createAnalyzedPageListeners = new ArrayList<ActionListener>();
    private final List<ActionListener> editAnalyzedPageListeners = new ArrayList<ActionListener>();
    private static final String[] STRINGS;

    // decodes the encoded string table: length-prefixed chunks, each XOR-ed with a key
    static {
        // Twelve slots, matching indices 0 to 11 read by the constructor; count is the next free
        // slot and grows by one per chunk.
        String[] strings = new String[12];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = '4';
        int key = 90;
        int index = -1;
        boolean secondPart = false;
        // Runs two passes, each with its own data, first chunk length and key; the loop exits only
        // once the second pass has used up its data.
        while (true) {
            index++;
            // Math.min clamps both ends, so a chunk reaching past the data is cut short instead of
            // throwing.
            char[] chars = data.substring(Math.min(index, dataLength), Math.min(index + chunkLength, dataLength)).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                // The mask cycles by position inside the chunk with period 7 and is combined with
                // the pass key, so equal characters at different positions are changed
                // differently.
                switch (pos % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 75;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            strings[count++] = new String(chars).intern();
            index += chunkLength;
            // The character right after a chunk gives the next chunk's length, so index moves past
            // it before the next substring.
            if (index < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\r';
            key = 41;
            index = -1;
            secondPart = true;
        }
        STRINGS = strings;
    }

    public PagesAnalysisChooserPanelView(final ProviderFinder providerFinder, final Supplier<Boolean> isSourceMode) {
        // The STRINGS entries are used only by index; the same table supplies the string arguments
        // of every button below.
        super(STRINGS[1], STRINGS[3], false);

        // Outer shadow border with inner padding of 12 top and bottom and 16 left and right.
        setBorder(BorderFactory.createCompoundBorder(BorderUtil.toolbarShadowBorder(), BorderFactory_SC.emptyBorder_SC(12, 16, 12, 16)));
        setBackground(ColorUtil.getBackgroundColor2());

        pageSelectorComboBox = new FilteredComboBox(new WebsiteAuditorStringKey(STRINGS[11]), STRINGS[7]) {
            private String enabledTooltip;
            private String disabledTooltip;

            @Override
            public Dimension getPreferredSize() {
                return PREF_COMBOBOX_SC;
            }

            // The enabled tooltip is captured once, at the first setEnabled call. The disabled
            // tooltip is fetched once, the first time the box is disabled, and every later toggle
            // swaps between these two cached texts.
            @Override
            public void setEnabled(boolean enabled) {
                if (enabledTooltip == null) {
                    enabledTooltip = getToolTipText();
                }
                if (enabled) {
                    setToolTipText(enabledTooltip);
                } else {
                    if (disabledTooltip == null) {
                        disabledTooltip = getDisabledTooltip();
                    }
                    setToolTipText(disabledTooltip);
                }
                // Tooltip is set before delegating, so listeners reacting to the enable change
                // already see the matching text.
                super.setEnabled(enabled);
            }
        };
        pageSelectorComboBox.setCustomUI(new LocalizedFilteredComboBoxUI(7));
        // A supplier is passed instead of a domain value, so the renderer resolves the current
        // project's domain each time it draws.
        pageSelectorComboBox.setRenderer(new PageCellRenderer(() -> resolveProjectDomain(providerFinder)));
        add(pageSelectorComboBox, cc.xy(1, 1));

        //add button
        SVGIconSetBuilder iconBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);

        addAnalyzeButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[6]), iconBuilder.buildButtonSet(CommonIconStore.ADD_IN_CIRCLE_DARK), STRINGS[4]);
        addAnalyzeButton.setBorder(BorderFactory.createEmptyBorder());
        addAnalyzeButton.setOpaque(false);
        add(addAnalyzeButton, cc.xy(3, 1));

        // No listener is attached here; callers wire this button through getOpenUrlButton.
        openUrlButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[0]), iconBuilder.buildButtonSet(CommonIconStore.OPEN_URL_DARK), STRINGS[10]);
        openUrlButton.setBorder(BorderUtil.EMPTY_BORDER);
        openUrlButton.setOpaque(false);
        add(openUrlButton, cc.xy(5, 1));

        updateAnalyzeButtonHolder = new ButtonLockHolder<LocalizedBarButton>(
                new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[2]), iconBuilder.buildButtonSet(CommonIconStore.UPDATE_DARK), STRINGS[9]),
                IconSize._24x24);
        updateAnalyzeButtonHolder.getButton().setBorder(BorderFactory.createEmptyBorder());
        updateAnalyzeButtonHolder.getButton().setOpaque(false);
        add(updateAnalyzeButtonHolder.getButton(), cc.xy(7, 1));

        // Its click handler reaches the application controller directly and does not go through
        // this panel's listener lists.
        schedulerButton = new SchedulerMiniButton();
        add(schedulerButton, cc.xy(9, 1));
        schedulerButton.addActionListener(ErrorProofActionListener.newInstance(() -> ApplicationControllerImpl.getInstance().configureScheduler()));

        settingsAnalyzeButtonHolder = new ButtonLockHolder<LocalizedBarButton>(new LocalizedBarButton(
                new WebsiteAuditorStringKey(STRINGS[5]), iconBuilder.buildButtonSet(CommonIconStore.SETTINGS_GEAR_DARK), STRINGS[8]), IconSize._24x24);
        settingsAnalyzeButtonHolder.getButton().setBorder(BorderFactory.createEmptyBorder());
        settingsAnalyzeButtonHolder.setOpaque(false);
        add(settingsAnalyzeButtonHolder.getButton(), cc.xy(11, 1));

        // The settings and update popups are bound to their buttons here, while the add-page popup
        // is left unbound because the add button chooses at click time whether to show it.
        settingsPopupMenu = new PageAnalysisSettingsPopupMenu();
        addPopupOnButton(settingsAnalyzeButtonHolder.getButton(), settingsPopupMenu);
        updatePopupMenu = new PageAnalysisUpdatePopupMenu();
        addPopupOnButton(updateAnalyzeButtonHolder.getButton(), updatePopupMenu);
        addPagePopupMenu = new AddPagePopupMenu();

        // Each menu item forwards the same ActionEvent unchanged, so listeners see the menu item
        // as the event source.
        addPagePopupMenu.getCreatePageItem().addActionListener(
                (ActionListener) e -> createAnalyzedPageListeners.forEach((listener) -> listener.actionPerformed(e)));
        addPagePopupMenu.getEditPageItem().addActionListener(
                (ActionListener) e -> editAnalyzedPageListeners.forEach((listener) -> listener.actionPerformed(e)));
        // Example: with isSourceMode returning false, a click calls every edit listener with the
        // button as source, and no popup appears.
        addAnalyzeButton.addActionListener(
                (ActionListener) e -> {
                    if (isSourceMode.get()) {
                        addPagePopupMenu.show((JComponent) e.getSource(), 0, 0);
                    } else {
                        editAnalyzedPageListeners.forEach((listener) -> listener.actionPerformed(e));
                    }
                }
        );
    }

    /**
     * Shows the popup with its top-left corner at the clicked component's origin. The event source
     * must be a JComponent for the cast to succeed.
     */
    public void addPopupOnButton(JButton settingsAnalyzeButton, JPopupMenu pam) {
        settingsAnalyzeButton.addActionListener(ErrorProofActionListener.newInstance((e) -> {
            pam.show((JComponent) e.getSource(), 0, 0);
        }));
    }

    public PageAnalysisSettingsPopupMenu getSettingsPopupMenu() {
        return settingsPopupMenu;
    }

    public PageAnalysisUpdatePopupMenu getUpdatePopupMenu() {
        return updatePopupMenu;
    }

    /**
     * Keeps the width computed by the layout and replaces only the height.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.height = preferredHeight;
        return size;
    }

    /**
     * Looks up the provider on each call and does not cache it, so the result follows the
     * currently open project.
     */
    private UnicodeURL resolveProjectDomain(ProviderFinder providerFinder) {
        ProjectInfoProvider<WebsiteAuditorProject> provider = (ProjectInfoProvider<WebsiteAuditorProject>) providerFinder.getProvider(ProjectInfoProvider.class);
        return provider.getProject().getProjectDomain();
    }

    public FilteredComboBox getPageSelectorComboBox() {
        return pageSelectorComboBox;
    }

    public JButton getAddAnalyzeButton() {
        return addAnalyzeButton;
    }

    public LocalizedButton getOpenUrlButton() {
        return openUrlButton;
    }

    public ButtonLockHolder<LocalizedBarButton> getUpdateAnalyzeButtonHolder() {
        return updateAnalyzeButtonHolder;
    }

    public ButtonLockHolder<LocalizedBarButton> getSettingsAnalyzeButtonHolder() {
        return settingsAnalyzeButtonHolder;
    }

    public LocalizedButton getSchedulerButton() {
        return schedulerButton;
    }

    public void addEditAnalyzedPageActionListener(ActionListener actionListener) {
        this.editAnalyzedPageListeners.add(actionListener);
    }

    public void addCreateAnalyzedPageActionListener(ActionListener actionListener) {
        this.createAnalyzedPageListeners.add(actionListener);
    }

    private static class PageCellRenderer extends DefaultListCellRenderer {

        private final BiFunction<WebsiteAuditorPage, Integer, String> markFunction;

        public PageCellRenderer(Supplier<UnicodeURL> domainSupplier) {
            this.markFunction = new HomePageOrSubDomainObjMarkFunction<>(domainSupplier, Resource::getUrl);
        }

        /**
         * A non-null value must be a WebsiteAuditorPage or the cast fails. The shown text is the
         * decoded file name, followed by a space and the mark when the mark function returns one.
         * For example, a name "a.html" with mark "M" shows "a.html M", and with a null mark shows
         * "a.html".
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value != null) {
                WebsiteAuditorPage page = ((WebsiteAuditorPage) value);
                String displayText = page.getDecodedFileName();
                String mark = markFunction.apply(page, index);
                if (mark != null) {
                    displayText = displayText + " " + mark;
                }
                return super.getListCellRendererComponent(list, displayText, index, isSelected, cellHasFocus);
            } else {
                // A null entry is handed to the default renderer unchanged, without calling the
                // mark function.
                return super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
            }
        }
    }
}
