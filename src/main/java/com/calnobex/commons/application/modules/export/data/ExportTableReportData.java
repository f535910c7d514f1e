package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.service.ProjectService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The values of an export's rows: a column's expression names either a method of this object that takes the
 * record (such as {@code getHreflang(page)}) or a chain of the record's own properties ({@code url},
 * {@code popularityMap.mozPageAuthority}), optionally after the record's name ({@code page.url}).
 */
public class ExportTableReportData<T> {

    protected ProjectService projectService;

    public void setProjectService(ProjectService projectService) {
        this.projectService = projectService;
    }

    /** @return the value the expression gives for the record, or null where it names nothing */
    public Object getValue(T record, String expression, String recordName) throws ReflectiveOperationException {
        if (record == null || expression == null) {
            return null;
        }
        String path = expression.trim();
        if (path.startsWith("${") && path.endsWith("}")) {
            path = path.substring(2, path.length() - 1).trim();
        }
        if (path.isEmpty()) {
            return null;
        }
        String[] names = path.split("\\.");
        int first = 0;
        Object value;
        if (recordName != null && names.length > 1 && names[0].equals(recordName)) {
            value = record;
            first = 1;
        } else {
            Method method = findMethod(getClass(), names[0], record.getClass());
            if (method != null) {
                value = method.invoke(this, record);
                first = 1;
            } else {
                value = record;
            }
        }
        for (int i = first; i < names.length && value != null; i++) {
            Method getter = findMethod(value.getClass(), names[i], null);
            if (getter == null) {
                return null;
            }
            value = getter.invoke(value);
        }
        return value;
    }

    /** A public method named name, getName or isName, taking the argument's class (or none where argumentClass is null). */
    private static Method findMethod(Class<?> type, String name, Class<?> argumentClass) {
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String[] candidates = {"get" + capitalized, "is" + capitalized, name};
        for (String candidate : candidates) {
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(candidate) || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] parameters = method.getParameterTypes();
                if (argumentClass == null ? parameters.length == 0
                        : parameters.length == 1 && parameters[0].isAssignableFrom(argumentClass)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }
}
