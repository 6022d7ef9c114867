package quavivio;

import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * This class contains all the attributes related to the runner such as keys, positions, leg states and images.
 *
 */
class Runner implements Runnable{
	
	public char leftLegKey = '8';  
	public char rightLegKey = '9';
	public char currentKey;
	
	private Image leftLeg;
	private Image rightLeg;
	private Image currentImage;
	private Image startImage;
	private Image finishImage;
	private int currentLeg;
	
	public int position;
	public int finish;
	
	MarathonPanel panel;
	
    /**
     * -1 marks "not started"; run() replaces it on its first pass.
     */
    public long startTime = -1;
    public long endTime;
    public long timeTaken;
    
    int hits = 0;
	double score = 0;
	
	int bounces = 0;
	 
	/**
	 * This constructor sets the variables which are passed into it from the MarathonPanel class
	 * And sets the scene of the panel by drawing in the images for the animation.
	 * 
	 * @param pos specifies the initial position of the runner
	 * @param length specifies the final position of the runner (i.e. finish line)
	 * @param startLeg specifies the initial leg of the runner when the run initialises.
	 * @param marathonPanel the panel that is repainted as the runner moves.
	 */
	public Runner(int pos, int length, int startLeg, MarathonPanel marathonPanel){
		
		panel = marathonPanel;
		position = pos;
		
		finish = length;
		
		currentLeg = startLeg;
		
		//reads image from file and catches possible exception
		try {
			// Each image loads separately, so one missing file leaves only that image null while
			// the others still load.
			leftLeg = ImageIO.read(new File("leftleg.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rightLeg = ImageIO.read(new File("rightleg.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			startImage = ImageIO.read(new File("start.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try{
			finishImage = ImageIO.read(new File("finish.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		currentImage = startImage;
	}
	 
	public char getKey(){
		return currentKey;
	}
	
	public void setKey(char key){
		currentKey = key;
	}
	
	public void setRunner(int leg){
		
		// Picks the image from the stored leg; the parameter is not used.
		if(currentLeg == 1){
			currentImage = rightLeg;
		}else if (currentLeg == 2){
			currentImage = leftLeg;
		}
	}
	
	public int isLeg(){
		System.out.println("isLeg");
		return currentLeg;
	}
	
	public void draw(Graphics g){
		g.drawImage(currentImage, 10, 10, null);
	}

	public void run() {
		
		while(true){
			
			//starts the timer when the race begins running
			if (startTime<0){
				startTime = System.currentTimeMillis();
			}
			
			//if the finish position is equal to the position then the race is over and it reveals the finish screen
			if (position == finish){
				
				//calculates the time taken by subtracting the start time from the end time.
				endTime = System.currentTimeMillis();
			    timeTaken = endTime - startTime;
			    
			    currentImage = finishImage;
			    panel.repaint();
			    
			    FinishFrame ff = new FinishFrame();
			    
				// The finish frame draws only when shown, so both fields are set before
				// setVisible.
				ff.raceType = finish;
				ff.timeTaken = timeTaken;
				
			    ff.setVisible(true);
				
				// Ends the thread; the runner is not reset.
				return;
			}
			
			//checks the leg of the player and again if the correct key is pressed
			if(currentLeg == 1 && currentKey == rightLegKey){
				position++;
				currentLeg = 2;
				currentImage = leftLeg;
			}
			
			// Not an else, so if the leg changed to 2 above and the left key is current, a second
			// step happens in the same pass.
			if(currentLeg == 2 && currentKey == leftLegKey){
				position++;
				currentLeg = 1;
				currentImage = rightLeg;
			}
	
			
			panel.repaint();
			
			
			//sleep function reduces speed to a set rate using the thread.sleep feature.
			//without this parameter the computer will keep running the code at the rate of the cpu speed of the computer.
			
			try{
				// A 1 ms pause slows the loop; currentKey stays set, so the loop never counts one
				// held key twice in a row because the leg must change.
				Thread.sleep(1);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}	
	}
}
