/*
 * Chains sitemap publishing as a composite operation. A generation sub-operation built from the
 * pages is added first, then either a save or an upload sub-operation, chosen by the transport
 * type in the sitemap settings. Each sub-operation gets this operation as its owner, and
 * operationSuccess sets the flag that isComplete reads. The upload URL field is filled by
 * buildFileUrls, which resets it on each call.
 */
package com.calnobex.sitescan;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.sitescan.util.sitemap.SiteMapGenerator;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishSitemapOperation extends SuccesiveCompositeOperation {
    public static final String XML_EXTENSION;
    public static final String GZ_EXTENSION;
    private static final String[] STRINGS;

    static {
        // The static block runs at class load, so STRINGS is set before any constructor reads
        // STRINGS[1].
        XML_EXTENSION = decode("");
        GZ_EXTENSION = decode("");
        STRINGS = new String[]{decode(""), decode("")};
    }

    private OldFileNameProcessor fileNameProcessor;

    /**
     * Set only by operationSuccess.
     */
    private boolean complete = false;
    private String baseName = null;
    private String uploadUrl;
    private File outputFile;

    public PublishSitemapOperation(List<WebsiteAuditorPage> pageList, SitemapSettings sitemapSettings
            , SiteMapGenerator siteMapGenerator, PersonInformation personInformation) {
        // STRINGS[1] becomes the operation's string key.
        super(new WebsiteAuditorStringKey(STRINGS[1]));

        addSubOperation(new GenerateSitemapOperation(this, pageList, siteMapGenerator, sitemapSettings));

        fileNameProcessor = new OldFileNameProcessor(personInformation);

        // Only the save transport type picks saving; every other value picks the upload
        // sub-operation.
        boolean isSaveTransport = sitemapSettings.getTransportSettings().getReportTransportType() == ReportTransportType.SAVE_TRANSPORT_TYPE;

        if (isSaveTransport) {
            addSubOperation(new SaveSitemapOperation(this, sitemapSettings));
        } else {
            addSubOperation(new UploadSitemapOperation(this, sitemapSettings));
        }
    }

    // Restores a string constant scrambled with a position-dependent XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    private List<String> buildFileUrls(File[] newFiles, SitemapSettings sitemapSettings) {
        List<String> result = new ArrayList<>();

        boolean isSaveTransport = sitemapSettings.getTransportSettings().getReportTransportType() == ReportTransportType.SAVE_TRANSPORT_TYPE;

        // Reset first, so a save-transport call leaves null rather than a URL from an earlier
        // call.
        uploadUrl = null;

        if (!isSaveTransport) {
            uploadUrl = sitemapSettings.getTransportSettings().getFtpReportTransportSettings().getFtpSettings().getUploadUrl().toString();
            if (!uploadUrl.endsWith("")) {
                uploadUrl = uploadUrl + "";
            }
        }

        // Gives one URL per file in array order: the upload URL plus the file name, or, for
        // saving, the parent folder's URI, so files in one folder give equal entries.
        for (File newFile : newFiles) {
            String url;
            if (!isSaveTransport) {
                url = uploadUrl + newFile.getName();
            } else {
                url = newFile.getParentFile().toURI().toString();
            }

            result.add(url);
        }

        return result;
    }

    /**
     * Index 0 adds no number: with base "map", index 0 gives "map" and index 2 gives "map2", each
     * followed by STRINGS[0].
     */
    private String appendIndex(String normal, int i) {
        String result = normal;
        if (i > 0) {
            result = normal + i;
        }
        return result + STRINGS[0];
    }

    private void markComplete() {
        this.complete = true;
    }

    /** Publishing is complete once its sub-operations, the last of them the delivery, have all succeeded. */
    @Override
    protected void operationSuccess() {
        markComplete();
    }

    public boolean isComplete() {
        return complete;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
