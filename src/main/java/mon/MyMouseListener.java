package mon;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Verschiebt ein Label mit der Maus; als MouseListener und als MouseMotionListener registriert.
 */
public class MyMouseListener extends MouseAdapter {
	// static, weil Drücken und Ziehen bei zwei verschiedenen Instanzen ankommen
	private static Point griff;
	
	@Override
	public void mousePressed(MouseEvent e){
		griff = e.getPoint();
	}
	
	@Override
	public void mouseDragged(MouseEvent e){
		Component c = e.getComponent();
		c.setLocation(c.getX() + e.getX() - griff.x, c.getY() + e.getY() - griff.y);
	}
}
