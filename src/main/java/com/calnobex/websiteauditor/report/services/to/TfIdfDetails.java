package com.calnobex.websiteauditor.report.services.to;

/** A keyword's TF-IDF on a page and how many times the page holds it. */
public class TfIdfDetails {
    private final double tfIdf;
    private final int occurrences;

    public TfIdfDetails(double tfIdf, int occurrences) {
        this.tfIdf = tfIdf;
        this.occurrences = occurrences;
    }

    public double getTfIdf() {
        return tfIdf;
    }

    public int getOccurrences() {
        return occurrences;
    }
}
