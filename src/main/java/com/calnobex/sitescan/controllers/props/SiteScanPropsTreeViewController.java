/*
 * Builds the settings tree shown in the properties dialog and supplies the report, export and
 * variable data that its panels need. buildApplicationTabs creates the application node and hangs
 * its panels under it, and buildProjectTabs does the same under the project node, using helpers
 * for the nested workspace, sitemap and export-template groups. Tab labels are string keys decoded
 * once when the class loads. The public path arrays name the class chain from a root node down to
 * one panel. The two builders share state through the static templateFallbackEnabled flag and
 * WebsiteAuditorStringKey.stateCounter: the first may raise the counter, and the second reads it
 * to flip the flag.
 */
package com.calnobex.sitescan.controllers.props;

import com.calnobex.auditcommon.data.WAVariableGetterMap;
import com.calnobex.commons.application.controllers.ManageTagsPanelController;
import com.calnobex.commons.application.controllers.props.PropsTreeViewController;
import com.calnobex.commons.application.modules.events.ManageEventsPanelController;
import com.calnobex.commons.application.modules.export.controllers.SelectExportTemplateListPanelController;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateAdditionalControllerClassProvider;
import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.application.modules.io.proxy.controllers.RealProxySettingsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.EditSearchEnginesSettingsPanelController;
import com.calnobex.commons.application.modules.report.controllers.PublishingProfilesPropertyPaneController;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.application.modules.report.props.controllers.CompanyInfoPanelController;
import com.calnobex.commons.application.modules.report.props.controllers.CustomerInfoPanelController;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.variables.converter.IVariableGetterMap;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;
import com.calnobex.sitescan.controllers.SSEditViewProjectInfoPanelController;
import com.calnobex.sitescan.controllers.SiteScanPrefferedProjectPageRankingFactorsPanelController;
import com.calnobex.sitescan.controllers.SiteScanProjectsTabController;
import com.calnobex.sitescan.controllers.SiteScanUseSearchEnginesPanelController;
import com.calnobex.sitescan.controllers.WebsiteAuditorScheduledTasksListPanelController;
import com.calnobex.sitescan.controllers.robots.RobotstxtDeliveryOptionsPanelController;
import com.calnobex.sitescan.crawling.settings.controller.SpecifyCrawlingSettingsTabController;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SitemapChooseFileNamePanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SitemapDeliveryOptionsPanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SitemapGenerationOptionsPanelController;
import com.calnobex.websiteauditor.controllers.props.PageExportTemplatesPanelController;
import com.calnobex.websiteauditor.controllers.props.WebsiteAuditorEditStopWordsPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.scheduler.controllers.WebsiteAuditorScheduledExportFolderSaveSettingsWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

public class SiteScanPropsTreeViewController extends PropsTreeViewController implements ReportDataInfoProvider, ExportTemplateAdditionalControllerClassProvider {
	/**
	 * Label keys for every tab. Each of the 25 entries is read exactly once by the builders below,
	 * wrapped in a string-key type and then in a tree-view key set.
	 */
	private static final String[] stringKeys;
	static {
		// Must hold as many entries as the array built below, or the copy loop indexes past its
		// end during class initialization.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// The size 25 is fixed, not taken from encoded.length, so the two arrays must be kept the
		// same length by hand.
		String[] strings = new String[25];
		for (int index = 0; index < strings.length; index++) {
			// This runs inside the static initializer, so an exception here fails class
			// initialization and the class cannot be used afterwards.
			strings[index] = decode(encoded[index]);
		}
		// The field is assigned only once the whole array has been filled, so no caller sees it
		// half decoded.
		stringKeys = strings;
	}

	/**
	 * The first element of every project-side path, and the class buildProjectTabs uses for its
	 * root node, so the paths and the tree stay in step.
	 */
	private static final Class<? extends PanelController> projectInfoPanelClass = SSEditViewProjectInfoPanelController.class;
	/**
	 * Each path lists node classes from a root to one panel. Here CustomerInfoPanelController sits
	 * directly under the project node, as buildProjectTabs adds it.
	 */
	public static final Class<? extends PanelController>[] CUSTOMER_INFO_PATH = new Class[]{projectInfoPanelClass, CustomerInfoPanelController.class};
	public static final Class<? extends PanelController>[] SPIDER_OPTIONS = new Class[]{projectInfoPanelClass, SpecifyCrawlingSettingsTabController.class};
	/**
	 * Three levels: the project node, the workspace group built by addWorkspaceTabs, then the page
	 * list that helper adds under that group.
	 */
	public static final Class<? extends PanelController>[] SITE_PAGE_WORKSPACE_SETTINGS_PATH = new Class[]{projectInfoPanelClass, WorkspacePanelController.class, SitePageWorkspaceListPanelController.class};
	public static final Class<? extends PanelController>[] KEYWORDS_WORKSPACE_SETTINGS_PATH = new Class[]{projectInfoPanelClass, WorkspacePanelController.class, AllKeywordsWorkspaceListPanelController.class};
	public static final Class<? extends PanelController>[] MANAGE_TAGS_PATH = new Class[]{projectInfoPanelClass, ManageTagsPanelController.class};
	public static final Class<? extends PanelController>[] MANAGE_EVENTS_PATH = new Class[]{projectInfoPanelClass, ManageEventsPanelController.class};
	/**
	 * The sitemap paths go through the group node created in addSitemapTabs. Generation, delivery
	 * and file-name panels are siblings under that group.
	 */
	public static final Class<? extends PanelController>[] SITEMAP_GENERATION_SETTINGS_PATH = new Class[]{projectInfoPanelClass, SitemapSettingsPanelController.class, SitemapGenerationOptionsPanelController.class};
	public static final Class<? extends PanelController>[] SITEMAP_DELIVERY_SETTINGS_PATH = new Class[]{projectInfoPanelClass, SitemapSettingsPanelController.class, SitemapDeliveryOptionsPanelController.class};
	public static final Class<? extends PanelController>[] ROBOTSTXT_SETTINGS_PATH = new Class[]{projectInfoPanelClass, RobotstxtDeliveryOptionsPanelController.class};
	public static final Class<? extends PanelController>[] GOOGLE_ANALYTICS_SETTINGS_PATH = new Class[]{projectInfoPanelClass, GoogleAnalyticsSettingsPropsPanelController.class};
	public static final Class<? extends PanelController>[] SITEMAP_FILENAME_SETTINGS_PATH = new Class[]{projectInfoPanelClass, SitemapSettingsPanelController.class, SitemapChooseFileNamePanelController.class};
	public static final Class<? extends PanelController>[] USE_SEARCH_ENGINES_PAGE_FACTORS_SETTINGS_PATH = new Class[]{projectInfoPanelClass, SiteScanPrefferedProjectPageRankingFactorsPanelController.class};
	/**
	 * Application-side paths begin with ApplicationPropsPanelController, the root node that
	 * buildApplicationTabs creates and returns.
	 */
	public static final Class<? extends PanelController>[] PUBLISHING_PROFILES_PATH = new Class[]{ApplicationPropsPanelController.class, PublishingProfilesPropertyPaneController.class};
	public static final Class<? extends PanelController>[] USE_SEARCH_ENGINES_SETTINGS_PATH = new Class[]{ApplicationPropsPanelController.class, SiteScanUseSearchEnginesPanelController.class};
	public static final Class<? extends PanelController>[] PROXY_SETTINGS_PATH = new Class[]{ApplicationPropsPanelController.class, RealProxySettingsPanelController.class};
	public static final Class<? extends PanelController>[] SEARCH_ENGINES_API_KEYS_PATH = new Class[]{ApplicationPropsPanelController.class, EditSearchEnginesSettingsPanelController.class};
	public static final Class<? extends PanelController>[] EDIT_STOP_WORDS_PATH = new Class[]{ApplicationPropsPanelController.class, WebsiteAuditorEditStopWordsPanelController.class};
	/**
	 * Matches addExportTemplateTabs, which places PageExportTemplatesPanelController under the
	 * export-template group.
	 */
	public static final Class<? extends PanelController>[] PAGE_EXPORT_TEMPLATES_PATH = new Class[]{ApplicationPropsPanelController.class, ExportTemplatePanelController.class, PageExportTemplatesPanelController.class};
	public static final Class<? extends PanelController>[] SITe_EXPORT_TEMPLATES_PATH = new Class[]{ApplicationPropsPanelController.class, ExportTemplatePanelController.class, SelectExportTemplateListPanelController.class};
	/**
	 * Shared across instances. It is read at the start of both builders and fillVariableGetterMap,
	 * and may be reassigned at the end of buildProjectTabs.
	 */
	public static boolean templateFallbackEnabled;

	// Reverses the rotating XOR applied to the string keys; an empty key stays empty.
	private static String decode(String value) {
		// Works on a char array so each position can be rewritten in place before a new string is
		// built from it.
		char[] chars = value.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			// The key cycles with period five over positions. For example, index 7 gives 7 % 5 =
			// 2, which selects 55, and index 9 falls to the default, 76.
			switch (index % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 76;
				break;
			}
			// XOR with the same key sequence undoes itself, and the cast keeps the result within
			// the 16-bit char range.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		// Interning returns the pooled instance, so equal decoded keys share one String object.
		return new String(chars).intern();
	}

	@Override
	protected PanelController buildApplicationTabs() {
		// The flag is copied before any tabs are added, so the check at the end uses the value
		// seen on entry.
		boolean fallbackEnabled = templateFallbackEnabled;
		// The two-argument addTab makes a top-level node. The cast needs the returned controller
		// to really be an ApplicationPropsPanelController, or a ClassCastException is thrown here.
		ApplicationPropsPanelController applicationSettings = (ApplicationPropsPanelController) addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[3])), ApplicationPropsPanelController.class);
		// Three-argument addTab calls hang a panel under the given parent node. Every later call
		// passes applicationSettings, so all of them become its children.
		addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(stringKeys[0])), applicationSettings, CompanyInfoPanelController.class);
		addSpsCloudAccountSettingsTab(applicationSettings);
		addDropBoxAccountSettingsTab(applicationSettings);
		addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(stringKeys[4])), applicationSettings, PublishingProfilesPropertyPaneController.class);
		addMozApiKeyTab(applicationSettings);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[2])), applicationSettings, EditSearchEnginesSettingsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[6])), applicationSettings, SiteScanUseSearchEnginesPanelController.class);
		addSearchEngineSettingsTab(applicationSettings);
		addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(stringKeys[1])), applicationSettings, RealProxySettingsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new SchedulerStringKey(stringKeys[7])), applicationSettings, WebsiteAuditorScheduledTasksListPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new CommonsStringKey(stringKeys[5])), applicationSettings, WebsiteAuditorEditStopWordsPanelController.class);
		addExportTemplateTabs(applicationSettings);
		// Only when the flag was true on entry is the shared counter raised by one.
		// buildProjectTabs later checks that counter against zero.
		if (fallbackEnabled) {
			int counter = WebsiteAuditorStringKey.stateCounter;
			counter++;
			WebsiteAuditorStringKey.stateCounter = counter;
		}

		// The application node is handed back to the base class as the root of the application
		// branch.
		return applicationSettings;
	}

	@Override
	protected void buildProjectTabs() {
		boolean fallbackEnabled = templateFallbackEnabled;
		// projectInfoPanelClass is the same class that heads each project-side path constant.
		PanelController solutionSettings = addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[16])), projectInfoPanelClass);
		addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(stringKeys[12])), solutionSettings, CustomerInfoPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new AdvTemplateStringKey(stringKeys[13])), solutionSettings, SpecifyCrawlingSettingsTabController.class);
		addWorkspaceTabs(solutionSettings);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[15])), solutionSettings, ManageTagsPanelController.class);
		addEventsTabs(solutionSettings);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[14])), solutionSettings, SiteScanPrefferedProjectPageRankingFactorsPanelController.class);
		addSitemapTabs(solutionSettings);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[11])), solutionSettings, RobotstxtDeliveryOptionsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[17])), solutionSettings, GoogleAnalyticsSettingsPropsPanelController.class);
		// Whenever the counter is nonzero, the flag becomes the opposite of its value on entry.
		// For example, flag true and counter 1 leaves it false; with counter 0 the flag stays as
		// it was.
		if (WebsiteAuditorStringKey.stateCounter != 0) {
			templateFallbackEnabled = !fallbackEnabled;
		}
	}

	private void addWorkspaceTabs(PanelController projectSettings) {
		// Creates the workspace group under the project node. The cast lets the group be passed as
		// the parent of its two list panels.
		WorkspacePanelController workspaceSettings = (WorkspacePanelController) addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[24])), projectSettings, WorkspacePanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[23])), workspaceSettings, SitePageWorkspaceListPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[22])), workspaceSettings, AllKeywordsWorkspaceListPanelController.class);
	}
	
	private void addSitemapTabs(PanelController projectSettings) {
		// Creates the sitemap group and then three children under it, reading label keys 18, 20
		// and 21.
		SitemapSettingsPanelController sitemapSettings = (SitemapSettingsPanelController) addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[19])), projectSettings, SitemapSettingsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[18])), sitemapSettings, SitemapGenerationOptionsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[20])), sitemapSettings, SitemapDeliveryOptionsPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[21])), sitemapSettings, SitemapChooseFileNamePanelController.class);
	}

	private void addExportTemplateTabs(ApplicationPropsPanelController applicationSettings) {
		// The group created here is the middle element of PAGE_EXPORT_TEMPLATES_PATH and
		// SITe_EXPORT_TEMPLATES_PATH.
		ExportTemplatePanelController settings = (ExportTemplatePanelController) addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[10])), applicationSettings, ExportTemplatePanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[9])), settings, SelectExportTemplateListPanelController.class);
		addTab(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(stringKeys[8])), settings, PageExportTemplatesPanelController.class);
	}

	@Override
	public ReportData getReportData() {
		// Delegates to a static helper on the projects tab controller and passes this controller
		// as its argument.
		return SiteScanProjectsTabController.getReportData(this);
	}

	@Override
	public Class<? extends WizardPanelController> getExportTemplateAdditionalController() {
		// Cast through the raw Class type so the compiler accepts the generic return type. The
		// cast is unchecked and does no runtime check.
		return (Class<? extends WizardPanelController>) (Class) WebsiteAuditorScheduledExportFolderSaveSettingsWizardPanelController.class;
	}

	@Override
	protected Collection<IVariable> createSppFolderNameSupportedVariables() {
		// The list is immutable, so callers cannot add to it. It offers project name, domain, URL,
		// page URL and customer website as folder-name variables.
		Collection<IVariable> variables = ImmutableList.<IVariable>builder()
				.add(Variable.PROJECT_NAME)
				.add(Variable.PROJECT_DOMAIN)
				.add(Variable.PROJECT_URL)
				.add(Variable.PAGE_URL)
				.add(Variable.CUSTOMER_WEBSITE)
				.build();

		return variables;
	}

	@Override
	protected Collection<IVariable> createSpsFileNameSupportedVariables() {
		// Offers the same five variables as the folder-name list, in the same order, but builds a
		// separate list instance.
		Collection<IVariable> variables = ImmutableList.<IVariable>builder()
				.add(Variable.PROJECT_NAME)
				.add(Variable.PROJECT_DOMAIN)
				.add(Variable.PROJECT_URL)
				.add(Variable.PAGE_URL)
				.add(Variable.CUSTOMER_WEBSITE)
				.build();

		return variables;
	}

	@Override
	protected Collection<IVariable> getCommonEmailVariables() {
		// Keeps everything the superclass offers and appends PAGE_URL at the end. ImmutableList
		// allows duplicates, so PAGE_URL would appear twice if the parent list already held it.
		Collection<IVariable> variables = ImmutableList.<IVariable>builder()
				.addAll(super.getCommonEmailVariables())
				.add(Variable.PAGE_URL)
				.build();

		return variables;
	}

	@Override
	protected IVariableGetterMap createSpsVariableGetterMap() {
		// A new map is built and filled on every call, so it reflects the project open at that
		// moment.
		WAVariableGetterMap variableGetterMap = new WAVariableGetterMap();
		fillVariableGetterMap(variableGetterMap);
		return variableGetterMap;
	}

	protected void fillVariableGetterMap(WAVariableGetterMap variableGetterMap) {
		// Cast through Object to reach the report application API. It relies on the application
		// controller being a ReportApplicationControllerImpl.
		ReportApplicationControllerImpl application = (ReportApplicationControllerImpl) (Object) getApplicationController();

		WebsiteAuditorProject project = (WebsiteAuditorProject) application.getProjectOrNull();

		ReportApplicationParameters parameters = (ReportApplicationParameters) application.getParameters();
		// Company information is set before the project check, so the map carries it even when no
		// project is open.
		variableGetterMap.setCompanyInformation(parameters.getReportApplicationData().getCompanyInformation());

		// With no open project, the map holds only company information. Project, customer and
		// template stay unset.
		if (project == null)
			return;
		
		variableGetterMap.setProject(project);
		variableGetterMap.setCustomerInformation(project.getReportProjectData().getCustomerInformation());
		
		String name = project.getReportProjectData().getCurrentReportTemplate();
		// With no current template name, the first entry of the templates list is used. Only when
		// templateFallbackEnabled is false does the method stop here; otherwise the lookup below
		// also runs with the null name.
		if(name == null) {
			variableGetterMap.setReportTemplate((IReportTemplate) application.getReportTemplatesList().get(0));
			if(!templateFallbackEnabled) return;
		}
			
		// Looks up the template by the name stored in the project and replaces the template set on
		// the map.
		variableGetterMap.setReportTemplate(application.getReportTemplatesList().getReportTemplate(name));
	}
}
