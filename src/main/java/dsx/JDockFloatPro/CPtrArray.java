package dsx.JDockFloatPro;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Array of objects whose length is always its count.
 */
class CPtrArray
{
	Object[]  m_ppPtr = new Object[0];

	void InsertAt( int iIndex, Object p )
	{
		// an index past the end appends
		ArrayList<Object>  list = new ArrayList<Object>( Arrays.asList( m_ppPtr ) );
		list.add( Math.min( iIndex, list.size() ), p );
		m_ppPtr = list.toArray();
	}

	void Remove( Object p )
	{
		ArrayList<Object>  list = new ArrayList<Object>( Arrays.asList( m_ppPtr ) );
		list.remove( p );
		m_ppPtr = list.toArray();
	}
}
