package com.calnobex.sitescan.expdetails;

import com.calnobex.commons.application.modules.simpleexport.ExportData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Export data whose rows are those the licence check let through, under the headers of the whole data. */
public class LicenseLimitedExportData implements ExportData {

    private final ExportData data;
    private final String[][] allowedBody;

    public LicenseLimitedExportData(ExportData data, String[][] allowedBody) {
        this.data = data;
        this.allowedBody = allowedBody;
    }

    @Override
    public List<String> getHeaders() {
        return data.getHeaders();
    }

    @Override
    public List<List<String>> getRows() {
        List<List<String>> rows = new ArrayList<>();
        for (String[] row : allowedBody) {
            rows.add(Arrays.asList(row));
        }
        return rows;
    }
}
