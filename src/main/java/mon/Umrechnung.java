package mon;

public class Umrechnung {
	private static final double CM_PRO_INCH = 2.54;
	
	/**
	 * Rechnet die Diagonale in Inch und das Seitenverhältnis "W:H" in Breite und Höhe in cm um.
	 */
	public static Flaeche umrechnen(double inch, String ar){
		String[] teile = ar.split(":");
		double w = Double.valueOf(teile[0]);
		double h = Double.valueOf(teile[1]);
		double diagonale = Math.sqrt(w*w + h*h);
		return new Flaeche(inch*w/diagonale*CM_PRO_INCH, inch*h/diagonale*CM_PRO_INCH);
	}
}
