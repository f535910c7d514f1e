// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.rankedkeywords.web.api;

/** What part of a site a ranked-keywords request covers. */
public enum Scope {
    URL, DOMAIN, DOMAIN_WITH_SUBS, PREFIX
}
