package com.calnobex.commons.application.modules.commands.parser;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the commands the scheduler runs: from a stored task, or from the command line the program is started
 * with, in the form {@code -task N} (the stored task of that number, from 1) or
 * {@code -command NAME -project PATH [-project PATH...] [-param KEY=VALUE...]}. Each command works on one project.
 */
public abstract class AbstractCommandsParser {

    public static final String TASK = "-task";
    public static final String COMMAND = "-command";
    public static final String PROJECT = "-project";
    public static final String PARAMETER = "-param";

    protected abstract AbstractScheduledCommand createCommand(ProjectLocationInfo projectLocation, ScheduledTaskSettings taskSettings,
                                                              String name, Map<String, Object> parameters);

    /** @return the commands of the stored task, one per project it works on */
    public List<AbstractScheduledCommand> parse(ScheduledTaskSettingsBean task) {
        List<AbstractScheduledCommand> commands = new ArrayList<>();
        ScheduledTaskSettings settings = new ScheduledTaskSettings();
        settings.setAlertConditions(task.getAlertConditions());
        for (String path : task.getProjectPaths()) {
            commands.add(createCommand(new ProjectLocationInfo(path), settings,
                    task.getCommand(), new HashMap<>(task.getCommandParameters())));
        }
        return commands;
    }

    /**
     * @return the commands of the command line, none where it names no command
     * @throws IllegalArgumentException where the command line is malformed or names no stored task of the number
     */
    public List<AbstractScheduledCommand> parse(String[] arguments, ScheduledTaskSettingsList tasks) {
        List<AbstractScheduledCommand> commands = new ArrayList<>();
        String name = null;
        List<String> projects = new ArrayList<>();
        Map<String, Object> parameters = new HashMap<>();
        for (int i = 0; i < arguments.length; i++) {
            String argument = arguments[i];
            if (!TASK.equals(argument) && !COMMAND.equals(argument) && !PROJECT.equals(argument) && !PARAMETER.equals(argument)) {
                continue;
            }
            if (i + 1 >= arguments.length) {
                throw new IllegalArgumentException("No value after " + argument);
            }
            String value = arguments[++i];
            if (TASK.equals(argument)) {
                int number = Integer.parseInt(value);
                if (number < 1 || number > tasks.size()) {
                    throw new IllegalArgumentException("No scheduled task " + value);
                }
                commands.addAll(parse(tasks.get(number - 1)));
            } else if (COMMAND.equals(argument)) {
                name = value;
            } else if (PROJECT.equals(argument)) {
                projects.add(value);
            } else {
                int separator = value.indexOf('=');
                if (separator < 0) {
                    throw new IllegalArgumentException("No '=' in " + value);
                }
                parameters.put(value.substring(0, separator), value.substring(separator + 1));
            }
        }
        if (name != null) {
            for (String project : projects) {
                commands.add(createCommand(new ProjectLocationInfo(project), new ScheduledTaskSettings(), name, new HashMap<>(parameters)));
            }
        }
        return commands;
    }
}
