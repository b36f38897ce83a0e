package dsx.JDockFloatPro;

import java.awt.event.KeyEvent;

/**
 * Routes key events and drag cancel to its DragLabel while that label's drag is active.
 */
class FloatWndKeyEventHandler extends KeyEventHandler
{
	protected DragLabel m_bDragLabel;
	
	public FloatWndKeyEventHandler( DragLabel dragLabel )
	{
		m_bDragLabel = dragLabel;
	}
	
	public void cancelDrag()
	{
		m_bDragLabel.cancelDrag();	
	}
	
	public void onKeyPressed( KeyEvent e )
	{
		m_bDragLabel.onKeyPressed( e );	
	}
	
	public void onKeyReleased( KeyEvent e )
	{
		m_bDragLabel.onKeyReleased( e );	
	}

}
