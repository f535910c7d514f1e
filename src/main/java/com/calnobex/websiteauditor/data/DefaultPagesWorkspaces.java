/*
 * Builds the fixed set of six column layouts for the site pages table, each a Workspace with a
 * localized title, a field or key passed after the title, two boolean options and an ordered list
 * of column properties. createWorkspacesList is the only public entry point; it calls six private
 * builders in a fixed order and adds each result to one WorkspacesList. The builders share static
 * state set once at class initialization: a label table decoded by the static block, plus the
 * title, response-code and page-rank field keys built from the page popularity map. Because the
 * static block assigns labels first and the field keys last, all of it is ready before any
 * instance exists.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;
import com.calnobex.commons.data.table.util.WorkspacesListFactory;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class DefaultPagesWorkspaces implements WorkspacesListFactory {

    /**
     * Key of the title field inside the page popularity map; every workspace adds it as a column.
     */
    private static final String popularityTitleFieldKey;
    /**
     * Held as the field object, but only its key is read, by createClickDepthWorkspace and
     * createTechnicalWorkspace.
     */
    private static final CompositPopularityMapField<WebsiteAuditorPage, Integer> responseCodeField;
    /**
     * Used twice in createLinksWorkspace: once as the constructor argument after the title and
     * once as a column.
     */
    private static final String pageRankKey;
    /**
     * Sized 26 by the static block, so indexes 0 to 25 are valid; a slot the decoder never reaches
     * stays null.
     */
    private static final String[] labels;

    public DefaultPagesWorkspaces() {
    }

    public WorkspacesList createWorkspacesList(Workspaces workspaces) {
        // The check value is read before any workspace is built, so the marker decision below
        // reflects the flag as it was on entry.
        int checkValue = ResourceFilter.getCheckValue();
        WorkspacesList list = new WorkspacesList(workspaces);
        // Each builder receives the list it will be added to, and the six adds run in a fixed
        // order.
        list.add(this.createClickDepthWorkspace(list));
        list.add(this.createContentWorkspace(list));
        list.add(this.createOpenGraphWorkspace(list));
        list.add(this.createTechnicalWorkspace(list));
        list.add(this.createLinksWorkspace(list));
        list.add(this.createAnalyticsWorkspace(list));
        if (checkValue != 0)
            WebsiteAuditorStringKey.setMarker("");
        return list;
    }

    private Workspace createLinksWorkspace(WorkspacesList workspaces) {
        // The page-rank key fills the constructor slot that most other builders give
        // WebsiteAuditorPage.FILE_NAME.
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[6])).getString(), pageRankKey, true, false);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(popularityTitleFieldKey);

        workspace.addColumnProperty(pageRankKey);
        workspace.addColumnProperty(labels[16]);
        workspace.addColumnProperty(labels[3]);
        workspace.addColumnProperty(labels[4]);
        workspace.addColumnProperty(labels[8]);
        workspace.addColumnProperty(WebSitePagesTable.NOFOLLOW_EXTERNAL_LINKS);
        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        workspace.setAutoResize(true);
        return workspace;
    }

    private Workspace createClickDepthWorkspace(WorkspacesList workspaces) {
        // Passes the FILE_NAME field object itself, while the column below uses only its key.
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[25])).getString(), WebsiteAuditorPage.FILE_NAME, true, true);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(popularityTitleFieldKey);
        workspace.addColumnProperty(responseCodeField.getKey());
        workspace.addColumnProperty(WebSitePagesTable.CLICK_DEPTH);
        workspace.addColumnProperty(labels[22]);
        workspace.addColumnProperty(labels[5]);
        workspace.addColumnProperty(labels[19]);
        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        workspace.setAutoResize(true);
        return workspace;
    }

    private Workspace createContentWorkspace(WorkspacesList workspaces) {
        // The only builder that passes a label string after the title, with both booleans false.
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[11])).getString(), labels[14], false, false);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(labels[10]);
        workspace.addColumnProperty(labels[21]);
        workspace.addColumnProperty(popularityTitleFieldKey);
        workspace.addColumnProperty(labels[13]);
        workspace.addColumnProperty(WebSitePagesTable.DUPLICATE_TITLE_TAG);
        workspace.addColumnProperty(WebSitePagesTable.META_DESCRIPTION);
        workspace.addColumnProperty(WebSitePagesTable.META_DESCRIPTION_LENGTH);
        workspace.addColumnProperty(WebSitePagesTable.DUPLICATE_META_DESCRIPTION);
        workspace.addColumnProperty(WebSitePagesTable.H1_COUNT);
        workspace.addColumnProperty(WebSitePagesTable.H2H6_COUNT);
        workspace.addColumnProperty(WebSitePagesTable.IMAGES_COUNT);
        workspace.addColumnProperty(WebSitePagesTable.IMAGES_WITH_EMPTY_ALT_TEXT);

        workspace.addColumnProperty(labels[18]);
        workspace.addColumnProperty(WebsiteAuditorPage.NOTES.getKey());
        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        return workspace;
    }

    private Workspace createOpenGraphWorkspace(WorkspacesList workspaces) {
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[24])).getString(), WebsiteAuditorPage.FILE_NAME, true, true);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(popularityTitleFieldKey);
        workspace.addColumnProperty(WebSitePagesTable.OG_TITLE);
        workspace.addColumnProperty(WebSitePagesTable.OG_DESCRIPTION);
        workspace.addColumnProperty(WebSitePagesTable.OG_IMAGE);

        workspace.addColumnProperty(labels[17]);
        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        return workspace;
    }

    private Workspace createTechnicalWorkspace(WorkspacesList workspaces) {
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[2])).getString(), WebsiteAuditorPage.FILE_NAME, false, true);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(popularityTitleFieldKey);
        workspace.addColumnProperty(responseCodeField.getKey());
        workspace.addColumnProperty(WebSitePagesTable.CLICK_DEPTH);
        workspace.addColumnProperty(labels[0]);
        workspace.addColumnProperty(labels[3]);
        workspace.addColumnProperty(labels[20]);
        workspace.addColumnProperty(labels[9]);
        workspace.addColumnProperty(WebSitePagesTable.BROKEN_IMAGES);
        workspace.addColumnProperty(labels[12]);
        workspace.addColumnProperty(WebSitePagesTable.NOFOLLOW_INTERNAL_LINKS);
        workspace.addColumnProperty(labels[7]);
        workspace.addColumnProperty(WebSitePagesTable.NOFOLLOW_EXTERNAL_LINKS);
        workspace.addColumnProperty(WebSitePagesTable.PAGE_SIZE);
        // A new robots composite field is built here, and only its key is kept.
        workspace.addColumnProperty(createCompositField(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE).getKey());
        workspace.addColumnProperty(labels[23]);
        workspace.addColumnProperty(WebSitePagesTable.META_REFRESH_URL);
        workspace.addColumnProperty(labels[15]);
        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        workspace.addColumnProperty(WebsiteAuditorPage.NOTES.getKey());
        return workspace;
    }

    private Workspace createAnalyticsWorkspace(WorkspacesList workspaces) {
        // Two separate createCompositField calls for the same factor type give two distinct
        // objects: one goes to the constructor, the other supplies the column key below.
        Workspace workspace = new Workspace(workspaces, (new WebsiteAuditorStringKey(labels[1])).getString(), createCompositField(SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE), true, false);
        workspace.addColumnProperty(WebsiteAuditorPage.FILE_NAME.getKey());
        workspace.addColumnProperty(popularityTitleFieldKey);

        workspace.addColumnProperty(createCompositField(SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE).getKey());
        workspace.addColumnProperty(createCompositField(SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE).getKey());

        workspace.addColumnProperty(WebsiteAuditorPage.TAGS_FIELD.getKey());
        return workspace;
    }

    /**
     * Raw generic types let one helper accept any comparable factor type; each call wraps the page
     * popularity map and the type in a new field.
     */
    private static <T extends Comparable> CompositPopularityMapField createCompositField(SearchEngineFactorType<T> type) {
        return new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, type);
    }

    static {
        // The labels are stored as xor-encoded, length-prefixed parts in two blocks
        String[] decoded = new String[26];
        // Next free slot in the decoded array; more than 26 parts would overflow it.
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first block starts with a part length of 18; each later length is read from the data
        // itself.
        char partLength = '\u0012';
        // Starts at -1 because each loop pass increments the position before reading.
        int position = -1;
        int key = 119;
        boolean lastBlock = false;
        while (true) {
            position++;
            // An exhausted block switches once to the second block with key 77 and first part
            // length '2' (char value 50); running out a second time ends decoding.
            if (position >= dataLength) {
                if (lastBlock) {
                    break;
                }
                data = "";
                dataLength = data.length();
                partLength = '2';
                position = -1;
                key = 77;
                lastBlock = true;
                continue;
            }
            // The part must lie inside data; a length that runs past the end makes substring throw
            // StringIndexOutOfBoundsException.
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            // a part of at most one char is decoded once before the bound is checked
            boolean checkBound = chars.length > 1;
            while (!checkBound || index < chars.length) {
                int mask;
                // The mask cycles with period 7 over the char index, e.g. index 8 gives 8 % 7 = 1
                // and mask 30.
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 20;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 34;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                // Each char is XORed with key ^ mask; for key 119 and mask 30 that is 0b1110111 ^
                // 0b0011110 = 105.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
                checkBound = true;
            }
            decoded[count++] = new String(chars).intern();
            // Skips past the part just decoded, so the char now under position is the next part's
            // length prefix; the next pass's increment then steps over that prefix.
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = '2';
            position = -1;
            key = 77;
            lastBlock = true;
        }

        // Labels are assigned first because the field keys below do not use them, while the
        // instance builders need both.
        labels = decoded;
        popularityTitleFieldKey = PageInfoFields.createPopularityField(WebsiteAuditorPage.POPULARITY_MAP, PageInfoFields.TITLE_FIELD).getThisField().getKey();
        responseCodeField = createCompositField(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
        pageRankKey = createCompositField(SearchEngineFactorsList.BLEX_PAGE_RANK).getKey();
    }
}
