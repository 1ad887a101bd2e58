/*
 * Keeps, in one shared Vector, the id that each class passes from its static block, and hands that
 * Vector to the lib.Stack base when constructed. cinitclones and clears map an id back to that
 * class's cinitclone or clears method, so the same ids drive both rebuilding and clearing static
 * state. An id with no case does nothing in either method.
 */
package game;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack
{
	public static void regClass(int id)
	{
		// Vector holds objects, so each id is boxed; ids are stored in the order the classes
		// register.
		staticvector.addElement(new Integer(id));
	}

	/**
	 * This initializer runs when Static is loaded, which the first regClass call triggers before
	 * its body runs, so the Vector exists before any id is added.
	 */
	private static Vector staticvector = new Vector();

	public Static()
	{
		super(staticvector);
	}

	public void cinitclones(int i)
	{
		switch (i)
		{
		// Each case number must match the id that class passes to regClass, for example 50 for
		// CreateCharScreen and 55 for ChatInput.
		case 2:
			LoginScreen.cinitclone();
			break;
		case 6:
			Effect.cinitclone();
			break;
		case 11:
			TouchPad.cinitclone();
			break;
		case 12:
			GameScreen.cinitclone();
			break;
		case 13:
			Ui.cinitclone();
			break;
		case 16:
			Npc.cinitclone();
			break;
		case 24:
			TargetPointer.cinitclone();
			break;
		case 27:
			Screen.cinitclone();
			break;
		case 28:
			MessageHandler.cinitclone();
			break;
		case 29:
			Session.cinitclone();
			break;
		case 32:
			WaitSignals.cinitclone();
			break;
		case 36:
			Ticker.cinitclone();
			break;
		case 38:
			Missile.cinitclone();
			break;
		case 45:
			NameListStore.cinitclone();
			break;
		case 46:
			MainCanvas.cinitclone();
			break;
		case 47:
			MainApp.cinitclone();
			break;
		case 49:
			StanimaTask.cinitclone();
			break;
		case 50:
			CreateCharScreen.cinitclone();
			break;
		case 51:
			Fonts.cinitclone();
			break;
		case 54:
			Service.cinitclone();
			break;
		case 55:
			ChatInput.cinitclone();
			break;
		case 57:
			Actor.cinitclone();
			break;
		}
	}

	public void clears(int i)
	{
		switch (i)
		{
		// Uses the same id table as cinitclones; a class added to one switch needs the same case
		// in the other.
		case 2:
			LoginScreen.clears();
			break;
		case 6:
			Effect.clears();
			break;
		case 11:
			TouchPad.clears();
			break;
		case 12:
			GameScreen.clears();
			break;
		case 13:
			Ui.clears();
			break;
		case 16:
			Npc.clears();
			break;
		case 24:
			TargetPointer.clears();
			break;
		case 27:
			Screen.clears();
			break;
		case 28:
			MessageHandler.clears();
			break;
		case 29:
			Session.clears();
			break;
		case 32:
			WaitSignals.clears();
			break;
		case 36:
			Ticker.clears();
			break;
		case 38:
			Missile.clears();
			break;
		case 45:
			NameListStore.clears();
			break;
		case 46:
			MainCanvas.clears();
			break;
		case 47:
			MainApp.clears();
			break;
		case 49:
			StanimaTask.clears();
			break;
		case 50:
			CreateCharScreen.clears();
			break;
		case 51:
			Fonts.clears();
			break;
		case 54:
			Service.clears();
			break;
		case 55:
			ChatInput.clears();
			break;
		case 57:
			Actor.clears();
			break;
		}
	}
}
