/*
 * Draws the title strip or grip of a DockFloatWindow and turns mouse and key input into drag,
 * dock, double-click and close actions on it. A left press on the close box arms a close, and
 * releasing over the box hides the window. Any other left press starts a drag through
 * OnNcLButtonDown and installs this label's key handler on the dock site so Escape, Alt and
 * Control reach it. Drags pass screen points to Move, and the release calls EndDrag. Painting and
 * the handlers dereference floatWnd, so setFloatWindow must run before the label is shown.
 */
package dsx.JDockFloatPro;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

class DragLabel extends JComponent
{
	/**
	 * Owning window; null until setFloatWindow is called.
	 */
	protected DockFloatWindow  floatWnd;
	
	protected boolean  m_bActivate;//窗口是否被激活
	protected boolean	m_bPressed;//是否被按下
	protected String	m_sTitle;//标题
	
	/**
	 * Time of the last unpaired left click; 0 means none is pending.
	 */
	protected long	  m_lPreTime;
	/**
	 * Placed on the dock site's m_KeyEventHandler while a drag runs, and cleared again on cancel,
	 * on release or on a refused press.
	 */
	protected KeyEventHandler m_KeyEventHandler;
	private Font  m_Font;
	/**
	 * True when the current press began on the close box; reset on every press.
	 */
	protected boolean  m_bClose;
	/**
	 * Whether the close box is drawn raised; false while it is pressed and the pointer is over it.
	 */
	protected boolean  m_bRaise = true;
	
	/**
	 * Static, so every label returns this same Dimension from getPreferredSize and each call
	 * overwrites it.
	 */
	private static Dimension m_dimension = new Dimension();

	DragLabel()
	{
		m_bActivate = true;
		String synS = "Demo";
		// Keeps the component font's family and style at size 12, falling back to plain Dialog
		// when getFont returns null.
		m_Font = getFont();
		if( m_Font == null )
			m_Font = new Font( "Dialog", Font.PLAIN, 12 );
		else
			m_Font = new Font( m_Font.getFamily(), m_Font.getStyle(), 12 );
		m_bPressed = false;
		
		m_KeyEventHandler = new FloatWndKeyEventHandler( this );
		
		setSize( 15, 40 );
		
		addMouseMotionListener(
			new MouseMotionAdapter()
			{
				public void mouseDragged( MouseEvent e )
				{
					// With no drag in progress but a press that began on the close box, the box
					// sinks while the pointer is over it and rises when it leaves.
					if( m_bPressed )
						onMouseDragged( e.getPoint() );
					else
					{
						if( m_bClose )
						{	
							// ClickCloseButton takes screen coordinates, so the local point is
							// offset by the label's screen location.
							Point   pt = getLocationOnScreen();
							Point point = e.getPoint();
							pt.x += point.x;
							pt.y += point.y;
							if( floatWnd.ClickCloseButton( pt, false ) )
								m_bRaise = false;
							else
								m_bRaise = true;
							repaint();
						}
					}				
				}
			}
		);
		
		addMouseListener(
			new MouseAdapter()
			{
				public void mouseClicked( MouseEvent e )
				{
					if( ( e.getModifiers() & InputEvent.BUTTON1_MASK )!= InputEvent.BUTTON1_MASK )
						return;
					long  lTime = System.currentTimeMillis();
					// A second click 51 to 599 ms after the previous one is a double click. The
					// timer then resets, so a third click starts a new pair.
					if( m_lPreTime != 0 )
					{	
						// For example, clicks at 1000 and 1300 ms give 300, which is a double
						// click; clicks at 1000 and 1700 give 700, so the second click starts a
						// new pair.
						long  lInterval = lTime - m_lPreTime;
						if( ( lInterval > 50 )&&( lInterval < 600 ) )
						{
							m_lPreTime = 0;
							floatWnd.OnDbClick();
						}
						else
						{
							m_lPreTime = lTime;
						}						
					}
					else
					{
						m_lPreTime = lTime;
					}				
				}
			
				public void mousePressed( MouseEvent e )
				{
					// Cleared on every press so a close flag from an earlier press cannot fire on
					// this one.
					m_bClose = false;
					if( ( e.getModifiers() & InputEvent.BUTTON1_MASK )!= InputEvent.BUTTON1_MASK )
						return;
					Point  pt = getLocationOnScreen();
					Point point = e.getPoint();
					pt.x += point.x;
					pt.y += point.y;
					// A press on the close box sinks it and starts no drag.
					if( floatWnd.ClickCloseButton( pt, false ) )
					{	
						m_bClose = true;
						m_bRaise = false;
						validate();
						repaint();
						return;
					}
					m_bPressed = true;
					// A negative result from OnNcLButtonDown refuses the drag, and the key handler
					// just installed is removed. Otherwise the window is moved at once to the
					// first point.
					if( onMousePressed( e.getPoint() ) >= 0 )
						onMouseDragged(e.getPoint());
					else
					{
						m_bPressed = false;
						floatWnd.m_pDockSite.m_KeyEventHandler = null;
					}
					return;	
				}
		
				public void mouseReleased( MouseEvent e )
				{
					// A release after the label has been hidden is ignored.
					if( !isVisible() ) 
						return;
					Point point = e.getPoint();
					Point pt = getLocationOnScreen();
					pt.x += point.x;
					pt.y += point.y;
					// Hides only when the pointer is still over the box at release (m_bRaise
					// false); either way the box is redrawn raised.
					if( m_bClose )
					{	
						if( m_bRaise == false )
						{	
							floatWnd.clickHiddenArea();
							floatWnd.fireHideOrShow( false );
						}
						m_bRaise = true;
						return;
					}
					if( !m_bPressed ) return;
					// Releasing with another button during a drag cancels it instead of dropping.
					if( ( e.getModifiers() & InputEvent.BUTTON1_MASK )!= InputEvent.BUTTON1_MASK )
					{	
						m_bPressed = false;
						floatWnd.CancelLoop();
						return;
					}
					m_bPressed = false;
					// The key handler is removed before EndDrag, so keys no longer reach the
					// finished drag.
					floatWnd.m_pDockSite.m_KeyEventHandler = null;
					floatWnd.EndDrag( pt );
				}	
			}
		);
	}
	
	/**
	 * Called through FloatWndKeyEventHandler; does nothing unless a drag is active.
	 */
	protected void cancelDrag()
	{
		if( m_bPressed )
		{
			m_bPressed = false;
			floatWnd.CancelLoop();
			floatWnd.m_pDockSite.m_KeyEventHandler = null;
		}
	}									   
	
	/**
	 * Types 0 and 2 draw a full bevel, with highlight on top and left and shadow on bottom and
	 * right. Other types put highlight on left and top and shadow only on the right. Both fill the
	 * inside.
	 */
	protected void draw3DBlock( Graphics g, byte btType, Rectangle rc )
	{
		if( ( btType == 0 )||( btType == 2 ) )
		{
			g.setColor( SystemColor.controlLtHighlight );
			g.drawLine( rc.x, rc.y, rc.width+rc.x-2, rc.y );
			g.drawLine( rc.x, rc.y + 1, rc.x, rc.y + rc.height - 2 );
			g.setColor( SystemColor.controlShadow );
			g.drawLine( rc.x, rc.y + rc.height - 1, rc.width + rc.x - 1,
						rc.y + rc.height - 1 );
			g.drawLine( rc.x + rc.width - 1, rc.y, rc.x + rc.width - 1,
						rc.y + rc.height - 1 );
			g.setColor( SystemColor.control );
			g.fillRect( rc.x + 1, rc.y + 1, rc.width - 2, rc.height - 2 );
		}
		else
		{
			g.setColor( SystemColor.controlLtHighlight );
			g.drawLine( rc.x, rc.y, rc.x, rc.y + rc.height - 2 );
			g.drawLine( rc.x + 1, rc.y, rc.x + rc.width - 2, rc.y );
			g.setColor( SystemColor.controlShadow );
			g.drawLine( rc.x + rc.width - 1, rc.y, rc.width+rc.x - 1,
						rc.y + rc.height - 1 );
			g.setColor( SystemColor.control );
			g.fillRect( rc.x + 1, rc.y + 1, rc.width - 2, rc.height - 2 );
		}   				
	}
	
	/**
	 * Moves the caller's rect in place to the close box's corner, then draws a square box of side
	 * iWidth with a cross inside.
	 */
	protected void draw3DRect( Graphics g, Rectangle  rect )
	{
		int iWidth;
		// On a horizontal strip the square close box sits at the right end and is sized from the
		// height. Otherwise it sits at the top-left and is sized from the width.
		if( ( floatWnd.m_pDockSite.m_iDockTitleStyle == 0 )||
			( floatWnd.m_bFloating ) || ( ( floatWnd.m_btCurDockStyle == 0 )||
			( floatWnd.m_btCurDockStyle == 2 ) ) )
		{
			// For example, a 130 by 15 strip gives iWidth 12, x 116 and y 2.
			iWidth = rect.height - 3;		
			rect.x = rect.x + rect.width - 2 - iWidth;
			rect.y = rect.y + 2;
		}
		else
		{
			rect.x += 2;
			iWidth = rect.width - 3;	
			rect.y += 2;
		}
		
		// Raised puts light on top and left and dark on bottom and right; pressed swaps them.
		if( m_bRaise == true )
		g.setColor( SystemColor.controlLtHighlight );
		else
		g.setColor( SystemColor.controlDkShadow );
		g.drawLine( rect.x, rect.y, rect.x+iWidth-2, rect.y );
		g.drawLine( rect.x, rect.y, rect.x, rect.y+iWidth-2);
		g.setColor( SystemColor.controlShadow  );
		g.drawLine( rect.x + 1, rect.y + iWidth - 2, rect.x + iWidth - 2, 
					rect.y + iWidth - 2);
		g.drawLine( rect.x + iWidth - 2, rect.y + 1, rect.x + iWidth - 2, 
					rect.y + iWidth - 2);
		if( m_bRaise == true )
		g.setColor( SystemColor.controlDkShadow  );
		else
		g.setColor( SystemColor.controlLtHighlight );
		g.drawLine( rect.x, rect.y + iWidth - 1, rect.x + iWidth - 1,
					rect.y + iWidth - 1 );
		g.drawLine( rect.x + iWidth - 1, rect.y, rect.x + iWidth - 1, 
					rect.y + iWidth - 1 );
		g.setColor( SystemColor.control );
		g.fillRect( rect.x + 1, rect.y + 1, iWidth - 3, iWidth - 3 );		
		g.setColor( SystemColor.controlDkShadow );
		g.drawLine( rect.x + 3, rect.y + 3, rect.x + iWidth - 4, rect.y + iWidth - 4 );
		g.drawLine( rect.x + 3, rect.y + iWidth - 4, rect.x + iWidth - 4, rect.y + 3 );
	}						  	
	
	/**
	 * Fills the whole rect in active or inactive caption colours, writes the title with its
	 * baseline at 12, and adds the close box when the window has one.
	 */
	protected void drawCaption( Graphics g, Rectangle  rect )
	{
		boolean   bUsEncode = false;
		if( m_bActivate )
		g.setColor( SystemColor.activeCaption );
		else
		g.setColor( SystemColor.inactiveCaption );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
		if( m_sTitle != null )
		{
			if( m_bActivate )
			g.setColor( SystemColor.activeCaptionText );
			else
			g.setColor( SystemColor.inactiveCaptionText );
			g.setFont( m_Font );
			if( bUsEncode )
			{	
				char []acSuffix = new char[12];
				acSuffix[0] = '+';
				acSuffix[1] = '#';
				acSuffix[2] = 'G';
				acSuffix[3] = 'H';
				acSuffix[4] = 'P';
				acSuffix[5] = 'R';
				acSuffix[6] = ',';
					
				for( int i = 0; i < 7; i++ )
				acSuffix[i] = (char) ( (int)acSuffix[i] - 3 );
						
				String  sSuffix = new String( acSuffix, 0, 7 );
				sSuffix = m_sTitle+" "+sSuffix;
				g.drawString( sSuffix, 2, 12 );
			}
			else
			{
				g.drawString( m_sTitle, 2, 12 );
			}							 		
		}   
	
		if( floatWnd.hasHiddenArea() )
		draw3DRect( g , rect ); 
	}							 
	
	/**
	 * Draws two 3-pixel grip bars. Sides other than 0 and 2 get upright bars side by side; sides 0
	 * and 2 get flat bars stacked.
	 */
	protected void drawHandle( Graphics g, Rectangle rc, int uMoreIndent )
	{
		Rectangle   rect;
		byte btSide = floatWnd.getDockSide();
		rect = new Rectangle();
		if( ( btSide != 0 )&&( btSide != 2 ) )
		{
			rect.x = rc.x + 2 + uMoreIndent;
			rect.y = rc.y + 2;
			rect.width = 3;
			rect.height = rc.height - 4;
			draw3DBlock( g, (byte)1, rect );
			// The second bar is placed at a fixed offset: with rc.x 0 and an indent of 2 the bars
			// start at x 4 and 9.
			rect.x = 7 + uMoreIndent;
			draw3DBlock( g, (byte)1, rect );		
		}
		else
		{
			rect.x = rc.x + 2;
			rect.y = rc.y + 2 + uMoreIndent;
			rect.width = rc.width - 4;
			rect.height = 3;
			draw3DBlock( g, (byte)0, rect );
			rect.y = 7 + uMoreIndent;
			draw3DBlock( g, (byte)0, rect );	
		}
	}									   	
	
	/**
	 * Is 15 by 130 only when the title style is non-zero, the bar is docked and the side is not 0
	 * or 2; otherwise 130 by 15.
	 */
	public Dimension getPreferredSize()
	{
		if( floatWnd.m_pDockSite.m_iDockTitleStyle == 0 )
		{
			m_dimension.width = 130;
			m_dimension.height = 15;
		}
		else
		{
			byte  btSide = floatWnd.getDockSide();
			if( !floatWnd.m_bFloating )
			{
				if( ( btSide != 0 )&&( btSide != 2 ) )
				{
					m_dimension.width = 15;
					m_dimension.height = 130;
				}
				else
				{
					m_dimension.width = 130;
					m_dimension.height = 15;
				}								
			}
			else
			{
				m_dimension.width = 130;
				m_dimension.height = 15;
			}
		}		
		return m_dimension;
	}
	                			             
	protected String getTitle()
	{
		return( m_sTitle );
	}
	
	protected void onKeyPressed( KeyEvent e )
	{
		// Escape, or Alt alone, cancels an active drag. Control only toggles the drag mode.
		if( ( m_bPressed )&&( ( e.getKeyCode() == KeyEvent.VK_ESCAPE )||( e.getModifiers() == InputEvent.ALT_MASK ) ) )
		{
			m_bPressed = false;
			floatWnd.CancelLoop();
			floatWnd.m_pDockSite.m_KeyEventHandler = null;
		} else
		if( ( m_bPressed )&&( e.getKeyCode() == KeyEvent.VK_CONTROL ) )
				floatWnd.onControlKeyDown();		
	}														  

	protected void onKeyReleased( KeyEvent e )
	{
		if( ( m_bPressed )&&( e.getKeyCode() == KeyEvent.VK_CONTROL ) )
			floatWnd.onControlKeyUp();		
	}	
									   
	protected void onMouseDragged( Point pt )
	{
		Point  pt1 = getLocationOnScreen();
		pt1.x += pt.x;
		pt1.y += pt.y;
		floatWnd.Move( pt1 );
	}
	
	protected int onMousePressed( Point pt )
	{
		Point  pt1 = getLocationOnScreen();
		pt1.x += pt.x;
		pt1.y += pt.y;
		
		// The handler is installed before OnNcLButtonDown so key events reach a drag from its
		// start.
		floatWnd.m_pDockSite.m_KeyEventHandler = m_KeyEventHandler;
		return( floatWnd.OnNcLButtonDown( pt1 ) );
	}
	
	public void paint( Graphics g )
	{
		Rectangle  rect = getBounds();
		rect.x = 0;
		rect.y = 0;
		// When docked with a non-zero title style, draws a grip and an optional close box;
		// otherwise draws the full caption.
		if( ( floatWnd.m_pDockSite.m_iDockTitleStyle != 0 )&&( !floatWnd.m_bFloating ) )
		{
			// 15 pixels are kept for the close box only when the window has one.
			int   iCloseLen = 15;
			if( !floatWnd.hasHiddenArea() )
				iCloseLen = 0;
			
			if( ( floatWnd.m_btCurDockStyle == 0 )||
				( floatWnd.m_btCurDockStyle == 2 ) )
			{
				// On sides 0 and 2 the grip is drawn in a rect narrowed by the close box on the
				// right, and the width is restored before the box is drawn.
				rect.width -= iCloseLen;
				drawHandle( g, rect, 2 ); 
				rect.width += iCloseLen;
			}
			else
			{		
				// On other sides the grip is drawn below the close box, which sits at the top.
				rect.height -= iCloseLen;
				rect.y += iCloseLen;
				drawHandle( g, rect, 2 ); 
				rect.y -= iCloseLen;
				rect.height -= iCloseLen;
			}			
			if( iCloseLen != 0 )
			draw3DRect( g, rect ); 	
			
		}						
		else
		{
			drawCaption( g, rect );
		} 
	}								   
	
	protected void setActivateState( boolean bActivate )
	{
		m_bActivate = bActivate;
		repaint();
	} 
	
	protected void setFloatWindow( DockFloatWindow pFloatWnd )
	{
		floatWnd = pFloatWnd;	
	}	
	
	protected void setTitle( String sTitle )
	{	
		// A null title is stored as an empty string.
		if( sTitle != null )
			m_sTitle = sTitle;
		else m_sTitle = "";
		repaint();	
	}						     
										  
}
