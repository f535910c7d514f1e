/*
 * Builds the form for marking a graph node: a bold heading, a text field for the mark's label, and
 * a check box that shows or hides a color chooser beside it. A static initializer first rebuilds
 * the string table that supplies the form's layout arguments and localization keys. The chooser
 * gets an eleven-by-nine swatch grid and a balloon drawn by MarkNodeBalloonBorder. A static
 * customized flag is shared by every instance and read by MarkNodeBalloonBorder while painting.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.marknode;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.colorchooser.ColorSwatchPicker;
import com.calnobex.commons.gui.colorchooser.PickAndHexColorChooser;
import com.calnobex.commons.gui.colorchooser.SimpleColorSwatchPanel;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.subcomptextfield.SubcompTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Panel for mark node label and color choosing
 */
public class GraphMarkNodePanelView extends LocalizedForm {

	private final LocalizedTextField labelTextField;
	private final LocalizedCheckBox useCustomCheckBox;
	private PickAndHexColorChooser colorChooser;
    private static final String[] strings;

    static {
        // decodes the string table
        String[] decoded = new String[5];
        // Each pass walks packed in segments: the char just before a segment gives its length,
        // starting from segmentLength, and each decoded segment fills the next slot of decoded.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char segmentLength = ')';
        int offset = -1;
        setCustomized(false);
        int key = 82;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + segmentLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 66;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 96;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                // Each char is XORed with key ^ mask, where mask cycles through seven fixed values
                // by position, so index 7 reuses the mask of index 0.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            // When the first packed string runs out, the loop restarts once on a second one with
            // its own first length and key, and secondPart ends it after that pass.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            segmentLength = '\u001c';
            offset = -1;
            key = 14;
            secondPart = true;
        }
        strings = decoded;
    }

	public GraphMarkNodePanelView() {
		super(strings[1], strings[2], false);
		// Captures the shared flag as it stood before construction so it can be put back at the
		// end.
		boolean wasDefault = isDefault();
		setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
		setBackground(Color.WHITE);
		this.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[3])), cc.xy(1, 1));
		this.labelTextField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(strings[4]));
		this.add(labelTextField, cc.xyw(1, 3, 2));
		this.useCustomCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[0])));
		this.useCustomCheckBox.setOpaque(false);
		// The listener reads colorChooser only when the box is clicked, and by then the
		// constructor has assigned it below.
		this.useCustomCheckBox.addActionListener(e -> colorChooser.setVisible(useCustomCheckBox.isSelected()));
		this.add(useCustomCheckBox, cc.xy(1, 5));
		this.colorChooser = new PickAndHexColorChooser(Color.ORANGE) {
            @Override
            protected ColorSwatchPicker createColorSwatchPicker() {
                return new MarkNodeColorSwatchPanel();
            }

            @Override
            protected Balloontip createBalloontip(JComponent linkedComponent) {
                // Places the balloon left of the linked component and near the bottom of the
                // layered pane: with the component at x 300, a balloon 200 wide and a vertical
                // offset of 10, x is 300 - 200 - 10 = 90; with a pane 600 high and a balloon 250
                // high, y is 600 - 250 + 5 = 355.
                Balloontip balloontip = new Balloontip(GraphMarkNodePanelView.this.colorChooser, linkedComponent, balloon -> {
                    int layeredPaneHeight = balloon.getLayeredPane().getHeight();

                    // The component's location is relative to its parent, so it is converted into
                    // layered pane coordinates first.
                    Point linkedComponentLocation = SwingUtilities.convertPoint(
                        balloon.getLinkedComponent().getParent(),
                        balloon.getLinkedComponent().getLocation(),
                        balloon.getLayeredPane());

                    int tooltipX = linkedComponentLocation.x - balloon.getWidth() - balloon.getVerticalOffset();
                    int tooltipY = (layeredPaneHeight - balloon.getHeight()) + balloon.getVerticalOffset() / 2;

                    return new Balloontip.BalloontipPosition(tooltipX, tooltipY, false, false);
                });

                balloontip.setBalloonStyle(new MarkNodeBalloonBorder());
                balloontip.openBalloon();
                return balloontip;
            }
        };
		this.colorChooser.setSubcompAlign(SubcompTextField.SubcompAlign.LEFT);
		this.add(colorChooser, cc.xy(2, 5));

        // When the string key flag is non-zero, the shared flag is set back to the value captured
        // at the start.
        if(WebsiteAuditorStringKey.getFlag() != 0)
            setCustomized(!wasDefault);
	}

	/**
	 * Static, so one value is shared by every panel and by MarkNodeBalloonBorder, which reads it
	 * on each paint.
	 */
	private static boolean customized = false;

	public static void setCustomized(boolean customized) {
		GraphMarkNodePanelView.customized = customized;
	}

	public static boolean isCustomized() {
		return customized;
	}

	public static boolean isDefault(){
		return !isCustomized();
	}

	public LocalizedTextField getLabelTextField() {
		return labelTextField;
	}

	public LocalizedCheckBox getUseCustomCheckBox() {
		return useCustomCheckBox;
	}

	public PickAndHexColorChooser getColorChooser() {
		return colorChooser;
	}

	private class MarkNodeColorSwatchPanel extends SimpleColorSwatchPanel {
		protected void initValues() {
			swatchSize = ScalingUtil.dimension_SC(14, 14);
			numSwatches = new Dimension(11, 9);
			gap = ScalingUtil.dimension_SC(2, 2);
		}

		protected Color getColorForCell(int col, int row) {
			// The row picks a band of colors and the column steps by three within it; row is
			// multiplied by colors.length before the integer division, so with 99 colors, row 2
			// and column 4 give 2 * 99 / 9 + 12 = 34.
			int index = (row * colors.length / numSwatches.height) + col * 3;
			return colors[index];
		}
	}
}
