/*
 * A small rounded badge panel that shows a bold, 9-point localized label and paints its own
 * rounded fill and outline. setAuditStatusType takes the label key and all three colors from
 * ContentAuditStatusDescription. The panel is non-opaque, so the rounded fill in paintComponent is
 * what shows the background. Foreground changes go to the inner label, and the outline uses the
 * background color until a border color is set.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ContentAuditStatusLabel extends JPanel
{
	private final LocalizedLabel label;
	/**
	 * Null until setBorderColor is first called; paintComponent then draws the outline in the
	 * background color.
	 */
	private Color borderColor;
	
	public ContentAuditStatusLabel()
	{
		super( new BorderLayout() );
		this.setOpaque( false );
		
		label = new LocalizedLabel( StringKey.NULL_STRING_KEY );
		// Pads the text by 2 pixels above and below and 6 on each side inside the rounded shape.
		label.setBorder( BorderFactory.createEmptyBorder( 2, 6, 2, 6 ) );
		UiUtil.setBold( label );
		UiUtil.setFontSize( label, 9.0F );
		
		this.add( label );
	}
	
	public void setAuditStatusType( ContentAuditStatus contentAuditStatus, boolean active )
	{
		// The key is looked up first, so an unhandled status throws before any color on the badge
		// has changed.
		label.setKey( ContentAuditStatusDescription.getLabelStringKey( contentAuditStatus ) );
		this.setBorderColor( ContentAuditStatusDescription.getBorderColor( contentAuditStatus, active ) );
		this.setForeground( ContentAuditStatusDescription.getForeground( contentAuditStatus, active ) );
		this.setBackground( ContentAuditStatusDescription.getBackgroundColor( contentAuditStatus, active ) );
	}
	
	public void setBorderColor( Color borderColor )
	{
		this.borderColor = borderColor;
		// Repaint is needed because the border is drawn by paintComponent, not by a Swing border.
		this.repaint();
	}
	
	@Override
	public void setForeground( Color color )
	{
		// called by the JPanel constructor before the label exists
		if( label != null )
			label.setForeground( color );
	}
	
	public void setText( String text )
	{
		label.setText( text );
	}
	
	@Override
	protected void paintComponent( Graphics g )
	{
		super.paintComponent( g );
		
		int width = this.getWidth();
		int height = this.getHeight();
		
		Graphics2D g2d = ( Graphics2D ) g;
		
		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		
		g2d.setColor( this.getBackground() );
		// Width and height minus one keep the 1-pixel outline inside the component bounds; 2 is
		// the corner arc size.
		g2d.fillRoundRect( 0, 0, width - 1, height - 1, 2, 2 );
		
		Color color = borderColor != null ? borderColor : this.getBackground();
		g2d.setColor( color );
		g2d.drawRoundRect( 0, 0, width - 1, height - 1, 2, 2 );
	}
}
