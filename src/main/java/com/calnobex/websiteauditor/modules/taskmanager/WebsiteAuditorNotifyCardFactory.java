/*
 * Produces the notification texts shown when tasks are queued: each text is a localization key
 * built from a task type plus a key suffix, extended with one fixed parameter, either the project
 * name or the task count. The key fragments and parameter names come from the TEXTS table, which
 * the static initializer fills once through readChunks and decode before any instance exists. The
 * constructor hands the parent a result cards view factory wired with this module's title and
 * progress text factories.
 */
package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskNotificationFactory;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultCardsViewFactoryImpl;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorNotifyCardFactory extends CommonTaskNotificationFactory {

    /**
     * Key fragments and parameter names read by index 0 to 5; the table has exactly six slots, so
     * the two readChunks calls together may fill at most six.
     */
    private static final String[] TEXTS;

    static {
        String[] texts = new String[6];
        // The second call starts writing at the count returned here, so its chunks land after the
        // first call's instead of overwriting them.
        int count = readChunks("", (char) 19, 9, texts, 0);
        readChunks("", '\r', 96, texts, count);
        TEXTS = texts;
    }

    // Splits a packed string into length-prefixed chunks and decodes each one into the target array.
    private static int readChunks(final String packed, final char firstLength, final int seed, final String[] target, int count) {
        int length = packed.length();
        char chunkLength = firstLength;
        int position = 0;
        while (position < length) {
            target[count++] = decode(packed.substring(position, position + chunkLength), seed);
            position += chunkLength;
            if (position >= length) {
                return count;
            }
            // Each chunk after the first is preceded by one char holding its length; for a packed
            // string of length 6 with firstLength 3 and char 2 at position 3, the chunks are
            // positions 0-2 and 4-5, then position 6 ends the loop with two entries.
            chunkLength = packed.charAt(position);
            position++;
        }
        return count;
    }

    /**
     * XORs every char with seed ^ key, where key cycles through seven fixed values by index mod 7,
     * and returns the interned result; the do-while touches chars[0] before testing the length, so
     * the chunk must not be empty.
     */
    private static String decode(final String chunk, final int seed) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 85;
                    break;
                case 4:
                    key = 83;
                    break;
                case 5:
                    key = 99;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public WebsiteAuditorNotifyCardFactory(final ApplicationControllerImpl applicationController) {
        // The result cards view factory gets its own new title and progress text factory
        // instances; none are kept as fields here.
        super(applicationController, new CommonTaskResultCardsViewFactoryImpl(applicationController,
                new WebsiteAuditorTaskTitleFactory(),
                new WebsiteAuditorTaskProgressTextFactory()));
    }

    @Override
    protected StringKey createOneTaskAddedTextApp(final TaskType type, final String projectName) {
        // The typed key gets TEXTS[3] as suffix and is extended by a fixed parameter named
        // TEXTS[5], whose value is the project name passed through cutName with limit 80.
        return createTypedStringKey(type, TEXTS[3]).
                createExtension(
                        new StringKeyStorage.Fixed(TEXTS[5], StringUtil.CutUtil.cutName(projectName, 80)));
    }

    @Override
    protected StringKey createManyTaskAddedText(final TaskType type, final int taskCount) {
        // Same shape as the single-task text, but with TEXTS[2] as suffix and the raw task count
        // as the TEXTS[4] parameter.
        return createTypedStringKey(type, TEXTS[2]).
                createExtension(
                        new StringKeyStorage.Fixed(TEXTS[4], taskCount));
    }

    private StringKey createTypedStringKey(final TaskType type, final String key) {
        // Only website auditor task types are accepted; the key joins TEXTS[1], the type's string
        // form and the suffix, and any other type, null included, throws IllegalAccessError.
        if (type instanceof WebsiteAuditorTaskType) {
            return new WebsiteAuditorStringKey(TEXTS[1] + type + key);
        }
        throw new IllegalAccessError(TEXTS[0] + type);
    }
}
