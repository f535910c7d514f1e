/*
 * Checks how stored scheduled tasks and command lines become commands. A task saved with the page
 * info and page traffic groups for two projects is migrated, which changes the traffic group to
 * Google Analytics data. "-task 1" then parses it into one command per project path, in the stored
 * order. Command lines keep -param key=value pairs as parameters and give no command without
 * -command. Malformed ones are refused with IllegalArgumentException.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.modules.migration.application.WebsiteAuditorApplicationMigration;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Stored scheduled tasks are brought up to date and read as commands, per project. */
public class WebsiteAuditorSchedulerCommandsTest {

    @Test
    public void storedTaskIsMigratedAndParsedIntoOneCommandPerProject() {
        WebsiteAuditorApplicationParameters parameters = new WebsiteAuditorApplicationParameters();
        ScheduledTaskSettingsList tasks = parameters.getScheduledTasksList();
        Map<String, Object> commandParameters = new HashMap<>();
        // Data groups are stored serialized under the selected-groups key, and read back below
        // with the matching deserializer.
        commandParameters.put(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY,
                SchedulerDataGroupUtil.serializeDataGroups(Arrays.asList(PageDataGroup.PAGE_INFO, PageDataGroup.PAGE_TRAFFIC)));
        ScheduledTaskSettingsBean task = new ScheduledTaskSettingsBean(tasks, "update", commandParameters);
        // Two project paths, so the parser should yield two commands for this one task.
        task.setProjectPaths(Arrays.asList("/a.waproject", "/b.waproject"));
        tasks.add(task);

        // Migration changes the parameters in place, so the task read through tasks afterwards
        // shows the new groups.
        new WebsiteAuditorApplicationMigration(null).migrate(parameters);

        List<?> groups = SchedulerDataGroupUtil.deserializeDataGroups(
                (List<?>) tasks.get(0).getCommandParameters().get(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY));
        // PAGE_TRAFFIC has become GOOGLE_ANALYTICS_DATA and PAGE_INFO is unchanged, in the same
        // order.
        assertEquals(Arrays.asList(PageDataGroup.PAGE_INFO, PageDataGroup.GOOGLE_ANALYTICS_DATA), groups);

        List<AbstractScheduledCommand> commands = new WebsiteAuditorCommandsParser().parse(new String[]{"-task", "1"}, tasks);
        assertEquals(2, commands.size());
        assertTrue(commands.get(0) instanceof WebsiteAuditorCommand);
        // The second command belongs to the second stored path and keeps the task's name.
        assertEquals("/b.waproject", commands.get(1).getProjectLocation().getProjectPath());
        assertEquals("update", commands.get(1).getName());
    }

    @Test
    public void commandLineIsParsedAndMalformedOnesRefused() {
        WebsiteAuditorCommandsParser parser = new WebsiteAuditorCommandsParser();
        ScheduledTaskSettingsList none = new WebsiteAuditorApplicationParameters().getScheduledTasksList();
        // "reportId=3" is split at '=' into the entry reportId → "3".
        List<AbstractScheduledCommand> commands = parser.parse(
                new String[]{"-command", "report", "-project", "/p.waproject", "-param", "reportId=3"}, none);
        assertEquals(1, commands.size());
        assertEquals(Collections.singletonMap("reportId", "3"), commands.get(0).getParameters());
        // A project with no -command gives an empty list, not an error.
        assertTrue(parser.parse(new String[]{"-project", "/p.waproject"}, none).isEmpty());
        // Refused here: -task when no task is stored, -command with no name, and a -param with no
        // '='.
        for (String[] malformed : new String[][]{{"-task", "1"}, {"-command"}, {"-command", "x", "-param", "noValue"}}) {
            try {
                parser.parse(malformed, none);
                fail(Arrays.toString(malformed));
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    /** A stored task whose name matches no command (the hidden table leaves the names empty) ends as an unknown command. */
    @Test
    public void taskOfNoKnownCommandNameIsAnUnknownCommand() {
        try {
            // A command with no name is accepted when built and fails only when its executor is
            // created, with a message starting "Unknown command".
            new WebsiteAuditorCommand(new ProjectLocationInfo("/p.waproject"), null, null, null).createExecutor(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Unknown command"));
        }
    }
}
