/*
 * Builds a crawl made of a single crawler operation that starts at the project URL. The operation
 * runs over a crawling storage that pairs a page fetcher with a parser driven by the given custom
 * searcher. The storage is kept after construction so that getFinishPageCount can read its
 * finished-page count during or after the run.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.custom.PageCustomSearchParserImpl;
import com.calnobex.crawler.fetcher.PageFetcherImpl;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CustomSearchCrawlerRootOperation extends SuccesiveCompositeOperation {
  /**
   * Created in the constructor and handed to the crawler operation. The same instance is later
   * read for the finished-page count.
   */
  private final CrawlingStorage crawlingStorage;
  private static final String OPERATION_NAME_KEY = decode("");

  public CustomSearchCrawlerRootOperation(CrawlerContext context, ICustomSearcher searcher) {
    super(new WebsiteAuditorStringKey(OPERATION_NAME_KEY), false);
    crawlingStorage = new CrawlingStorage(context, new PageFetcherImpl(), new PageCustomSearchParserImpl(searcher));
    addSubOperation(new CrawlerOperation(context, crawlingStorage, context.getProjectUrl()));
  }

  private static String decode(String value) {
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length) {
      chars[index] = (char) (chars[index] ^ (49 ^ mask(index)));
      index++;
    }
    return new String(chars).intern();
  }

  private static int mask(int position) {
    switch (position % 7) {
      case 0:
        return 18;
      case 1:
        return 36;
      case 2:
        return 28;
      case 3:
        return 22;
      case 4:
        return 29;
      case 5:
        return 87;
      default:
        return 67;
    }
  }

  /**
   * Delegates to the storage, so the count reflects whatever pages the crawler has finished so
   * far.
   */
  public int getFinishPageCount() {
    return crawlingStorage.getFinishPagesCount();
  }

  @Override
  public void stop() {
    super.stop();
  }
}
