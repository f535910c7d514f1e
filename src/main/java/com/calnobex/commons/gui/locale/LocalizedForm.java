package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;

/**
 * A panel laid out by a JGoodies form layout of the given column and row specifications. Where a
 * specification is empty, or a component's cell lies beyond the grid, the grid grows (with columns and
 * rows of the component's preferred size) so that every component added finds its cell; a component
 * added without a cell gets a new row of its own.
 */
public class LocalizedForm extends LocalizedPanel {
    protected final CellConstraints cc = new CellConstraints();
    protected final Builder builder = new Builder();
    private final FormLayout formLayout;

    /** The specifications of the rows that {@link #nextLine()} and {@link #gap()} append; empty means "pref". */
    protected String defaultRowSpec = "";
    protected String defaultGapSpec = "";
    protected String defaultHalfGapSpec = "";
    private int currentRow;

    public LocalizedForm(String columnSpecs, String rowSpecs, boolean debug) {
        formLayout = isEmpty(columnSpecs) || isEmpty(rowSpecs)
                ? new FormLayout()
                : decode(columnSpecs, rowSpecs);
        setLayout(formLayout);
    }

    /** The layout of the specifications; an empty one, grown as components come, where a hidden (empty) text left them unreadable. */
    private static FormLayout decode(String columnSpecs, String rowSpecs) {
        try {
            return new FormLayout(columnSpecs, rowSpecs);
        } catch (IllegalArgumentException e) {
            return new FormLayout();
        }
    }

    public LocalizedForm(String columnSpecs, String rowSpecs) {
        this(columnSpecs, rowSpecs, false);
    }

    private static boolean isEmpty(String spec) {
        return spec == null || spec.trim().isEmpty();
    }

    public Builder getBuilder() {
        return builder;
    }

    @Override
    protected void addImpl(Component component, Object constraints, int index) {
        CellConstraints cell;
        if (constraints instanceof CellConstraints) {
            cell = (CellConstraints) constraints;
        } else if (constraints instanceof String && !((String) constraints).trim().isEmpty()) {
            cell = new CellConstraints((String) constraints);
        } else {
            formLayout.appendRow(RowSpec.decode("pref"));
            cell = new CellConstraints(1, formLayout.getRowCount(), Math.max(1, formLayout.getColumnCount()), 1);
        }
        while (formLayout.getColumnCount() < cell.gridX + cell.gridWidth - 1) {
            formLayout.appendColumn(ColumnSpec.decode("pref"));
        }
        while (formLayout.getRowCount() < cell.gridY + cell.gridHeight - 1) {
            formLayout.appendRow(RowSpec.decode("pref"));
        }
        super.addImpl(component, cell, index);
    }

    /** Appends a row and makes it the current one. */
    public void nextLine() {
        formLayout.appendRow(rowSpec(defaultRowSpec, "pref"));
        currentRow = formLayout.getRowCount();
    }

    /** Appends a row of the specification (empty means "pref") and makes it the current one. */
    public void nextLine(String rowSpec) {
        formLayout.appendRow(rowSpec(rowSpec, "pref"));
        currentRow = formLayout.getRowCount();
    }

    /** Appends a row of the specification and puts the component in it, across all columns. */
    public void appendRow(String rowSpec, Component component) {
        nextLine(rowSpec);
        addRow(component);
    }

    /** The same as {@link #nextLine()}. */
    public void nextRow() {
        nextLine();
    }

    /** Appends a gap row, then a row that becomes the current one. */
    public void gap() {
        formLayout.appendRow(rowSpec(defaultGapSpec, "6px"));
        nextLine();
    }

    private static RowSpec rowSpec(String spec, String fallback) {
        return RowSpec.decode(isEmpty(spec) ? fallback : spec);
    }

    private int row() {
        if (currentRow == 0) {
            nextLine();
        }
        return currentRow;
    }

    /** Adds the component to the current row, across all its columns. */
    public void addRow(Component component) {
        addRow(component, 1);
    }

    /** Adds the component to the current row, from the column to the last one. */
    public void addRow(Component component, int column) {
        addRow(component, column, formLayout.getColumnCount() - column + 1);
    }

    /** Adds the component to the current row, from the column across span columns. */
    public void addRow(Component component, int column, int span) {
        add(component, new CellConstraints(column, row(), Math.max(1, span), 1));
    }

    /** Adds the component to the current row, from the column to the last one, aligned as given. */
    public void addRow(Component component, int column, CellConstraints.Alignment horizontalAlignment) {
        add(component, new CellConstraints(column, row(), Math.max(1, formLayout.getColumnCount() - column + 1), 1,
                horizontalAlignment, CellConstraints.DEFAULT));
    }

    /** Adds the component to one cell of the current row. */
    public void addCell(Component component, int column) {
        add(component, new CellConstraints(column, row()));
    }

    /** Adds components to the form's cells. */
    public class Builder {

        public int getColumnCount() {
            return formLayout.getColumnCount();
        }

        public Component add(Component component, CellConstraints cell) {
            LocalizedForm.this.add(component, cell);
            return component;
        }

        /** Adds a titled separator. */
        public Component addSeparator(StringKey titleKey, CellConstraints cell) {
            String title = titleKey != null ? titleKey.getString() : null;
            return add(DefaultComponentFactory.getInstance().createSeparator(title != null ? title : ""), cell);
        }
    }
}
