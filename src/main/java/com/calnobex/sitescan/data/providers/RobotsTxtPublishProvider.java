package com.calnobex.sitescan.data.providers;

/**
 * Holds where robots.txt was uploaded to and whether the upload finished.
 */
public interface RobotsTxtPublishProvider {

    String getUploadURL();

    void setUploadURL(String uploadURL);

    boolean isUploadComplete();

    void setUploadComplete(boolean uploadComplete);
}
