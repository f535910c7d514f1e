/*
 * Picks and builds the column layout of the details table for a page audit factor. createWorkspace
 * maps each factor type to one private builder method; factor types that show the same data share
 * a layout, and any other type falls back to a default one. Each builder method starts a fresh
 * WorkspaceBuilderImpl, adds columns, names a sorting column and creates the workspace. Column
 * names come from DetailsColumnName constants, except in the page-speed, localization and default
 * layouts, which take them from a string table filled once by the static block.
 */
package com.calnobex.websiteauditor.modules.pageaudit.util;

import com.calnobex.commons.application.data.ctable.WorkspaceBuilderImpl;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class PageAuditDetailsWorkspaceFactory {
    /**
     * The last three builder methods read these fifteen column-name strings by index only, so
     * moving an entry changes those layouts.
     */
    private static final String[] columnNames;

    // decodes the obfuscated string table: two encoded blocks of length-prefixed segments
    static {
        String[] decoded = new String[15];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        int segmentLength = 7;
        int key = 42;
        int index = -1;
        boolean secondPart = false;
        // Each segment is XORed position by position with key ^ mask, with mask cycling through
        // seven values, and then interned; the character after a segment gives the next segment's
        // length.
        while (index + 1 < encoded.length()) {
            index++;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 82;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) < length) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            // At the end of the first block the loop restarts on the second block with first
            // length 6 and key 63; at the end of the second block it stops.
            if (secondPart) {
                break;
            }
            encoded = "";
            length = encoded.length();
            segmentLength = 6;
            key = 63;
            index = -1;
            secondPart = true;
        }
        columnNames = decoded;
    }

    /**
     * A null forFactor throws NullPointerException, as any switch on an enum value does.
     */
    public static IWorkspace createWorkspace(PageAuditFactorType forFactor) {
        switch (forFactor) {
            // Desktop and mobile page speed share one layout, as the two link-count factors below
            // do.
            case GOOGLE_PAGE_SPEED_DESKTOP:
            case GOOGLE_PAGE_SPEED_MOBILE:
            return PageAuditDetailsWorkspaceFactory.pageSpeedWorkspace();
            case LOCALIZATION:
                return PageAuditDetailsWorkspaceFactory.localizationWorkspace();
            case EMPTY_ALT_TEXT:
                return PageAuditDetailsWorkspaceFactory.emptyAltTextWorkspace();
            case BLOCKED_MIXED_CONTENT:
                return PageAuditDetailsWorkspaceFactory.blockedMixedContentWorkspace();
            case NUMBER_OF_LINKS_ON_PAGE:
            case DOFOLLOW_EXT_LINKS_OM_PAGE:
                return PageAuditDetailsWorkspaceFactory.linksOnPageWorkspace();
            case RESOURCES_RESTRICTED_FROM_INDEXING:
                return PageAuditDetailsWorkspaceFactory.restrictedResourcesWorkspace();
            case BROKEN_RESOURCES:
                return PageAuditDetailsWorkspaceFactory.brokenResourcesWorkspace();
            case BROKEN_LINKS:
                return PageAuditDetailsWorkspaceFactory.brokenLinksWorkspace();
            default:
                // Any factor type not listed above, including any new enum constant, gets this
                // layout.
                return PageAuditDetailsWorkspaceFactory.defaultWorkspace();
        }
    }

    /**
     * Sorting on status code groups broken links by their response code.
     */
    private static IWorkspace brokenLinksWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.ANCHOR_TEXT.name()).addColumn(DetailsColumnName.RECOURSE_URL.name()).addColumn(DetailsColumnName.STATUS_CODE.name()).setSortingColumn(DetailsColumnName.STATUS_CODE.name()).create();
    }

    /**
     * This has the same resource columns as restrictedResourcesWorkspace without the robots
     * instruction, and it sorts by status code instead of URL.
     */
    private static IWorkspace brokenResourcesWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.RECOURSE_URL.name()).addColumn(DetailsColumnName.STATUS_CODE.name()).addColumn(DetailsColumnName.CONTENT_TYPE.name()).addColumn(DetailsColumnName.TAG.name()).setSortingColumn(DetailsColumnName.STATUS_CODE.name()).create();
    }

    private static IWorkspace restrictedResourcesWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.RECOURSE_URL.name()).addColumn(DetailsColumnName.STATUS_CODE.name()).addColumn(DetailsColumnName.CONTENT_TYPE.name()).addColumn(DetailsColumnName.TAG.name()).addColumn(DetailsColumnName.ROBOTS_INSTRUCTION.name()).setSortingColumn(DetailsColumnName.RECOURSE_URL.name()).create();
    }

    private static IWorkspace linksOnPageWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.ANCHOR_TEXT.name()).addColumn(DetailsColumnName.RECOURSE_URL.name()).setSortingColumn(DetailsColumnName.ANCHOR_TEXT.name()).create();
    }

    private static IWorkspace blockedMixedContentWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.RECOURSE_URL.name()).addColumn(DetailsColumnName.BLOCKED_MIXED_CONTENT_TYPE.name()).addColumn(DetailsColumnName.FOUND_IN.name()).setSortingColumn(DetailsColumnName.BLOCKED_MIXED_CONTENT_TYPE.name()).create();
    }

    /**
     * A single image URL column, which is also the sort key.
     */
    private static IWorkspace emptyAltTextWorkspace() {
        return (new WorkspaceBuilderImpl()).addColumn(DetailsColumnName.IMAGE_URL.name()).setSortingColumn(DetailsColumnName.IMAGE_URL.name()).create();
    }

    private static IWorkspace localizationWorkspace() {
        // It sorts on table entry 11, which is not one of the four entries added as columns.
        return (new WorkspaceBuilderImpl()).addColumn(columnNames[14]).addColumn(columnNames[1]).addColumn(columnNames[7]).addColumn(columnNames[6]).setSortingColumn(columnNames[11]).create();
    }

    private static IWorkspace pageSpeedWorkspace() {
        // It sorts on entry 13, which is not one of the three added columns either.
        return (new WorkspaceBuilderImpl()).addColumn(columnNames[5]).addColumn(columnNames[3]).addColumn(columnNames[4]).setSortingColumn(columnNames[13]).create();
    }

    private static IWorkspace defaultWorkspace() {
        // This is the only layout that calls setAscending(false), so it sorts descending on entry
        // 2, while the other layouts keep the builder's own default direction.
        return (new WorkspaceBuilderImpl()).addColumn(columnNames[0]).addColumn(columnNames[9]).addColumn(columnNames[8]).addColumn(columnNames[10]).addColumn(columnNames[12]).setSortingColumn(columnNames[2]).setAscending(false).create();
    }
}
