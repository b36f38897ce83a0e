package dsx.JDockFloatPro;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dock site of an application frame: bit s of iDockSides makes side s (0 left, 1 top, 2 right,
 * 3 bottom) dockable, with a DOCKSTACK on that side of the content pane.
 */
public class DockFloatFrame extends CBaseFrame
{
	protected DOCKSTACK[]  m_ppDockStacks = new DOCKSTACK[4];
	protected KeyEventHandler  m_KeyEventHandler;
	protected int  m_iDockTitleStyle;

	public DockFloatFrame( JFrame frame, int iDockSides, int iDockTitleStyle )
	{
		super( frame, true );
		m_iDockTitleStyle = iDockTitleStyle;
		String[]  asPlace = { BorderLayout.WEST, BorderLayout.NORTH, BorderLayout.EAST, BorderLayout.SOUTH };
		for( int i = 0; i < 4; i++ )
			if( ( iDockSides & ( 1 << i ) ) != 0 )
			{
				m_ppDockStacks[i] = new DOCKSTACK( i );
				frame.getContentPane().add( m_ppDockStacks[i].m_hWnd, asPlace[i] );
			}
		// A drag in progress sets m_KeyEventHandler to hear the keys; no key is consumed.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( e ->
		{
			KeyEventHandler  handler = m_KeyEventHandler;
			if( ( handler != null )&&( e.getID() == KeyEvent.KEY_PRESSED ) )
				handler.onKeyPressed( e );
			else if( ( handler != null )&&( e.getID() == KeyEvent.KEY_RELEASED ) )
				handler.onKeyReleased( e );
			return( false );
		} );
	}

	public DockFloatToolMenuBar createToolMenuBar( String sTitle )
	{
		return( new DockFloatToolMenuBar( this, sTitle ) );
	}

	/**
	 * iDockBarID 1 to 4 docks the bar as a new last section of side iDockBarID - 1; 0 docks it where
	 * its fields already point: a new section at m_btCurSecIndex, or back into its block's section.
	 */
	public void DockControlBar( DockFloatWindow pBar, int iDockBarID, Point pt )
	{
		if( iDockBarID != 0 )
		{
			pBar.m_btCurDockStyle = (byte)( iDockBarID - 1 );
			pBar.m_btCurSecIndex = (byte)m_ppDockStacks[iDockBarID - 1].m_DockSection.m_ppPtr.length;
			pBar.m_pCurBlock = null;
		}
		if( pBar.m_pCurBlock == null )
			m_ppDockStacks[pBar.m_btCurDockStyle].m_DockSection.InsertAt( pBar.m_btCurSecIndex, pBar.createSection( this ) );
		else
			pBar.m_pCurBlock.m_pSection.m_hWnd.add( pBar );
		pBar.m_bFloating = false;
		pBar.m_bInitialized = true;
		pBar.m_pCurDockFrame = this;
		pBar.relayoutDragLabel( (byte)-1 );
		RecalcLayout();
	}

	/**
	 * To another frame the bar's block stays in its section as a placeholder that brings it back.
	 */
	void RemoveDockBar( DockFloatWindow pBar, CBaseFrame pNewFrame )
	{
		if( pNewFrame == this )
			PermRemove( pBar );
		else
		{
			pBar.removeFromDockSite();
			RecalcLayout();
		}
	}

	void PermRemove( DockFloatWindow pBar )
	{
		pBar.removeFromDockSite();
		CDockBlock  pBlock = pBar.m_pCurBlock;
		if( pBlock != null )
		{
			pBlock.m_pSection.m_Blocks.remove( pBlock );
			if( pBlock.m_pSection.m_Blocks.isEmpty() )
				m_ppDockStacks[pBlock.m_pSection.m_btSide].m_DockSection.Remove( pBlock.m_pSection );
		}
		RecalcLayout();
	}

	void RecalcLayout()
	{
		for( int i = 0; i < 4; i++ )
		{
			if( m_ppDockStacks[i] == null )
				continue;
			JPanel  panel = m_ppDockStacks[i].m_hWnd;
			Object[]  ppSection = m_ppDockStacks[i].m_DockSection.m_ppPtr;
			panel.removeAll();
			for( int j = 0; j < ppSection.length; j++ )
			{
				ToolBarDOCKSECTION  pSection = (ToolBarDOCKSECTION)ppSection[j];
				panel.add( pSection.m_hWnd );
				pSection.Layout();
				for( CDockBlock pBlock : pSection.m_Blocks )
					if( pBlock.m_pBar.m_pCurBlock == pBlock )
						pBlock.m_pBar.m_btCurSecIndex = (byte)j;
			}
		}
		getComponent().validate();
		getComponent().repaint();
	}
}
