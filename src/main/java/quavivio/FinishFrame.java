package quavivio;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * when the race finishes a smaller results frame is produced which displays the players results and time taken.
 * This class has a secondary JPanel class to draw the graphics
 */

class FinishFrame extends JFrame{
	
	public int raceType;
	public long timeTaken;
	
	int hours = 0;
	int mins = 0;
	int secs = 0;
	
	int minr = 0;
	int secr = 0;
	
	//creates and sets up the finish frame.
	public FinishFrame(){
		
		setTitle("Score");
		setSize(400, 100);

		FinishPanel panel = new FinishPanel();
		add(panel);
	}
	
	class FinishPanel extends JPanel{
		public void paintComponent(Graphics g){
			
			super.paintComponent(g);

			// Splits elapsed milliseconds into h/m/s. For 3,725,000 ms: hours 1, mins 62-60 = 2,
			// secs 3725-(120+3600) = 5.
			hours = (int) timeTaken / 3600000;
			minr = hours * 60;
			mins = (int) (timeTaken/60000 - minr);	
			secr = (mins*60) + (hours*3600);
			secs = (int) ((timeTaken/1000) - secr);
			
			// raceType holds the step count, so this reads as e.g. "the 1000".
			g.drawString("You finished the " + 
					 	raceType + " with a time of " +
					 		hours + " h "  + 
					 		mins + " m " +
					 		secs + " s", 15, 15);
		}
		
	}
}
