package com.calnobex.websiteauditor.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ends the older page rebuild on the event thread: each target keyword takes the competitor pages found for it, in
 * the order of their positions, and the task is told how many each keyword found and how many keywords were checked.
 */
class RebuildFinishedRunnable implements Runnable {
    private final RebuildWebsiteAuditorPageTask task;

    RebuildFinishedRunnable(RebuildWebsiteAuditorPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HashMap<ImportantKeyword, TreeMap<Integer, KeywordRankInfo>> rankings = RebuildWebsiteAuditorPageTask.getKeywordRankings(task);
        int checked = 0;
        for (Map.Entry<ImportantKeyword, TreeMap<Integer, KeywordRankInfo>> keyword : rankings.entrySet()) {
            CompetitorPageList competitorPages = keyword.getKey().getCompetitorsPages();
            for (Map.Entry<Integer, KeywordRankInfo> rank : keyword.getValue().entrySet()) {
                competitorPages.addCompetitorPage(rank.getValue().getUrl(), rank.getValue().getContent(), rank.getKey());
            }
            task.onRebuildStep(keyword.getValue().size());
            task.onProgress(++checked);
        }
        RebuildWebsiteAuditorPageTask.getLogger().info("[{}] {}: {} keywords checked", RebuildWebsiteAuditorPageTask.getTaskIndex(task),
                RebuildWebsiteAuditorPageTask.getPage(task).getPageUrl(), checked);
        task.onRebuildComplete();
    }
}
