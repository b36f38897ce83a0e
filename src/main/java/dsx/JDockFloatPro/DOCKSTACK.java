package dsx.JDockFloatPro;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The sections of one side of the dock site, in order, and the panel that holds them.
 */
class DOCKSTACK
{
	JPanel  m_hWnd = new JPanel();
	CPtrArray  m_DockSection = new CPtrArray();

	DOCKSTACK( int iSide )
	{
		// columns side by side on sides 0 and 2, rows one under another on sides 1 and 3
		m_hWnd.setLayout( new BoxLayout( m_hWnd, ( iSide % 2 == 0 ) ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS ) );
	}
}
