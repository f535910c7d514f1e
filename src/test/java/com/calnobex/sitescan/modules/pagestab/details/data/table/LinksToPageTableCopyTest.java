package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.application.gui.ctable.action.CopyTableColumnAction;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageData;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 10 and 11: a page's details table of the links to it shows each linking page with its
 * anchor text, and its selected rows are copied as shown, or as their URLs alone.
 */
public class LinksToPageTableCopyTest {

    @Test
    public void copiesSelectedLinksAsShownAndAsUrls() throws Exception {
        LinksToPageTable table = new LinksToPageTable(null);
        ToPageData fromHome = ToPageData.linkTag(new UnicodeURL("http://127.0.0.1:8080/"),
                new ALinkResourceSource("About us", false, AdditionalType.TEXT_TYPE), AdditionalType.TEXT_TYPE, "About us", false, false);
        ToPageData fromBlog = ToPageData.linkTag(new UnicodeURL("http://127.0.0.1:8080/blog"),
                new ALinkResourceSource("more", true, AdditionalType.TEXT_TYPE), AdditionalType.TEXT_TYPE, "more", true, false);
        table.getCustomizibleTableModel().setData(Arrays.asList(fromHome, fromBlog));
        table.getSelectionModel().setSelectionInterval(0, 1);

        String shown = CopyTableAction.toText(table, table.getSelectedRows());
        String urls = new CopyTableColumnAction<>(null, table, data -> data.getFromPage().toUnicodeString()).getText();

        String[] rows = shown.split(System.lineSeparator());
        assertEquals(2, rows.length);
        assertEquals("http://127.0.0.1:8080/", rows[0].split("\t")[0]);
        assertEquals("About us", rows[0].split("\t")[1]);
        assertEquals("http://127.0.0.1:8080/" + System.lineSeparator() + "http://127.0.0.1:8080/blog", urls);
    }
}
