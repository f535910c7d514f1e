/*
 * Root record of a project about a site. It holds the creation date, the search engine list, the
 * search engine factor list and the tag list as record fields. The constructor taking default
 * engines and factors starts a new project and fills all four fields. The one taking a database
 * and identifier is for a stored record, and recordLoaded then fills in an engine list or tag list
 * the record lacks. Subclasses give the site's URL, from which the project URL and the local test
 * follow, and the report data.
 */
package com.calnobex.commons.application.data;

import com.calnobex.commons.application.data.tag.TagsList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/**
 * A project about a web site: the root record of a project file. It keeps the date it was made, the
 * search engines and the factors it works with, and the tags used in it.
 */
public abstract class WebProject extends RecordBean implements IProject {

    private static final DateValueField<WebProject> entranceDate = new DateValueField<>("entranceDate", WebProject.class);
    private static final ModifiableField<WebProject, UseSearchEngineList> useSearchEngineList =
            new ModifiableField<>("useSearchEngineList", WebProject.class, UseSearchEngineList.class);
    private static final ModifiableField<WebProject, UseSearchEngineFactorList> useSearchEngineFactorList =
            new ModifiableField<>("useSearchEngineFactorList", WebProject.class, UseSearchEngineFactorList.class);
    private static final ModifiableField<WebProject, TagsList> tagsList = new ModifiableField<>("tagsList", WebProject.class, TagsList.class);

    /**
     * Made anew with each object and not a record field, so it is not kept with the stored
     * project.
     */
    private final ProjectId projectId = new ProjectId();

    protected WebProject(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * The date is the moment the project is made. The factor list receives the default factors
     * taken from defaultFactors.
     */
    protected WebProject(UseSearchEngineList.DefaultEngines defaultEngines, UseSearchEngineFactorList.DefaultSearchEnginesFactors defaultFactors) {
        set(entranceDate, new Date());
        set(useSearchEngineList, new UseSearchEngineList(this, defaultEngines));
        set(useSearchEngineFactorList, new UseSearchEngineFactorList(this, defaultFactors.getDefaultFactors()));
        set(tagsList, new TagsList(this));
    }

    @Override
    public void recordLoaded() {
        super.recordLoaded();
        // A stored project without an engine list gets the major engines, not the defaults a new
        // project is given. The factor list is not filled in this way, so it can stay null.
        if (get(useSearchEngineList) == null) {
            set(useSearchEngineList, new UseSearchEngineList(this, UseSearchEngineList.DefaultEngines.MAJOR_ENGINES));
        }
        if (get(tagsList) == null) {
            set(tagsList, new TagsList(this));
        }
    }

    /**
     * @return the site's URL (a folder for a local project)
     */
    public abstract UnicodeURL getDomain();

    public abstract ReportProjectData getReportProjectData();

    /**
     * Same as the domain unless a subclass overrides this.
     */
    public UnicodeURL getProjectUrl() {
        return getDomain();
    }

    public boolean isLocal() {
        // A project with no domain counts as not local.
        return getDomain() != null && getDomain().isLocal();
    }

    /**
     * @return the identifier of this project for the time the program runs
     */
    public ProjectId getProjectId() {
        return projectId;
    }

    @Override
    public Date getEntranceDate() {
        // Set only by the constructor for new projects; a loaded project gives whatever value was
        // stored.
        return get(entranceDate);
    }

    public UseSearchEngineList getUseSearchEngineList() {
        return get(useSearchEngineList);
    }

    public UseSearchEngineFactorList getUseSearchEngineFactorList() {
        return get(useSearchEngineFactorList);
    }

    public TagsList getTagsList() {
        return get(tagsList);
    }
}
