package quavivio;

import javax.swing.JFrame;

//this class is just the main class that will get the program going... by creating the first frame and windows...
public class Main{
	public static void main(String[] args){
		// The first window; closing it ends the program, and any finish frame goes with it.
		MarathonFrame myFrame = new MarathonFrame();
		myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myFrame.setVisible(true);
	}
}
