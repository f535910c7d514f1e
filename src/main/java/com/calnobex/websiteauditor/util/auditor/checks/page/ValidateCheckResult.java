/*
 * Turns a validator's error count into a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;
import com.calnobex.websiteauditor.util.auditor.ValidateHandler;

/** The errors the validator found in the page. */
public class ValidateCheckResult extends CheckResult {
    public ValidateCheckResult(ValidateCheck check, ValidateHandler handler) {
        // The handler's error count becomes the value, and only 0 passes, so 3 errors fail.
        super(handler.getErrorCount(), handler.getErrorCount() == 0);
    }
}
