package dsx.JDockFloatPro;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * One row (sides 1 and 3) or column (sides 0 and 2) of bars, each at its offset along it.
 */
class ToolBarDOCKSECTION extends DOCKSECTION
{
	JPanel  m_hWnd = new JPanel( null );
	ArrayList<CDockBlock>  m_Blocks = new ArrayList<CDockBlock>();
	byte  m_btSide;
	CBaseFrame  m_pParent;

	ToolBarDOCKSECTION()
	{
		m_hWnd.setAlignmentX( JPanel.LEFT_ALIGNMENT );
		m_hWnd.setAlignmentY( JPanel.TOP_ALIGNMENT );
	}

	void addChild( DockFloatWindow pBar )
	{
		m_btSide = pBar.m_btCurDockStyle;
		CreateNewLink( pBar, new Point(), false );
	}

	void setParent( CBaseFrame pFrame )
	{
		m_pParent = pFrame;
	}

	void CreateNewLink( DockFloatWindow pBar, Point pt, boolean bScreen )
	{
		CDockBlock  pBlock = new CDockBlock();
		pBlock.m_pBar = pBar;
		pBlock.m_pSection = this;
		m_Blocks.add( pBlock );
		m_hWnd.add( pBar );
		pBar.m_pCurBlock = pBlock;
		Relayout( pBar, pt, bScreen );
	}

	void Relayout( DockFloatWindow pBar, Point pt, boolean bScreen )
	{
		pt = new Point( pt );
		if( bScreen )
			SwingUtilities.convertPointFromScreen( pt, m_hWnd );
		pBar.m_pCurBlock.m_iPos = ( m_btSide % 2 == 1 ) ? pt.x : pt.y;
		Layout();
	}

	void Layout()
	{
		// A bar that is hidden or floating (its block a placeholder) takes no room; the others keep
		// their order and are pushed along so that none overlaps the one before it.
		Collections.sort( m_Blocks, ( a, b ) -> a.m_iPos - b.m_iPos );
		boolean  bRow = ( m_btSide % 2 == 1 );
		int  iEnd = 0, iThick = 0;
		for( CDockBlock pBlock : m_Blocks )
		{
			DockFloatWindow  pBar = pBlock.m_pBar;
			if( !pBar.isVisible() || pBar.getParent() != m_hWnd )
				continue;
			Dimension  dim = pBar.getPreferredSize();
			pBlock.m_iPos = Math.max( pBlock.m_iPos, iEnd );
			if( bRow )
				pBar.setBounds( pBlock.m_iPos, 0, dim.width, dim.height );
			else
				pBar.setBounds( 0, pBlock.m_iPos, dim.width, dim.height );
			iEnd = pBlock.m_iPos + ( bRow ? dim.width : dim.height );
			iThick = Math.max( iThick, bRow ? dim.height : dim.width );
		}
		m_rc.right = bRow ? iEnd : iThick;
		m_rc.bottom = bRow ? iThick : iEnd;
		m_hWnd.setPreferredSize( new Dimension( m_rc.right, m_rc.bottom ) );
		m_hWnd.invalidate();
		if( m_pParent != null )
			m_pParent.getComponent().validate();
	}
}
