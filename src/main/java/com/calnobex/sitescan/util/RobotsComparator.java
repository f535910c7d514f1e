/*
 * Orders robots results by a rank looked up from the ids of their three statuses (robots, noindex
 * and X-Robots). If either result or any of its three statuses is null, it falls back to a general
 * comparison.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.Util;

import java.util.Comparator;

/**
 * Comparator, which allows sort robots
 */
public class RobotsComparator implements Comparator<RobotsResult> {

    /**
     * Indexed by each status id minus 1, so ids must be 1 to 3; all 27 cells are filled below.
     */
    private final static Integer[][][] rankTable;

    static {

        rankTable = new Integer[3][3][3];

        rankTable[0][0][0] = 0;
        rankTable[2][0][0] = 1;
        rankTable[2][2][0] = 3;
        rankTable[2][0][2] = 2;
        rankTable[2][2][2] = 4;
        rankTable[0][0][2] = 5;
        rankTable[0][2][2] = 6;
        rankTable[0][2][0] = 7;
        // Several combinations share a rank, and compare returns 0 for them; for example,
        // [1][0][0] and [1][2][2] both rank 8.
        rankTable[1][0][0] = 8;
        rankTable[1][0][2] = 8;
        rankTable[1][2][0] = 8;
        rankTable[1][2][2] = 8;
        rankTable[1][0][1] = 9;
        rankTable[1][2][1] = 9;
        rankTable[1][1][0] = 10;
        rankTable[1][1][2] = 10;
        rankTable[1][1][1] = 11;
        rankTable[0][0][1] = 12;
        rankTable[0][2][1] = 12;
        rankTable[2][0][1] = 12;
        rankTable[2][2][1] = 12;
        rankTable[0][1][1] = 13;
        rankTable[2][1][1] = 13;
        rankTable[0][1][0] = 13;
        rankTable[2][1][0] = 14;
        rankTable[0][1][2] = 14;
        rankTable[2][1][2] = 14;
    }

    @Override
    public int compare(RobotsResult o1, RobotsResult o2) {
        // Example: ids 3,1,1 give rankTable[2][0][0] = 1, and ids 1,1,1 give rankTable[0][0][0] =
        // 0, so the first result sorts after the second.
        if (o1 != null && o2 != null && o1.getRobotsResult() != null && o1.getNoIndexResult() != null &&
                o1.getXRobotsResult() != null && o2.getRobotsResult() != null && o2.getNoIndexResult() != null &&
                o2.getXRobotsResult() != null)
            return rankTable[o1.getRobotsResult().getId() - 1][o1.getNoIndexResult().getId() - 1][o1.getXRobotsResult().getId() - 1].compareTo(
                    rankTable[o2.getRobotsResult().getId() - 1][o2.getNoIndexResult().getId() - 1][o2.getXRobotsResult().getId() - 1]);

        else
            return Util.compare(o1, o2);


    }
}
