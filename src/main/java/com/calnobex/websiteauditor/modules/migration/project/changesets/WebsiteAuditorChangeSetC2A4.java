/*
 * Moves a page's old important-keywords list into the analyzed data that newer project versions
 * use. The loop over the project's pages hands each page that still has a non-empty keyword list
 * to moveKeywordsToTargets. That method flags the audit invalid, copies the stored optimization
 * rate and the keywords, and then clears the old page fields. It reads the static disabled flag
 * held by WebsiteAuditorPostConstructChangeSet.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.field.ValueField;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedData;
import com.calnobex.websiteauditor.data.analyzed.TargetKeywords;

@ChangeSet
@Versioned(commonVersion = 2, appVersion = 4)
public class WebsiteAuditorChangeSetC2A4 extends ProjectChangeSet<WebsiteAuditorProject> {
	@Override
	public void executeMigration(WebsiteAuditorProject toBeUpdated) {
		boolean disabled = WebsiteAuditorPostConstructChangeSet.isDisabled();
		for (WebsiteAuditorPage page : toBeUpdated.getPages()) {
			ImportantKeywords importantKeywords = (ImportantKeywords) page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS);
			// A null or empty list leaves the page untouched. After a migrated page has its list
			// cleared, running this again skips it.
			if ((importantKeywords != null) && (!importantKeywords.isEmpty())) {
				moveKeywordsToTargets(page);
			}
			if (disabled) break;
		}
	}

	private static void moveKeywordsToTargets(WebsiteAuditorPage page) {
		boolean enabled = WebsiteAuditorPostConstructChangeSet.isEnabled();
		AnalyzedData analyzedData = page.getAnalyzedData();
		// The audit is flagged invalid on every migrated page, even when no rate is stored.
		analyzedData.setInvalidAudit(true);
		Double optimizationRate = (Double) page.get((ValueField) WebsiteAuditorPage.OPTIMIZATION_RATE);
		// A missing rate leaves the analyzed data's current rate in place instead of writing null.
		if (optimizationRate != null)
			analyzedData.setOptimizationRate(optimizationRate);
		// The only caller has already checked that this list is non-null and non-empty, so the
		// loop below runs at least once.
		ImportantKeywords importantKeywords = (ImportantKeywords) page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS);
		TargetKeywords targetKeywords = analyzedData.getTargetKeywords();
		for (ImportantKeyword importantKeyword : importantKeywords) {
			targetKeywords.addKeyword(importantKeyword.getKeyword());

			if (!enabled) {
				break;
			}
		}
		// These clears must come after the reads above. Clearing first would lose the rate and the
		// keywords before they are copied.
		page.set(WebsiteAuditorPage.IMPORTANT_KEYWORDS, null);
		page.set(WebsiteAuditorPage.INVALIDATED_PAGE_AUDIT, null);
		page.set((ValueField) WebsiteAuditorPage.PAGE_CONTENT, null);
		page.set((ValueField) WebsiteAuditorPage.OPTIMIZATION_PAGE_CONTENT, null);
		page.set((ValueField) WebsiteAuditorPage.OPTIMIZATION_RATE, null);
		page.set((ValueField) WebsiteAuditorPage.SEARCHENGINE_TYPE, null);
	}
}
