package dsx.JDockFloatPro;

import java.awt.Dimension;

/**
 * Grip of a tool or menu bar: docked with a title style other than 0 it claims only its 15 px
 * across, so that the bar is as thick as its buttons.
 */
class ToolBarDragLabel extends DragLabel
{
	public Dimension getPreferredSize()
	{
		Dimension  dim = super.getPreferredSize();
		if( ( floatWnd.m_pDockSite.m_iDockTitleStyle == 0 )||( floatWnd.m_bFloating ) )
			return( dim );
		return( ( dim.width == 15 ) ? new Dimension( 15, 0 ) : new Dimension( 0, 15 ) );
	}
}
