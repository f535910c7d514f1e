// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api;

/** How deep in the results a ranked-keywords summary looks. */
public enum Rank {
    TOP100
}
