package com.calnobex.commons.application.modules.commands;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.util.HashMap;
import java.util.Map;

/**
 * A command that the scheduler runs on one project: its name says what it does, its parameters how.
 * The program names its commands and makes the executor of each ({@link #createExecutor}).
 */
public abstract class AbstractScheduledCommand {

    /** The parameter that holds the data groups a scheduled update collects (their serialized form). */
    public static final String SELECTED_DATA_GROUPS_KEY = "selectedDataGroups";

    protected final ProjectLocationInfo projectLocation;
    protected final String name;
    protected final Map<String, Object> parameters;

    protected AbstractScheduledCommand(ProjectLocationInfo projectLocation, String name, Map<String, Object> parameters) {
        this.projectLocation = projectLocation;
        this.name = name;
        this.parameters = parameters != null ? parameters : new HashMap<>();
    }

    /** @return the executor of the command: none is known for a name the program doesn't name */
    protected CommandExecutor createExecutor(ApplicationController applicationController) {
        throw new IllegalArgumentException("Unknown command: " + name);
    }

    /**
     * Runs the command, where the edition has the scheduler: its executor hands the work to the program's task
     * service, and the operations it adds here run after it.
     */
    public void execute(ApplicationController applicationController) {
        if (!LicenseTypeUtils.isAllowed(((LicenseTypeProvider) applicationController)::getLicenseType, AbstractLicenseType.SCHEDULER, applicationController)) {
            return;
        }
        CompositeOperation operation = new SuccesiveCompositeOperation(new StringKey(String.valueOf(name)), true);
        createExecutor(applicationController).execute(operation, new SearchEngineManager());
        if (operation.getSubOperationCount() > 0) {
            operation.run();
        }
    }

    public ProjectLocationInfo getProjectLocation() {
        return projectLocation;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
