/*
 * Puts a filter button on the table the parent controller shows. When pressed, it opens a dialog
 * that either adds one text condition to the table's composite filter or clears that filter. The
 * parent must supply a FilterColumnsProvider, which gives the filter, the columns offered in the
 * dialog and the refresh that filters the table again. The conditions added are built by
 * createFilter as small IFilter objects that keep a column identifier, an operation and the text.
 */
package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.application.data.operations.operation.DoesntContainsOperation;
import com.calnobex.commons.application.data.operations.operation.EndsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StartsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StringEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.StringNotEqualsOperation;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.LayoutItemSupplier;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The filter button of the table the parent controller shows ({@link FilterColumnsProvider}): adds a
 * condition (a column, how its text compares, the text) to the table's filter, or clears the filter.
 */
public class FilterLayoutItemController extends Controller implements LayoutItemSupplier<FilterLayoutItem> {

    private final LocalizedButton filterButton = new LocalizedButton(new CommonsStringKey("Filter"));
    private final FilterLayoutItem layoutItem = new FilterLayoutItem(filterButton);

    @Override
    protected void initController() {
        // editFilter runs on each press of the button only once initController has attached this
        // listener.
        filterButton.addActionListener(ErrorProofActionListener.newInstance(this::editFilter));
    }

    @Override
    public FilterLayoutItem getLayoutItem() {
        return layoutItem;
    }

    /**
     * Only a CompositeTableRowFilterImpl can be changed here, since addFilter and clear are called
     * on that class. Any other filter, or a null one, makes the press do nothing.
     */
    private void editFilter() {
        FilterColumnsProvider provider = getNotNullProvider(FilterColumnsProvider.class);
        ICompositeFilter<IFilter<String>> filter = provider.getFilter();
        if (!(filter instanceof CompositeTableRowFilterImpl)) {
            return;
        }
        List<CustomizableTableColumn<?, ?>> columns = provider.getColumnList();
        // Each column is wrapped in a ColumnItem so the combo box shows it by its header value.
        JComboBox<Object> columnBox = new JComboBox<>(columns.stream().map(ColumnItem::new).toArray());
        // Six string comparisons are offered, and the selected one becomes the operation of the
        // new condition.
        JComboBox<Object> operationBox = new JComboBox<>(new Object[]{new ContainsOperation(), new DoesntContainsOperation(),
                new StartsWithOperation(), new EndsWithOperation(), new StringEqualsOperation(), new StringNotEqualsOperation()});
        JTextField textField = new JTextField(20);
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
        panel.add(columnBox);
        panel.add(operationBox);
        panel.add(textField);
        // Shows how many conditions the filter holds now and the operation that joins them. For
        // example, a filter with two conditions shows "2 / " followed by its operation.
        panel.add(new JLabel(filter.getFiltersList().size() + " / " + filter.getOperation()));
        Object[] options = {"OK", "Clear", "Cancel"};
        // showOptionDialog returns the index of the option pressed: 0 for OK, 1 for Clear, 2 for
        // Cancel. It returns -1 when the dialog is closed without a choice.
        int choice = JOptionPane.showOptionDialog(getContainer(), panel, filterButton.getText(), JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        CompositeTableRowFilterImpl compositeFilter = (CompositeTableRowFilterImpl) filter;
        // OK with no column selected, as with an empty column list, falls to the last branch and
        // changes nothing, like Cancel or closing the dialog. An empty text is still added as a
        // condition.
        if (choice == 0 && columnBox.getSelectedItem() != null) {
            compositeFilter.addFilter(createFilter(((ColumnItem) columnBox.getSelectedItem()).column.getIdentifier(),
                    (Operation<String>) operationBox.getSelectedItem(), textField.getText()));
        } else if (choice == 1) {
            compositeFilter.clear();
        } else {
            return;
        }
        // The table is filtered again only after a condition was added or the filter was cleared.
        provider.refreshFilter();
    }

    /**
     * The condition holds the column by identifier rather than by column object, so replace can
     * move it to a renamed column. Only a condition whose identifier equals the old one changes.
     * The operation and text stay as built.
     */
    static IFilter<String> createFilter(String columnIdentifier, Operation<String> operation, String text) {
        return new IFilter<String>() {
            private String column = columnIdentifier;

            @Override
            public String getColumnIdentifier() {
                return column;
            }

            @Override
            public void replace(String oldIdentifier, String newIdentifier) {
                if (column != null && column.equals(oldIdentifier)) {
                    column = newIdentifier;
                }
            }

            @Override
            public Operation<String> getOperation() {
                return operation;
            }

            @Override
            public String getText() {
                return text;
            }
        };
    }

    /**
     * A combo box entry holding one column. String.valueOf turns a null header into the text
     * "null" instead of failing.
     */
    private static final class ColumnItem {
        private final CustomizableTableColumn<?, ?> column;

        private ColumnItem(CustomizableTableColumn<?, ?> column) {
            this.column = column;
        }

        @Override
        public String toString() {
            return String.valueOf(column.getHeaderValue());
        }
    }
}
