/*
 * Base key handler whose three methods do nothing; subclasses override them as needed.
 */
package dsx.JDockFloatPro;

import java.awt.event.KeyEvent;

class KeyEventHandler
{
	public KeyEventHandler()
	{
	}
	public void cancelDrag()
	{
	}
	public void onKeyPressed( KeyEvent e )
	{	
	}
	public void onKeyReleased( KeyEvent e )
	{	
	}
}
