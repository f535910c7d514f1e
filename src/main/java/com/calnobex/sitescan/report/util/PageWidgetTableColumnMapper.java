/*
 * Registers the pages table's columns in the constructor, one per PagesWidgetSettings.Column. Each
 * column gets a function that reads its value from an IPageWidgetView and, in some cases, a
 * comparator for sorting and a renderer for display. The three-argument addFunctionColumn takes a
 * renderer, the four-argument one a comparator and a renderer, and columns pass null where they
 * give no renderer. The base class receives the formatter together with a
 * DefaultTableViewColumnRenderer built on the same formatter.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.auditcommon.report.widget.renderer.StringByteSizeRenderer;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.commons.application.modules.widget.widget.renderers.HttpStatusCodeRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.NotesRenderer;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.service.to.WidgetViewConstants;
import com.calnobex.sitescan.report.settings.PagesWidgetSettings;
import com.calnobex.sitescan.report.widget.renderer.PageUrlWrapperRenderer;
import com.calnobex.sitescan.report.widget.renderer.tableview.DefaultTableViewColumnRenderer;
import com.calnobex.sitescan.util.sitemap.NaComparator;
import com.calnobex.sitescan.util.sitemap.StringComparator;

import java.util.Date;
import java.util.function.Function;

/** The columns of the pages widget's table, each reading one value from the page's row view. */
public class PageWidgetTableColumnMapper extends AbstractDefaultTableColumnMapper<IPageWidgetView, PagesWidgetSettings.Column> {

    public PageWidgetTableColumnMapper(DataFormatter formatter) {
        super(formatter, new DefaultTableViewColumnRenderer(formatter));
        // Compares two rows by their page URLs, so both rows need a non-null URL.
        setAdditionalComparator((o1, o2) -> o1.getUrl().compareTo(o2.getUrl()));
        // The explicit Function casts fix each lambda's value type for the generic call. The URL
        // cell is a UnicodeUrlWrapper of the URL and the trial flag, built the same way as
        // IResourceWidgetView.getUrlWrapper, and it takes the X2 column size.
        addFunctionColumn(PagesWidgetSettings.Column.URL,
                (Function<IPageWidgetView, UnicodeUrlWrapper>) page -> new UnicodeUrlWrapper(page.getUrl(), page.isTrial()),
                new PageUrlWrapperRenderer(formatter)).setSize(IHTMLColumn.Size.X2);
        // The StringComparator is built with STRING_NA, the value rows give for a missing string;
        // no renderer is passed.
        addFunctionColumn(PagesWidgetSettings.Column.TITLE, (Function<IPageWidgetView, String>) IPageWidgetView::getTitle,
                new StringComparator(WidgetViewConstants.STRING_NA), null).setSize(IHTMLColumn.Size.X2);
        addFunctionColumn(PagesWidgetSettings.Column.META_DESCRIPTION, (Function<IPageWidgetView, String>) IPageWidgetView::getMetaDescription,
                new StringComparator(WidgetViewConstants.STRING_NA), null).setSize(IHTMLColumn.Size.X2);
        // Status codes are sorted with StatusCodeConstants.compare and rendered through
        // HttpStatusCodeRenderer.
        addFunctionColumn(PagesWidgetSettings.Column.HTTP_STATUS_CODE, (Function<IPageWidgetView, Integer>) IPageWidgetView::getHttpStatusCode,
                StatusCodeConstants::compare, new HttpStatusCodeRenderer(formatter));
        // These four number columns pass a null renderer and no comparator.
        addFunctionColumn(PagesWidgetSettings.Column.CLICK_DEPTH, (Function<IPageWidgetView, Integer>) IPageWidgetView::getClickDepth, null);
        addFunctionColumn(PagesWidgetSettings.Column.WORD_COUNT, (Function<IPageWidgetView, Integer>) IPageWidgetView::getWordCount, null);
        addFunctionColumn(PagesWidgetSettings.Column.LINKS_TO_PAGE, (Function<IPageWidgetView, Integer>) IPageWidgetView::getLinksToPage, null);
        addFunctionColumn(PagesWidgetSettings.Column.LINKS_FROM_PAGE, (Function<IPageWidgetView, Integer>) IPageWidgetView::getLinksFromPage, null);
        // Size comes from getFullSize and is rendered as a byte-size string.
        addFunctionColumn(PagesWidgetSettings.Column.SIZE, (Function<IPageWidgetView, Long>) IPageWidgetView::getFullSize,
                new StringByteSizeRenderer(formatter));
        // The NaComparator is built on DATE_NA, the date rows give for a missing value, and is
        // configured with setSpecLast(false) before it is registered.
        addFunctionColumn(PagesWidgetSettings.Column.LAST_MODIFIED, (Function<IPageWidgetView, Date>) IPageWidgetView::getLastModified,
                new NaComparator(WidgetViewConstants.DATE_NA).setSpecLast(false), null);
        // Tags are rendered by NotesRenderer and take the X2 column size.
        addFunctionColumn(PagesWidgetSettings.Column.TAGS, (Function<IPageWidgetView, String>) IPageWidgetView::getTagsString,
                new NotesRenderer()).setSize(IHTMLColumn.Size.X2);
    }
}
