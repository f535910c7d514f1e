/*
 * Stores ranking factor results per URL, plus an updated-count kept in a nested holder object.
 * Interface fields are implicitly public static final, so totalUpdatedStorage is one instance
 * shared by every implementation. As a result, getTotalUpdated and setTotalUpdated read and write
 * the same counter for all providers.
 */
package com.calnobex.sitescan.modules.pagestab.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;

public interface FactorOperationResultProvider {

    Map<UnicodeURL, List<RankingFactorResult>> getResult();

    void setResult(Map<UnicodeURL, List<RankingFactorResult>> set);

    TotalUpdatedStorage totalUpdatedStorage = new TotalUpdatedStorage();

    default int getTotalUpdated() {
        return totalUpdatedStorage.getTotal();
    }

    default void setTotalUpdated(int totalUpdated) {
        totalUpdatedStorage.setTotal(totalUpdated);
    }

    class TotalUpdatedStorage {
        private int total;
        private static WebsiteAuditorStringKey[] stringKeys;

        static {
            // When the class initializes, a three-element key array is installed if none is set;
            // setStringKeys can replace it later.
            if (getStringKeys() == null) {
                setStringKeys(new WebsiteAuditorStringKey[3]);
            }
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static void setStringKeys(WebsiteAuditorStringKey[] stringKeys) {
            TotalUpdatedStorage.stringKeys = stringKeys;
        }

        public static WebsiteAuditorStringKey[] getStringKeys() {
            return stringKeys;
        }
    }

}
