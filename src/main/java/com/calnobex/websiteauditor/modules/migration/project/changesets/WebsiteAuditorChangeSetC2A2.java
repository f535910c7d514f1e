/*
 * Settles a project-wide default search engine for page analysis and reconciles important
 * keywords, for common version 2, app version 2. executeMigration picks the most common engine
 * among analysed pages and falls back to one derived from the country of the project URL. It
 * stores that engine in the page audit storage, then clears each analysed page's engine that
 * equals it. Next it adds the important keywords into the storage keyword list, merging spellings
 * that differ only in case. Last, it resets pages that carry a positive optimization rate but are
 * not analysed.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.IndexSeToAppSeMapper;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

@ChangeSet
@Versioned(
        commonVersion = 2,
        appVersion = 2
)
public class WebsiteAuditorChangeSetC2A2 extends ProjectChangeSet<WebsiteAuditorProject> {

    public WebsiteAuditorChangeSetC2A2() {
    }

    @Override
    public void executeMigration(WebsiteAuditorProject project) {

        // Counts analysed pages per non-null engine and keeps the highest count, so engines A, A,
        // B give A. On a tie the winner follows the HashMap order of groupingBy, and with no
        // engine found the result is null.
        SearchEngineType defaultSearchEngine = project.getPages().stream()
                .filter(WebsiteAuditorPage::isAnalysed)
                .map(WebsiteAuditorPage::getAnalyzeSearchEngine)
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
                .entrySet().stream()
                .max(Comparator.comparing(Map.Entry::getValue)).map(Map.Entry::getKey)
                .orElse(null);

        // With no engine found, the top-level domain of the project URL gives a country, which is
        // mapped to a desktop engine.
        if (defaultSearchEngine == null) {
            String projectTld = UnicodeURLUtil.getTld(project.getProjectUrl());
            assert projectTld != null;
            Country country = TldUtil.getCountryFromTld(projectTld);
            // Countries outside the suggester's supported ids become USA, so the mapper receives
            // only a supported country id.
            if (!RankingKeywordsSuggesterSettings.COUNTRY_IDS.contains(country.getCountryID())){
                country = Country.USA;
            }
            defaultSearchEngine = IndexSeToAppSeMapper.getSearchEngineType(country.getCountryID(), DeviceType.DESKTOP);
        }

        // Stored before the page pass below, which uses the same engine to clear per-page copies.
        project.getPageAuditStorage().setPageAnalysisDefaultSearchEngine(defaultSearchEngine);

        resetAnalyzeSearchEngine(project, defaultSearchEngine);

        mergeImportantKeywords(project);

        resetUnanalysedPages(project);
    }

    private void resetUnanalysedPages(WebsiteAuditorProject project) {
        // Resets pages that have a positive, non-NA optimization rate yet are not analysed. Their
        // rate becomes -1, their content and editor content are dropped and the parsed flag is
        // cleared; zero or NA rates are left as they are.
        for (WebsiteAuditorPage page : project.getPages()) {
            if (!PageOptimizationUtil.isNa(page.getOptimizationRate())
                    && page.getOptimizationRate() > 0
                    && !page.isAnalysed()){
                page.setOptimizationRate(-1.);
                page.setContent(null);
                page.setEditorPageContent(null);
                page.setContentParsed(false);
            }
        }
    }

    // Groups the important keywords of all pages case-insensitively; spellings that differ only in case get merged
    private void mergeImportantKeywords(WebsiteAuditorProject project) {

        // Maps each lower-cased keyword to every spelling seen, one entry per occurrence across
        // pages. For example, Shoes on two pages and shoes on one gives shoes -> [Shoes, Shoes,
        // shoes].
        final Map<String, List<String>> keywordsMap = project.getPages().stream()
                .filter(page -> Objects.nonNull(page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS)))
                .flatMap(page -> ((ImportantKeywords) page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS)).stream())
                .map(ImportantKeyword::getKeyword)
                .collect(Collectors.groupingBy(WebsiteAuditorChangeSetC2A2::normalizeKeyword));

        // A group of two or more takes the replace path even when every occurrence has the same
        // spelling. Otherwise each group's single keyword goes straight into the storage list.
        if (keywordsMap.entrySet().stream()
                  .map(Map.Entry::getValue)
                  .anyMatch(list -> list.size() > 1)) {
            replaceDuplicateKeywords(project, keywordsMap);
            return;
        }

        project.getPageAuditStorage().getKeywordList().addAllUnique(keywordsMap.values().stream()
                .map(list -> list.get(0))
                .collect(Collectors.toList()));
    }

    // Replaces every spelling of a keyword with its most frequent one and invalidates the audit of affected pages
    private void replaceDuplicateKeywords(WebsiteAuditorProject project, Map<String, List<String>> keywordsMap) {
        // Maps each losing spelling to the winning one, and a winner is never a key, so lookups
        // below return null for it.
        final Map<String, String> replaceKeywordsMap = new HashMap<>();

        keywordsMap.values().stream()
                .filter(list -> list.size() > 1)
                .forEach(list -> {
                    // For [Shoes, Shoes, shoes] this is Shoes, which records shoes -> Shoes.
                    String replaced = mostFrequentKeyword(list);
                    list.forEach(keyword -> {
                        if (!keyword.equals(replaced)) {
                            replaceKeywordsMap.put(keyword, replaced);
                        }
                    });
                });

        for (WebsiteAuditorPage page : project.getPages()) {
            // Only analysed pages are rewritten, and unanalysed pages keep their original
            // spellings.
            if (page.isAnalysed() && page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS) != null){
                ImportantKeywords keywords = page.get(WebsiteAuditorPage.IMPORTANT_KEYWORDS);

                // A set, so spellings on one page that map to the same winner collapse into one
                // keyword, though the original order is lost.
                Set<String> altered = new HashSet<>();

                boolean isChanged = false;

                for (final ImportantKeyword importantKeyword : keywords.getList()) {
                    final String key = importantKeyword.getKeyword();
                    final String replaced = replaceKeywordsMap.get(key);
                    if (replaced != null) {
                        isChanged = true;
                        altered.add(replaced);
                    } else {
                        altered.add(key);
                    }
                }

                // Pages where nothing was replaced keep their list. A changed page is rebuilt from
                // the set, with a rate of -1, the audit marked invalid and its content cleared.
                if (isChanged) {
                    keywords.clear();
                    page.setOptimizationRate(-1.);
                    page.setInvalidAudit(true);
                    page.setContent(null);
                    for (String replaced : altered) {
                        keywords.addImportantKeyword(replaced);
                    }
                }
            }
        }

        // Takes each group's first spelling, swaps it for the winner if that spelling lost, and
        // adds the distinct results to the storage list. For example, [shoes, Shoes, Shoes]
        // contributes Shoes.
        Set<String> collect = keywordsMap.values().stream()
                .map(list -> replaceKeywordsMap.getOrDefault(list.get(0), list.get(0)))
                .collect(Collectors.toSet());
        project.getPageAuditStorage().getKeywordList().addAllUnique(collect);
    }

    /**
     * Returns the spelling with the most occurrences, and ties follow HashMap order. The assert
     * records that only groups of two or more arrive here, and get() cannot fail on a non-empty
     * list.
     */
    private static String mostFrequentKeyword(List<String> keywords) {
        assert keywords.size() > 1;
        return keywords.stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
                .entrySet().stream()
                .max(Comparator.comparing(Map.Entry::getValue))
                .get()
                .getKey();
    }

    @NotNull
    private static String normalizeKeyword(String keyword) {
        // Locale.US makes the grouping independent of the default locale, whose case rules, such
        // as Turkish dotted and dotless i, could split or merge keywords differently.
        return keyword.toLowerCase(Locale.US);
    }

    /**
     * Clears the engine of analysed pages whose engine equals the given one. Pages not analysed
     * keep theirs whatever its value.
     */
    private void resetAnalyzeSearchEngine(WebsiteAuditorProject project, SearchEngineType searchEngine) {
        project.getPages().stream()
                .filter(WebsiteAuditorPage::isAnalysed)
                .filter(page -> Objects.equals(searchEngine, page.getAnalyzeSearchEngine()))
                .forEach(page -> page.setAnalyzeSearchEngine(null));
    }
}
