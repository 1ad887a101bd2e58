/*
 * Starts the game and checks the login screen: its dialog is shown, the account field is drawn,
 * and typed characters go to the field that has focus.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsLoginAndTypingFillsTheFocusedField() throws Exception {
		Headless.start();
		LoginScreen login = LoginScreen.getInstance();
		assertSame(login, MainCanvas.currentScreen);
		assertSame(login.dialog, MainCanvas.currentDialog);

		Image frame = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.instance.paint(frame.getGraphics());
		int[] row = new int[MainCanvas.screenWidth];
		// Reads one pixel row 2 px below the field's top; the pixel 4 px inside the field must
		// differ from the row's leftmost pixel.
		frame.getRGB(row, 0, row.length, 0, login.dialog.firstField.y + 2, row.length, 1);
		assertTrue("the account field is drawn", row[login.dialog.firstField.x + 4] != row[0]);

		MainCanvas.instance.keyPressed('a');
		MainCanvas.instance.keyPressed('b');
		MainCanvas.update();
		assertEquals("ab", login.dialog.firstField.getText());

		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(javax.microedition.lcdui.Canvas.DOWN));
		MainCanvas.update();
		// No frame runs after this key, so the text reaches the field on the key press itself.
		MainCanvas.instance.keyPressed('c');
		assertEquals("c", login.dialog.secondField.getText());
	}
}
