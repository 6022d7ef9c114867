/*
 * Runs the program through Main.main, finds its windows by title and its components by type and
 * button text, and drives it by clicking buttons and calling key listeners directly. Race state is
 * read from the static MarathonPanel.r, whose position is updated off the test thread, so step
 * polls for it to change before asserting. Setup opens the main window before each test and
 * teardown disposes every frame afterwards.
 */
package quavivio;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test starts the program as Main does and works it through its own buttons and key listeners.
public class MarathonTest{

	JFrame frame;
	JTextField field;

	@Before
	public void start(){
		Main.main(new String[0]);
		// Polls because the window may not be showing yet when main returns.
		frame = showing("Marathon Runner");
		field = find(frame, JTextField.class, null);
	}

	@After
	public void closeAll(){
		// Disposed frames stop showing, so the next test's showing call cannot match a window left
		// over from this one.
		for(Frame f : Frame.getFrames()){
			f.dispose();
		}
	}

	@Test
	public void startOpensTheWindowWithItsImages(){
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard error is captured only around a second launch; the empty-string check means
		// that launch printed nothing there.
		System.setErr(new PrintStream(printed));
		try{
			Main.main(new String[0]);
		}finally{
			System.setErr(err);
		}
		assertEquals("", printed.toString());
		for(String text : new String[]{"Start", "Options", "Close"}){
			assertNotNull(find(frame, JButton.class, text));
		}
		assertNotNull(field);
		assertEquals(0, MarathonPanel.r.position);
		assertEquals(1000, MarathonPanel.r.finish);
		MarathonPanel panel = find(frame, MarathonPanel.class, null);
		// Painting onto an offscreen 300x200 image computes hours, mins and secs without waiting
		// for a real repaint.
		panel.paintComponent(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals("0 h 0 m 0 s", panel.hours + " h " + panel.mins + " m " + panel.secs + " s");
	}

	@Test
	public void raceStepsOnlyOnTheLegInTurn() throws Exception{
		find(frame, JButton.class, "Start").doClick();
		// The leg in turn starts as '9': '8' leaves position 0, '9' moves to 1, a repeated '9'
		// stays at 1, then '8' gives 2 and '9' gives 3.
		step(field, '8', 0);
		step(field, '9', 1);
		step(field, '9', 1);
		step(field, '8', 2);
		step(field, '9', 3);
	}

	@Test
	public void finishShowsOneScoreThoughStartWasPressedTwice() throws Exception{
		find(frame, JButton.class, "Options").doClick();
		find(showing("Race Options"), JButton.class, "500").doClick();
		find(frame, JButton.class, "Start").doClick();
		find(frame, JButton.class, "Start").doClick();
		for(int i = 1; i <= 500; i++){
			// Odd steps send '9' and even steps '8', so step 500 reaches the 500 finish chosen
			// above.
			step(field, i % 2 == 1 ? '9' : '8', i);
		}
		FinishFrame score = (FinishFrame) showing("Score");
		// Gives a second score window time to appear before the showing windows are counted.
		Thread.sleep(300);
		int scores = 0;
		for(Frame f : Frame.getFrames()){
			if(f.isShowing() && f.getTitle().equals("Score")){
				scores++;
			}
		}
		assertEquals(1, scores);
		assertEquals(500, score.raceType);
		// Both images are private Runner fields, read by reflection; the runner must be showing
		// the very finish image object.
		assertSame(image("finishImage"), image("currentImage"));
	}

	@Test
	public void scoreSplitsTheTimeIntoHoursMinutesSeconds(){
		FinishFrame score = new FinishFrame();
		// In milliseconds 3725000 is 3600000 + 120000 + 5000, which the asserts below expect as 1
		// h 2 m 5 s.
		score.timeTaken = 3725000;
		((FinishFrame.FinishPanel) score.getContentPane().getComponent(0)).paintComponent(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(1, score.hours);
		assertEquals(2, score.mins);
		assertEquals(5, score.secs);
	}

	@Test
	public void distanceChangesOnlyAtStepZero() throws Exception{
		find(frame, JButton.class, "Options").doClick();
		JFrame options = showing("Race Options");
		String[] names = {"500", "1000", "2500", "5000", "10,000", "100,000"};
		int[] distances = {500, 1000, 2500, 5000, 10000, 100000};
		for(int i = 0; i < names.length; i++){
			find(options, JButton.class, names[i]).doClick();
			assertEquals(distances[i], MarathonPanel.r.finish);
		}
		find(frame, JButton.class, "Start").doClick();
		step(field, '9', 1);
		// After one step, choosing 500 leaves finish at 100000, the last distance set while still
		// at step 0.
		find(options, JButton.class, "500").doClick();
		assertEquals(100000, MarathonPanel.r.finish);
	}

	@Test
	public void legKeyIsTheNextCharacterUnlessTheOtherLegUsesIt() throws Exception{
		find(frame, JButton.class, "Options").doClick();
		JFrame options = showing("Race Options");
		type(find(options, JButton.class, "Set Left Leg"), 'a');
		// Right leg stays '9' because 'a' is already the left leg's key.
		type(find(options, JButton.class, "Set Right Leg"), 'a');
		assertEquals('a', MarathonPanel.r.leftLegKey);
		assertEquals('9', MarathonPanel.r.rightLegKey);
		find(frame, JButton.class, "Start").doClick();
		step(field, '9', 1);
		step(field, 'a', 2);
	}

	@Test
	public void closeButtonAndClosingTheWindowEndTheProgram(){
		// Permits everything but turns System.exit into an exception carrying the status, so the
		// test survives the call and can check it was 0.
		System.setSecurityManager(new SecurityManager(){
			public void checkPermission(Permission perm){}
			public void checkExit(int status){
				throw new SecurityException("exit " + status);
			}
		});
		try{
			try{
				find(frame, JButton.class, "Close").doClick();
				fail("Close did not exit");
			}catch(SecurityException e){
				assertEquals("exit 0", e.getMessage());
			}
			try{
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				fail("closing the window did not exit");
			}catch(SecurityException e){
				assertEquals("exit 0", e.getMessage());
			}
		}finally{
			System.setSecurityManager(null);
		}
	}

	// Sends a key as typed to the component's own listeners.
	static void type(Component c, char key){
		// Listeners are called on the test thread, not through the event queue; the typed event
		// carries VK_UNDEFINED as AWT typed events do.
		for(KeyListener l : c.getKeyListeners()){
			l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(key), key));
			l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
	}

	// Types a key in the race field and waits for the runner thread to take it or leave it.
	static void step(JTextField field, char key, int expected) throws InterruptedException{
		int before = MarathonPanel.r.position;
		type(field, key);
		// Returns early once position changes; an expected unchanged position costs the full 200
		// waits.
		for(int i = 0; i < 200 && MarathonPanel.r.position == before; i++){
			Thread.sleep(1);
		}
		assertEquals(expected, MarathonPanel.r.position);
	}

	static Object image(String name) throws Exception{
		Field f = Runner.class.getDeclaredField(name);
		f.setAccessible(true);
		// Reads the named private Runner field from the current MarathonPanel.r.
		return f.get(MarathonPanel.r);
	}

	static JFrame showing(String title){
		// Tries 500 times with 10 ms pauses, about five seconds, before failing with the title.
		for(int i = 0; i < 500; i++){
			for(Frame f : Frame.getFrames()){
				if(f.isShowing() && f.getTitle().equals(title)){
					return (JFrame) f;
				}
			}
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("no window " + title);
	}

	static <T extends Component> T find(Container c, Class<T> type, String text){
		for(Component child : c.getComponents()){
			// Depth-first; a non-null text casts the match to JButton, so pass text only when
			// searching for buttons.
			if(type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))){
				return type.cast(child);
			}
			if(child instanceof Container){
				T found = find((Container) child, type, text);
				if(found != null){
					return found;
				}
			}
		}
		return null;
	}
}
