/*
 * A Swing window that draws rectangles sized from a monitor diagonal and aspect ratio so that
 * several screen sizes can be compared by overlapping them. Umrechnung.umrechnen turns the two
 * inputs into a Flaeche. Its integer width and height become the pixel size of a bordered label.
 * Every label goes into the static labelList, and redrawLabels sorts that list with
 * LabelComparator and rebuilds the static layered pane from it. An optional picture from the file
 * chooser is scaled into the rectangle, and the label's tooltip then gives the share of the
 * rectangle it leaves uncovered.
 */
package mon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class Visualize {
	/**
	 * Shown on the first label of the layered pane and again in the about dialog.
	 */
	private final String infoString = "<html><b>www.sample-site.example - CompareMon</b><br>"
									  +"<br>"
									  +"Version: 0.1 Desktop<br>"
									  +"<br>"
									  +"Monitorgr\u00f6\u00dfe in Inch sowie Seitenverh\u00e4ltnis(AR) eingeben,<br>"
									  +"opacity/color an oder abw\u00e4hlen, dann converten.<br>"
									  +"<br>"
									  +"Clear L\u00f6scht alle 'Bildschirme'.<br>"
			  						  +"<br>"
			  						  +"H\u00f6hen-/Breitenangaben der Ausgabe in cm. <br>"
	  						  		  +"<br>"
	  						  		  +"Mit Picture kann ein Bild ge\u00f6ffnet werden, welches dann<br>"
	  						  		  +"seitengerecht auf die 'Bildschirmgr\u00f6\u00dfe' skaliert wird.<br>"
	  						  		  +"Im Tooltip ist dann auch zu sehen wieviel Prozent<br>"
	  						  		  +"der Bildschirmgr\u00f6\u00dfe von diesem Bild nicht bedeckt sind.";
	private JButton convert;
	private JButton clear;
	private JButton test;
	private JButton fcButton;
	private JButton about;
	private JCheckBox transparent;
	private JCheckBox colored;
	private JTextField inch;
	private JTextField ar;
	private JFileChooser fc; 
	private JLabel erg;
	/**
	 * Static and assigned only in setUpAndShowGui, so redrawLabels works only after a Visualize
	 * has been built.
	 */
	private static JLayeredPane lp;
	
	
	/**
	 * The order is rebuilt by the sort in redrawLabels on every redraw.
	 */
	private static List<JLabel> labelList = new ArrayList<JLabel>();
	
	public Visualize(){

		setUpAndShowGui();

	}
	
	
	
	
	private void setUpAndShowGui(){
		try {
			// The look and feel is set before any component is made so they all pick it up; a
			// failure is only printed and the default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				e.printStackTrace();
				}
		
		final JFrame frame = new JFrame("Compare Mon");
		frame.getContentPane().setLayout(new BorderLayout());
		
		lp = new JLayeredPane();
		frame.add(lp, BorderLayout.CENTER);
		
		JLabel lab = new JLabel();
		
		lab.setText(infoString);
		lab.setBounds(10,10,500,400);
		lab.setOpaque(true);
		
		// This info label is not in labelList, so the first redrawLabels call removes it for good.
		lp.add(lab, 0);
		
		JPanel south = new JPanel();
		south.setLayout(new BoxLayout(south, BoxLayout.Y_AXIS));
		
		
		inch = new JTextField("19");
		inch.setMargin(new Insets(2,2,2,2));
		inch.setPreferredSize(new Dimension(30, 20));
		
		ar = new JTextField("16:10");
		ar.setMargin(new Insets(2,2,2,2));
		ar.setPreferredSize(new Dimension(50, 20));
		convert = new JButton("convert");
		transparent = new JCheckBox("transparent");
		
		colored = new JCheckBox("colored");
		
		// The chosen file stays selected, and every later convert reads it, so once picked, the
		// picture goes into each new rectangle.
		fc = new JFileChooser();
		fcButton = new JButton("picture");
		fcButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				fc.showOpenDialog(frame);
			}
		});
		test = new JButton("test");
		test.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				test();
				
			}});
		
		convert.addActionListener(new myActionListener());
		clear = new JButton("clear");
		clear.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Clearing the list and then redrawing leaves the layered pane empty.
				labelList.clear();
				redrawLabels();
			}
		});
		
		about = new JButton("?");
		about.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				JOptionPane.showMessageDialog(frame, infoString, "Message", JOptionPane.INFORMATION_MESSAGE);
				
			}
		});
		
		JPanel south_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel south_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south_1.add(new JLabel("Inch:"));
		south_1.add(inch);
		south_1.add(new JLabel("AR:"));
		south_1.add(ar);
		
		south_1.add(clear);
		south_1.add(convert);
		south_1.add(about);
		
		south_2.add(transparent);
		south_2.add(colored);
		south_2.add(test);
		south_2.add(fcButton);
		
		
		erg = new JLabel("");
		

		south_2.add(erg);
		south.add(south_1);
		south.add(south_2);
		
		frame.add(BorderLayout.SOUTH, south);
		
		
		
		
		
		frame.setBounds(50, 50, 500, 450);
		
		frame.setVisible(true);
		
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			}
	
	
	private JLabel createColoredLabel(String text, Color color, int width, int height, File imgFile){
		// The transparent box keeps the hue at alpha 50, but an unticked colored box then replaces
		// it with fully transparent white, so colored decides first.
		if(transparent.isSelected()){
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 50);
			}
		if(!colored.isSelected()){
			color = new Color(255, 255, 255, 0);
			}
		JLabel label = new JLabel(text);
		label.setLayout(new BorderLayout());
		if(imgFile != null){
			JLabel iconlabel = createIconLabel(imgFile, width, height);
			label.add(iconlabel, BorderLayout.CENTER );
			// Example: a 400x250 rectangle (100000) holding a picture scaled to 400x225 (90000)
			// loses 10000, which gives 10%; the int cast truncates the percentage.
			int windowsize = width*height;
			int imgsize = iconlabel.getIcon().getIconHeight()*iconlabel.getIcon().getIconWidth();
			int lost = windowsize-imgsize;
			System.out.println("windowsize: " + windowsize + " imgsize: " + imgsize + " lost: " + lost);
			double p = (double)lost/windowsize;
			p *= 100;
			text += "<br> lost space ~ " + ((int)p) +"%." ;
			}
		label.setVerticalAlignment(SwingConstants.BOTTOM);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		
		label.setOpaque(true);
		label.setBackground(color);
		label.setForeground(Color.black);
		
		label.setBorder(BorderFactory.createLineBorder(Color.black));
		
		// Every label sits at the same top-left origin, so only their stacking order shows which
		// one covers another.
		label.setBounds(10, 10, width, height);
		label.setIconTextGap(10);
		
		label.setToolTipText("<html>" + text + "</html>");
		
		// dark backgrounds get white text
		if(color.getRed()*color.getGreen()*color.getBlue() < 75*75*75){
			label.setForeground(Color.white);
			}
		
		System.out.println("width: " + width + " height: " + height);
		
		
		// Two separate MyMouseListener instances are registered, one for button events and one for
		// motion events.
		label.addMouseListener(new MyMouseListener());
		label.addMouseMotionListener(new MyMouseListener());
		
		return label;
		}
	
	
	
	public static void main(String[] args) {
		// Builds the window on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable(){
			
			
			
			public void run(){
				new Visualize();
			}
		});
	}
	
	public static void redrawLabels(){
		lp.removeAll();
		// The sort reorders labelList itself, not a copy.
		Collections.sort(labelList, new LabelComparator());
		Iterator<JLabel> labelIter = labelList.iterator();
		int i = 0;
		while(labelIter.hasNext()){
			// Appending at rising positions puts the first label of the sorted list at position 0,
			// which a JLayeredPane paints on top within its layer.
			lp.add(labelIter.next(), i++);
			}
		lp.repaint();
		}
	
	/**
	 * Handles convert by turning the text fields into a new rectangle label and adding it to the
	 * shared list.
	 */
	public class myActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e){
			String inchText = inch.getText();
			// A comma is accepted as the decimal mark; any other non-numeric text makes
			// Double.valueOf throw, and then no label is added.
			double inchDouble = Double.valueOf(inchText.replace(",", "."));
			final Flaeche f = Umrechnung.umrechnen(inchDouble, ar.getText());
			erg.setText(f.toString());
			erg.revalidate();
			
			
			// Taking the values modulo 255 keeps both red and green in 0..254. For example, a
			// width of 300 becomes red 45.
			int c1 = f.getBreiteInt()%255;
			int c2 = f.getHöheInt()%255;
			final JLabel l = createColoredLabel(inch.getText() + "\'\' " + ar.getText() + " - " +f.toString() 
								, new Color(c1, c2, 100),
								f.getBreiteInt(), f.getHöheInt(), fc.getSelectedFile());
			
			
			
			labelList.add(l);
			redrawLabels();
			}
	}
	
	/**
	 * Adds 30 rectangles, one for each of the diagonals 15 to 24 at 16:10, 5:4 and 4:3, without a
	 * picture, and redraws after each one.
	 */
	public void test(){
		for(int i=15; i<25; i++){
			Flaeche f = Umrechnung.umrechnen(i, "16:10");
			int c1 = f.getBreiteInt()%255;
			int c2 = f.getHöheInt()%255;
			final JLabel l = createColoredLabel(i + "\'\' 16:10 "+f.toString() , new Color(c1, c2, 100),f.getBreiteInt(), f.getHöheInt(), null );
			labelList.add(l);
			redrawLabels();
			}
		for(int i=15; i<25; i++){
		Flaeche f = Umrechnung.umrechnen(i, "5:4");
		int c1 = f.getBreiteInt()%255;
		int c2 = f.getHöheInt()%255;
		final JLabel l = createColoredLabel(i + "\'\' 5:4 "+f.toString() , new Color(c1, c2, 100),f.getBreiteInt(), f.getHöheInt(), null );
		labelList.add(l);
		redrawLabels();
		}
		for(int i=15; i<25; i++){
		Flaeche f = Umrechnung.umrechnen(i, "4:3");
		int c1 = f.getBreiteInt()%255;
		int c2 = f.getHöheInt()%255;
		final JLabel l = createColoredLabel(i + "\'\' 4:3 "+f.toString() , new Color(c1, c2, 100),f.getBreiteInt(), f.getHöheInt(), null );
		labelList.add(l);
		redrawLabels();
		}
		}
	
	/**
	 * ImageIcon loads the image before its size is read. The picture is first fitted to the target
	 * width and, if it is then taller than the target, fitted to the height instead.
	 */
	JLabel createIconLabel(File iconFile, int width, int height){
		ImageIcon icon = new ImageIcon(iconFile.getAbsolutePath());
		
		Image img = icon.getImage();
		int imgwidth = img.getWidth(null);
		int imgheight = img.getHeight(null);
		// scale to the target width, fall back to the target height if too tall
		double factor = (double)width / imgwidth;
		double newwidth = width;
		double newheight = factor * imgheight;

		// Example: for a 400x250 target and an 800x600 image, the width fit gives 400x300, which
		// is too tall, so the factor 250/600 gives about 333x250.
		if ((int) newheight > height) {
			factor = (double)height / imgheight;
			newwidth = factor * imgwidth;
			newheight = height;
		}
		
		System.out.println("Newwidth: " + newwidth + " Newheight: " + newheight);
		
		// The int casts truncate the scaled size, so the image can come out one pixel smaller than
		// the computed values.
		img = img.getScaledInstance((int)newwidth, (int)newheight, Image.SCALE_FAST);
		icon.setImage(img);
		
		return new JLabel(icon);
	}
}
