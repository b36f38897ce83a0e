/*
 * Drives a real frame and dock site end to end on the event thread. setUp docks two bars from
 * code. Each test moves them by sending mouse events straight to a bar's grip and keys through the
 * focus manager, then checks parents, positions, window state and the dockStyle and hideOrShow
 * events logged in m_Events. tearDown disposes every window, so float frames made in one test are
 * gone before the next.
 */
package dsx.JDockFloatPro;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A frame at 0,0 with a bar of three 40x20 buttons docked on the top and one on the left, driven as
 * a user drives them: mouse events on the grip or caption at screen positions, keys through the
 * dock site's key dispatch.
 */
public class DockFloatTest
{
	JFrame  m_Frame;
	DockFloatFrame  m_Site;
	DockFloatToolMenuBar  m_Top, m_Left;
	/**
	 * Each entry is the bar's title and the event's new value, such as "Top 3" or "Top false".
	 */
	ArrayList<String>  m_Events = new ArrayList<String>();

	@BeforeClass
	public static void loadMouseEvent() throws Exception
	{
		// Its static init takes the toolkit's lock: done on the EDT while windows show, it can
		// deadlock with the toolkit thread making a MouseEvent.
		Class.forName( "java.awt.event.MouseEvent" );
	}

	/**
	 * Site flags 15 make all four sides dockable, and title style 1 puts Top's grip beside its
	 * buttons; Top goes to side 1 and Left to side 0.
	 */
	@Before
	public void setUp() throws Exception
	{
		edt( () ->
		{
			m_Frame = new JFrame();
			m_Frame.getContentPane().add( new JPanel(), BorderLayout.CENTER );
			m_Site = new DockFloatFrame( m_Frame, 15, 1 );
			m_Top = bar( "Top", 2 );
			m_Left = bar( "Left", 1 );
			m_Frame.setBounds( 0, 0, 800, 600 );
			m_Frame.setVisible( true );
		} );
	}

	/**
	 * Float frames are separate windows, so disposing only m_Frame would leave them open.
	 */
	@After
	public void tearDown() throws Exception
	{
		edt( () ->
		{
			for( Window wnd : Window.getWindows() )
				wnd.dispose();
		} );
	}

	/**
	 * Three 40x20 rigid areas give a 120x20 client panel, so grip or strip sizes add to those
	 * numbers.
	 */
	DockFloatToolMenuBar bar( String sTitle, int iDockBarID )
	{
		DockFloatToolMenuBar  bar = m_Site.createToolMenuBar( sTitle );
		for( int i = 0; i < 3; i++ )
			bar.add( Box.createRigidArea( new Dimension( 40, 20 ) ) );
		bar.addPropertyChangeListener( "dockStyle", e -> m_Events.add( sTitle + " " + e.getNewValue() ) );
		bar.addPropertyChangeListener( "hideOrShow", e -> m_Events.add( sTitle + " " + e.getNewValue() ) );
		m_Site.DockControlBar( bar, iDockBarID, null );
		return( bar );
	}

	/**
	 * invokeAndWait blocks until run ends, and an assertion failing inside comes back wrapped in
	 * an InvocationTargetException, which fails the test.
	 */
	static void edt( Runnable run ) throws Exception
	{
		SwingUtilities.invokeAndWait( run );
	}

	ToolBarDOCKSECTION section( int iSide, int iIndex )
	{
		return( (ToolBarDOCKSECTION)m_Site.m_ppDockStacks[iSide].m_DockSection.m_ppPtr[iIndex] );
	}

	static Point screen( JComponent comp, int x, int y )
	{
		Point  pt = comp.getLocationOnScreen();
		pt.translate( x, y );
		return( pt );
	}

	/**
	 * Converts the screen point to the label's own coordinates; sent straight to the label, the
	 * label's listeners run at once on this thread.
	 */
	static void mouse( DockFloatWindow bar, int iID, int iModifiers, Point ptScreen )
	{
		DragLabel  label = bar.m_DragLabel;
		Point  pt = label.getLocationOnScreen();
		label.dispatchEvent( new MouseEvent( label, iID, System.currentTimeMillis(), iModifiers,
			ptScreen.x - pt.x, ptScreen.y - pt.y, 1, false ) );
	}

	/** Presses 5 px into the grip or caption and drags to ptScreen; bRelease ends the drag there. */
	static void drag( DockFloatWindow bar, Point ptScreen, boolean bRelease )
	{
		mouse( bar, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, screen( bar.m_DragLabel, 5, 5 ) );
		mouse( bar, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_MASK, ptScreen );
		if( bRelease )
			mouse( bar, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, ptScreen );
	}

	/**
	 * Press, release and click at one spot; two calls in a row are how these tests make a double
	 * click.
	 */
	static void click( DockFloatWindow bar ) throws Exception
	{
		edt( () ->
		{
			Point  pt = screen( bar.m_DragLabel, 5, 5 );
			drag( bar, pt, true );
			mouse( bar, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, pt );
		} );
		Thread.sleep( 150 );
	}

	static void key( int iID, int iCode, int iModifiers )
	{
		// Goes through the focus manager so the key dispatcher that the dock site registered sees
		// it, whatever has focus.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
			new KeyEvent( new JPanel(), iID, System.currentTimeMillis(), iModifiers, iCode, KeyEvent.CHAR_UNDEFINED ) );
	}

	/**
	 * 5 px above the empty bottom stack, which is 0 px high, so only isUnder's 16 px growth makes
	 * it a target.
	 */
	Point bottomSide()
	{
		return( screen( m_Site.m_ppDockStacks[3].m_hWnd, 400, -5 ) );
	}

	@Test
	public void docksBarsFromCode() throws Exception
	{
		edt( () ->
		{
			assertSame( section( 1, 0 ).m_hWnd, m_Top.getParent() );
			assertSame( section( 0, 0 ).m_hWnd, m_Left.getParent() );
			// the grip on the top takes 15 px beside the buttons, the strip on the left 15 px above
			assertEquals( new Dimension( 135, 20 ), m_Top.getSize() );
			assertEquals( new Dimension( 120, 35 ), m_Left.getSize() );
		} );
	}

	@Test
	public void dropOnEmptySideDocksInNewRow() throws Exception
	{
		edt( () ->
		{
			drag( m_Top, bottomSide(), true );
			// Top was the only bar on the top, so its section is dropped and the top stack ends
			// empty.
			assertSame( section( 3, 0 ).m_hWnd, m_Top.getParent() );
			assertEquals( 0, m_Site.m_ppDockStacks[1].m_DockSection.m_ppPtr.length );
			assertEquals( "[Top 3]", m_Events.toString() );
		} );
	}

	@Test
	public void dropInAnotherRowSharesItWithoutOverlap() throws Exception
	{
		edt( () ->
		{
			drag( m_Left, screen( section( 1, 0 ).m_hWnd, 60, 5 ), true );
			assertSame( m_Top.getParent(), m_Left.getParent() );
			// Layout pushes Left past Top's end at 135, even though the drop was 60 px into the
			// row.
			assertEquals( 135, m_Left.getX() );
			assertEquals( 0, m_Site.m_ppDockStacks[0].m_DockSection.m_ppPtr.length );
		} );
	}

	@Test
	public void dragAlongOwnRowMovesInIt() throws Exception
	{
		edt( () ->
		{
			// Pressed 5 px into the grip and dragged to 205 with the same offset, so the bar's
			// left edge lands at 200. No event fires because the side stays the same.
			drag( m_Top, screen( m_Top.m_DragLabel, 205, 5 ), true );
			assertSame( section( 1, 0 ).m_hWnd, m_Top.getParent() );
			assertEquals( 200, m_Top.getX() );
			assertTrue( m_Events.isEmpty() );
		} );
	}

	@Test
	public void dropAwayFloatsAndKeepsTopOnScreen() throws Exception
	{
		edt( () ->
		{
			drag( m_Top, new Point( 400, 300 ), true );
			JFrame  wnd = (JFrame)SwingUtilities.getWindowAncestor( m_Top );
			assertNotSame( m_Frame, wnd );
			assertSame( m_Top, ((BorderLayout)wnd.getContentPane().getLayout()).getLayoutComponent( BorderLayout.WEST ) );
			// The 5,5 press offset puts the frame at 395,295.
			assertEquals( new Point( 395, 295 ), wnd.getLocation() );
			assertEquals( "[Top -1]", m_Events.toString() );
			int  iHeight = wnd.getHeight();
			// Dragged above the screen top, the frame ends at y 0 with its height unchanged.
			drag( m_Top, new Point( 300, -40 ), true );
			assertEquals( new Point( 295, 0 ), wnd.getLocation() );
			assertEquals( iHeight, wnd.getHeight() );
		} );
	}

	@Test
	public void floatingBarDropsOntoSide() throws Exception
	{
		edt( () ->
		{
			drag( m_Top, new Point( 400, 300 ), true );
			Window  wnd = SwingUtilities.getWindowAncestor( m_Top );
			drag( m_Top, bottomSide(), true );
			assertSame( section( 3, 0 ).m_hWnd, m_Top.getParent() );
			// Leaving the float frame makes it invisible.
			assertFalse( wnd.isVisible() );
			assertEquals( "[Top -1, Top 3]", m_Events.toString() );
		} );
	}

	@Test
	public void escapeAltAndOtherButtonCancelTheDrag() throws Exception
	{
		Runnable[]  cancels = {
			() -> key( KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, 0 ),
			() -> key( KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT, InputEvent.ALT_MASK ),
			() -> mouse( m_Top, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON3_MASK, new Point( 400, 300 ) ) };
		// Each pass reuses the same bar, so each cancel must leave it docked at x 0 for the next.
		// The left release after a cancel must not drop it.
		for( Runnable cancel : cancels )
			edt( () ->
			{
				drag( m_Top, new Point( 400, 300 ), false );
				assertTrue( m_Top.m_Outline.isVisible() );
				cancel.run();
				mouse( m_Top, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, new Point( 400, 300 ) );
				assertFalse( m_Top.m_Outline.isVisible() );
				assertSame( section( 1, 0 ).m_hWnd, m_Top.getParent() );
				assertEquals( 0, m_Top.getX() );
				assertTrue( m_Events.isEmpty() );
			} );
	}

	@Test
	public void ctrlFloatsOverASide() throws Exception
	{
		edt( () ->
		{
			Point  pt = bottomSide();
			drag( m_Top, pt, false );
			// Ctrl mid-drag over a dockable side still gives a floating drop at the pointer less
			// the 5,5 offset.
			key( KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL, InputEvent.CTRL_MASK );
			mouse( m_Top, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, pt );
			assertTrue( m_Top.m_bFloating );
			assertEquals( new Point( pt.x - 5, pt.y - 5 ), SwingUtilities.getWindowAncestor( m_Top ).getLocation() );
		} );
	}

	@Test
	public void doubleClickTogglesBetweenRowPlaceAndFloatingPlace() throws Exception
	{
		// Moves Top to x 200 in its row first, so the return can be checked at that offset.
		edt( () -> drag( m_Top, screen( m_Top.m_DragLabel, 205, 5 ), true ) );
		Point[]  pt = new Point[1];
		edt( () -> pt[0] = m_Top.getLocationOnScreen() );
		click( m_Top );
		click( m_Top );
		edt( () ->
		{
			// the first time it floats where it stood
			assertEquals( pt[0], SwingUtilities.getWindowAncestor( m_Top ).getLocation() );
			drag( m_Top, new Point( 400, 300 ), true );
		} );
		// The drag of the floating window fired no event; only the double clicks did, giving -1,
		// 1, -1.
		click( m_Top );
		click( m_Top );
		edt( () ->
		{
			// back in its row at its place, kept there while it floated
			assertSame( section( 1, 0 ).m_hWnd, m_Top.getParent() );
			assertEquals( 200, m_Top.getX() );
		} );
		click( m_Top );
		click( m_Top );
		edt( () ->
		{
			assertEquals( new Point( 395, 295 ), SwingUtilities.getWindowAncestor( m_Top ).getLocation() );
			assertEquals( "[Top -1, Top 1, Top -1]", m_Events.toString() );
		} );
	}

	@Test
	public void closeBoxHidesOnlyWhenReleasedOnIt() throws Exception
	{
		edt( () ->
		{
			drag( m_Top, new Point( 400, 300 ), true );
			Window  wnd = SwingUtilities.getWindowAncestor( m_Top );
			// 8 px in from the right and 8 down falls inside the close box rectangle that
			// ClickCloseButton tests.
			Point  ptBox = screen( m_Top.m_DragLabel, m_Top.m_DragLabel.getWidth() - 8, 8 );
			mouse( m_Top, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, ptBox );
			mouse( m_Top, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_MASK, screen( m_Top.m_DragLabel, 5, 5 ) );
			// Released away from the box after pressing on it, the frame must stay visible.
			mouse( m_Top, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, screen( m_Top.m_DragLabel, 5, 5 ) );
			assertTrue( wnd.isVisible() );
			mouse( m_Top, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, ptBox );
			mouse( m_Top, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, ptBox );
			assertFalse( wnd.isVisible() );
			assertEquals( "[Top -1, Top false]", m_Events.toString() );
			m_Top.HideOrShow( true );
			assertTrue( wnd.isVisible() );
		} );
	}

	@Test
	public void contentChangeRelaysOutOrFloats() throws Exception
	{
		edt( () ->
		{
			m_Top.add( Box.createRigidArea( new Dimension( 40, 20 ) ) );
			assertSame( section( 1, 0 ).m_hWnd, m_Top.getParent() );
			// 175 is the grip's 15 plus four 40 px areas.
			assertEquals( new Dimension( 175, 20 ), m_Top.getSize() );
			// a wider column on the left no longer fits it
			JComponent  button = (JComponent)m_Left.m_Client.getComponent( 0 );
			button.setPreferredSize( new Dimension( 60, 20 ) );
			button.revalidate();
			m_Left.reposition();
			assertTrue( m_Left.m_bFloating );
			assertEquals( "[Left -1]", m_Events.toString() );
		} );
	}

	@Test
	public void paintsCaptionColoursCloseBoxAndGrip() throws Exception
	{
		edt( () ->
		{
			// Re-read after floating, because the strip is sized differently in the float frame.
			int  iWidth = m_Top.m_DragLabel.getWidth();
			assertEquals( SystemColor.controlLtHighlight.getRGB(), paint( m_Top ).getRGB( 4, 5 ) );
			drag( m_Top, new Point( 400, 300 ), true );
			Window  wnd = SwingUtilities.getWindowAncestor( m_Top );
			iWidth = m_Top.m_DragLabel.getWidth();
			// Window events sent by hand drive the activation listener that FloatControlBar added.
			wnd.dispatchEvent( new WindowEvent( wnd, WindowEvent.WINDOW_ACTIVATED ) );
			assertEquals( SystemColor.activeCaption.getRGB(), paint( m_Top ).getRGB( iWidth - 20, 7 ) );
			assertEquals( SystemColor.controlDkShadow.getRGB(), paint( m_Top ).getRGB( iWidth - 9, 7 ) );
			wnd.dispatchEvent( new WindowEvent( wnd, WindowEvent.WINDOW_DEACTIVATED ) );
			assertEquals( SystemColor.inactiveCaption.getRGB(), paint( m_Top ).getRGB( iWidth - 20, 7 ) );
		} );
	}

	/**
	 * Paints only the label into an image its own size, so pixel reads use the label's own
	 * coordinates.
	 */
	static BufferedImage paint( DockFloatWindow bar )
	{
		BufferedImage  img = new BufferedImage( bar.m_DragLabel.getWidth(), bar.m_DragLabel.getHeight(), BufferedImage.TYPE_INT_ARGB );
		bar.m_DragLabel.paint( img.getGraphics() );
		return( img );
	}
}
