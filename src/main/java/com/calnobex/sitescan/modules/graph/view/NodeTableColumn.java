/*
 * A table column whose cells hold the Node row itself, typed as Node, with an empty header key and
 * every cell editable.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.data.NodeType;

public class NodeTableColumn extends CalculatedTypeTableColumn<Node, Node>
{
  public NodeTableColumn()
  {
    super(NodeType.TYPE, StringKey.NULL_STRING_KEY);
  }

  public Class<Node> getColumnClass() {
    return Node.class;
  }

  @Override
  public Node getValueAt(Node s) {
    // Returns the row unchanged, so renderers and editors receive the whole Node.
    return s;
  }

  @Override
  public boolean isCellEditable(Node s) {
    // Returns true for every node.
    return true;
  }
}
