package mon;

/**
 * Breite und Höhe eines Bildschirms in cm.
 */
public class Flaeche {
	private final double breite;
	private final double höhe;
	
	public Flaeche(double breite, double höhe){
		this.breite = breite;
		this.höhe = höhe;
	}
	
	// in ganzen Millimetern, abgeschnitten
	public int getBreiteInt(){
		return (int)(breite*10);
	}
	
	public int getHöheInt(){
		return (int)(höhe*10);
	}
	
	@Override
	public String toString(){
		return Math.round(breite*10)/10.0 + " x " + Math.round(höhe*10)/10.0 + " cm";
	}
}
