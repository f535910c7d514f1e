/*
 * Holds one scheduler task as a record bean: a command name, a parameter map, project paths, a
 * frequency, alert conditions and alert addresses, each in a named field read with get and written
 * with set. The collection getters return a fresh empty collection when their field holds nothing,
 * so callers need no null checks. The collection setters pass set a new copy of the caller's
 * collection. A single parameter is changed through setCommandParameters, which rebuilds the whole
 * map and stores it again.
 */
package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A task the scheduler runs: the command it runs and the command's parameters. */
public class ScheduledTaskSettingsBean extends RecordBean {
    private static final StringValueField<ScheduledTaskSettingsBean> command =
            new StringValueField<>("command", ScheduledTaskSettingsBean.class);
    /**
     * The field class is a class literal, which can't carry type arguments, so the map is raw here
     * and the getter casts it back to Map<String, Object>.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final ModifiableField<ScheduledTaskSettingsBean, HashMap> commandParameters =
            new ModifiableField<>("commandParameters", ScheduledTaskSettingsBean.class, HashMap.class);
    private static final ModifiableField<ScheduledTaskSettingsBean, AlertConditions> alertConditions =
            new ModifiableField<>("alertConditions", ScheduledTaskSettingsBean.class, AlertConditions.class);
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final ModifiableField<ScheduledTaskSettingsBean, ArrayList> projectPaths =
            new ModifiableField<>("projectPaths", ScheduledTaskSettingsBean.class, ArrayList.class);
    private static final StringValueField<ScheduledTaskSettingsBean> frequency =
            new StringValueField<>("frequency", ScheduledTaskSettingsBean.class);
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final ModifiableField<ScheduledTaskSettingsBean, ArrayList> alertEmails =
            new ModifiableField<>("alertEmails", ScheduledTaskSettingsBean.class, ArrayList.class);

    public ScheduledTaskSettingsBean(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Creates a new task inside the owner record. The parameters are copied, so a null map throws
     * NullPointerException.
     */
    public ScheduledTaskSettingsBean(Record owner, String command, Map<String, Object> parameters) {
        super(owner);
        set(ScheduledTaskSettingsBean.command, command);
        set(commandParameters, new HashMap<>(parameters));
    }

    public String getCommand() {
        return get(command);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommandParameters() {
        Map<String, Object> parameters = get(commandParameters);
        // The empty fallback is not stored, so adding to it changes nothing in the record; use
        // setCommandParameters to add a parameter.
        return parameters == null ? new HashMap<>() : parameters;
    }

    /** Sets one parameter of the command. */
    public void setCommandParameters(String key, Object value) {
        // Works on a copy of the current map and stores a new map, rather than changing the stored
        // one in place; an existing key's value is replaced.
        Map<String, Object> parameters = new HashMap<>(getCommandParameters());
        parameters.put(key, value);
        set(commandParameters, new HashMap<>(parameters));
    }

    /** @return the command's parameter as text, or the default where it has none */
    public String getString(String key, String defaultValue) {
        // A missing key and a key mapped to null both give the default. Any other value gives its
        // toString, e.g. an Integer 5 gives "5".
        Object value = getCommandParameters().get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** @return the paths of the project files the task works on */
    @SuppressWarnings("unchecked")
    public List<String> getProjectPaths() {
        List<String> paths = get(projectPaths);
        // As with the parameters, the empty list returned here is not stored in the record.
        return paths == null ? new ArrayList<>() : paths;
    }

    /**
     * paths must not be null, since copying a null list throws NullPointerException.
     */
    public void setProjectPaths(List<String> paths) {
        set(projectPaths, new ArrayList<>(paths));
    }

    /** @return when the task alerts the user, or null */
    public AlertConditions getAlertConditions() {
        return get(alertConditions);
    }

    public void setAlertConditions(AlertConditions conditions) {
        set(alertConditions, conditions);
    }

    /** @return how often the task runs (see ScheduledTaskSettingsConfigurer), or null */
    public String getFrequency() {
        return get(frequency);
    }

    public void setFrequency(String value) {
        set(frequency, value);
    }

    /** @return the addresses the task's alerts go to */
    @SuppressWarnings("unchecked")
    public List<String> getAlertEmails() {
        // Null means the field was never set; the returned empty list is not kept.
        List<String> emails = get(alertEmails);
        return emails == null ? new ArrayList<>() : emails;
    }

    public void setAlertEmails(List<String> emails) {
        set(alertEmails, new ArrayList<>(emails));
    }
}
