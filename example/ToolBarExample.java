/*
 * Runs its whole setup on the event dispatch thread. A text area fills the centre and a
 * DockFloatFrame wraps the frame. Each bar is then created from the site, filled with buttons,
 * given one listener for both properties and docked, and only after that is the frame sized and
 * shown.
 */
import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import dsx.JDockFloatPro.DockFloatFrame;
import dsx.JDockFloatPro.DockFloatToolMenuBar;

/**
 * A frame with two bars, docked from code on the top and on the left, that print each dockStyle
 * and hideOrShow change.
 */
public class ToolBarExample
{
	public static void main( String[] args )
	{
		SwingUtilities.invokeLater( () ->
		{
			JFrame  frame = new JFrame( "Tool bars" );
			frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
			frame.getContentPane().add( new JScrollPane( new JTextArea() ), BorderLayout.CENTER );
			// 15 sets bits 0 to 3, so all four sides get a stack. Title style 1 puts the grip
			// beside the buttons on bars docked on the top or bottom.
			DockFloatFrame  dockSite = new DockFloatFrame( frame, 15, 1 );
			String[][]  asButtons = { { "File", "Edit", "View" }, { "Cut", "Copy", "Paste", "Undo" } };
			for( int i = 0; i < 2; i++ )
			{
				String  sTitle = ( i == 0 ) ? "Main" : "Edit";
				DockFloatToolMenuBar  bar = dockSite.createToolMenuBar( sTitle );
				for( String sButton : asButtons[i] )
					bar.add( new JButton( sButton ) );
				// sTitle is a fresh, effectively final variable on each pass, so each listener
				// prints its own bar's name.
				PropertyChangeListener  listener = e -> System.out.println( sTitle + " " + e.getPropertyName() + " " + e.getNewValue() );
				bar.addPropertyChangeListener( "dockStyle", listener );
				bar.addPropertyChangeListener( "hideOrShow", listener );
				// A dock bar ID is the side plus one. 2 docks Main on the top (side 1) and 1 docks
				// Edit on the left (side 0), each as a new last section.
				dockSite.DockControlBar( bar, ( i == 0 ) ? 2 : 1, null );
			}
			frame.setBounds( 100, 100, 700, 450 );
			frame.setVisible( true );
		} );
	}
}
