/*
 * Starts the site-scan application with its data types loaded. A static initializer fills a
 * two-entry string table once per class load. The constructor passes the controller class and the
 * second entry to the superclass, and `main` then loads types before starting with the first
 * entry. A static `state` integer is shared by the initializer, `main`, `loadTypes` and
 * `computeState`, and it decides whether the string key is set or the state is bumped.
 */
package com.calnobex.websiteauditor;

import com.calnobex.commons.application.data.type.BooleanResultType;
import com.calnobex.commons.application.data.type.DomainInfoType;
import com.calnobex.commons.application.data.type.HreflangType;
import com.calnobex.commons.application.data.type.HreflangsType;
import com.calnobex.commons.application.data.type.HttpResponseCodeSubLinksType;
import com.calnobex.commons.application.data.type.InetAddressType;
import com.calnobex.commons.application.data.type.MobileFriendlyResultType;
import com.calnobex.commons.application.data.type.PairUrlStringType;
import com.calnobex.commons.application.data.type.SourceHreflangType;
import com.calnobex.commons.application.data.type.ValidatorCSSW3OrgResultType;
import com.calnobex.commons.application.data.type.ValidatorW3OrgResultType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.RobotsResultType;
import com.calnobex.commons.application.modules.io.searchengine.robots.data.NofollowResultType;
import com.calnobex.commons.application.util.starter.ApplicationStarterImpl;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.types.PagesType;
import com.calnobex.sitescan.data.types.StructuredDataMarkupType;
import com.calnobex.websiteauditor.data.types.ALinkResourceSourceType;
import com.calnobex.websiteauditor.data.types.AreaLinkResourceSourceType;
import com.calnobex.websiteauditor.data.types.FilteredGraphFilterType;
import com.calnobex.websiteauditor.data.types.GraphChangeTypeType;
import com.calnobex.websiteauditor.data.types.GraphOperationElementalType;
import com.calnobex.websiteauditor.data.types.ImageResourceSourceType;
import com.calnobex.websiteauditor.data.types.LinkRelResourceSourceType;
import com.calnobex.websiteauditor.data.types.PageAuthorityDataGroupSettingsType;
import com.calnobex.websiteauditor.data.types.PageContainerType;
import com.calnobex.websiteauditor.data.types.PageDataGroupType;
import com.calnobex.websiteauditor.data.types.ResourceSourceType;
import com.calnobex.websiteauditor.data.types.ResourceSourceTypesType;
import com.calnobex.websiteauditor.data.types.SitemapType;
import com.calnobex.websiteauditor.data.types.W3CValidationDataGroupSettingsType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorApplicationStarter extends ApplicationStarterImpl {

    /**
     * Shared across all calls; the initializer sets it to 44, and after that only `setState`
     * changes it.
     */
    private static int state;
    /**
     * Filled once by the static initializer; index 0 goes to `startApplication` and index 1 to the
     * superclass constructor.
     */
    private static final String[] decodedStrings;

    static {
        // Holds exactly two slots, so the loop below must produce no more than two chunks or the
        // index overflows.
        String[] strings = new String[2];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Length of the first chunk; each later chunk's length is read from the character that
        // follows the previous chunk.
        char chunkLength = '\u001a';
        setState(44);
        int offset = -1;
        // each chunk is XOR-decoded with a rotating 7-byte key
        while (++offset < encodedLength) {
            // `Math.min` clamps both ends, so a final chunk shorter than `chunkLength` is cut at
            // the string's end instead of throwing.
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 73;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 1;
                        break;
                    default:
                        key = 126;
                        break;
                }
                // Each character is XORed with 125 combined with the position key, so a chunk's
                // pattern restarts at every chunk start.
                chars[pos] = (char) (chars[pos] ^ (125 ^ key));
                pos++;
            }
            // Interning makes equal results share one instance.
            strings[index++] = new String(chars).intern();
            // Moves `offset` to the length character; the loop's `++offset` then skips it, so that
            // character never lands in a result string.
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            break;
        }
        decodedStrings = strings;
    }

    public WebsiteAuditorApplicationStarter() {
        // Runs after the static initializer has filled `decodedStrings`, because class
        // initialization finishes before any constructor runs.
        super(SiteScanApplicationController.class, decodedStrings[1]);
    }

    public static void main(String[] args) {
        // Captured before anything else, while `state` still holds the initializer's 44, so
        // `computeState` yields 0 here.
        int state = computeState();
        WebsiteAuditorApplicationStarter websiteAuditorApplicationStarter = new WebsiteAuditorApplicationStarter();
        // Runs after construction and before `startApplication`, so every type listed in
        // `loadTypes` is initialized before the application starts.
        WebsiteAuditorApplicationStarter.loadTypes();
        // The first table entry is passed alongside the command-line arguments.
        websiteAuditorApplicationStarter.startApplication(args, decodedStrings[0]);

        // With `state` captured as 0, this sets the shared state to 1, and only when a state key
        // exists.
        if (null != WebsiteAuditorStringKey.getStateKey())
            setState(state + 1);
    }

    /**
     * The order matters only in that the superclass types load first; the local variables are
     * never used after they are assigned.
     */
    public static void loadTypes() {
        ApplicationStarterImpl.loadTypes();
        // reading each TYPE forces the type class to initialize and register itself
        InetAddressType inetAddressType = InetAddressType.TYPE;
        ValidatorW3OrgResultType validatorW3OrgResultType = ValidatorW3OrgResultType.TYPE;
        ValidatorCSSW3OrgResultType validatorCSSW3OrgResultType = ValidatorCSSW3OrgResultType.TYPE;
        HttpResponseCodeSubLinksType httpResponseCodeSubLinksType = HttpResponseCodeSubLinksType.TYPE;
        RobotsResultType robotsResultType = RobotsResultType.TYPE;
        NofollowResultType nofollowResultType = NofollowResultType.TYPE;
        DomainInfoType domainInfoType = DomainInfoType.TYPE;
        // Snapshot taken partway through, so type initializers run above this point could have
        // changed `state` before it is read.
        int currentState = getState();

        BooleanResultType booleanResultType = BooleanResultType.TYPE;
        DoubleType doubleType = DoubleType.TYPE;
        ResourceSourceType resourceSourceType = ResourceSourceType.TYPE;
        ImageResourceSourceType imageResourceSourceType = ImageResourceSourceType.TYPE;
        LinkRelResourceSourceType linkRelResourceSourceType = LinkRelResourceSourceType.TYPE;
        ALinkResourceSourceType aLinkResourceSourceType = ALinkResourceSourceType.TYPE;
        AreaLinkResourceSourceType areaLinkResourceSourceType = AreaLinkResourceSourceType.TYPE;
        PagesType pagesType = PagesType.TYPE;
        StructuredDataMarkupType structuredDataMarkupType = StructuredDataMarkupType.TYPE;
        ResourceSourceTypesType resourceSourceTypesType = ResourceSourceTypesType.TYPE;

        PageContainerType pageContainerType = PageContainerType.TYPE;
        PairUrlStringType pairUrlStringType = PairUrlStringType.TYPE;
        PageDataGroupType pageDataGroupType = PageDataGroupType.TYPE;
        PageAuthorityDataGroupSettingsType pageAuthorityDataGroupSettingsType = PageAuthorityDataGroupSettingsType.TYPE;

        W3CValidationDataGroupSettingsType w3cValidationDataGroupSettingsType = W3CValidationDataGroupSettingsType.TYPE;
        FilteredGraphFilterType filteredGraphFilterType = FilteredGraphFilterType.TYPE;
        GraphOperationElementalType graphOperationElementalType = GraphOperationElementalType.TYPE;
        GraphChangeTypeType graphChangeTypeType = GraphChangeTypeType.TYPE;

        HreflangsType hreflangsType = HreflangsType.TYPE;
        HreflangType hreflangType = HreflangType.TYPE;
        SourceHreflangType sourceHreflangType = SourceHreflangType.TYPE;
        SitemapType sitemapType = SitemapType.TYPE;
        MobileFriendlyResultType mobileFriendlyResultType = MobileFriendlyResultType.TYPE;

        // Sets the key only if the snapshot was 0; after the initializer's `setState(44)` this
        // holds only when something reset the state beforehand.
        if (0 == currentState)
            WebsiteAuditorStringKey.setStateKey("");
    }

    /**
     * Plain static setter with no synchronization; callers on different threads may not see each
     * other's writes.
     */
    public static void setState(int state) {
        WebsiteAuditorApplicationStarter.state = state;
    }

    public static int getState() {
        return state;
    }

    /**
     * Maps a zero state to 94 and any other value to 0; for example, 44 gives 0 and 0 gives 94.
     */
    public static int computeState() {
        int state = 0;
        if (0 == getState()) {
            state = 94;
        } else {
            state = 0;
        }
        return state;
    }

}
