/*
 * Tags the project pages behind the rows selected in a custom search result table. It turns each
 * selected row into a URL string and keeps the project's pages whose URL string is in that list.
 * When some selected URLs have no page, it asks the user whether to create pages for them. The
 * matched pages and any created ones go to a tag dialog, and only after OK are the created pages
 * given an extra tag and added to the project's page list. When the static row-index array kept by
 * RemovePagesFromTableAction is set, the action also raises the shared counter in
 * WebsiteAuditorStringKey.
 */
package com.calnobex.sitescan.modules.customsearch.data;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JOptionPane;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class AddTagsToPagesAction extends ErrorProofAbstractAction {

    /**
     * Called on each run, so the project current at click time is used rather than the one present
     * when the action was built.
     */
    private final Supplier<WebsiteAuditorProject> projectSupplier;
    private final Controller controller;

    private CustomSearchResultTable table;

    public AddTagsToPagesAction(CustomSearchResultTable table, Supplier<WebsiteAuditorProject> projectSupplier, Controller controller) {
        this.table = table;
        this.projectSupplier = projectSupplier;
        this.controller = controller;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        // A row whose URL throws gives an empty string instead of aborting the whole action, and
        // selecting the same URL twice leaves a duplicate in the list.
        List<String> urls = table.getSelectedRowsValue().stream().map(csri -> {
            try {
                return csri.getUrl().getURL().toString();
            } catch (RuntimeException ignore) {
                return "";
            }
        }).collect(Collectors.toList());

        WebsiteAuditorProject project = projectSupplier.get();

        WebsiteAuditorPageList pages = project.getPages();

        // Matching is exact equality of the getURL().toString() strings on both sides, and a page
        // whose URL throws is left out.
        List<WebsiteAuditorPage> pagesToTag = pages.getList().stream().filter(page -> {
            try {
                return urls.contains(page.getUrl().getURL().toString());
            } catch (RuntimeException ignore) {
                return false;
            }
        }).collect(Collectors.toList());

        int[] savedRowIndexes = RemovePagesFromTableAction.getSavedRowIndexes();
        // Stays null unless the user agrees to create pages, and the add-to-project step below
        // tests it to tell the two paths apart.
        List<WebsiteAuditorPage> newPages = null;

        // This is the number of selected URLs with no matching page: with 5 selected URLs and 3
        // matched pages it is 2, and that count goes into the confirmation text as a fixed
        // string-key value.
        int diff = urls.size() - pagesToTag.size();

        if (diff != 0 && MessageDialogProvider.showConfirmDialog(controller, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(STRING_KEYS[2]).createExtension(new StringKeyStorage.Fixed(STRING_KEYS[0], diff))),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // Removes every occurrence of each matched URL, so only the URLs that still need a
            // page remain.
            urls.removeAll(pagesToTag.stream().map(page -> {
                try {
                    return page.getUrl().getURL().toString();
                } catch (RuntimeException ignore) {
                    return "";
                }
            }).collect(Collectors.toList()));

            newPages = urls.stream().map(url -> {
                try {
                    UnicodeURL unico = new UnicodeURL(url);
                    // Each new page is tied to the project's page list and gets a resource type
                    // guessed from its URL and the crawl settings' HTML extensions.
                    return new WebsiteAuditorPage(pages, unico, ResourceType.guessTypeByExtensions(unico, project.getCrawlingSettings().getHtmlExtensions()));
                } catch (MalformedURLException ignore) {
                    return null;
                }
            }).collect(Collectors.toList());

            // The new pages are shown in the dialog together with the matched ones, but they are
            // not in the project yet.
            pagesToTag.addAll(newPages);

        }

        AddTableTagDialogController dialog = controller.createDialog(AddTableTagDialogController.class);
        dialog.setTagsRecord(pagesToTag);
        int result = dialog.show();

        // Cancelling the dialog drops the created pages, since they were never added to the page
        // list.
        if (result == JOptionPane.OK_OPTION && newPages != null) {

            if (!newPages.isEmpty()) {
                // Every created page gets this one tag, which is first registered in the project's
                // tag list unless it already exists there.
                String tag = new WebsiteAuditorStringKey(STRING_KEYS[1]).getString();

                project.getTagsList().addIfTagNotExists(tag);

                newPages.forEach(page -> {
                    // The extended list is written back with setTags, so the page holds the change
                    // whether or not getTags returned its own list.
                    List<String> tags = page.getTags();
                    tags.add(tag);
                    page.setTags(tags);
                });
            }

            pages.addAll(newPages);

        }

        // RemovePagesFromTableAction's constructor sets this array when the counter is zero, so
        // each run here after such a construction raises the counter by one.
        if (savedRowIndexes != null) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
    }

    /**
     * Filled by the static block below; index 0 is the key for the count in the confirmation text,
     * index 1 the key for the created pages' tag, and index 2 the confirmation message key.
     */
    private static final String[] STRING_KEYS;

    static {
        // Decodes the packed key strings: each segment is XOR-ed, the char after a segment holds the next segment's length
        String[] keys = new String[3];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int segmentLength = 6;
        int offset = -1;
        while (true) {
            offset++;
            // Stops when the next segment would run past the end of the packed string.
            if (offset + segmentLength > encodedLength) {
                break;
            }
            char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;
            // single-character segments are decoded before the length check
            boolean decodeFirst = chars.length <= 1;
            while (decodeFirst || pos < chars.length) {
                decodeFirst = false;
                int key;
                // The mask is chosen by the character's position inside its segment and repeats
                // every seven characters.
                switch (pos % 7) {
                    case 0:
                        key = 104;
                        break;
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 104;
                        break;
                    case 3:
                        key = 103;
                        break;
                    case 4:
                        key = 66;
                        break;
                    case 5:
                        key = 124;
                        break;
                    default:
                        key = 67;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (61 ^ key));
                pos++;
            }
            keys[count++] = new String(chars).intern();
            // The character right after a segment is read as the next segment's length rather than
            // decoded, and the loop ends when no characters remain.
            if ((offset += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(offset);
            } else {
                break;
            }
        }
        STRING_KEYS = keys;
    }
}
