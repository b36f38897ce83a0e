/*
 * Moves a bar between its dock site and a float frame of its own, and follows a mouse drag with an
 * outline window. OnNcLButtonDown records where the grip was pressed. Each Move then places the
 * outline and looks for a side or section under the pointer, passing what it finds to
 * SaveTmpDockParm; CancelLoop hides the outline again. Floating and docking again both go through
 * swapDockFrame, which exchanges the Cur and Pre fields and docks into the new current frame. The
 * side stacks of m_pDockSite are read and changed here as well as by the frames.
 */
package dsx.JDockFloatPro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Bar that is docked in a section of its dock site or floats alone in its float frame. It keeps
 * the frame it is in (Cur) and the other one (Pre), and swaps them to toggle docked and floating.
 * What an application adds goes into its client panel.
 */
public abstract class DockFloatWindow extends JPanel
{
	protected DockFloatFrame  m_pDockSite;
	protected DragLabel  m_DragLabel;
	protected boolean  m_bFloating, m_bInitialized, m_bConvert, m_bNewSec;
	/**
	 * Cur fields say where the bar is now, and style -1 means floating. Pre fields say where the
	 * next swap sends it. m_btTmpSecIndex holds the section index that Move found under the
	 * pointer.
	 */
	protected byte  m_btCurDockStyle, m_btCurSecIndex, m_btTmpDockStyle, m_btTmpSecIndex;
	protected byte  m_btPreDockStyle, m_btPreSecIndex, m_btTmpMinStyle;
	protected CBaseFrame  m_pCurDockFrame, m_pTmpDockFrame, m_pPreDockFrame;
	/**
	 * A null m_pCurBlock tells the dock site to make a new section. A block that is kept stays in
	 * its section and later brings the bar back to its offset there.
	 */
	protected CDockBlock  m_pCurBlock, m_pPreBlock;
	protected int  m_iFrameRemoved;
	protected CSize  m_sizeNewDock = new CSize(), m_sizeTmp = new CSize();
	protected CRect  m_rcCurrentTrack = new CRect();
	protected Point  m_ptLeftTopPos = new Point(), m_ptPreFloating = new Point();
	protected JPanel  m_Client = new JPanel();
	/**
	 * m_ptOffset is the pointer's distance from the bar's top-left corner at the press. m_ptLast
	 * is the last pointer position, replayed when Ctrl changes.
	 */
	protected Point  m_ptOffset = new Point(), m_ptLast;
	protected boolean  m_bCtrl;
	/**
	 * Made on the first Move and reused for every later drag.
	 */
	protected JWindow  m_Outline;

	public DockFloatWindow( DockFloatFrame floatFrame, String sTitle )
	{
		super( new BorderLayout() );
		m_pDockSite = floatFrame;
		m_Client.setLayout( new BoxLayout( m_Client, BoxLayout.X_AXIS ) );
		// Has to go through internalAdd, because a plain add is sent to m_Client by the addImpl
		// override.
		internalAdd( m_Client, BorderLayout.CENTER );
		addDragLabel();
		m_DragLabel.setTitle( sTitle );
	}

	protected abstract void EndDrag( Point pt );
	protected abstract void SaveTmpDockParm( byte btStyle, DockFloatWindow pBar, byte bMin );
	protected abstract void addDragLabel();
	protected abstract void childChanged();
	protected abstract DOCKSECTION createSection( CBaseFrame pFrame );
	protected abstract boolean hasHiddenArea();
	protected abstract void AddToParent( CBaseFrame pFrame );

	/**
	 * Places comp in the bar itself, past the redirect; index -1 appends.
	 */
	protected void internalAdd( Component comp, Object constraints )
	{
		super.addImpl( comp, constraints, -1 );
	}

	/**
	 * Every add on the bar, including an application's buttons, lands in the client panel, and
	 * childChanged then lets the subclass react to the new content.
	 */
	protected void addImpl( Component comp, Object constraints, int index )
	{
		m_Client.add( comp, constraints, index );
		childChanged();
	}

	/**
	 * -1 when the bar is not showing, since getLocationOnScreen needs a showing component.
	 * Example: a bar at 100,50 pressed at 105,55 gets offset 5,5. m_bCtrl is reset so a Ctrl left
	 * from an earlier drag does not carry over.
	 */
	protected int OnNcLButtonDown( Point ptScreen )
	{
		if( !isShowing() )
			return( -1 );
		Point  pt = getLocationOnScreen();
		m_ptOffset.setLocation( ptScreen.x - pt.x, ptScreen.y - pt.y );
		m_bCtrl = false;
		return( 0 );
	}

	/**
	 * The track rectangle is the pointer minus the offset, sized as the bar's preferred size. With
	 * offset 5,5 a pointer at 400,300 puts the outline at 395,295.
	 */
	protected void Move( Point ptScreen )
	{
		m_ptLast = ptScreen;
		GetPossibleDockSize( m_sizeTmp, 0, null, false );
		m_rcCurrentTrack.left = ptScreen.x - m_ptOffset.x;
		m_rcCurrentTrack.top = ptScreen.y - m_ptOffset.y;
		m_rcCurrentTrack.right = m_rcCurrentTrack.left + m_sizeTmp.cx;
		m_rcCurrentTrack.bottom = m_rcCurrentTrack.top + m_sizeTmp.cy;
		byte  btSide = -1;
		m_bNewSec = false;
		// While Ctrl is held both searches are skipped, btSide stays -1 and the drop floats. When
		// sections overlap the pointer, the last match on the highest side wins.
		for( byte i = 0; ( i < 4 )&&( !m_bCtrl ); i++ )
		{
			// A side that is not dockable has a null stack and is skipped.
			DOCKSTACK  stack = m_pDockSite.m_ppDockStacks[i];
			for( int j = 0; ( stack != null )&&( j < stack.m_DockSection.m_ppPtr.length ); j++ )
				if( isUnder( ((ToolBarDOCKSECTION)stack.m_DockSection.m_ppPtr[j]).m_hWnd, ptScreen, 0 ) )
				{
					btSide = i;
					m_btTmpSecIndex = (byte)j;
				}
		}
		// No section under the pointer: a new last section of a side whose panel, grown by 16 px
		// each way, is under it.
		for( byte i = 0; ( i < 4 )&&( !m_bCtrl )&&( btSide == -1 ); i++ )
		{
			DOCKSTACK  stack = m_pDockSite.m_ppDockStacks[i];
			if( ( stack != null )&&( isUnder( stack.m_hWnd, ptScreen, 16 ) ) )
			{
				btSide = i;
				m_bNewSec = true;
				m_btTmpSecIndex = (byte)stack.m_DockSection.m_ppPtr.length;
			}
		}
		// No side found means no target frame, so the drop floats.
		m_pTmpDockFrame = ( btSide == -1 ) ? null : m_pDockSite;
		SaveTmpDockParm( btSide, null, (byte)0 );
		if( m_Outline == null )
		{
			// Not focusable, so showing the outline does not take focus from the frame being
			// dragged over.
			m_Outline = new JWindow();
			m_Outline.setFocusableWindowState( false );
			((JComponent)m_Outline.getContentPane()).setBorder( BorderFactory.createLineBorder( Color.GRAY, 2 ) );
		}
		m_Outline.setBounds( m_rcCurrentTrack.left, m_rcCurrentTrack.top, m_sizeTmp.cx, m_sizeTmp.cy );
		m_Outline.setVisible( true );
	}

	/**
	 * False for a component that is not showing. Example: a panel at 0,560 of 800x40 with iGrow 16
	 * tests x from -16 to 815 and y from 544 to 615.
	 */
	private static boolean isUnder( JComponent comp, Point ptScreen, int iGrow )
	{
		if( !comp.isShowing() )
			return( false );
		Rectangle  rc = new Rectangle( comp.getLocationOnScreen(), comp.getSize() );
		rc.grow( iGrow, iGrow );
		return( rc.contains( ptScreen ) );
	}

	/**
	 * Only hides the outline; the bar's own place and fields are left as they were.
	 */
	protected void CancelLoop()
	{
		if( m_Outline != null )
			m_Outline.setVisible( false );
	}

	/**
	 * Replays the last pointer position so the outline and target change as soon as Ctrl goes
	 * down, without a mouse move.
	 */
	protected void onControlKeyDown()
	{
		m_bCtrl = true;
		Move( m_ptLast );
	}

	protected void onControlKeyUp()
	{
		m_bCtrl = false;
		Move( m_ptLast );
	}

	/**
	 * The bar keeps its shape on every side: its preferred size.
	 */
	protected void GetPossibleDockSize( CSize size, int iUn, Object pUn, boolean bUn )
	{
		Dimension  dim = getPreferredSize();
		size.cx = dim.width;
		size.cy = dim.height;
	}

	protected void ValidateFloatDimension()
	{
		// Keeps left between 0 and the screen width minus the bar width, and only pulls top up
		// when the bottom would pass the screen. Width and height stay the same. Example: a screen
		// 1920 wide, width 135 and left 1900 gives left 1785.
		Dimension  dim = Toolkit.getDefaultToolkit().getScreenSize();
		CRect  rc = m_rcCurrentTrack;
		int  iWidth = rc.right - rc.left, iHeight = rc.bottom - rc.top;
		rc.left = Math.max( 0, Math.min( rc.left, dim.width - iWidth ) );
		rc.top = Math.min( rc.top, dim.height - iHeight );
		rc.right = rc.left + iWidth;
		rc.bottom = rc.top + iHeight;
	}

	protected void FloatControlBar()
	{
		// Already floating: the float frame re-places the bar at m_ptPreFloating.
		if( m_bFloating )
		{
			m_pCurDockFrame.DockControlBar( this, 0, null );
			return;
		}
		// Fired before the swap, so listeners hear -1 while the bar is still docked.
		fireDockStyleChanged( (byte)-1 );
		if( m_pPreDockFrame == null )
		{
			// Made once per bar. After the swap it is kept as Pre, so later floats reuse it. Its
			// window listener drives the caption's active look.
			JFrame  frame = new JFrame();
			frame.setUndecorated( true );
			frame.addWindowListener( new WindowAdapter()
			{
				public void windowActivated( WindowEvent e )
				{
					m_DragLabel.setActivateState( true );
				}

				public void windowDeactivated( WindowEvent e )
				{
					m_DragLabel.setActivateState( false );
				}
			} );
			m_pPreDockFrame = new CBaseFrame( frame, false );
			// -1 % 2 is -1 in Java, so a floating bar's strip always goes on top in
			// relayoutDragLabel.
			m_btPreDockStyle = -1;
		}
		swapDockFrame();
	}

	protected void floatIt()
	{
		// Has to run before FloatControlBar, because once the bar is removed it is no longer
		// showing and has no screen location.
		m_ptPreFloating.setLocation( getLocationOnScreen() );
		FloatControlBar();
	}

	protected void OnDbClick()
	{
		// Docked with no float frame yet: it floats where it stands. Docked with one: it goes back
		// to the float frame at its kept position.
		if( !m_bFloating )
		{
			if( m_pPreDockFrame == null )
				floatIt();
			else
				FloatControlBar();
		}
		else if( m_pPreDockFrame != null )
		{
			swapDockFrame();
			fireDockStyleChanged( m_btCurDockStyle );
		}
	}

	protected void swapDockFrame()
	{
		// Runs before the fields change, because removal reads m_pCurBlock. Being told the
		// destination lets the dock site keep the block as a placeholder when the bar leaves for
		// the float frame.
		m_pCurDockFrame.RemoveDockBar( this, m_pPreDockFrame );
		CBaseFrame  pFrame = m_pCurDockFrame;
		byte  btStyle = m_btCurDockStyle, btSec = m_btCurSecIndex;
		CDockBlock  pBlock = m_pCurBlock;
		m_pCurDockFrame = m_pPreDockFrame;
		m_btCurDockStyle = m_btPreDockStyle;
		m_btCurSecIndex = m_btPreSecIndex;
		m_pCurBlock = m_pPreBlock;
		m_pPreDockFrame = pFrame;
		m_btPreDockStyle = btStyle;
		m_btPreSecIndex = btSec;
		m_pPreBlock = pBlock;
		// ID 0 makes the new frame follow the swapped fields, so a kept block puts the bar back
		// into its section at its offset.
		m_pCurDockFrame.DockControlBar( this, 0, null );
	}

	/**
	 * btSide -1 means the current side. Docked on side 1 or 3 with a title style other than 0 the
	 * grip stands at the left; otherwise the strip lies on top.
	 */
	protected void relayoutDragLabel( byte btSide )
	{
		if( btSide == -1 )
			btSide = m_btCurDockStyle;
		// Removed and added again, because BorderLayout moves a component only when it is added
		// with new constraints.
		remove( m_DragLabel );
		internalAdd( m_DragLabel, ( ( m_pDockSite.m_iDockTitleStyle != 0 )&&( btSide % 2 == 1 ) ) ? BorderLayout.WEST : BorderLayout.NORTH );
		// A float frame is packed to the new shape; a docked bar only needs revalidation inside
		// its section.
		if( m_bFloating )
			((Window)m_pCurDockFrame.getComponent()).pack();
		else
			revalidate();
	}

	public void HideOrShow( boolean bShow )
	{
		// Floating hides or shows the whole float frame. Docked hides the bar itself, and
		// RecalcLayout then lets its section's Layout skip it so the row closes up.
		if( m_bFloating )
			m_pCurDockFrame.getComponent().setVisible( bShow );
		else
		{
			setVisible( bShow );
			m_pDockSite.RecalcLayout();
		}
	}

	protected void clickHiddenArea()
	{
		HideOrShow( false );
	}

	/**
	 * The close box is where DragLabel.draw3DRect draws it on a horizontal strip.
	 */
	protected boolean ClickCloseButton( Point ptScreen, boolean bUn )
	{
		// Without a hidden area nothing counts as the close box. Example: a strip 200 wide and 20
		// high gives a box 17 square from x 181 to 197 and y 2 to 18.
		if( !hasHiddenArea() )
			return( false );
		Point  pt = new Point( ptScreen );
		SwingUtilities.convertPointFromScreen( pt, m_DragLabel );
		int  iWidth = m_DragLabel.getHeight() - 3;
		return( new Rectangle( m_DragLabel.getWidth() - 2 - iWidth, 2, iWidth, iWidth ).contains( pt ) );
	}

	protected void fireDockStyleChanged( byte btStyle )
	{
		// With null as the old value every call notifies, even when the style has not changed.
		firePropertyChange( "dockStyle", null, Byte.valueOf( btStyle ) );
	}

	protected void fireHideOrShow( boolean bShow )
	{
		firePropertyChange( "hideOrShow", null, Boolean.valueOf( bShow ) );
	}

	protected byte getDockSide()
	{
		// -1 while floating.
		return( m_btCurDockStyle );
	}

	protected boolean dockableSide( byte btSide )
	{
		// btSide must be 0 to 3.
		return( m_pDockSite.m_ppDockStacks[btSide] != null );
	}

	/**
	 * Detaches the bar from whatever holds it. Its block stays in the section's list, but Layout
	 * skips a bar whose parent is no longer the section panel, so the section's size stops
	 * counting it.
	 */
	protected void removeFromDockSite()
	{
		Container  parent = getParent();
		if( parent != null )
			parent.remove( this );
		if( m_pCurBlock != null )
			m_pCurBlock.m_pSection.Layout();
	}
}
