/*
 * Arranges a ButtonTabView container with a tab-button panel and a content panel. Both child
 * panels are made transparent so the container's light-gray background shows behind them. The
 * container gets a 1-pixel left line in the primary control color plus 10 pixels of padding. The
 * two panels are added with constraints from the static string table.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.views.ButtonTabView;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class ContentOptimizationContainerLayout implements ButtonTabView.ContainerLayout
{
    /**
     * Two entries, one constraint per child panel added in layout.
     */
    private static final String[] strings;

    static
    {
        // each entry is XOR-decoded with a repeating five-value key
        String[] s = new String[2];
        for( int index = 0; index < s.length; index++ )
        {
            char[] chars = "".toCharArray();
            for( int i = 0; i < chars.length; i++ )
            {
                int key;
                switch( i % 5 )
                {
                    case 0:
                        key = 5;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 91;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[i] = ( char ) ( chars[i] ^ key );
            }
            s[index] = new String( chars ).intern();
        }
        strings = s;
    }

    @Override
    public void layout( JComponent container, JComponent buttonsPanel, JComponent contentPanel )
    {
        // Without this, the children would paint their own backgrounds over the container's gray.
        buttonsPanel.setOpaque( false );
        contentPanel.setOpaque( false );

        container.setBackground( new Color( 239, 239, 239 ) );
        // Outer matte border draws only the left edge, 1 pixel wide; the inner empty border pads
        // all four sides by 10 pixels.
        container.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 0, 1, 0, 0, ColorUtil.getPrimaryControl() ),
                BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );

        // These constraint objects are read by whatever layout manager the container already has;
        // this method does not set one.
        container.add( buttonsPanel, strings[0] );
        container.add( contentPanel, strings[1] );
    }
}
