package dsx.JDockFloatPro;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * A frame that bars are placed in. As it is, it is a bar's float frame: an undecorated window that
 * holds one floating bar. DockFloatFrame, the dock site, docks many.
 */
class CBaseFrame
{
	protected Component  m_Component;
	protected boolean  m_bDockMany;

	CBaseFrame( Component component, boolean bDockMany )
	{
		m_Component = component;
		m_bDockMany = bDockMany;
	}

	public Component getComponent()
	{
		return( m_Component );
	}

	/**
	 * The bar floats here, at its m_ptPreFloating; iDockBarID and pt are not used.
	 */
	void DockControlBar( DockFloatWindow pBar, int iDockBarID, Point pt )
	{
		pBar.m_bFloating = true;
		pBar.m_bInitialized = true;
		pBar.m_pCurDockFrame = this;
		pBar.relayoutDragLabel( (byte)-1 );
		pBar.AddToParent( this );
		Window  wnd = (Window)m_Component;
		wnd.pack();
		wnd.setLocation( pBar.m_ptPreFloating );
		wnd.setVisible( true );
	}

	void RemoveDockBar( DockFloatWindow pBar, CBaseFrame pNewFrame )
	{
		((JFrame)m_Component).getContentPane().remove( pBar );
		m_Component.setVisible( false );
	}

	void PermRemove( DockFloatWindow pBar )
	{
		RemoveDockBar( pBar, null );
	}
}
