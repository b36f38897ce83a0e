/*
 * Plain rectangle kept as its left, top, right and bottom edges.
 */
package dsx.JDockFloatPro;

class CRect
{
	int  left, top, right, bottom;
}
