/*
 * Maps each DeviceType to one cached descriptor whose StringKey is built from the type's name
 * placed between two fixed label parts.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class DeviceTypeDescriptor {
	private final static Map<DeviceType, DeviceTypeDescriptor> cache;

	private final StringKey stringKey;

	private DeviceTypeDescriptor(DeviceType deviceType) {
		this.stringKey = new WebsiteAuditorStringKey(
				labelParts[0] + deviceType.getName() + labelParts[1]
		);
	}

	public StringKey getStringKey() {
		return stringKey;
	}

	public static DeviceTypeDescriptor get(@NotNull DeviceType deviceType) {
		// computeIfAbsent on the ConcurrentHashMap creates at most one descriptor per device type,
		// so later calls return the same instance.
		return cache.computeIfAbsent(deviceType, DeviceTypeDescriptor::new);
	}

    static {
        String str = "";
        // labelParts is assigned here though declared below; class initialization finishes before
        // any get call can reach the constructor.
        cache = new ConcurrentHashMap<>(2);
        labelParts = new String[]{"", str};
    }

    private static final String[] labelParts;
}
