/*
 * Builds the main game panel and its options window around one shared Runner. addRunner starts the
 * Runner once on its own thread; that thread advances the runner and repaints this panel, and each
 * paint draws the runner, shows its step count against the finish, and works out the elapsed time
 * from the runner's start time. Key presses in the text field are handed to the Runner, which
 * checks them on its loop. The options window writes leg keys and race length straight into the
 * static runner.
 */
package quavivio;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

class MarathonPanel extends JPanel implements KeyListener{
	
	/**
	 * Static, so the options listeners reach it directly; each new MarathonPanel replaces it.
	 */
	public static Runner r;
	JTextField typingArea;
	Thread tp;
	
	/**
	 * Elapsed milliseconds from the last paint, split into hours, minutes and seconds below, with
	 * minr and secr as the minutes and seconds already counted in larger units.
	 */
	long timeCalc = 0;
	int hours = 0;
	int mins = 0;
	int secs = 0;
	
	int minr = 0;
	int secr = 0;
	
	/**
	 * This class generates the main panel of the first frame. It includes a small text field which picks up key inputs from the user
	 * and passes on the information to the runner class
	 * 
	 */
	public MarathonPanel(){
		super(new BorderLayout());
		
		// Starts at step 0 on leg 1 with a 1000 step finish, and is handed this panel so its
		// thread can repaint it.
		r = new Runner(0, 1000, 1, this);
		typingArea = new JTextField(20);
		// Keys only reach the runner while this field has focus, which is why addRunner requests
		// focus.
		typingArea.addKeyListener(this);
		
		add(typingArea, BorderLayout.SOUTH);
	}
	
	public void addRunner(){
		typingArea.requestFocusInWindow();
		// Only the first press starts a thread; the runner is not reset after a finish, so a new
		// race can't start.
		if(tp == null){
			tp = new Thread(r);
			tp.start();
		}
	}
	
	public void paintComponent (Graphics g){
		super.paintComponent(g);
		
		r.draw(g);
			
		g.drawString("Step " + 
					r.position + "/" +
					r.finish, 115, 30);
		
		
		// Shows the values worked out on the previous paint, because the fields are updated only
		// after drawing.
		g.drawString("Time " + 
					hours + " h " + 
					mins + " m " + 
					secs + " s", 115, 45);
		
		// Before the race starts startTime is -1, so the time stays at 0 until the thread sets it.
		if(r.startTime >= 0){
			timeCalc = System.currentTimeMillis() - r.startTime;
		}
		// For example, 3,725,000 ms gives hours 1, minr 60, mins 62 - 60 = 2, secr 120 + 3600 =
		// 3720 and secs 3725 - 3720 = 5, shown as 1 h 2 m 5 s.
		hours = (int) timeCalc / 3600000;
		minr = hours * 60;
		mins = (int) (timeCalc/60000 - minr);
		secr = (mins*60) + (hours*3600);
		secs = (int) ((timeCalc/1000) - secr);

		
	}
	
	public void keyPressed(KeyEvent event) {
		// The character stays stored until the next press; the runner's leg alternation stops one
		// held key from counting twice.
		r.setKey(event.getKeyChar());
	}

	@Override
	public void keyReleased(KeyEvent event) {}

	@Override
	public void keyTyped(KeyEvent event) {}
	
	/**
	 * Each press opens a separate options window.
	 */
	public void addOptions(){
		OptionsFrame opFrame = new OptionsFrame();
		opFrame.setVisible(true);
	}
	
	class OptionsFrame extends JFrame{
		
		public OptionsFrame(){
			setTitle("Race Options");
			setSize(400, 200);
		
			JPanel buttonPanel = new JPanel();
			JPanel controlPanel = new JPanel();
			
			JButton setleftleg = new JButton("Set Left Leg");
			JButton setrightleg = new JButton("Set Right Leg");
			JButton fivehundred = new JButton("500");
			JButton onethousand = new JButton("1000");
			JButton fivethousand = new JButton("5000");
			JButton tenthousand = new JButton("10,000");
			JButton twothousandfivehundred = new JButton("2500");
			JButton onehundredthousand = new JButton("100,000");	
			
			controlPanel.add(setleftleg);
			controlPanel.add(setrightleg);
	
			buttonPanel.add(fivehundred);
			buttonPanel.add(onethousand);
			buttonPanel.add(twothousandfivehundred);
			buttonPanel.add(fivethousand);
			buttonPanel.add(tenthousand);
			buttonPanel.add(onehundredthousand);
	
			add(controlPanel, BorderLayout.NORTH);
			add(buttonPanel);
	
			// Key listeners rather than action listeners, so the button must have focus and the
			// typed character becomes the new key.
			setleftleg.addKeyListener(new leftlegpressed());
			setrightleg.addKeyListener(new rightlegpressed());
			fivehundred.addActionListener(new fivehundredPressed());
			onethousand.addActionListener(new onethousandPressed());
			fivethousand.addActionListener(new fivethousandPressed());
			tenthousand.addActionListener(new tenthousandPressed());
			twothousandfivehundred.addActionListener(new twothousandfivehundredPressed());
			onehundredthousand.addActionListener(new onehundredthousandPressed());
		}
		
		// the following two classes set the leg keys to the character typed, unless the other leg already uses it.
		private class leftlegpressed implements KeyListener{

			@Override
			public void keyPressed(KeyEvent event) {}
			
			@Override
			public void keyReleased(KeyEvent event) {}

			@Override
			public void keyTyped(KeyEvent event) {
				// If both legs shared a key, the runner loop would step both legs on every pass
				// and keep advancing without further presses.
				if(r.rightLegKey != event.getKeyChar()){
					r.leftLegKey = event.getKeyChar();
				}
			}
			
		}
		
		private class rightlegpressed implements KeyListener{

			@Override
			public void keyPressed(KeyEvent event) {}
			
			
			@Override
			public void keyReleased(KeyEvent event) {}

			@Override
			public void keyTyped(KeyEvent event) {
				if(r.leftLegKey != event.getKeyChar()){
					r.rightLegKey = event.getKeyChar();
				}
			}
			
		}
		
		private class fivehundredPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				// The race length can change only before the first step is taken.
				if(r.position == 0){
					r.finish = 500;
				}
			}
		}
		
		private class onethousandPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				if(r.position == 0){
					r.finish = 1000;
				}
			}
		}
		
		private class twothousandfivehundredPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				if(r.position == 0){
					r.finish = 2500;
				}
			}
		}
		
		private class fivethousandPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				if(r.position == 0){
					r.finish = 5000;
				}
			}
		}
		
		private class tenthousandPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				if(r.position == 0){
					r.finish = 10000;
				}
			}
		}
		
		private class onehundredthousandPressed implements ActionListener{
			public void actionPerformed(ActionEvent event){
				if(r.position == 0){
					r.finish = 100000;
				}
			}
		}
	}
}
