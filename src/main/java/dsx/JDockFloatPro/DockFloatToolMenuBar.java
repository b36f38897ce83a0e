/*
 * Makes a dock/float window behave as a tool or menu bar that docks through a ToolBarDOCKSECTION
 * and never docks generically. A ToolBarDragLabel on its west edge serves as the grip.
 * SaveTmpDockParm records the side picked during a drag, and EndDrag then either docks the bar on
 * that side or floats it at the tracked rectangle. When docking moves the bar to another frame,
 * EndDrag swaps the current and previous dock records. childChanged runs when the contents change:
 * it re-lays the bar out in its section, or floats it once its size no longer matches that
 * section.
 */
package dsx.JDockFloatPro;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DockFloatToolMenuBar extends DockFloatWindow
{
	/**
	 * Section built by createSection and used by removeFromDockSite to detach from the section's
	 * panel; null until createSection runs.
	 */
	protected DOCKSECTION m_Section;
	
	DockFloatToolMenuBar( DockFloatFrame floatFrame, String title )
	{
		super( floatFrame, title );
	}
	
	protected boolean CanDockGeneric( )
	{
		return( false );	
	}
	
	/**
	 * Adds the bar to the west of the frame's content pane only when the frame's m_bDockMany is
	 * false, and does nothing otherwise. getComponent must return a JFrame for the cast to hold.
	 */
	protected void AddToParent( CBaseFrame pFrame )
	{
		if( false == pFrame.m_bDockMany )
			((JFrame)pFrame.getComponent()).getContentPane().add( this, BorderLayout.WEST );
	}
	
	protected boolean CanAdjustPos()
	{
		return( true );	
	}

	/**
	 * Runs on mouse release at the end of a drag. It stops the tracking loop first, then acts on
	 * the m_btTmp* values recorded while dragging and on the track rectangle m_rcCurrentTrack.
	 */
	protected void EndDrag( Point pt )
	{
		CancelLoop();
		// dock only onto one of the four sides that accepts this bar; otherwise float it
		if( ( m_btTmpDockStyle != -1 )&&( m_btTmpDockStyle < 4 )&&( dockableSide( m_btTmpDockStyle ) ) )
		{
			// Holds the floating state from before the drop, so focus is requested only when the
			// bar was floating when the drag began.
			boolean	bFloat = m_bFloating;
			m_sizeNewDock.cx = m_sizeTmp.cx;
			m_sizeNewDock.cy = m_sizeTmp.cy;
			m_ptLeftTopPos.x = m_rcCurrentTrack.left;
			m_ptLeftTopPos.y = m_rcCurrentTrack.top;
			Point  localPt = new Point();
			localPt.x = m_ptLeftTopPos.x;
			localPt.y = m_ptLeftTopPos.y;
			m_bConvert = true;
			ToolBarDOCKSECTION section = null;
			// The section is looked up only when dropping into an existing section. It stays null
			// for a new section, and both later uses are guarded by !m_bNewSec.
			if( !m_bNewSec )
				 section = (ToolBarDOCKSECTION)m_pDockSite.m_ppDockStacks[m_btTmpDockStyle].m_DockSection.m_ppPtr[m_btTmpSecIndex];
			// Same frame, side and section: the bar only changes position inside its section, and
			// its stored position is then read back from the component.
			if( m_pCurDockFrame == m_pTmpDockFrame &&
				m_btCurDockStyle == m_btTmpDockStyle &&
				m_btCurSecIndex == m_btTmpSecIndex &&
				!m_bNewSec )
			{
				section.Relayout( this, localPt, true );
				m_bConvert = false;
				Point  pt1 = getLocation();
				m_ptLeftTopPos.x = pt1.x;
				m_ptLeftTopPos.y = pt1.y;
			}
			else
			{
				m_pCurDockFrame.RemoveDockBar( this, m_pTmpDockFrame );
				m_iFrameRemoved = 1;//1 = true
				CBaseFrame  pFrame1 = m_pCurDockFrame;
				byte   btStyle1 = m_btCurDockStyle;
				byte  btSec1 = m_btCurSecIndex;
				CDockBlock pBlock = m_pCurBlock;
				// On a frame change, the previous record briefly becomes current so PermRemove
				// runs on the previous frame, and the old current values are then saved as
				// previous. For example, with the bar on A, previous frame P and target B,
				// PermRemove is called on P and A becomes the previous frame.
				if( m_pCurDockFrame != m_pTmpDockFrame )
				{
					m_pCurDockFrame = m_pPreDockFrame;
					m_btCurDockStyle = m_btPreDockStyle;
					m_btCurSecIndex = m_btPreSecIndex;
					m_pCurBlock = m_pPreBlock;
					if( m_pCurDockFrame != null )
						m_pCurDockFrame.PermRemove( this );
					m_pPreDockFrame = pFrame1;
					m_btPreDockStyle = btStyle1;
					m_btPreSecIndex = btSec1;
					m_pPreBlock = pBlock;
				}
				m_btCurDockStyle = m_btTmpDockStyle;
				m_btCurSecIndex = m_btTmpSecIndex;
				if( !m_bNewSec )
				{
					section.CreateNewLink( this, localPt, true );
				}
				else 
					m_pCurBlock = null;
				fireDockStyleChanged( m_btCurDockStyle );
				m_pTmpDockFrame.DockControlBar( this, 0, null );
				m_ptLeftTopPos = getLocation();
				m_bConvert = false;
				HideOrShow( true );
				// Set only after DockControlBar, so during that call m_pCurDockFrame still holds
				// the restored earlier frame rather than the target.
				m_pCurDockFrame = m_pTmpDockFrame;
				m_btCurDockStyle = m_btTmpDockStyle;

				relayoutDragLabel( (byte)-1 );
				repaint();
				if( bFloat )
					requestFocus();
				
			}
		}
		else
		{
			// Keeps the floating rectangle from starting above the screen top while keeping its
			// height.
			if( m_rcCurrentTrack.top < 0 )
			{				
				// For example, top -20 and bottom 30 give a height of 50, so the rectangle becomes
				// 0 to 50.
				int iHeight = m_rcCurrentTrack.bottom - m_rcCurrentTrack.top;
				m_rcCurrentTrack.top = 0;
				m_rcCurrentTrack.bottom = iHeight;
			}
			ValidateFloatDimension();
			
			// The float position is taken after clamping and ValidateFloatDimension, so
			// FloatControlBar sees the adjusted rectangle.
			m_ptPreFloating.x = m_rcCurrentTrack.left;
			m_ptPreFloating.y = m_rcCurrentTrack.top;
			FloatControlBar( );
		}
	}
	
	/**
	 * Records only the side and the min style; pBar is not used here.
	 */
	protected void SaveTmpDockParm( byte btStyle, DockFloatWindow pBar, byte bMin )
	{
		m_btTmpDockStyle = btStyle;
		m_btTmpMinStyle = bMin;
	}	
	
	protected void addDragLabel()
	{
		m_DragLabel = new ToolBarDragLabel();
		m_DragLabel.setFloatWindow( this );
		internalAdd( m_DragLabel, BorderLayout.WEST );
	}
	
	/**
	 * Does nothing before initialization or while hidden. Sides 1 and 3 count as vertical and
	 * compare the section's height; sides 0 and 2 compare its width. For example, a bar on side 0
	 * whose new width is 280 in a section 300 wide gets floated.
	 */
	protected void childChanged()
	{
		if( !m_bInitialized ) return;  
		if( !isVisible() ) return;
		if( !m_bFloating )
		{
			m_btTmpDockStyle = m_btCurDockStyle;
			GetPossibleDockSize( m_sizeNewDock, 0, null, false );
			ToolBarDOCKSECTION section = (ToolBarDOCKSECTION)m_pDockSite.m_ppDockStacks[m_btCurDockStyle].m_DockSection.m_ppPtr[m_btCurSecIndex];
			boolean bVertical = false;
			if( ( m_btCurDockStyle == 1 )||( m_btCurDockStyle == 3 ) )
				bVertical = true;
			// the bar still fits its section: relayout in place, otherwise float it
			if( bVertical && section.m_rc.bottom - section.m_rc.top == m_sizeNewDock.cy ||
				!bVertical && section.m_rc.right - section.m_rc.left == m_sizeNewDock.cx )
			{
				m_bConvert = false;
				Point pt = getLocation();
				m_ptLeftTopPos.x = pt.x;
				m_ptLeftTopPos.y = pt.y;
				section.Relayout( this, pt, false );
				relayoutDragLabel( (byte)-1 );
			}
			else
			{
				floatIt();
			}			
		}
		else
		{
			relayoutDragLabel( (byte)-1 );
		}
	}
	
	/**
	 * Creates a section holding only this bar, parents it to pFrame and keeps it in m_Section.
	 */
	protected DOCKSECTION createSection( CBaseFrame pFrame )
	{
		ToolBarDOCKSECTION pSection = new ToolBarDOCKSECTION();
		pSection.addChild(this);
		pSection.setParent(pFrame);
		m_Section = pSection;
		return( pSection );
	}
	
	/**
	 * A close area exists only while floating; DragLabel uses this to decide whether to draw and
	 * reserve the close box.
	 */
	protected boolean hasHiddenArea()
	{
		if( m_bFloating ) 
			return( true );
		return( false );
	}
	
	/**
	 * Takes the bar out of its section panel, when there is one, before the base removal, then
	 * invalidates and repaints the panel so it lays out again.
	 */
	protected void removeFromDockSite()
	{
		if( m_Section != null )
		{
			JPanel  panel = ((ToolBarDOCKSECTION)m_Section).m_hWnd;
			if( panel != null )
			{
				panel.remove(this);
				panel.invalidate();
				panel.repaint();
			}
		}

		super.removeFromDockSite();
	}
	
	/**
	 * Public entry that re-runs the childChanged size check.
	 */
	public void reposition()
	{
		childChanged();
	}

}
