package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.modules.io.searchengine.data.mozapi.MozApiKeysSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.function.UnaryOperator;

/**
 * The program's settings: one record stored in a file of the user's home folder. The settings are read
 * back from that file where it exists, else they start new. Stand-in: the days since the live-data plan ended
 * ({@link #getLivePlanExpiredDays()}) need a signed-in account, which can't be had here (see README), so none are counted.
 */
public abstract class ApplicationParametersImpl extends RecordBean {
    private static final ModifiableField<ApplicationParametersImpl, ScheduledTaskSettingsList> scheduledTasksList =
            new ModifiableField<>("scheduledTasksList", ApplicationParametersImpl.class, ScheduledTaskSettingsList.class);
    private static final StringValueField<ApplicationParametersImpl> lastOpenedFolder =
            new StringValueField<>("lastOpenedFolder", ApplicationParametersImpl.class);
    private static final ModifiableField<ApplicationParametersImpl, MozApiKeysSettings> mozApiSettings =
            new ModifiableField<>("mozApiSettings", ApplicationParametersImpl.class, MozApiKeysSettings.class);

    private final transient SearchEngineHumanEmulationStrategy searchEngineHumanEmulationStrategy =
            new SearchEngineHumanEmulationStrategy();
    /** The file the settings are read from and saved to. */
    private transient File file;

    /** New settings; the file name is the one the settings file is known by. */
    protected ApplicationParametersImpl(String databaseFileName) {
        set(scheduledTasksList, new ScheduledTaskSettingsList(this));
    }

    /** Settings read back from their file. */
    protected ApplicationParametersImpl(String databaseFileName, Database database, long id, int revision) {
        super(database, id, revision);
    }

    /**
     * The settings stored under the name in the user's home folder (the settings class's name where the
     * name is empty), their stored class names mapped by the class mapper; new settings of the type where
     * none are stored.
     */
    protected static ApplicationParametersImpl getInstance(UnaryOperator<String> classMapper, String name,
                                                           Class<? extends ApplicationParametersImpl> type)
            throws IOException, InterruptedException {
        File file = new File(System.getProperty("user.home"), "." + (StringUtil.isEmpty(name) ? type.getSimpleName() : name));
        if (file.isFile()) {
            Record record = new Database(file).load(classMapper);
            if (type.isInstance(record)) {
                ((ApplicationParametersImpl) record).file = file;
                return (ApplicationParametersImpl) record;
            }
        }
        try {
            ApplicationParametersImpl parameters = type.getDeclaredConstructor().newInstance();
            parameters.file = file;
            return parameters;
        } catch (InvocationTargetException e) {
            throw new IOException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** Writes the settings to the file they are read from. */
    public void save() throws IOException {
        if (file != null) {
            new Database(file).save(this);
        }
    }

    /** The tasks the scheduler runs. */
    public ScheduledTaskSettingsList getScheduledTasksList() {
        if (get(scheduledTasksList) == null) {
            set(scheduledTasksList, new ScheduledTaskSettingsList(this));
        }
        return get(scheduledTasksList);
    }

    /** The key of the link-metrics (Moz) API. */
    public MozApiKeysSettings getMozApiSettings() {
        if (get(mozApiSettings) == null) {
            set(mozApiSettings, new MozApiKeysSettings(this));
        }
        return get(mozApiSettings);
    }

    public SearchEngineHumanEmulationStrategy getSearchEngineHumanEmulationStrategy() {
        return searchEngineHumanEmulationStrategy;
    }

    /**
     * @return the days since the live-data plan ran out: no account is signed in here (see README, stand-ins), so no
     * plan has an end date and none are counted
     */
    public int getLivePlanExpiredDays() {
        return 0;
    }

    /** @return the folder a project was last opened from, or null */
    public String getLastOpenedFolder() {
        return get(lastOpenedFolder);
    }


    /**
     * @return whether an account of the online storage is signed in: signing in is a service not had
     *         here, so the settings hold none
     */
    public boolean haveAccount(StorageType storageType) {
        return false;
    }
}
