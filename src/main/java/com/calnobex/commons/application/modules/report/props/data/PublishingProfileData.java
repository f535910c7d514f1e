package com.calnobex.commons.application.modules.report.props.data;

/** A report publishing profile as a scheduled report task names it: the profile's name. */
public class PublishingProfileData {

    private final String publishingProfileName;

    public PublishingProfileData(String publishingProfileName) {
        this.publishingProfileName = publishingProfileName;
    }

    public String getPublishingProfileName() {
        return publishingProfileName;
    }

    @Override
    public String toString() {
        return publishingProfileName;
    }
}
