// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api;

/** The kind of search results a ranked-keywords summary counts. */
public enum Feature {
    ORGANIC
}
