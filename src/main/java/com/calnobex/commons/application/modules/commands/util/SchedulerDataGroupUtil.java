/*
 * Turns data groups and their settings into strings a scheduled task can keep among its
 * parameters, and reads them back. A group is written as its enum class name and constant name
 * joined by a colon; settings go through Java serialization and then Base64. Each deserialize
 * method reads what its serialize partner writes, and any text it can't read becomes an
 * IllegalArgumentException.
 */
package com.calnobex.commons.application.modules.commands.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The form in which a scheduled task's parameters keep data groups (the group's class and name, as
 * "class:NAME") and their settings (serialized, in Base64).
 */
public final class SchedulerDataGroupUtil {

    /**
     * Holds only static methods, so no instance is ever made.
     */
    private SchedulerDataGroupUtil() {
    }

    public static List<String> serializeDataGroups(List<? extends DataGroup> dataGroups) {
        List<String> serialized = new ArrayList<>();
        for (DataGroup dataGroup : dataGroups) {
            // Each group must be an enum constant; getDeclaringClass, unlike getClass, gives the
            // enum's own class even for a constant with a body, so Class.forName finds it again on
            // reading.
            serialized.add(((Enum<?>) dataGroup).getDeclaringClass().getName() + ':' + ((Enum<?>) dataGroup).name());
        }
        return serialized;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<DataGroup> deserializeDataGroups(List<?> serialized) {
        List<DataGroup> dataGroups = new ArrayList<>();
        // A missing list reads as no groups rather than failing.
        if (serialized == null) {
            return dataGroups;
        }
        for (Object value : serialized) {
            String text = String.valueOf(value);
            // The text is split at its last colon, e.g. "a.b.Kind:PAGES" gives class "a.b.Kind"
            // and constant "PAGES"; with no colon the separator is -1, substring throws, and the
            // catch below reports it as not a data group.
            int separator = text.lastIndexOf(':');
            try {
                Class enumClass = Class.forName(text.substring(0, separator));
                dataGroups.add((DataGroup) Enum.valueOf(enumClass, text.substring(separator + 1)));
            } catch (ClassNotFoundException | RuntimeException e) {
                throw new IllegalArgumentException("Not a data group: " + text, e);
            }
        }
        return dataGroups;
    }

    public static String serializeDataGroupSettings(DataGroupSettings settings) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(settings);
        } catch (IOException e) {
            throw new IllegalArgumentException("Settings that can't be stored: " + settings, e);
        }
        // The standard Base64 alphabet, matched by the decoder in deserializeDataGroupSettings.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static DataGroupSettings deserializeDataGroupSettings(String serialized) {
        // Text that isn't valid Base64 makes the decoder throw IllegalArgumentException, which
        // passes out unwrapped.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(serialized)))) {
            return (DataGroupSettings) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Not stored data group settings", e);
        }
    }
}
