package com.calnobex.sitescan.modules.graph.view.popup;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.service.PopupEdgeService;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.sitescan.modules.graph.view.EdgeDetailsForm;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;

public class EdgePopupPanel extends LocalizedForm {
    private JList<EdgePopupPanel.EdgeItem> toPageList;
    private JLabel toPageMoreLabel;
    private JList<EdgePopupPanel.EdgeItem> fromPageList;
    private JLabel fromPageMoreLabel;
    private static final String[] STRINGS;

    static {
        String[] strings = new String[6];
        int next = decodeStrings("", '\u0006', 22, new int[]{3, 87, 51, 1, 62, 90, 54}, strings, 0);
        decodeStrings("", '\f', 83, new int[]{3, 87, 51, 1, 62, 90, 54}, strings, next);
        STRINGS = strings;
    }

    /**
     * Reads length-prefixed chunks from data, XOR-decodes each with the key and the rotating mask,
     * and stores them into out starting at index. Returns the index after the last stored string.
     */
    private static int decodeStrings(String data, int firstLength, int key, int[] mask, String[] out, int index) {
        int length = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(Math.min(pos, data.length()), Math.min(pos + length, data.length())).toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] = (char) (chars[i] ^ (key ^ mask[i % mask.length]));
                i++;
            }
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos);
        }
    }

    public EdgePopupPanel() {
        super(STRINGS[5], STRINGS[4], false);
        setBorder(BorderFactory_SC.emptyBorder_SC(7, 2, 7, 5));
        this.setBackground(Color.WHITE);

        toPageList = new JList<>();
        toPageList.setBorder(BorderFactory.createEmptyBorder());
        toPageList.setCellRenderer(new EdgePopupPanel.EdgeCellRenderer(ImageFactory.createSVGImageIcon(AppIconStore.LINK_TO_PAGE, IconSize._24x24)));
        this.add(this.toPageList, cc.xy(1, 1));

        toPageMoreLabel = new JLabel();
        toPageMoreLabel.setEnabled(false);
        toPageMoreLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 12, 2, 10));
        this.add(this.toPageMoreLabel, cc.xy(1, 2));

        fromPageList = new JList<>();
        fromPageList.setBorder(BorderFactory.createEmptyBorder());
        fromPageList.setCellRenderer(new EdgePopupPanel.EdgeCellRenderer(ImageFactory.createSVGImageIcon(AppIconStore.LINK_FROM_PAGE, IconSize._24x24)));
        this.add(this.fromPageList, cc.xy(1, 4));

        fromPageMoreLabel = new JLabel();
        fromPageMoreLabel.setEnabled(false);
        fromPageMoreLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 12, 2, 10));
        this.add(this.fromPageMoreLabel, cc.xy(1, 5));
    }

    private void updateToPageList(Collection<? extends GraphRef> toPageRefs, Integer toPageHttpStatusCode) {
        int toPageMoreCount = toPageRefs.size() - 10;
        toPageList.setListData(
                toPageRefs.stream()
                        .map(ref -> new EdgePopupPanel.EdgeItem(ref, toPageHttpStatusCode))
                        .sorted()
                        .limit(10L)
                        .toArray(EdgeItem[]::new)
        );

        if (toPageMoreCount > 0) {
            toPageMoreLabel.setVisible(true);
            toPageMoreLabel.setText(new WebsiteAuditorStringKey(
                    STRINGS[2]).withKey(
                    STRINGS[3],
                    FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(toPageMoreCount)
            ).getString());
        } else {
            toPageMoreLabel.setVisible(false);
            toPageMoreLabel.setText("");
        }
    }

    private void updateFromPageList(Collection<? extends GraphRef> fromPageRefs, Integer fromPageHttpStatusCode) {
        int fromPageMoreCount = fromPageRefs.size() - 10;
        fromPageList.setListData(
                fromPageRefs.stream()
                        .map(ref -> new EdgePopupPanel.EdgeItem(ref, fromPageHttpStatusCode))
                        .sorted()
                        .limit(10L)
                        .toArray(EdgeItem[]::new)
        );

        if (fromPageMoreCount > 0) {
            this.fromPageMoreLabel.setVisible(true);
            this.fromPageMoreLabel.setText(new WebsiteAuditorStringKey(
                    STRINGS[1]).withKey(
                    STRINGS[0],
                    FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(fromPageMoreCount)
            ).getString());
        } else {
            this.fromPageMoreLabel.setVisible(false);
            this.fromPageMoreLabel.setText("");
        }
    }

    public JComponent generate(PopupEdgeService graph, Object v, Object w) {
        try {
            return this.populate(graph, v, w)
                    ? this
                    : null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean populate(PopupEdgeService graph, Object v, Object w) throws InterruptedException {
        if (!graph.canShow())
            return false;

        UnicodeURL uriV = graph.getUrl(v);
        UnicodeURL uriW = graph.getUrl(w);
        if (uriV == null || uriW == null)
            return false;

        UnicodeURL source, target;
        int compare = graph.compareBySelectionOrder(uriV, uriW);
        if (compare > 0) {
            source = uriV;
            target = uriW;
        } else if (compare < 0) {
            source = uriW;
            target = uriV;
        } else {
            assert false;
            return false;
        }

        updateFromPageList(
                graph.getRefs(source, target),
                graph.getHttpStatusCode(source)
        );
        updateToPageList(
                graph.getRefs(target, source),
                graph.getHttpStatusCode(target)
        );

        return true;
    }

    private class EdgeCellRenderer extends LocalizedForm implements ListCellRenderer<EdgePopupPanel.EdgeItem> {
        private EdgeDetailsForm detailsForm;
        private static final String[] STRINGS;

        static {
            String[] strings = new String[2];
            decodeStrings("", '\u001a', 61, new int[]{115, 29, 98, 126, 125, 106, 90}, strings, 0);
            STRINGS = strings;
        }

        private EdgeCellRenderer(ImageIcon icon) {
            super(STRINGS[0], STRINGS[1]);
            setBorder(BorderFactory_SC.emptyBorder_SC(4, 10, 6, 10));

            add(new JLabel(icon), cc.xy(1, 1));
        }

        @Override
        public Component getListCellRendererComponent(JList<? extends EdgePopupPanel.EdgeItem> list, EdgePopupPanel.EdgeItem value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value != null) {
                if (detailsForm != null) {
                    remove(detailsForm);
                }
                setBackground(list.getBackground());

                detailsForm = new EdgeDetailsForm();
                detailsForm.setData(value.getRef(), value.getHttpStatusCode());
                add(detailsForm, cc.xy(3, 1));
            }

            return this;
        }
    }

    private static class EdgeItem implements Comparable<EdgeItem> {
        private final GraphRef ref;
        private final Integer httpStatusCode;

        private EdgeItem(GraphRef ref, Integer httpStatusCode) {
            this.ref = ref;
            this.httpStatusCode = httpStatusCode;
        }

        public GraphRef getRef() {
            return ref;
        }

        public Integer getHttpStatusCode() {
            return httpStatusCode;
        }

        @Override
        public int compareTo(@NotNull EdgePopupPanel.EdgeItem other) {
            return sortKey(this).compareToIgnoreCase(sortKey(other));
        }

        private static String sortKey(@NotNull EdgePopupPanel.EdgeItem item) {
            return ResourceSourceUtil.toString(item.getRef().getSource(), item.getHttpStatusCode());
        }
    }
}
