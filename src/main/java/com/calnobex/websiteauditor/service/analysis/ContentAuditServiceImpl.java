/*
 * Keeps the Content Editor draft of one page in that page's analyzed data and publishes a project
 * event after most edits, so views can refresh. Reads fall back to the page as crawled until a
 * draft exists. getBody and updateBody use Jsoup to treat the draft as a full document, while the
 * word counts, competitor lists and highlight keywords are all derived on request and never
 * stored.
 */
package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedData;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedWidgetSettings;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.service.analysis.data.CompetitorBenchmarkData;
import com.calnobex.websiteauditor.service.analysis.event.RecommendedKeywordUpdated;
import com.calnobex.websiteauditor.service.event.EditModeUpdatedEvent;
import com.calnobex.websiteauditor.service.event.EditorPageContentUpdatedEvent;
import com.calnobex.websiteauditor.service.event.EditorPageDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.ResetToDefaultsEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The Content Editor's draft of one audited page: the page as found until the user edits it.
 */
class ContentAuditServiceImpl implements ContentAuditService {

    /**
     * Only the 50 most frequent words are returned.
     */
    private static final int TOP_WORDS_COUNT = 50;
    /**
     * Words shorter than three characters are not counted.
     */
    private static final int MIN_WORD_LENGTH = 3;

    private final WebsiteAuditorPage page;
    private final ProjectEventPublisher eventPublisher;

    ContentAuditServiceImpl(WebsiteAuditorPage page, ProjectEventPublisher eventPublisher) {
        this.page = page;
        this.eventPublisher = eventPublisher;
    }

    /**
     * Read from the page on every call rather than held, so the draft always lives in the page's
     * own data.
     */
    private AnalyzedData data() {
        return page.getAnalyzedData();
    }

    @Override
    public UnicodeURL getUrl() {
        return page.getUrl();
    }

    @Override
    public EditMode getEditMode() {
        return data().getEditMode();
    }

    @Override
    public void setEditMode(EditMode editMode) {
        // The event is published only when setEditMode returns true.
        if (data().setEditMode(editMode)) {
            eventPublisher.publishProjectEvent(id -> new EditModeUpdatedEvent(this, id, page.getUrl(), editMode));
        }
    }

    @Override
    public String getPageContent() {
        String draft = data().getEditorPageContent();
        // Falls back first to the crawled content and then to an empty string, so the result is
        // never null.
        return draft != null ? draft : (page.getContent() != null ? page.getContent() : "");
    }

    @Override
    public void updatePageContent(String pageContent) {
        data().setEditorPageContent(pageContent);
        // Two events: the content event first, then the data event. updateBody publishes only the
        // second.
        eventPublisher.publishProjectEvent(id -> new EditorPageContentUpdatedEvent(this, id));
        eventPublisher.publishProjectEvent(id -> new EditorPageDataUpdatedEvent(this, id));
    }

    @Override
    public String getBody() {
        // Parses the whole draft and returns the inner HTML of its body.
        return Jsoup.parse(getPageContent()).body().html();
    }

    @Override
    public void updateBody(String body) {
        // Parses the whole draft and swaps in the new body, then stores the full document again,
        // so the head is kept. The stored text is Jsoup's output, which need not match the input
        // character for character.
        Document document = Jsoup.parse(getPageContent());
        document.body().html(body);
        data().setEditorPageContent(document.outerHtml());
        eventPublisher.publishProjectEvent(id -> new EditorPageDataUpdatedEvent(this, id));
    }

    @Override
    public boolean isDocumentModeInitialized() {
        return data().isDocumentModeInitialized();
    }

    @Override
    public void setDocumentModeInitialized(boolean initialized) {
        data().setDocumentViewInitialized(initialized);
    }

    @Override
    public void resetToDefaults(EditMode editMode, String pageContent) {
        // The mode is set directly, so no EditModeUpdatedEvent is sent. The reset event is then
        // followed by a content event.
        data().setEditMode(editMode);
        data().setEditorPageContent(pageContent);
        data().setDocumentViewInitialized(false);
        eventPublisher.publishProjectEvent(id -> new ResetToDefaultsEvent(this, id, page));
        eventPublisher.publishProjectEvent(id -> new EditorPageContentUpdatedEvent(this, id));
    }

    @Override
    public BinaryFile getBrowserViewThumbnail() {
        return data().getBrowserViewThumbnail();
    }

    @Override
    public BinaryFile getDocumentViewThumbnail() {
        return data().getDocumentViewThumbnail();
    }

    @Override
    public AnalyzedWidgetSettings getWidgetSettings() {
        return page.getWidgetSettings();
    }

    @Override
    public List<String> getTopicQuestions() {
        // A copy, so changing it does not change the stored questions.
        return new ArrayList<>(data().getPeopleAlsoAskQuestions());
    }

    @Override
    public void setTopicQuestions(List<String> topicQuestions) {
        // Replaces the stored list's contents in place instead of swapping in the caller's list.
        List<String> questions = data().getPeopleAlsoAskQuestions();
        questions.clear();
        questions.addAll(topicQuestions);
    }

    @Override
    public void addRecommendedKeyword(List<String> keywords) {
        List<String> recommended = data().getRecommendedKeywords();
        for (String keyword : keywords) {
            // Case-insensitive: "SEO Tools" is not added when "seo tools" is already there. Each
            // keyword is added before the next one is checked, so repeats within the same call are
            // caught too.
            if (recommended.stream().noneMatch(keyword::equalsIgnoreCase)) {
                recommended.add(keyword);
            }
        }
        // Published even when every keyword was already present.
        eventPublisher.publishProjectEvent(id -> new RecommendedKeywordUpdated(this, id));
    }

    @Override
    public PairArrayList<String, Integer> getTopFrequentWords() {
        Map<String, Integer> counts = new TreeMap<>();
        // Lowercases the body text and splits it on runs of anything that is not a letter or a
        // digit. "Best SEO tools, best prices" gives best 2, and prices, seo and tools 1 each.
        for (String word : Jsoup.parse(getPageContent()).body().text().toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() >= MIN_WORD_LENGTH) {
                counts.merge(word, 1, Integer::sum);
            }
        }
        PairArrayList<String, Integer> words = new PairArrayList<>();
        // Sorted by count, highest first. The sort is stable over the TreeMap's alphabetical
        // order, so equal counts stay alphabetical: best, prices, seo, tools.
        counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(TOP_WORDS_COUNT)
                .forEach(entry -> words.add(entry.getKey(), entry.getValue()));
        return words;
    }

    /**
     * The included competitors, the best optimized first.
     */
    @Override
    public List<CompetitorBenchmarkData> getTopCompetitors() {
        // Ordered by optimization rate, highest first. getCompetitorsBenchmarkData keeps the
        // stored order instead.
        return includedCompetitors()
                .sorted(Comparator.comparingDouble(ICompetitor::getOptimizationRate).reversed())
                .map(ContentAuditServiceImpl::toBenchmarkData)
                .collect(Collectors.toList());
    }

    @Override
    public List<CompetitorBenchmarkData> getCompetitorsBenchmarkData() {
        return includedCompetitors().map(ContentAuditServiceImpl::toBenchmarkData).collect(Collectors.toList());
    }

    private Stream<? extends ICompetitor> includedCompetitors() {
        // Keeps only the competitors whose include() is true.
        return data().getAllCompetitors().stream().filter(ICompetitor::include);
    }

    private static CompetitorBenchmarkData toBenchmarkData(ICompetitor competitor) {
        // A competitor with no content yields empty body HTML instead of failing.
        String content = competitor.getContent() == null ? "" : competitor.getContent();
        return new CompetitorBenchmarkData(competitor.getTitle(), competitor.getUrl(), Jsoup.parse(content).body().html());
    }

    @Override
    public Collection<String> getHighlightKeywordsWithForms() {
        // Target keywords come before recommended ones, all lowercased; repeats are dropped, and
        // each keyword stays where it first appeared. The lists are read from the page, not from
        // the analyzed data.
        return Stream.concat(page.getTargetKeywordsList().stream(), page.getRecommendedKeywordsList().stream())
                .map(keyword -> keyword.toLowerCase(Locale.ROOT))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
