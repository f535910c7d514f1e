package com.calnobex.auditcommon.report.view;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.GroupCheckBoxList;
import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;

import javax.swing.JScrollPane;

public abstract class GroupFactorListPanelView<En> extends TitledWidgetSettingsPanelView implements SelectedFactorsHolder<En> {
    protected DefaultGroupCheckBoxListModel<En> model;
    private static WebsiteAuditorStringKey[] stringKeys;
    private static final String[] labels;

    // Decodes the packed string table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000e';
        int offset = -1;
        setStringKeys(new WebsiteAuditorStringKey[4]);
        while (true) {
            if (offset + 1 >= packedLength) {
                labels = decoded;
                break;
            }
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (25 ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else {
                labels = decoded;
                break;
            }
        }
    }

    public GroupFactorListPanelView() {
        this(labels[0], labels[2]);
    }

    public GroupFactorListPanelView(String name, String text) {
        super(name, text);
        this.buildLayout();
    }

    protected void buildLayout() {
        WebsiteAuditorStringKey[] keys = getStringKeys();
        this.builder.add(this.createTitlePanel(), this.cc.xy(1, 1));
        this.builder.add(ComponentFactory.boldLabel(labels[1]), this.cc.xy(1, 3));
        this.builder.add(new JScrollPane(this.createList(), 20, 31), this.cc.xy(1, 5));
        if (keys == null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    protected GroupCheckBoxList createList() {
        this.model = this.createModel();
        GroupCheckBoxList list = new GroupCheckBoxList();
        list.setModel(this.model);
        if (WebsiteAuditorStringKey.getMarker() != null) {
            setStringKeys(new WebsiteAuditorStringKey[5]);
        }
        return list;
    }

    protected abstract DefaultGroupCheckBoxListModel<En> createModel();

    @Override
    public void setSelectedFactors(Collection<En> selectedElements) {
        this.model.setSelectedElements(selectedElements);
    }

    @Override
    public Collection<En> getSelectedFactors() {
        return this.model.getSelectedElements();
    }

    public static void setStringKeys(WebsiteAuditorStringKey[] keys) {
        GroupFactorListPanelView.stringKeys = keys;
    }

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }
}
