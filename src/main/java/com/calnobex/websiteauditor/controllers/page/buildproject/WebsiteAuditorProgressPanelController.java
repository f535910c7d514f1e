/*
 * Runs a page rebuild as a progress panel and then decides whether the wizard may continue.
 * createRootOperation collects the page, connection settings, search engine settings, factor types
 * and new keywords from providers. It builds a RebuildPageTask that receives this controller and
 * wraps it in an ExecuteWithCommonOperation. The package-private static helpers let code in this
 * package that holds the controller read the search engine manager and update mode and change the
 * two counters. cleanup copies the time and counters into the window's operation info. It then
 * checks the failure cases in a fixed order, shows a message for the first one that matches and
 * returns whether the next step is allowed.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.ServiceBlockedException;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.WebBasedSearchEngine.SearchEngineParserBrokenException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.websiteauditor.data.RebuildWebsiteAuditorPageTask;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider.UpdateMode;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JOptionPane;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

public class WebsiteAuditorProgressPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
    /**
     * Also the starting value of completeTasks. In competitor mode, cleanup reads a final value of
     * 0 as "no competitors found".
     */
    public static final int COMPETITORS_NOT_FOUND = 0;

	/**
	 * createRootOperation sets this to -1, which cleanup reads as "no count was ever reported".
	 * Any value of 0 or more is a real count.
	 */
	private int completeTasks = COMPETITORS_NOT_FOUND;
	private int checkedTasks = 0;
	private RebuildWebsiteAuditorPageTask rebuildTask;
	/**
	 * This is captured once per run in createRootOperation. It is read by cleanup and by the
	 * static getUpdateMode.
	 */
	private UpdateMode updateMode;	

    /**
     * cleanup reads these keys by fixed index from 0 to 8, so reordering them changes which
     * message appears for each case.
     */
    private static final String[] KEYS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new CompositeOperationPanelView(this);
    }

    @Override
    protected ExecuteWithCommonOperation createRootOperation() throws UnknownHostException {
        // Both counters are reset here so that a repeated run does not carry over counts from the
        // last one.
        completeTasks = -1;
        checkedTasks = 0;
	    // Each getProvider result is cast to the expected provider type, and a wrong type would
	    // throw ClassCastException.
	    WebsiteAuditorPage page = ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();

        ApplicationControllerImpl controller = (ApplicationControllerImpl)getApplicationController();
		IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();
		WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) controller.getParameters();
        SearchEnginesAPIKeys searchEnginesKeysSettings = parameters.getSearchEnginesSettings();
        SearchEngineHumanEmulationStrategy searchEngineHumanEmulationStrategy = parameters.getSearchEngineHumanEmulationStrategy();
		// This is a raw List of factor types, passed unchanged to the task.
		List distinctFactorTypes = ((SearchEngineFactorListInfoProvider) getProvider(SearchEngineFactorListInfoProvider.class)).getSearchEngineFactorTypeList();
		
		RebuildInfoPanelProvider rebuildInfoPanelProvider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);

        Collection keywords = rebuildInfoPanelProvider.getNewKeywords();
		// It is stored so that cleanup tests the same mode that the run started with.
		this.updateMode = rebuildInfoPanelProvider.getUpdateMode();

        WebProject project = (WebProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();

        SearchEngineSettings searchEngineSettings = new SearchEngineSettings(searchEngineHumanEmulationStrategy, project);
		// The task is kept in a field because cleanup later queries its redirect flags, state,
		// sub-operations and search engine type.
		this.rebuildTask = new RebuildPageTask(this, page, connectionSettings, searchEngineHumanEmulationStrategy, searchEngineSettings, distinctFactorTypes, keywords);
				
		return new ExecuteWithCommonOperation(connectionSettings, rebuildTask, this);
    }

    @Override
	protected boolean cleanup(ExecuteWithCommonOperation operation, boolean next) {
		// The default result depends only on the first sub-operation: any state except FAILED
		// allows the next step. The later checks can only change this by returning early.
		boolean nextAvailable = operation.getSubOperationAt(0).getOperationState() != OperationState.FAILED;
		
		// The window controller must implement DeterminateOperationInfoProvider, or this cast
		// throws.
		DeterminateOperationInfo info = ((DeterminateOperationInfoProvider) getWindowController()).getDeterminateOperationInfo();
		info.setScanTime(operation.getOperationTime());
		// Clamps the "no count" marker: -1 is stored as 0, and 5 is stored as 5.
		info.setCompleteTasks(Math.max(completeTasks, 0));
		info.setCheckedTasks(checkedTasks);
	
		// Checks run in this order: redirect to another domain, then redirect cycle, then missing
		// count, then the competitor-mode checks. Each check shows a message and returns false.
		if (rebuildTask.isRedirectToAnotherDomain()) {                  
            BundleOptionPaneStringKeySet stringKey = new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[1]));
			
			MessageDialogProvider.showMessageDialog(this, stringKey, JOptionPane.INFORMATION_MESSAGE);	
			nextAvailable = false;			
			return nextAvailable;
		}

        if (rebuildTask.isCycleRedirect()) {
            BundleOptionPaneStringKeySet stringKey = new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[6]));

			MessageDialogProvider.showMessageDialog(this, stringKey, JOptionPane.INFORMATION_MESSAGE);
			nextAvailable = false;			
			return nextAvailable;
		}
		
		// A missing count is only reported when the task's state is not STARTING. A task still in
		// STARTING falls through to the later checks.
		if (completeTasks == -1 && !rebuildTask.getOperationState().equals(OperationState.STARTING)) {
			BundleOptionPaneStringKeySet stringKey = new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[4]));
			
			MessageDialogProvider.showMessageDialog(this, stringKey, JOptionPane.INFORMATION_MESSAGE);	
			nextAvailable = false;			
			return nextAvailable;
		}
		
		// The remaining checks apply only when competitors are rebuilt along with the page.
		if (updateMode == UpdateMode.ALL_PAGE_WITH_COMPETITORS) {
			// A broken search engine parser in any sub-operation leads to the license extension
			// message instead of a plain dialog.
			if (hasOperationException(SearchEngineParserBrokenException.class)) {
				LicenseTypeUtils.showExtendExpiredLicenseMessage(((ApplicationControllerImpl) getApplicationController()).getLicenseType(), this);
				nextAvailable = false;
				return nextAvailable;
			}

            if (hasOperationException(ServiceBlockedException.class)) {
            	StringKey stringKey = new WebsiteAuditorStringKey(KEYS[3]);
            	// The message key extends the base key with KEYS[2], and then with a fixed value
            	// under KEYS[8] that holds the blocked search engine's name. The dialog title uses
            	// the base key extended with KEYS[7].
            	StringKey messageKey = stringKey.createExtension(KEYS[2]);
            	messageKey = messageKey.createExtension(new StringKeyStorage.Fixed(KEYS[8], rebuildTask.getSearchEngineType().getName()));
            	
            	MessageDialogProvider.showMessageDialog(this, 

                        new MessageWithURLPanel(messageKey,new WebsiteAuditorStringKey(KEYS[0]), 0),
            			stringKey.createExtension(KEYS[7]), 
            			JOptionPane.WARNING_MESSAGE);
            	
            	nextAvailable = false;
            	return nextAvailable;
            } 

            // With no competitors found, expert mode is cleared and the method returns true even
            // if the first sub-operation failed. The wizard then moves to the complete step rather
            // than competitor selection.
            if (completeTasks == COMPETITORS_NOT_FOUND) {
	            BundleOptionPaneStringKeySet stringKey = new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[5]));
				MessageDialogProvider.showMessageDialog(this, stringKey, JOptionPane.INFORMATION_MESSAGE);				
				
				RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);
				provider.setExpertMode(false);               
				
				return true;
			}
		}

		// No special case matched, so the result depends only on the first sub-operation's state.
		return nextAvailable;
	}
	
	/**
	 * synchronized, so that calls from several threads do not lose updates to the counter.
	 */
	private synchronized void addCompleteTasks(int count) {
		completeTasks += count;
	}
	
	private synchronized void incrementCheckedTasks() {
		checkedTasks++;
	}
	
	/**
	 * Checks every operation of the task. A null exception never matches, because isInstance(null)
	 * is false.
	 */
	private boolean hasOperationException(Class<? extends Throwable> type) {
		for (Operation operation : rebuildTask.getAllOperations()) {
			if (type.isInstance(operation.getException())) {
				return true;
			}
		}
		
		return false;
	}

    /**
     * These static helpers take the controller as an argument and reach its protected method and
     * private fields for other classes in this package.
     */
    static SearchEngineManager getSearchEngineManager(WebsiteAuditorProgressPanelController controller) {
        return controller.getSearchEngineManager();
    }

    static UpdateMode getUpdateMode(WebsiteAuditorProgressPanelController controller) {
        return controller.updateMode;
    }

    /**
     * Assigns the count directly and returns it: for example, setCompleteTasks(c, 3) returns 3.
     */
    static int setCompleteTasks(WebsiteAuditorProgressPanelController controller, int completeTasks) {
        controller.completeTasks = completeTasks;
        return completeTasks;
    }

    static int setCheckedTasks(WebsiteAuditorProgressPanelController controller, int checkedTasks) {
        controller.checkedTasks = checkedTasks;
        return checkedTasks;
    }

    /**
     * Delegates to the synchronized instance methods, so these updates take the controller's lock.
     */
    static void addCompleteTasks(WebsiteAuditorProgressPanelController controller, int count) {
        controller.addCompleteTasks(count);
    }

    static void incrementCheckedTasks(WebsiteAuditorProgressPanelController controller) {
        controller.incrementCheckedTasks();
    }

    /**
     * Does nothing, so no status is shown by this panel.
     */
    @Override
    protected void showStatus() {

    }

    // XOR-decodes an obfuscated string literal with a five-character cycling key
    private static String decode(String encoded) {
        // Same scheme as the other controllers' decode methods, with this class's own five key
        // values.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
