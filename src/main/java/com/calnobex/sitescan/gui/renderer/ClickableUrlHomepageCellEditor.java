package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.gui.ClickableURLTableCellEditor;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.google.common.base.Predicate;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This editor renders a URL and shows whether it is the homepage.
 * <p/>
 * It contains a predicate to check if the URL is the homepage.
 */
public abstract class ClickableUrlHomepageCellEditor extends ClickableURLTableCellEditor {

	private int row;
	private Predicate<Integer> homepagePredicate;

	/**
	 * Creates default predicate
	 */
	private Predicate<Integer> createDefaultPredicate() {
		return createPredicate(getProviderFinder(), getTableModel());
	}

	/**
	 * Gets default domain from project.
	 */
	public static UnicodeURL getDomain(ProviderFinder mc) {
		ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider) mc.getProvider(ProjectInfoProvider.class);
		return projectInfoProvider.getProject() != null ? ((WebsiteAuditorProject) projectInfoProvider.getProject()).getDomain() : null;
	}

	/**
	 * Creates predicate for check homepage.
	 *
	 * @param mc    provider finder used to get the project
	 * @param model table model, contains URLs
	 * @return predicate for check homepage
	 */
	public static Predicate<Integer> createPredicate(ProviderFinder mc, AbstractCustomizibleTableModel<WebsiteAuditorPage> model) {
		return new HomepagePredicate(model, mc);
	}

	public ClickableUrlHomepageCellEditor(ProviderFinder mc) {
		super(mc);
		homepagePredicate = createDefaultPredicate();
	}

	public ClickableUrlHomepageCellEditor(ProviderFinder mc, Predicate<Integer> predicate) {
		super(mc);
		homepagePredicate = predicate;
	}

	/**
	 * Remembers the edited row for {@link #getCellEditorValue()}.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
	                                             boolean isSelected, int row, int column) {
		this.row = row;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public Object getCellEditorValue() {
		return ((WebsiteAuditorPage) getTableModel().getRow(row)).getPageUrl();
	}

	public abstract AbstractCustomizibleTableModel<WebsiteAuditorPage> getTableModel();

	@Override
	protected TableCellRenderer createUrlRenderer() {
		return new URLHomepageCellRenderer(homepagePredicate);
	}

	public Predicate<Integer> getIsHomepagePredicate() {
		return homepagePredicate;
	}
}
