/*
 * Builds the form for naming a sitemap file: a label and text field on row 1, and, below a 6dlu
 * gap, a gzip checkbox spanning both columns. The view keeps no state beyond its widgets and does
 * not check the name typed.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JTextField;

/** The sitemap's file name and whether it is gzipped. */
public class SitemapChooseFileNamePanelView extends LocalizedForm {
    private final JTextField filenameTextField;
    private final LocalizedCheckBox gzipCheckBox;

    public SitemapChooseFileNamePanelView() {
        super("p, 4dlu, p:g", "p, 6dlu, p", false);
        builder.add(new LocalizedLabel(new WebsiteAuditorStringKey("sitemap.filename")), cc.xy(1, 1));
        // The field starts empty, and the name is read back from it through the getter.
        filenameTextField = new JTextField();
        builder.add(filenameTextField, cc.xy(3, 1));
        gzipCheckBox = new LocalizedCheckBox(new WebsiteAuditorStringKey("sitemap.gzip"));
        builder.add(gzipCheckBox, cc.xyw(1, 3, 3));
    }

    public JTextField getFilenameTextField() {
        return filenameTextField;
    }

    public LocalizedCheckBox getGzipCheckBox() {
        return gzipCheckBox;
    }
}
