/*
 * Drives the select-ranking-factors panel for site scans by adjusting the behaviour of the shared
 * search-engine factors panel controller it extends. The factor tree is built from the global
 * ranking factor list plus a fixed set of page-level factors, and the acceptor hides off-page
 * factors when the project domain is local. Ticking either Google Analytics factor goes through
 * testGoogleAnalyticsSelection, which may prompt the user and open a connect dialog when no access
 * token is stored. Initial ticks come from the checked-factors provider, with a few factor types
 * always preselected.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.googleanalytics.controllers.ConnectGoogleAnalyticsProfileDialogController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEnginesFactorsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * @see SelectSearchEnginesFactorsPanelController
 *      <p/>
 *      This controller models Select ranking factors dialog
 */
public class SiteScanSelectRankingFactorsPanelController extends SelectSearchEnginesFactorsPanelController {

    /**
     * Immutable set of page-level factor types that getAllFactorTypesForTree adds to the global
     * ranking factors. It is public so other code can reuse the same set.
     */
    public static final Set<SearchEngineFactorType<? extends Comparable<? extends Comparable<?>>>> ALL_POPULARITY_ANALYZERS =
            ImmutableSet.<SearchEngineFactorType<? extends Comparable<? extends Comparable<?>>>>of(
                    SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE,
                    SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE,
                    SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE,
                    SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE,
                    SearchEngineFactorsList.CANONICAL_FACTOR_TYPE,
                    SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE,
                    SearchEngineFactorsList.CHARSET_TYPE_FACTOR_TYPE,
                    SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE,
                    SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE,
                    SearchEngineFactorsList.ROBOTS_FACTOR_TYPE,
                    SearchEngineFactorsList.MOBILE_FRIENDLY,
                    SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE,
                    SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE,
                    SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE,
                    SearchEngineFactorsList.PAGE_SOCIAL_MENTION,
                    SearchEngineFactorsList.PAGE_DIIGO_MENTION,
                    SearchEngineFactorsList.VISITS_TO_PAGE_FACTOR_TYPE,
                    SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE,
                    SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE
            );

    /**
     * Index 0 holds the confirmation message key and index 1 holds the dialog title key; both are
     * used by testGoogleAnalyticsSelection.
     */
    private static final String[] dialogTexts = {
            decode(""),
            decode("")
    };

    /**
     * Reverses the XOR masking applied to the string constants.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        // Each char is XORed with a mask picked by its index modulo 5, so the masks repeat every
        // five chars, for example at indexes 0 and 5.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 23;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    /**
     * The default constructor passes true for preferableOnly to the parent.
     */
    public SiteScanSelectRankingFactorsPanelController() {
        super(true);
    }

    protected SiteScanSelectRankingFactorsPanelController(boolean preferableOnly) {
        super(preferableOnly);
    }

    /**
     * @see SelectSearchEnginesFactorsPanelController#testSelection(com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType, boolean, boolean)
     */
    @Override
    protected boolean testSelection(SearchEngineFactorType<?> checkedType, boolean checkedState, boolean full) {
        // Only the visits and bounce-rate factors depend on a Google Analytics connection.
        boolean t = checkedType.equals(SearchEngineFactorsList.VISITS_TO_PAGE_FACTOR_TYPE) ||
                checkedType.equals(SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE);
        // Unticking any factor, or ticking a non-Analytics factor, passes with no prompt. For
        // example, unticking VISITS_TO_PAGE returns true at once, and only ticking it reaches the
        // Analytics check.
        return !checkedState || !t ||
                testGoogleAnalyticsSelection(this, getProject().getGoogleAnalyticsSettings(), full);
    }

    /**
     * Returns true when an access token already exists. With no token and full false, it returns
     * false without showing any dialog. With full true, it asks for confirmation; on Yes it opens
     * the connect dialog and returns true only if show() returns 0, and on No it returns false.
     */
    public static boolean testGoogleAnalyticsSelection(Controller controller,
                                                       IGoogleAnalyticsSettings googleAnalyticsSettings,
                                                       boolean full) {
        if (googleAnalyticsSettings.getAccessToken() == null) {
            if (full && JOptionPane.showConfirmDialog(controller.getWindowController().getWindowView(),
                    new WebsiteAuditorStringKey(dialogTexts[0]).getString(),
                    new WebsiteAuditorStringKey(dialogTexts[1]).getString(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                ConnectGoogleAnalyticsProfileDialogController controller_ = controller.createDialog(ConnectGoogleAnalyticsProfileDialogController.class);
                return controller_.show() == 0;
            }
            return false;
        }
        return true;
    }

    /**
     * Gets all ranking factors for the project. This is basically used to display factors in tree
     *
     * @return all available factors for the project
     */
    @Override
    protected Collection<SearchEngineFactorType<? extends Comparable>> getAllFactorTypesForTree() {
        // The popularity set is added to whatever collection the factor list returns, so factor
        // types in both appear in the tree through that collection.
        Collection<SearchEngineFactorType<? extends Comparable>> allFactors = SearchEngineFactorsList.getInstance().getAllRankingFactorsTypes();
        allFactors.addAll(ALL_POPULARITY_ANALYZERS);
        return allFactors;
    }

    /**
     * Shows the preferred ranking factors settings and refreshes the data
     */
    @Override
    protected void addPreferredRankingFactors() {
        SiteScanProjectPanelController setProjectController = getProvider(SiteScanProjectPanelController.class);
        setProjectController.showPreferredSearchEngineFactorsSettings();
        // Invalidating after the preferred-factor settings close makes the panel reload the
        // factors the user may have changed there.
        invalidateData();
    }

    /**
     * Gets acceptor to filter/disable {@code non on page} factors when the domain
     * is local.
     *
     * @return acceptor
     */
    @Override
    protected RankingFactorAcceptor getAcceptor() {
        // Whether the domain is local is read once, when the acceptor is built, so a later domain
        // change needs a new acceptor.
        final boolean local = this.getProject().getDomain().isLocal();

        final RankingFactorAcceptor acceptor = super.getAcceptor();
        return new RankingFactorAcceptor() {
            @Override
            public boolean isAccept(SearchEngineFactorType<?> factorType) {
                // The parent acceptor must accept the factor first; a local domain then also
                // requires the factor to be on-page.
                return acceptor.isAccept(factorType) && (!local || factorType.isOnPage());
            }
        };
    }

    /**
     * @return current WebsiteAuditorProject instance
     */
    private WebsiteAuditorProject getProject() {
        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        // The assert only runs with assertions enabled. Otherwise a missing provider fails with a
        // NullPointerException on the next line.
        assert projectProvider != null;

        // The cast requires the provider's project to be a WebsiteAuditorProject, or a
        // ClassCastException is thrown.
        return (WebsiteAuditorProject) projectProvider.getProject();
    }

    /**
     * @see SelectSearchEnginesFactorsPanelController#getTypesToSelect(java.util.List)
     */
    @Override
    protected List<SearchEngineFactorType<?>> getTypesToSelect(List<SearchEngineFactorType<? extends Comparable>> searchEnginesTypes) {

        int flowFlag = SiteScanWebSitePanelController.flowFlag;

        CheckedSearchEngineFactorsInfoProvider checkedFactorsProvider = getProvider(CheckedSearchEngineFactorsInfoProvider.class);
        List<SearchEngineFactorType<?>> selected = new ArrayList<SearchEngineFactorType<?>>();

        // With flowFlag at zero and a non-null checked list, only preselected types are returned.
        // A missing provider or a null list falls through and selects every given type.
        if (checkedFactorsProvider != null) {
            List<SearchEngineFactorType<? extends Comparable>> checked = checkedFactorsProvider.getCheckedList();
            if (checked != null) {
                for (SearchEngineFactorType<?> typeToSelect : searchEnginesTypes) {
                    if (isPreselected(checked, typeToSelect)) {
                        selected.add(typeToSelect);
                    }
                    if (flowFlag != 0) {
                        break;
                    }
                }
                if (flowFlag == 0) {
                    return selected;
                }
            }
        }
        selected.addAll(searchEnginesTypes);
        return selected;
    }

    private boolean isPreselected(List<SearchEngineFactorType<? extends Comparable>> checked, SearchEngineFactorType<?> typeToSelect) {
        // A factor is preselected if it was checked before, or if nothing was checked and it is
        // on-page. Robots, domain info, mobile-friendly and full page size are always preselected.
        // For example, with an empty checked list an off-page factor stays unticked, but
        // ROBOTS_FACTOR_TYPE is still ticked.
        return checked.contains(typeToSelect) ||
                checked.isEmpty() && typeToSelect.isOnPage() ||
                typeToSelect == SearchEngineFactorsList.ROBOTS_FACTOR_TYPE ||
                typeToSelect == SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE ||
                typeToSelect == SearchEngineFactorsList.MOBILE_FRIENDLY ||
                typeToSelect == SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE;
    }
}
