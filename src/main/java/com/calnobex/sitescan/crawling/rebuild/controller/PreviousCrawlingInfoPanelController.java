/*
 * Panel shown in the first rebuild step. It displays the project URL as a hand-cursor link, a
 * summary text built from the last crawl statistics, and an expert-options checkbox. refreshData
 * fills the view from the project and the application parameters, then syncs the wizard buttons.
 * collectData writes the checkbox back to the parameters, which the container step reads to choose
 * the next page. createView must run before refreshData or updateWizardButtons, since both
 * dereference infoView.
 */
package com.calnobex.sitescan.crawling.rebuild.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.wizard.IWizardButtonsView;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.views.PreviousCrawlingInfoView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Cursor;

public class PreviousCrawlingInfoPanelController extends PanelController {

    /**
     * Created once in createView and returned on later calls.
     */
    private PreviousCrawlingInfoView infoView;
    /**
     * keys[0] and keys[1] are placeholder names in the info text, keys[2] is that text's string
     * key, and keys[3] is the assertion message.
     */
    private static final String[] keys;

    static {
        String[] decoded = new String[4];
        // The first call fills slots from index 0 and returns the next free index. The second call
        // continues from there, so together the two calls fill the shared four-slot array.
        int count = decodeChunks(decoded, 0, "", 5, 27);
        decodeChunks(decoded, count, "", 57, 47);
        keys = decoded;
    }

    // strings are packed as length-prefixed chunks, each XOR-encoded with the given key
    private static int decodeChunks(String[] target, int start, String packed, int firstLength, int key) {
        int[] mask = {13, 117, 92, 20, 49, 108, 29};
        int count = start;
        int length = firstLength;
        int position = 0;
        while (true) {
            // Math.min clips the final chunk to the chars that remain. For example, with a 10-char
            // input and firstLength 5, chars 0..5 form chunk one and charAt(5) gives the next
            // length. If that length is 4, chars 6..10 form chunk two, position reaches 10, and
            // the method returns start + 2.
            char[] chars = packed.substring(position, Math.min(position + length, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            }
            target[count++] = new String(chars).intern();
            position += length;
            if (position >= packed.length()) {
                return count;
            }
            // Each following chunk's length is the numeric value of the single char placed just
            // after the previous chunk.
            length = packed.charAt(position);
            position++;
        }
    }

    @Override
    protected LocalizedPanel createView() {
        // The guard keeps the listeners from being attached twice if createView is called again.
        if (this.infoView == null) {
            this.infoView = new PreviousCrawlingInfoView();
            this.infoView.getProjectUrlLabel().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // The project is looked up at click time, so the link opens whatever project the
            // provider returns then.
            this.infoView.getProjectUrlLabel().addMouseListener(ErrorProofMouseAdapter.newClickAction(() -> Platform.openURL(getProject().getProjectUrl())));
            // Toggling the box updates the buttons immediately rather than at the next refresh.
            this.infoView.getExpertOptionsCheckBox().addActionListener(e -> updateWizardButtons());
        }

        return this.infoView;
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    protected void initController() {
    }

    private void updateWizardButtons() {
        WindowController windowController = getWindowController();
        // The assertion only runs with assertions enabled; without it, a different window
        // controller fails at the casts below with a ClassCastException.
        assert windowController instanceof WizardDialogController : keys[3];
        // Checked makes Next active and enabled and disables Finish; unchecked does the reverse.
        // This matches the container step, which has a following page only in expert mode.
        boolean selected = this.infoView.getExpertOptionsCheckBox().isSelected();
        ((WizardDialogController) windowController).setActiveButton(selected ? IWizardButtonsView.ButtonsType.NEXT : IWizardButtonsView.ButtonsType.FINISH);
        ((WizardDialogController) windowController).setFinishButtonEnabled(!selected);
        ((WizardDialogController) windowController).setNextButtonEnabled(selected);
    }

    @Override
    protected void refreshData() {
        WebsiteAuditorProject project = getProject();
        int[] array = RebuildProjectWizardDialogController.getState();
        UnicodeURL url = project.getProjectUrl();
        String urlStr = url.getUnicodeHost() + url.getPath() + "";
        // When the text ends with the suffix, exactly one trailing character is removed, whatever
        // the suffix length.
        if (urlStr.endsWith("")) {
            urlStr = urlStr.substring(0, urlStr.length() - 1);
        }

        this.infoView.getProjectUrlLabel().setText(urlStr);
        // Starting from the stored parameter keeps the user's earlier choice when the step is
        // shown again.
        this.infoView.getExpertOptionsCheckBox().setSelected(((SiteScanApplicationController) this.getApplicationController()).getParameters().isUseExpertMode());
        // keys[0] receives the last found URL count and keys[1] receives the last estimated time
        // formatted by StringUtil.getTime. The replaceAll runs on the already rendered text.
        this.infoView.getInfoLabel().setText((new WebsiteAuditorStringKey(keys[2])).createExtension((new StringKeyStorage.FixedMap()).put(keys[0], Integer.valueOf(project.getCrawlingStatistics().getLastFoundUrlsCount())).put(keys[1], StringUtil.getTime(project.getCrawlingStatistics().getLastEstimatedTime()))).getString().replaceAll("", ""));
        // Called explicitly because setSelected on a Swing checkbox does not fire the
        // ActionListener attached in createView.
        this.updateWizardButtons();
        if (array == null) {
            WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
        }

    }

    @Override
    protected void collectData() {
        ((SiteScanApplicationController) this.getApplicationController()).getParameters().setUseExpertMode(this.infoView.getExpertOptionsCheckBox().isSelected());
    }
}
