/*
 * Holds a project's WebsiteAuditorPage records as a RecordList, either loaded from a Database by
 * identifier or nested inside an owning record. The list is indexed by page URL. On top of the
 * base list it offers filtered copies (analysed pages, pages that are not trial records), a
 * case-insensitive lookup by file name or URL file part, and a factory that builds a page owned by
 * this list and adds it.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebsiteAuditorPageList extends RecordList<WebsiteAuditorPageList, WebsiteAuditorPage> {

  /**
   * One shared field descriptor tells the base RecordList that its elements are WebsiteAuditorPage
   * records held by this list class; both constructors pass it.
   */
  private static final RecordBeanField pageField = new ModifiableField("", WebsiteAuditorPageList.class, WebsiteAuditorPage.class);

  public WebsiteAuditorPageList(Database database, Identifier id) {
    super(database, id, pageField);
  }

  public WebsiteAuditorPageList(RecordBean owner) {
    super(owner, pageField);
  }

  /**
   * The base list indexes each page under the key returned here, so pages are keyed by their URL
   * rather than by position.
   */
  @Override
  protected Object getIndexKey(WebsiteAuditorPage page) {
    return page.getUrl();
  }

  /**
   * Builds a new ArrayList in list order, so callers may change the result without touching this
   * list.
   */
  public List<WebsiteAuditorPage> getAnalysedWebsiteAuditorPages() {
    boolean useRawFactorValue = Page.useRawFactorValue;
    ArrayList returnValue = new ArrayList();
    Iterator iterator = this.getList().iterator();

    while(true) {
      WebsiteAuditorPage website;
      do {
        if(!iterator.hasNext()) {
          return returnValue;
        }

        website = (WebsiteAuditorPage)iterator.next();
        if(website.isAnalysed()) {
          returnValue.add(website);
        }
      } while(!useRawFactorValue);

      return returnValue;
    }
  }

  /**
   * The page is built with this list as its owner before it is added, so it is indexed under its
   * URL as soon as add returns.
   */
  public WebsiteAuditorPage createPage(UnicodeURL url) {
    WebsiteAuditorPage newPage = new WebsiteAuditorPage(this, url);
    this.add(newPage);
    return newPage;
  }

  /**
   * Returns the first match in list order, or null if none matches; byName true compares
   * getFileName, false compares the file part of the page URL. The test ignores case, so
   * "Index.html" matches "index.html". A null pageNameOrUrl never matches, because
   * equalsIgnoreCase(null) is false.
   */
  public WebsiteAuditorPage findWebsiteAuditorPage(String pageNameOrUrl, boolean byName) {
    boolean useRawFactorValue = Page.useRawFactorValue;
    Iterator pageIterator = this.getList().iterator();

    WebsiteAuditorPage page;
    do {
      if(!pageIterator.hasNext()) {
        return null;
      }

      page = (WebsiteAuditorPage)pageIterator.next();
      if((byName?page.getFileName():page.getPageUrl().getFile()).equalsIgnoreCase(pageNameOrUrl)) {
        return page;
      }
    } while(!useRawFactorValue);

    return null;
  }

  /**
   * Keeps pages whose isTrialRecord is false, in list order, in a new list the caller owns.
   */
  public List<WebsiteAuditorPage> getNoTrialWebsiteAuditorPages() {
    boolean useRawFactorValue = Page.useRawFactorValue;
    List returnValue = new ArrayList();
    Iterator pageIterator = this.getList().iterator();

    while(true) {
      WebsiteAuditorPage page;
      do {
        if(!pageIterator.hasNext()) {
          return returnValue;
        }

        page = (WebsiteAuditorPage)pageIterator.next();
        if(!page.isTrialRecord()) {
          returnValue.add(page);
        }
      } while(!useRawFactorValue);

      return returnValue;
    }
  }
}
