package dsx.JDockFloatPro;

/**
 * A bar's place in a section: its offset along it.
 */
class CDockBlock
{
	DockFloatWindow  m_pBar;
	ToolBarDOCKSECTION  m_pSection;
	int  m_iPos;
}
