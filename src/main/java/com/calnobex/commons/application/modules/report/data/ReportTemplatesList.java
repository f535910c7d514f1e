package com.calnobex.commons.application.modules.report.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The report templates an application keeps (in its parameters), in the order the user sees them;
 * a template is found by its position, its id or its name. The list is stored with the settings.
 */
public class ReportTemplatesList implements java.io.Serializable {

    /** The settings that keep the list; not stored with it. */
    private final transient Object owner;
    private final List<IReportTemplate> list = new ArrayList<>();

    public ReportTemplatesList(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public List<IReportTemplate> getList() {
        return list;
    }

    public boolean add(IReportTemplate template) {
        return list.add(template);
    }

    public boolean addAll(List<? extends IReportTemplate> templates) {
        return list.addAll(templates);
    }

    public void clear() {
        list.clear();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public int size() {
        return list.size();
    }

    public IReportTemplate get(int index) {
        return list.get(index);
    }

    /** @return the template with the id, or null */
    public IReportTemplate getByIndex(Long id) {
        for (IReportTemplate template : list) {
            if (id != null && id.equals(template.getId())) {
                return template;
            }
        }
        return null;
    }

    /** @return the template with the name, or null */
    public IReportTemplate getReportTemplate(String name) {
        for (IReportTemplate template : list) {
            if (name != null && name.equals(template.getName())) {
                return template;
            }
        }
        return null;
    }

    /** Moves the template at one position to another, the templates between shifting by one. */
    public void move(int from, int to) {
        list.add(to, list.remove(from));
    }
}
