package quavivio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

class MarathonFrame extends JFrame{

	private MarathonPanel panel;
	
	/**
	 * This is the constructor for the first frame and contains 3 buttons which have actionListeners for adding a runner, adding the options window and closing the program
	 * This will be the first screen displayed to the user.
	 */
	
	public MarathonFrame(){
		
		setTitle("Marathon Runner");
		setSize(300,200);
		
		panel = new MarathonPanel();
		add(panel);
		// Lets the panel take focus, though key input is read from the text field inside it.
		panel.setFocusable(true);
		
		JPanel buttonPanel = new JPanel();
		JButton startButton = new JButton("Start");
		JButton closeButton = new JButton("Close");	
		JButton optionButton = new JButton("Options");

		buttonPanel.add(startButton);
		buttonPanel.add(optionButton);
		buttonPanel.add(closeButton);
		
		add(buttonPanel, BorderLayout.SOUTH);
		
	    //adds action listeners to the buttons for starting the runner, opening the options window and closing the program.
		
		startButton.addActionListener(new StartPressed());
		optionButton.addActionListener(new OptionPressed());
		closeButton.addActionListener(new ClosePressed());
	}
	
	private class StartPressed implements ActionListener{
		public void actionPerformed(ActionEvent event){
			// Starts the runner thread on the first press only, so repeated presses do nothing.
			panel.addRunner();
			panel.setFocusable(true);
		}
	}
	
	private class OptionPressed implements ActionListener{
		public void actionPerformed(ActionEvent event){
			// Each press opens a new, separate options window.
			panel.addOptions();
		}
	}
	
	private class ClosePressed implements ActionListener{
		public void actionPerformed(ActionEvent event){
			System.exit(0);
		}
	}

}
