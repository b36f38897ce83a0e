/*
 * Passes the dock site's key and cancel calls to one DragLabel, so Escape, Alt and Control during
 * a drag reach it.
 */
package dsx.JDockFloatPro;

import java.awt.event.KeyEvent;

class FloatWndKeyEventHandler extends KeyEventHandler
{
	protected DragLabel m_DragLabel;
	
	public FloatWndKeyEventHandler( DragLabel dragLabel )
	{
		m_DragLabel = dragLabel;
	}
	
	public void cancelDrag()
	{
		m_DragLabel.cancelDrag();	
	}
	
	public void onKeyPressed( KeyEvent e )
	{
		m_DragLabel.onKeyPressed( e );	
	}
	
	public void onKeyReleased( KeyEvent e )
	{
		m_DragLabel.onKeyReleased( e );	
	}

}
