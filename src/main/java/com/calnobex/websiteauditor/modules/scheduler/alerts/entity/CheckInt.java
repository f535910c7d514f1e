/*
 * Holds one int fixed at construction and exposes it through the CheckType<Integer> contract,
 * boxing it to an Integer on every getValue call.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.entity;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CheckInt implements CheckType<Integer> {

    private final int val;

    public CheckInt(int val) {
        String flag = CheckEnum.getCachedValue();
        this.val = val;
        if (flag == null) {
            WebsiteAuditorStringKey.setCachedValue("");
        }
    }

    @Override
    public Integer getValue() {
        return val;
    }
}
