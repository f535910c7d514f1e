/*
 * Runs a scan as a composite operation and gathers its results for the wizard. createRootOperation
 * resets the counters and the keyword-to-pages map. It then wraps the scan operation in
 * UpdateProxyAndExecuteOperation with the current connection settings. While the scan runs, other
 * classes in the package update the counters and store competitor pages through the static
 * helpers. When expired days are above zero, cleanup writes the time and counts into the window's
 * DeterminateOperationInfo. It also shows a message when nothing completed and copies the stored
 * pages into each important keyword's competitor list in index order.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.concurrent.util.operations.Operation;
import com.calnobex.commons.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.data.DeterminateOperationInfo;
import com.calnobex.commons.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.captcha.util.CaptchaRequestor;
import com.calnobex.commons.io.captcha.util.DefaultCaptchaRequestor;
import com.calnobex.commons.io.proxy.util.UpdateProxyAndExecuteOperation;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.CompetitorPageList;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.WebsiteAuditorProgressPanelView;

import javax.swing.JOptionPane;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WebsiteAuditorProgressPanelController extends CompositeOperationPanelController {
    /**
     * Holds -1 after each reset. cleanup shows one message for -1, another for 0, and treats only
     * positive values as success.
     */
    private int completeTasks;
    private int checkedTasks;
    /**
     * For each keyword, the pages found so far, keyed by index; the TreeMap keeps them sorted so
     * cleanup adds them in ascending index order.
     */
    private Map<ImportantKeyword, TreeMap<Integer, CompetitorPage>> keywordPages;
    private WebsiteAuditorPage websiteAuditorPage;

    /**
     * One requestor per controller, built with this controller and handed out through
     * getCaptchaRequestor.
     */
    private CaptchaRequestor captchaRequestor = new DefaultCaptchaRequestor(this);

    private static final String[] keyNames = { decode(""), decode("") };

    // Key names are stored XOR-encoded with a five-value cycle.
    private static String decode(String encoded) {
        // Keys here are 23, 67, 10, 11 and 16 by index mod 5; for example, index 6 gives 6 % 5 =
        // 1, so key 67.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new WebsiteAuditorProgressPanelView(this);
    }

    @Override
    protected Operation createRootOperation() throws UnknownHostException {
        // Reset on every run, so counts and pages from an earlier run are never carried into the
        // next.
        completeTasks = -1;
        checkedTasks = 0;
        keywordPages = new HashMap<ImportantKeyword, TreeMap<Integer, CompetitorPage>>();
        websiteAuditorPage = ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();

        ConnectionSettings connectionSettings = ((ApplicationControllerImpl) getApplicationController()).getConnectionSettings();
        // The scan operation is built with this controller, the page and the same connection
        // settings that the wrapper gets.
        return new UpdateProxyAndExecuteOperation(connectionSettings, new b(this, websiteAuditorPage, connectionSettings, null), this);
    }

    @Override
    protected void showStatus() {
    }

    @Override
    protected boolean cleanup(Operation operation, boolean error) {
        int i = HTMLParameterSplitPaneController.b;
        boolean result = true;
        // The summary, the messages and the page copy happen only when expired days are above
        // zero; otherwise cleanup returns true without touching anything.
        if(isLivePlanExpired()) {
            // Requires the window controller to implement DeterminateOperationInfoProvider, or the
            // cast fails.
            DeterminateOperationInfo determinateOperationInfo = ((DeterminateOperationInfoProvider) getWindowController()).getDeterminateOperationInfo();
            determinateOperationInfo.setScanTime(operation.getOperationTime());
            // The -1 reset value is stored as 0, so the info never receives a negative complete
            // count.
            determinateOperationInfo.setCompleteTasks(Math.max(completeTasks, 0));
            determinateOperationInfo.setCheckedTasks(checkedTasks);

            // -1 and 0 each get their own information message, and positive counts show none.
            if (completeTasks == -1) {
                this.showMessageDialog(new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(keyNames[0])), JOptionPane.INFORMATION_MESSAGE);
            } else if (completeTasks == 0) {
                this.showMessageDialog(new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(keyNames[1])), JOptionPane.INFORMATION_MESSAGE);
            }

            // For example, -1 or 0 gives false, and 3 gives true.
            result = completeTasks > 0;

            // Only keywords on the page's important-keyword list receive pages; map entries for
            // any other keyword are ignored.
            for (ImportantKeyword keywordAuditor : websiteAuditorPage.getImportantKeywords().getList()) {
                CompetitorPageList competitorsPages = keywordAuditor.getCompetitorsPages();
                TreeMap<Integer, CompetitorPage> map = keywordPages.get(keywordAuditor);
                if(map != null) {
                    for (CompetitorPage competitorPage : map.values()) {
                        // Null pages stored through putCompetitorPage are skipped instead of being
                        // added.
                        if(competitorPage != null) {
                            competitorsPages.addCompetitorPage(competitorPage);
                        }
                        if(i != 0) {
                            break;
                        }
                    }
                }
                if(i != 0) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Synchronized on this controller, like the two increments, so concurrent callers of these
     * methods neither corrupt the HashMap nor lose counts.
     */
    private synchronized void putCompetitorPage(ImportantKeyword keyword, int index, CompetitorPage competitorPage) {
        TreeMap<Integer, CompetitorPage> map = keywordPages.get(keyword);
        // The per-keyword map is created on first use, and a later page at the same index replaces
        // the earlier one.
        if (map == null) {
            map = new TreeMap<Integer, CompetitorPage>();
            keywordPages.put(keyword, map);
        }

        map.put(index, competitorPage);
    }

    private synchronized void incrementCompleteTasks() {
        completeTasks++;
    }

    private synchronized void incrementCheckedTasks() {
        checkedTasks++;
    }

    private boolean isLivePlanExpired() {
        // A positive expired-day count counts as expired; zero or a negative count does not.
        return ((ApplicationParametersImpl) getApplicationController().getParameters()).getLivePlanExpiredDays() > 0;
    }

    /**
     * A plain, unsynchronized field write that returns the value written; setCheckedTasks below
     * works the same way.
     */
    static int setCompleteTasks(WebsiteAuditorProgressPanelController controller, int value) {
        controller.completeTasks = value;
        return value;
    }

    static boolean isLivePlanExpired(WebsiteAuditorProgressPanelController controller) {
        return controller.isLivePlanExpired();
    }

    static CaptchaRequestor getCaptchaRequestor(WebsiteAuditorProgressPanelController controller) {
        return controller.captchaRequestor;
    }

    static void incrementCheckedTasks(WebsiteAuditorProgressPanelController controller) {
        controller.incrementCheckedTasks();
    }

    static int setCheckedTasks(WebsiteAuditorProgressPanelController controller, int value) {
        controller.checkedTasks = value;
        return value;
    }

    /**
     * Adds to the count and returns the new total; for example, -1 plus 4 gives 3.
     */
    static int addCompleteTasks(WebsiteAuditorProgressPanelController controller, int count) {
        return controller.completeTasks += count;
    }

    static void putCompetitorPage(WebsiteAuditorProgressPanelController controller, ImportantKeyword keyword, int index,
            CompetitorPage competitorPage) {
        controller.putCompetitorPage(keyword, index, competitorPage);
    }

    static void incrementCompleteTasks(WebsiteAuditorProgressPanelController controller) {
        controller.incrementCompleteTasks();
    }
}
