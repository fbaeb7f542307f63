package mon;

import java.util.Comparator;

import javax.swing.JLabel;

/**
 * Kleinste Fläche zuerst, damit kleinere Bildschirme über größeren liegen.
 */
public class LabelComparator implements Comparator<JLabel> {

	@Override
	public int compare(JLabel a, JLabel b){
		return Integer.compare(a.getWidth()*a.getHeight(), b.getWidth()*b.getHeight());
	}
}
