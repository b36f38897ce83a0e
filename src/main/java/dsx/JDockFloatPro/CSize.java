/*
 * Plain width and height pair, cx across and cy down.
 */
package dsx.JDockFloatPro;

class CSize
{
	int  cx, cy;
}
