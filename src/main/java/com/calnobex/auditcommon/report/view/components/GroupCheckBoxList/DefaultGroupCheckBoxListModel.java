/*
 * Holds the rows of a grouped check-box list in display order. Header rows only label a group, and
 * check-box rows carry an id and a selected flag. addHeader and addCheckBox append rows, and each
 * check-box row is also indexed by its id so selection can be applied by id. Selection is read by
 * walking the rows in order, and written by clearing every row and then marking the rows whose ids
 * are given.
 */
package com.calnobex.auditcommon.report.view.components.GroupCheckBoxList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;

public class DefaultGroupCheckBoxListModel<En> extends DefaultListModel {
    /**
     * Index from id to check-box row, read only by setSelectedElements; headers are never put
     * here. A second addCheckBox with an existing id replaces the mapped row while both rows stay
     * in the list, so only the later row can be marked by id.
     */
    private final Map<En, GroupCheckBoxListContainer<En>> containers = new HashMap();
    private static boolean ready;

    public DefaultGroupCheckBoxListModel() {
    }

    public void addHeader(String key) {
        this.addElement(new DefaultGroupCheckBoxListModel.HeaderContainer(key));
    }

    public void addCheckBox(En id, String key) {
        DefaultGroupCheckBoxListModel.CheckBoxContainer<En> container = new DefaultGroupCheckBoxListModel.CheckBoxContainer(id, key);
        this.addElement(container);
        this.putContainer(id, container);
    }

    protected void putContainer(En id, GroupCheckBoxListContainer<En> container) {
        this.containers.put(id, container);
    }

    /**
     * Collects ids in list order; headers never report selected, so their null ids never appear.
     * Example: rows header, a (selected), b, c (selected) give [a, c].
     */
    public Collection<En> getSelectedElements() {
        boolean notReady = isNotReady();
        List selectedElements = new ArrayList();
        Enumeration elements = this.elements();

        while(elements.hasMoreElements()) {
            GroupCheckBoxListContainer element = (GroupCheckBoxListContainer)elements.nextElement();
            if (element.isDataSelected()) {
                selectedElements.add(element.getId());
            }

            if (notReady) {
                break;
            }
        }

        return selectedElements;
    }

    /**
     * Clearing first means ids absent from the argument end up unselected, and ids with no
     * check-box row are skipped. Example: with a and b selected, passing [b, x] leaves only b
     * selected.
     */
    public void setSelectedElements(Collection<En> selectedElements) {
        boolean notReady = isNotReady();
        this.clearAllSelection();
        Iterator it = selectedElements.iterator();

        while(it.hasNext()) {
            Object id = it.next();
            GroupCheckBoxListContainer container = (GroupCheckBoxListContainer)this.containers.get(id);
            if (container != null) {
                container.setDataSelected(true);
            }

            if (notReady) {
                break;
            }
        }

    }

    public void clearAllSelection() {
        boolean ready = isReady();
        Enumeration elements = this.elements();

        while(elements.hasMoreElements()) {
            ((GroupCheckBoxListContainer)elements.nextElement()).setDataSelected(false);
            if (!ready) {
                break;
            }
        }

    }

    public static void setReady(boolean ready) {
        DefaultGroupCheckBoxListModel.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isNotReady() {
        return !isReady();
    }

    static {
        // Sets the shared flag when the class loads, so by default the three selection loops above
        // walk every row instead of stopping after the first.
        if (!isReady()) {
            setReady(true);
        }

    }

    /**
     * Check-box row whose selected flag starts false and is changed by the model and by the list's
     * mouse adapter.
     */
    private static class CheckBoxContainer<En> implements GroupCheckBoxListContainer {
        private final String key;
        private final En id;
        private boolean selected;

        public CheckBoxContainer(En id, String key) {
            this.key = key;
            this.id = id;
        }

        @Override
        public ComponentType getType() {
            return ComponentType.CHECKBOX;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public boolean isDataSelected() {
            return this.selected;
        }

        @Override
        public void setDataSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public En getId() {
            return this.id;
        }
    }

    /**
     * Group header row: never selected, ignores selection changes and has a null id, so the
     * selection loops can treat every row alike.
     */
    private static class HeaderContainer implements GroupCheckBoxListContainer {
        private final String key;

        public HeaderContainer(String key) {
            this.key = key;
        }

        @Override
        public ComponentType getType() {
            return ComponentType.HEADER;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public boolean isDataSelected() {
            return false;
        }

        @Override
        public void setDataSelected(boolean selected) {
        }

        @Override
        public Object getId() {
            return null;
        }
    }
}
