/*
 * Extends the custom-search robots section with one more row: a check box and a combo box for
 * where to look for orphan pages. The combo box starts disabled and follows the check box through
 * a listener on the box's model. OrphanSourceView links each combo entry to a fixed set of
 * OrphanSource values. Its get method does the reverse lookup, so stored sources can be turned
 * back into a selection.
 */
package com.calnobex.sitescan.crawling.settings.view;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.sitescan.modules.customsearch.view.CustomSearchSettingsRobotsInstructionView;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The crawler's robots instruction section: the custom search one plus the search for orphan pages
 * (pages no link leads to) in the sitemap, in Google's index, or in both.
 */
public class CrawlingSettingsRobotsInstructionView extends CustomSearchSettingsRobotsInstructionView {

    private LocalizedCheckBox orphanCheckBox;
    private JComboBox<OrphanSourceView> orphanSourceComboBox;

    @Override
    protected void buildLayout() {
        // The inherited rows are built first, so the orphan row comes after them.
        super.buildLayout();
        orphanCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Search for orphan pages in"));
        orphanSourceComboBox = new JComboBox<>(new DefaultComboBoxModel<>(OrphanSourceView.values()));
        // The listener below only reacts to later changes, so the starting state has to be set
        // here.
        orphanSourceComboBox.setEnabled(false);
        // A ButtonModel also fires change events on rollover and press. The combo box is enabled
        // straight from isSelected each time, so those extra events leave the result unchanged.
        orphanCheckBox.getModel().addChangeListener(e -> orphanSourceComboBox.setEnabled(orphanCheckBox.isSelected()));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        row.setOpaque(false);
        row.add(orphanCheckBox);
        row.add(orphanSourceComboBox);
        gap();
        addRow(row);
    }

    public LocalizedCheckBox getOrphanCheckBox() {
        return orphanCheckBox;
    }

    public JComboBox<OrphanSourceView> getOrphanSourceComboBox() {
        return orphanSourceComboBox;
    }

    public enum OrphanSourceView {
        SITEMAP("the sitemap", OrphanSource.SITEMAP),
        GOOGLE("Google's index", OrphanSource.GOOGLE),
        SITEMAP_AND_GOOGLE("the sitemap and Google's index", OrphanSource.SITEMAP, OrphanSource.GOOGLE);

        private final String key;
        private final Collection<OrphanSource> orphanSources;

        OrphanSourceView(String key, OrphanSource... sources) {
            this.key = key;
            // LinkedHashSet keeps the order the constants were declared in and drops duplicates.
            // The unmodifiable wrapper stops callers of getOrphanSources from changing this shared
            // enum state.
            this.orphanSources = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(sources)));
        }

        public Collection<OrphanSource> getOrphanSources() {
            return orphanSources;
        }

        /** The choice that stands for these sources; the sitemap alone when none is set. */
        public static OrphanSourceView get(Collection<OrphanSource> sources) {
            if (sources != null) {
                for (OrphanSourceView view : values()) {
                    // Equal size plus containsAll matches regardless of order. For example,
                    // [GOOGLE, SITEMAP] has size 2 and is contained in SITEMAP_AND_GOOGLE, so it
                    // selects that entry. An empty collection has size 0, matches no entry, and
                    // falls through to SITEMAP.
                    if (view.orphanSources.size() == sources.size() && view.orphanSources.containsAll(sources)) {
                        return view;
                    }
                }
            }
            return SITEMAP;
        }

        @Override
        public String toString() {
            // The combo box's default renderer shows toString, so each entry's label is looked up
            // through its key at every paint, not stored.
            return new WebsiteAuditorStringKey(key).getString();
        }
    }
}
