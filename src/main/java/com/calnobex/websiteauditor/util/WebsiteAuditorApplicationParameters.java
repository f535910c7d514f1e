/*
 * Holds the application's persisted settings record and serves it as a lazily loaded shared
 * instance through getInstance, which goes through the base class with a class mapper. The
 * no-argument constructor seeds default beans, while recordLoaded runs after a stored record is
 * read: it fills missing lists, moves report templates into the page list, clears legacy fields,
 * rewrites export templates and drops matching scheduled tasks. checkReports adds default widget
 * reports once, guarded by a stored flag. Field names and messages come from a static string table
 * built during class initialization, so that table must exist before any field that indexes it.
 */
package com.calnobex.websiteauditor.util;

import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.fields.ExportTemplatesListField;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.RegionSearchEngineListField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEnginesSettingsField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.UseSearchEngineFactorsListField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.UseSearchEngineListField;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.JSONUtil;
import com.calnobex.sitescan.report.DefaultWidgetReports;
import com.calnobex.websiteauditor.data.StopWords;
import com.calnobex.websiteauditor.report.DefaultPageWidgetReports;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebsiteAuditorApplicationParameters extends ReportApplicationParameters {
	/**
	 * Static and shared by every instance, replaced only through setKeys; when it is null, the
	 * template loop in recordLoaded and the move loops in checkReports stop after their first
	 * pass.
	 */
	private static WebsiteAuditorStringKey[] keys = new WebsiteAuditorStringKey[3];
	/**
	 * Static initializers run in textual order, so this must stay above every field that reads
	 * strings[n]; placed lower, those reads would hit a null array and class initialization would
	 * fail with a NullPointerException.
	 */
	private static final String[] strings = decodeStrings();

	private static final Logger log = LoggerFactory.getLogger(WebsiteAuditorApplicationParameters.class);
	
	
	/**
	 * Passed to the base constructor by both constructors, so new and loaded records use the same
	 * database file name.
	 */
	public static final String DATABASE_FILE_NAME = strings[0];
	
	/**
	 * Field descriptors are static and shared, and each instance stores its own value through get
	 * and set; all but pageExportTemplatesList take their stored names from the string table.
	 */
	private static final ModifiableField<WebsiteAuditorApplicationParameters, StopWords> stopWords = new ModifiableField<>(strings[17], WebsiteAuditorApplicationParameters.class, StopWords.class);
	private static final RecordBeanField<WebsiteAuditorApplicationParameters, ReportTemplatesList> pageReportTemplatesList = new ModifiableField<>(strings[5], WebsiteAuditorApplicationParameters.class, ReportTemplatesList.class);
	private static final SearchEnginesSettingsField<WebsiteAuditorApplicationParameters> searchEnginesSettings = new SearchEnginesSettingsField<>(WebsiteAuditorApplicationParameters.class);
	private static final ExportTemplatesListField<WebsiteAuditorApplicationParameters> exportTemplatesList = new ExportTemplatesListField<>(WebsiteAuditorApplicationParameters.class);
	private static final RecordBeanField<WebsiteAuditorApplicationParameters, ExportTemplatesList> pageExportTemplatesList = new ModifiableField<>("pageExportTemplatesList", WebsiteAuditorApplicationParameters.class, ExportTemplatesList.class);
	/**
	 * Read by checkReports; once stored as true, the default reports are never added again for
	 * this record.
	 */
	private static final BooleanValueField<WebsiteAuditorApplicationParameters> defaultReportsCreated = new BooleanValueField<>(strings[12], WebsiteAuditorApplicationParameters.class);
	private static final BooleanValueField<WebsiteAuditorApplicationParameters> useExpertMode = new BooleanValueField<>(strings[16], WebsiteAuditorApplicationParameters.class);


    // legacy fields.

    @Deprecated
    private static final RecordBeanField<WebsiteAuditorApplicationParameters, ExportTemplatesList> legacyExportTemplatesList = new ModifiableField<>(strings[6], WebsiteAuditorApplicationParameters.class, ExportTemplatesList.class);
    /**
     * Legacy descriptors stay declared so older stored values still map onto this class;
     * recordLoaded nulls some of them, and the constructor nulls this boolean one.
     */
    @Deprecated
    private static final BooleanValueField<WebsiteAuditorApplicationParameters> legacyBooleanField = new BooleanValueField<>(strings[14], WebsiteAuditorApplicationParameters.class);
    @Deprecated
    private static final RegionSearchEngineListField<WebsiteAuditorApplicationParameters> legacyRegionSearchEngineList = new RegionSearchEngineListField<>(WebsiteAuditorApplicationParameters.class);
    @Deprecated
    private static final UseSearchEngineListField<WebsiteAuditorApplicationParameters> legacyUseSearchEngineList = new UseSearchEngineListField<>(WebsiteAuditorApplicationParameters.class);
    @Deprecated
    private static final UseSearchEngineFactorsListField<WebsiteAuditorApplicationParameters> legacyUseSearchEngineFactorsList = new UseSearchEngineFactorsListField<>(WebsiteAuditorApplicationParameters.class);

    /**
     * Set only by getInstance; it stays null after a failed load, so the next call tries loading
     * again.
     */
    private static WebsiteAuditorApplicationParameters instance;
	

	/**
	 * Used when an existing record is loaded by id and revision; it seeds no defaults, because
	 * recordLoaded fills missing lists afterwards.
	 */
	public WebsiteAuditorApplicationParameters(Database database, long id, int revision) {
		super(DATABASE_FILE_NAME, database, id, revision);
	}
	
	/**
	 * Builds a fresh record, giving every seeded bean this record as its owner.
	 */
	public WebsiteAuditorApplicationParameters() {
		super(DATABASE_FILE_NAME);
		
		set(searchEnginesSettings, new SearchEnginesAPIKeys(this));
		
		set(stopWords, new StopWords(this));
		set(exportTemplatesList, new ExportTemplatesList(this));
		set(pageExportTemplatesList, new ExportTemplatesList(this));
		
		// Both captcha flags are switched on for the human emulation strategy inherited from the
		// base parameters.
		getSearchEngineHumanEmulationStrategy().setShowCaptchaForRankCheckingField(true);
		getSearchEngineHumanEmulationStrategy().setShowCaptchaAdvancedSearchQueries(true);
		
		set(pageReportTemplatesList, new ReportTemplatesList(this));
        set(legacyBooleanField, null);
	}

	@Override
	public void recordLoaded() {
		// Keys are read before the base class finishes its own loading, and this value drives the
		// break in the template loop below.
		WebsiteAuditorStringKey[] currentKeys = getKeys();
		super.recordLoaded();

		if(get(exportTemplatesList) == null) set(exportTemplatesList, new ExportTemplatesList(this));
		if(get(pageExportTemplatesList) == null) set(pageExportTemplatesList, new ExportTemplatesList(this));
		// When no page report list was stored, the templates in the inherited list are copied into
		// a new page list and the inherited list is then cleared; copying must come first, or
		// nothing would carry over. For example, 3 inherited templates end up as 3 page templates
		// and 0 inherited ones.
		if(get(pageReportTemplatesList) == null) {

            ReportTemplatesList pivotedReportTemplatesList = new ReportTemplatesList(this);
            pivotedReportTemplatesList.addAll(super.getReportApplicationData().getReportTemplatesList().getList());
            super.getReportApplicationData().getReportTemplatesList().clear();

            set(pageReportTemplatesList, pivotedReportTemplatesList);
        }

        // switch off legacy fields.
        if(get(legacyExportTemplatesList) != null) set(legacyExportTemplatesList, null);
        if(get(legacyUseSearchEngineList) != null) set(legacyUseSearchEngineList, null);
        if(get(legacyRegionSearchEngineList) != null) set(legacyRegionSearchEngineList, null);
        // An export template whose text contains strings[3] has every match of strings[7] replaced
        // with strings[1]; replaceAll treats strings[7] as a regular expression, not as a literal.
        for(ExportTemplate template : ((ExportTemplatesList) get(exportTemplatesList))) {
            String outputText = template.getTemplate();
            if(outputText != null && strings[3] != null && outputText.contains(strings[3])) {
                template.setTemplate(outputText.replaceAll(strings[7], strings[1]));
            }
            // With no keys set, the key is set to the empty string and the loop ends after the
            // first template has been handled.
            if(currentKeys == null) {
                WebsiteAuditorStringKey.setKey("");
                break;
            }
        }

        // Scheduled tasks whose command equals strings[19] are collected into a separate list
        // before removal, so the list is not changed while its own stream is still reading it.
        ScheduledTaskSettingsList settingsList = getScheduledTasksList();
        settingsList.removeAll(settingsList.stream()
                .filter(bean -> bean.getCommand() != null && bean.getCommand().equals(strings[19]))
                .collect(Collectors.toList()));

        // Old templates are removed from the inherited list and from the page list using different
        // markers, strings[2] and strings[9], together with the scheduled tasks assigned to them.
        ReportTemplatesList reportTemplatesList = getReportApplicationData().getReportTemplatesList();
        removeOldReportTemplatesAndAssignedScheduledTasks(reportTemplatesList, settingsList, strings[2]);
        removeOldReportTemplatesAndAssignedScheduledTasks((ReportTemplatesList) get(pageReportTemplatesList), settingsList, strings[9]);
    }

    /**
     * The page URL variable is the default identifier in publish profile file names.
     */
    protected IVariable getDefaultPublishProfileFileNameIdentifierVariable() {
        return Variable.PAGE_URL;
    }

    /**
     * Adds the default reports once and puts them at the front of each list, working out how many
     * were added from the change in size. For example, a list of 4 grows to 7, so the count is 3;
     * indices 4, 5 and 6 are then moved to 0, 1 and 2 in turn, and the defaults keep their order.
     */
    public void checkReports() {
        WebsiteAuditorStringKey[] currentKeys = getKeys();
        ReportTemplatesList tempReportList = getReportApplicationData().getReportTemplatesList();
        // The flag is set before any defaults are added.
        if(!get(defaultReportsCreated)) {
            set(defaultReportsCreated, true);

            int defaultReportsCount = tempReportList.size();
            addDefaultWidgetReports();
            defaultReportsCount = tempReportList.size() - defaultReportsCount;
            // move default reports to begin of list
            for(int j = 0; j < defaultReportsCount; j++) {
                tempReportList.move(tempReportList.size() - defaultReportsCount + j, j);
                if(currentKeys == null) break;
            }

            // The same size-difference move is applied to the page report list, using the page
            // widget defaults.
            ReportTemplatesList pageReportsList = (ReportTemplatesList) get(pageReportTemplatesList);
            defaultReportsCount = pageReportsList.size();
            addDefaultPageWidgetReports();
            defaultReportsCount = pageReportsList.size() - defaultReportsCount;
            // move default reports to begin of list
            for(int j = 0; j < defaultReportsCount; j++) {
                pageReportsList.move(pageReportsList.size() - defaultReportsCount + j, j);
                if(currentKeys == null) break;
            }
        }
    }
	
	/**
	 * Gets class instance.
	 */
	public static synchronized WebsiteAuditorApplicationParameters getInstance() {
		// Loads through the base getInstance with this class's mapper under the name strings[8];
		// an IOException or InterruptedException is logged, and the method then returns null.
		if (instance == null) {
			try {
				instance = (WebsiteAuditorApplicationParameters) getInstance(
						new WebsiteAuditorApplicationParametersClassMapper(),
						strings[8], WebsiteAuditorApplicationParameters.class);
			} catch (IOException | InterruptedException e) {
				log.error(strings[20], e);
			}
		}

		return instance;
	}

	/**
	 * Set use expert mode
	 * @param useExpertMode true if expert mode used
	 */
	public void setUseExpertMode(boolean useExpertMode) {
		set(WebsiteAuditorApplicationParameters.useExpertMode, useExpertMode);
	}

	/**
	 * Status expert mode
	 * @return true if expert mode used
	 */
	public boolean isUseExpertMode() {
		return get(WebsiteAuditorApplicationParameters.useExpertMode);
	}


	/**
	 * Get search engines settings
	 * @return settings
	 */
	public SearchEnginesAPIKeys getSearchEnginesSettings() {
		return get(WebsiteAuditorApplicationParameters.searchEnginesSettings);
	}

	/**
	 * Get stop words
	 * @return stop words bean
	 */
	public StopWords getStopWords() {
		return get(WebsiteAuditorApplicationParameters.stopWords);
	}

	/**
	 * Get export templates list
	 * @return export templates list
	 */
	public ExportTemplatesList getExportTemplatesList() {
		return get(WebsiteAuditorApplicationParameters.exportTemplatesList);
	}

	/**
	 * Get page export templates list
	 * @return page export templates list
	 */
	public ExportTemplatesList getPageExportTemplatesList() {
		return get(WebsiteAuditorApplicationParameters.pageExportTemplatesList);
	}

	/**
	 * Get page report templates list
	 * @return page report templates list
	 */
	public ReportTemplatesList getPageReportTemplatesList() {
		return get(WebsiteAuditorApplicationParameters.pageReportTemplatesList);
	}

	/**
	 * Fills the inherited report template list with the general default widget reports.
	 */
	private void addDefaultWidgetReports() {
		ReportTemplatesList tempReportList = getReportApplicationData().getReportTemplatesList();
		DefaultWidgetReports widgetReports = new DefaultWidgetReports(this);
        widgetReports.createDefaultReportTemplates(tempReportList);
	}

	/**
	 * Fills the page report template list with the page-level default widget reports.
	 */
	private void addDefaultPageWidgetReports() {
        ReportTemplatesList pageReportList = getPageReportTemplatesList();
        DefaultPageWidgetReports widgetReports = new DefaultPageWidgetReports(this);
        widgetReports.createDefaultReportTemplates(pageReportList);
    }

    /**
     * Turns an old array parameter into JSON for three task types; any other type returns
     * strings[18]. For ["a","p1","p2","p3","x"], strings[11] maps to "a", strings[15] to
     * [p1,p2,p3] and strings[10] to "x". For ["a","p1","x"], the sublist is empty, so the projects
     * are [p1]. For ["a","p1"], no strings[10] entry is written. An empty array gives an empty
     * map.
     */
    protected String repareOldScheduledTaskSettingsParamToJsonFormat(String[] oldParamValue, String oldTaskType) {
        if(oldTaskType.equals(strings[13]) || oldTaskType.equals(strings[21]) || oldTaskType.equals(strings[4])) {
            Map<String, Object> jsonParams = new HashMap<>();

            if(oldParamValue.length > 0) jsonParams.put(strings[11], oldParamValue[0]);
            if(oldParamValue.length > 1) {
                List<String> projectsList = new ArrayList<>();
                projectsList.add(oldParamValue[1]);
                if(oldParamValue.length > 2) {
                    projectsList.addAll(Arrays.asList(oldParamValue).subList(2, oldParamValue.length-1));
                    jsonParams.put(strings[10],oldParamValue[oldParamValue.length-1]);
                }

                jsonParams.put(strings[15], projectsList);
            }
            return JSONUtil.toJsonString(jsonParams);
        }
        return strings[18];
    }

    /**
     * Replaces the one static array used by every instance, without synchronization.
     */
    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        WebsiteAuditorApplicationParameters.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }

    // Decodes the class's string table, stored as two encoded segments
    private static String[] decodeStrings() {
        // Holds 22 entries; the second segment starts at the index the first segment returns, so
        // the two segments fill the table one after the other.
        String[] result = new String[22];
        int count = decodeSegment("", '\u001a', 71, result, 0);
        decodeSegment("", '$', 31, result, count);
        return result;
    }

    // Each chunk is preceded by its length, except the first one whose length is given
    private static int decodeSegment(String data, int firstLength, int key, String[] result, int count) {
        // The first chunk's length is passed in; every later chunk is preceded by one character
        // whose code value gives its length, and the method returns the next free index in the
        // result array.
        int chunkLength = firstLength;
        int position = 0;
        while (position < data.length()) {
            result[count++] = decodeChunk(data.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position >= data.length()) {
                return count;
            }
            chunkLength = data.charAt(position);
            position++;
        }
        return count;
    }

    private static String decodeChunk(String chunk, int key) {
        // Each character is XORed with key XOR mask[index % 7], so the mask repeats every 7
        // characters; XOR undoes itself, so the same routine reverses the transform, and intern()
        // shares equal strings.
        int[] mask = {65, 126, 111, 80, 41, 1, 45};
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
