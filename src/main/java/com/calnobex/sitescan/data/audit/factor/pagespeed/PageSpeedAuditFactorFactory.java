/*
 * Maps each PageSpeedFactorType value to a newly built audit factor that checks one PageSpeed
 * audit, handing every factor the same injected PageSpeedService. createAuditFactor is the only
 * entry point. Two types get dedicated classes. Every other type picks either the details-based or
 * the simple factor and passes it a PageSpeedAudit constant. Types without a case fall through to
 * an IllegalArgumentException whose message prefix is computed once, at class initialization, by
 * decodeString.
 */
package com.calnobex.sitescan.data.audit.factor.pagespeed;

import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.PageSpeedCoreWebVitalsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.PageSpeedDetailsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.PageSpeedPerformanceScoreAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.PageSpeedSimpleAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;

public class PageSpeedAuditFactorFactory {

    /**
     * Computed in the static initializer, so decodeString runs before any factory instance exists.
     * It is read only as the prefix of the exception message in createAuditFactor.
     */
    private static final String UNKNOWN_TYPE_MESSAGE = decodeString("");

    /**
     * Passed unchanged into every factor this class builds. The factory holds no other state, so
     * one instance can serve any number of calls.
     */
    private final PageSpeedService pageSpeedService;

    /**
     * The service is stored as given and only reaches the factors created later.
     */
    public PageSpeedAuditFactorFactory(PageSpeedService pageSpeedService) {
        this.pageSpeedService = pageSpeedService;
    }

    /**
     * Each call constructs a new factor, and nothing is cached between calls. A null type throws
     * NullPointerException at the switch, because Java does that when switching on a null enum
     * reference, so it never reaches the IllegalArgumentException. For example,
     * PAGE_SPEED_MINIFY_CSS returns a PageSpeedDetailsAuditFactor bound to
     * PageSpeedAudit.UNMINIFIED_CSS.
     */
    public ResourcesAuditFactor createAuditFactor(PageSpeedFactorType type) {
        switch ( type ) {
            case PAGE_SPEED_CORE_WEB_VITALS:
                return new PageSpeedCoreWebVitalsAuditFactor(pageSpeedService);
            case PAGE_SPEED_PERFORMANCE_SCORE:
                return new PageSpeedPerformanceScoreAuditFactor(pageSpeedService);
            case PAGE_SPEED_RENDER_BLOCKING_RESOURCES:
                // From here on, cases differ only in the PageSpeedAudit constant and in whether
                // the details or the simple class receives it. A new type therefore needs both a
                // case and that class choice.
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.RENDER_BLOCKING_RESOURCES, pageSpeedService);
            case PAGE_SPEED_PROPERLY_SIZE_IMAGES:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_RESPONSIVE_IMAGES, pageSpeedService);
            case PAGE_SPEED_DEFER_OFFSCREEN_IMAGES:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.OFFSCREEN_IMAGES, pageSpeedService);
            case PAGE_SPEED_EFFICIENTLY_ENCODE_IMAGES:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_OPTIMIZED_IMAGES, pageSpeedService);
            case PAGE_SPEED_MINIFY_CSS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.UNMINIFIED_CSS, pageSpeedService);
            case PAGE_SPEED_MINIFY_JAVASCRIPT:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.UNMINIFIED_JAVASCRIPT, pageSpeedService);
            case PAGE_SPEED_REMOVE_UNUSED_CSS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.UNUSED_CSS_RULES, pageSpeedService);
            case PAGE_SPEED_REMOVE_UNUSED_JAVASCRIPT:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.UNUSED_JAVASCRIPT, pageSpeedService);
            case PAGE_SPEED_SERVE_IMAGES_IN_TEXT_GEN_FORMATS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_WEBP_IMAGES, pageSpeedService);
            case PAGE_SPEED_ENABLE_TEXT_COMPRESSION:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_TEXT_COMPRESSION, pageSpeedService);
            case PAGE_SPEED_USE_VIDEO_FORMATS_FOR_ANIMATED_CONTENT:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.EFFICIENT_ANIMATED_CONTENT, pageSpeedService);
            case PAGE_SPEED_REDUCE_INITIAL_SERVER_RESPONSE_TIME:
                // The simple factor takes the same (audit, service) constructor arguments as the
                // details factor, so moving a type between the two only changes the class name on
                // its line.
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.SERVER_RESPONSE_TIME, pageSpeedService);
            case PAGE_SPEED_AVOID_AN_EXCESSIVE_DOM_SIZE:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.DOM_SIZE, pageSpeedService);
            case PAGE_SPEED_REMOVE_DUPLICATE_MODULES_IN_JAVASCRIPT_BUNDLES:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.DUPLICATED_JAVASCRIPT, pageSpeedService);
            case PAGE_SPEED_AVOID_SERVING_LEGACY_JAVASCRIPT_TO_MODERN_BROWSERS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.LEGACY_JAVASCRIPT, pageSpeedService);
            case PAGE_SPEED_PRECONNECT_TO_REQUIRED_ORIGINS:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.USES_REL_PRECONNECT, pageSpeedService);
            case PAGE_SPEED_AVOID_MULTIPLE_PAGE_REDIRECTS:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.REDIRECTS, pageSpeedService);
            case PAGE_SPEED_PRELOAD_KEY_REQUESTS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_REL_PRELOAD, pageSpeedService);
            case PAGE_SPEED_PRELOAD_LARGEST_CONTENTFUL_PAINT_IMAGE:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.PRELOAD_LCP_IMAGE, pageSpeedService);
            case PAGE_SPEED_AVOID_ENORMOUS_NETWORK_PAYLOADS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.TOTAL_BYTE_WEIGHT, pageSpeedService);
            case PAGE_SPEED_SERVE_STATIC_ASSETS_WITH_AN_EFFICIENT_CACHE_POLICY:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.USES_LONG_CACHE_TTL, pageSpeedService);
            case PAGE_SPEED_MINIMIZE_MAIN_THREAD_WORK:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.MAINTHREAD_WORK_BREAKDOWN, pageSpeedService);
            case PAGE_SPEED_AVOID_LONG_MAIN_THREAD_TASKS:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.LONG_TASKS, pageSpeedService);
            case PAGE_SPEED_JAVASCRIPT_EXECUTION_TIME:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.BOOTUP_TIME, pageSpeedService);
            case PAGE_SPEED_IMAGE_ELEMENTS_DNH_WAH:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.UNSIZED_IMAGES, pageSpeedService);
            case PAGE_SPEED_ENSURE_TEXT_REMAINS_VISIBLE_DURING_WEBFONT_LOAD:
                return new PageSpeedDetailsAuditFactor(PageSpeedAudit.FONT_DISPLAY, pageSpeedService);
            case PAGE_SPEED_AVOID_DOCUMENT_WRITE:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.NO_DOCUMENT_WRITE, pageSpeedService);
            case PAGE_SPEED_MINIMIZE_THIRD_PARTY_USAGE:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.THIRD_PARTY_SUMMARY, pageSpeedService);
            case PAGE_SPEED_LAZY_LOAD_THIRD_PARTY_RESOURCES_WITH_FACADES:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.THIRD_PARTY_FACADES, pageSpeedService);
            case PAGE_SPEED_AVOID_LARGE_LAYOUT_SHIFTS:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.LAYOUT_SHIFT_ELEMENTS, pageSpeedService);
            case PAGE_SPEED_AVOID_NON_COMPOSITED_ANIMATIONS:
                return new PageSpeedSimpleAuditFactor(PageSpeedAudit.NON_COMPOSITED_ANIMATIONS, pageSpeedService);
            // Reached by constants with no case above. The break leads to the throw rather than a
            // return, so callers never receive a null factor.
            default:
                break;
        }

        // The message is the decoded prefix followed by the string form of the enum constant,
        // which for an enum is its name unless toString is overridden.
        throw new IllegalArgumentException(UNKNOWN_TYPE_MESSAGE + type);
    }

    // Restores an encoded string literal by XOR with a repeating 7-step key
    private static String decodeString(String encoded) {
        // toCharArray returns a new array, so the in-place rewrites below leave the argument
        // string untouched.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The index modulo 7 selects the key, so position 7 reuses the key of position 0 and
            // position 8 reuses that of position 1. The default branch serves remainder 6 only.
            switch (i % 7) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 119;
                    break;
                case 4:
                    key = 26;
                    break;
                case 5:
                    key = 38;
                    break;
                default:
                    key = 53;
                    break;
            }
            // Each char is XORed with 52 ^ key rather than with the key itself. At position 0 that
            // is 52 ^ 10 = 62, and at position 1 it is 52 ^ 36 = 16. Because XOR undoes itself,
            // running the method twice on a string returns the original chars.
            chars[i] = (char) (chars[i] ^ (52 ^ key));
        }
        // intern returns the pooled canonical instance, so equal decoded results share one String
        // object.
        return new String(chars).intern();
    }
}
