/*
 * Starts the program through Visualize.main and drives the real window by finding its buttons and
 * text fields and clicking or filling them on the Swing event thread. Each test runs after starten
 * has located the displayable frame and its layered pane, and schliessen clears the screens and
 * disposes all windows afterwards. Helpers funnel every action through invokeAndWait so that
 * assertions read the state left by finished event handling; only actions that open a modal dialog
 * use invokeLater and then poll for the dialog.
 */
package mon;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Startet das Programm wie main und bedient es über seine eigenen Widgets. */
public class VisualizeTest {
	private JFrame frame;
	private JLayeredPane lp;
	
	@Before
	public void starten() throws Exception {
		Visualize.main(new String[0]);
		// Waiting on an empty task lets everything main queued on the event thread run first, so
		// the frame and its components exist before the lookup.
		SwingUtilities.invokeAndWait(() -> {});
		// Frames of earlier tests stay in getFrames after dispose but are no longer displayable,
		// so only the current window is taken.
		for(Frame f : Frame.getFrames()){
			if(f.isDisplayable()){
				frame = (JFrame) f;
			}
		}
		lp = finden(frame.getContentPane(), JLayeredPane.class).get(0);
	}
	
	@After
	public void schliessen() throws Exception {
		// labelList ist static: leeren, damit der nächste Start ohne alte Bildschirme beginnt
		klick("clear");
		SwingUtilities.invokeAndWait(() -> {
			for(Window w : Window.getWindows()){
				w.dispose();
			}
		});
	}
	
	@Test
	public void fensterZeigtHilfeUndStartwerte(){
		assertEquals("Compare Mon", frame.getTitle());
		assertTrue(frame.isVisible());
		assertTrue(((JLabel) lp.getComponent(0)).getText().contains("H\u00f6hen-/Breitenangaben der Ausgabe in cm"));
		List<JTextField> felder = finden(frame.getContentPane(), JTextField.class);
		assertEquals("19", felder.get(0).getText());
		assertEquals("16:10", felder.get(1).getText());
	}
	
	@Test
	public void convert() throws Exception {
		umrechnen("19", "16:10");
		assertTrue(finden(frame, JLabel.class).stream().anyMatch(l -> "40.9 x 25.6 cm".equals(l.getText())));
		assertEquals(1, lp.getComponentCount());
		JLabel l = (JLabel) lp.getComponent(0);
		// For 19 inch at 16:10 the diagonal factor is sqrt(256+100) ≈ 18.87, so the width is
		// 19·16/18.87·2.54 ≈ 40.92 cm and the height ≈ 25.58 cm, truncated to 409 and 255 mm.
		assertEquals(new java.awt.Rectangle(10, 10, 409, 255), l.getBounds());
		assertEquals("19'' 16:10 - 40.9 x 25.6 cm", l.getText());
		umrechnen("19,5", "16:10");
		assertEquals(2, lp.getComponentCount());
		// 19.5 inch gives 42.00 cm, so the width truncates to 420 mm.
		assertEquals(420, lp.getComponent(1).getWidth());
	}
	
	@Test
	public void falschesSeitenverhaeltnisFuegtNichtsHinzu() throws Exception {
		// invokeAndWait wraps an exception thrown by the click handler in
		// InvocationTargetException.
		assertThrows(InvocationTargetException.class, () -> umrechnen("19", "16"));
		assertEquals(1, lp.getComponentCount());
		assertTrue(((JLabel) lp.getComponent(0)).getText().contains("Monitorgr"));
	}
	
	@Test
	public void clear() throws Exception {
		umrechnen("19", "16:10");
		umrechnen("24", "16:10");
		klick("clear");
		assertEquals(0, lp.getComponentCount());
	}
	
	@Test
	public void test() throws Exception {
		klick("test");
		assertEquals(30, lp.getComponentCount());
		assertTrue(((JLabel) lp.getComponent(29)).getText().startsWith("24'' 5:4 "));
	}
	
	@Test
	public void about() throws Exception {
		// invokeLater is needed because a modal dialog blocks the click until it closes, so
		// invokeAndWait would never return.
		SwingUtilities.invokeLater(() -> knopf("?").doClick());
		JDialog dialog = dialog();
		JOptionPane pane = finden(dialog, JOptionPane.class).get(0);
		assertTrue(pane.getMessage().toString().contains("Clear L\u00f6scht alle 'Bildschirme'"));
		SwingUtilities.invokeAndWait(() -> finden(dialog, AbstractButton.class).get(0).doClick());
		assertFalse(dialog.isVisible());
	}
	
	@Test
	public void picture() throws Exception {
		File bild = File.createTempFile("bild", ".png");
		bild.deleteOnExit();
		ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "png", bild);
		SwingUtilities.invokeLater(() -> knopf("picture").doClick());
		JFileChooser fc = finden(dialog(), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(bild);
			fc.approveSelection();
		});
		umrechnen("19", "16:10");
		assertTrue(((JLabel) lp.getComponent(0)).getToolTipText().endsWith("<br> lost space ~ 37%.</html>"));
	}
	
	@Test
	public void transparentUndColored() throws Exception {
		klick("transparent");
		umrechnen("19", "16:10");
		klick("colored");
		umrechnen("24", "16:10");
		// colored aus gewinnt: ganz durchsichtiges Weiß, schwarze Schrift
		JLabel weiss = (JLabel) lp.getComponent(0);
		assertEquals(new Color(255, 255, 255, 0), weiss.getBackground());
		assertEquals(Color.black, weiss.getForeground());
		// 24'' 16:10: 516 x 323 mm, also Farbe (516%255, 323%255, 100) mit Alpha 50
		JLabel farbig = (JLabel) lp.getComponent(1);
		assertEquals(new Color(6, 68, 100, 50), farbig.getBackground());
		assertEquals(Color.white, farbig.getForeground());
	}
	
	@Test
	public void kleinsterBildschirmLiegtOben() throws Exception {
		klick("colored");
		umrechnen("24", "16:10");
		umrechnen("15", "4:3");
		umrechnen("19", "16:10");
		// Although added as 24, 15 and 19 inch, the labels sit smallest area first: 15 inch 4:3 is
		// 30.48 cm wide, giving 304 mm, ahead of 409 and 516 mm.
		assertEquals(304, lp.getComponent(0).getWidth());
		assertEquals(409, lp.getComponent(1).getWidth());
		assertEquals(516, lp.getComponent(2).getWidth());
	}
	
	@Test
	public void ziehen() throws Exception {
		umrechnen("19", "16:10");
		JLabel l = (JLabel) lp.getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			maus(l, MouseEvent.MOUSE_PRESSED, 20, 20);
			maus(l, MouseEvent.MOUSE_DRAGGED, 70, 50);
			maus(l, MouseEvent.MOUSE_RELEASED, 70, 50);
		});
		// Press at pane point (20,20) hits the label at (10,10) label point; the drag to (70,50)
		// is label point (60,40), so the label moves by 50 and 30 to (60,40).
		assertEquals(new Point(60, 40), l.getLocation());
		umrechnen("15", "4:3");
		// Adding another screen must not reset the position of one already moved.
		assertEquals(new Point(60, 40), l.getLocation());
	}
	
	// Punkt (x,y) der Pane, an das Label geschickt
	private void maus(JLabel l, int id, int x, int y){
		Point p = SwingUtilities.convertPoint(lp, x, y, l);
		l.dispatchEvent(new MouseEvent(l, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}
	
	private void umrechnen(String inch, String ar) throws Exception {
		List<JTextField> felder = finden(frame.getContentPane(), JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			felder.get(0).setText(inch);
			felder.get(1).setText(ar);
		});
		klick("convert");
	}
	
	private void klick(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> knopf(text).doClick());
	}
	
	private AbstractButton knopf(String text){
		return finden(frame, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}
	
	private JDialog dialog() throws InterruptedException {
		// Polls up to 100 times with 100 ms pauses, about ten seconds, for a showing dialog before
		// failing.
		for(int i = 0; i < 100; i++){
			for(Window w : Window.getWindows()){
				if(w instanceof JDialog && w.isShowing()){
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("kein Dialog");
	}
	
	/**
	 * Walks the tree depth first, parents before their children, so the first text field found is
	 * the inch field and the second the aspect ratio; the container c itself is never checked.
	 */
	private static <T> List<T> finden(Container c, Class<T> typ){
		List<T> gefunden = new ArrayList<T>();
		for(Component k : c.getComponents()){
			if(typ.isInstance(k)){
				gefunden.add(typ.cast(k));
			}
			if(k instanceof Container){
				gefunden.addAll(finden((Container) k, typ));
			}
		}
		return gefunden;
	}
}
