/*
 * Turns a batch of alert events into a map of DTOs, keyed by one name string per alert type. A
 * static EnumMap holds one converter for each supported type. A static string table, decoded once
 * when the class loads, supplies the map keys and the error text. mapTo finds the converter by
 * event type, converts the event and stores the result under the name that mapType returns.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.mapper;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertDataEvent;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventConverter;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventMapper;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.websiteauditor.modules.scheduler.alerts.converter.RebuildAlertEventConverter;
import com.calnobex.websiteauditor.modules.scheduler.alerts.events.WAAlertType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebsiteAuditorAlertEventMapper implements AlertEventMapper {

    /**
     * An EnumMap keyed by alert type; only the two rebuild types are registered, each with its own
     * RebuildAlertEventConverter instance.
     */
    private static final Map<WAAlertType, AlertEventConverter<?, ?>> converters;

    /**
     * The decoded strings: index 0 is the prefix of the unsupported-type error, and indexes 1 and
     * 2 are the result keys for the warnings type and the error type.
     */
    private static final String[] messages;

    static {
        String[] strings = new String[3];
        int count = 0;
        setStringTable(new String[4]);
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part is fixed at 13 chars, and every later part is preceded by one char that
        // holds its length. Trace: offset goes from -1 to 0, part 0 spans chars 0 to 12, offset
        // moves to 13, the char there gives the next length, and the next part starts at 14.
        char partLength = '\r';
        int offset = -1;
        // the encoded text holds length-prefixed parts, each xor-decoded with a rotating key
        while (offset + 1 < encodedLength) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The key cycles through seven values by position, so chars 0, 7 and 14 share a
                // key, as do chars 1, 8 and 15, and so on.
                switch (index % 7) {
                    case 0:
                        key = 34;
                        break;
                    case 1:
                        key = 113;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 83;
                        break;
                    case 4:
                        key = 105;
                        break;
                    case 5:
                        key = 14;
                        break;
                    default:
                        key = 13;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (12 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        messages = strings;
        converters = new EnumMap<>(WAAlertType.class);

        converters.put(WAAlertType.REBUILD_FACTORS_ERROR, new RebuildAlertEventConverter());
        converters.put(WAAlertType.REBUILD_FACTORS_WARNINGS, new RebuildAlertEventConverter());
    }

    @Override
    public Map<String, AlertDataEvent> mapTo(List<? extends AlertEvent> events) {
        String[] st = getStringTable();
        Map<String, AlertDataEvent> map = new HashMap<>();
        for (AlertEvent<?> e : events) {
            // A type with no registered converter gives null here, and the convertToDto call then
            // throws a NullPointerException.
            AlertDataEvent event = converters.get(e.getType()).convertToDto(e);

            WAAlertType type = (WAAlertType) e.getType();
            String name = mapType(type);

            // Two events of the same type map to the same name, so only the DTO of the last one
            // stays in the result.
            map.put(name, event);
            if (st == null) {
                WebsiteAuditorStringKey.setCachedValue("");
                break;
            }
        }
        return map;
    }

    public String mapType(WAAlertType type) {
        switch (type) {
            case REBUILD_FACTORS_ERROR:
                return messages[2];
            case REBUILD_FACTORS_WARNINGS: {
                String name = messages[1];
                if (WebsiteAuditorStringKey.getCachedValue() != null) {
                    setStringTable(new String[5]);
                }
                return name;
            }
            default:
                throw new IllegalArgumentException(messages[0] + type);
        }
    }

    public static void setStringTable(String[] s){stringTable=s;}

    public static String[] getStringTable(){return stringTable;}

    private static String[] stringTable;
}
