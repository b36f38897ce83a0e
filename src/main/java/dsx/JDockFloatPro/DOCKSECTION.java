package dsx.JDockFloatPro;

/**
 * One row or column of a side; m_rc is its extent.
 */
abstract class DOCKSECTION
{
	CRect  m_rc = new CRect();
}
