package c;

import java.util.Vector;

import lib.Stack;

/**
 * Registry of class ids. Each registered class's static initializer appends its id here in load
 * order, and the ids must match the switch cases below.
 */
public final class Static extends Stack
{
	public static void regClass(int id)
	{
		// Calling this from another class first initializes Static, so the vector exists.
		// Duplicate ids are not checked.
		staticvector.addElement(new Integer(id));
	}

	private static Vector staticvector = new Vector();

	public Static()
	{
		// Every instance shares the one registry vector.
		super(staticvector);
	}

	/**
	 * Re-runs the static setup of class id i. Unknown ids do nothing.
	 */
	public void cinitclones(int i)
	{
		switch (i)
		{
		case 0:
			ItemData.cinitclone();
			break;
		case 1:
			Anchors.cinitclone();
			break;
		case 2:
			LoginScreen.cinitclone();
			break;
		case 3:
			SkillData.cinitclone();
			break;
		case 4:
			MobData.cinitclone();
			break;
		case 5:
			Texts.cinitclone();
			break;
		case 6:
			NpcData.cinitclone();
			break;
		case 7:
			GameGraphics.cinitclone();
			break;
		case 8:
			MapData.cinitclone();
			break;
		case 9:
			EffectData.cinitclone();
			break;
		case 10:
			SoundPlayer.cinitclone();
			break;
		case 11:
			TouchPad.cinitclone();
			break;
		case 12:
			GameScreen.cinitclone();
			break;
		case 13:
			FramePainter.cinitclone();
			break;
		case 14:
			LocalStorage.cinitclone();
			break;
		case 15:
			ImageCache.cinitclone();
			break;
		case 16:
			MenuPanel.cinitclone();
			break;
		case 17:
			DialogBox.cinitclone();
			break;
		case 18:
			PartyPanel.cinitclone();
			break;
		case 19:
			ClanPanel.cinitclone();
			break;
		case 20:
			ShopPanel.cinitclone();
			break;
		case 21:
			InventoryPanel.cinitclone();
			break;
		case 22:
			DataLoader.cinitclone();
			break;
		case 23:
			QuestPanel.cinitclone();
			break;
		case 24:
			FriendPanel.cinitclone();
			break;
		case 25:
			ServerList.cinitclone();
			break;
		case 26:
			LoadingScreen.cinitclone();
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
		case 30:
			ImageDrawer.cinitclone();
			break;
		case 31:
			Controller.cinitclone();
			break;
		case 32:
			Animation.cinitclone();
			break;
		case 33:
			Bullet.cinitclone();
			break;
		case 34:
			Explosion.cinitclone();
			break;
		case 35:
			Weather.cinitclone();
			break;
		case 36:
			Camera.cinitclone();
			break;
		case 37:
			TileMap.cinitclone();
			break;
		case 38:
			Background.cinitclone();
			break;
		case 39:
			KeyMap.cinitclone();
			break;
		case 40:
			Arrow.cinitclone();
			break;
		case 41:
			InfoPanel.cinitclone();
			break;
		case 42:
			TaskPanel.cinitclone();
			break;
		case 43:
			MathUtils.cinitclone();
			break;
		case 44:
			RankPanel.cinitclone();
			break;
		case 45:
			MailPanel.cinitclone();
			break;
		case 46:
			MainCanvas.cinitclone();
			break;
		case 47:
			MainApp.cinitclone();
			break;
		case 48:
			TradePanel.cinitclone();
			break;
		case 49:
			PetData.cinitclone();
			break;
		case 50:
			CreateCharScreen.cinitclone();
			break;
		case 51:
			GameFont.cinitclone();
			break;
		case 52:
			MountData.cinitclone();
			break;
		case 53:
			AchievementPanel.cinitclone();
			break;
		case 54:
			Service.cinitclone();
			break;
		case 55:
			ChatInput.cinitclone();
			break;
		case 56:
			InputField.cinitclone();
			break;
		case 57:
			PlayerChar.cinitclone();
			break;
		case 58:
			EventPanel.cinitclone();
			break;
		case 59:
			Settings.cinitclone();
			break;
		}
	}

	/**
	 * Drops the static state of class id i. Unknown ids do nothing.
	 */
	public void clears(int i)
	{
		switch (i)
		{
		case 0:
			ItemData.clears();
			break;
		case 1:
			Anchors.clears();
			break;
		case 2:
			LoginScreen.clears();
			break;
		case 3:
			SkillData.clears();
			break;
		case 4:
			MobData.clears();
			break;
		case 5:
			Texts.clears();
			break;
		case 6:
			NpcData.clears();
			break;
		case 7:
			GameGraphics.clears();
			break;
		case 8:
			MapData.clears();
			break;
		case 9:
			EffectData.clears();
			break;
		case 10:
			SoundPlayer.clears();
			break;
		case 11:
			TouchPad.clears();
			break;
		case 12:
			GameScreen.clears();
			break;
		case 13:
			FramePainter.clears();
			break;
		case 14:
			LocalStorage.clears();
			break;
		case 15:
			ImageCache.clears();
			break;
		case 16:
			MenuPanel.clears();
			break;
		case 17:
			DialogBox.clears();
			break;
		case 18:
			PartyPanel.clears();
			break;
		case 19:
			ClanPanel.clears();
			break;
		case 20:
			ShopPanel.clears();
			break;
		case 21:
			InventoryPanel.clears();
			break;
		case 22:
			DataLoader.clears();
			break;
		case 23:
			QuestPanel.clears();
			break;
		case 24:
			FriendPanel.clears();
			break;
		case 25:
			ServerList.clears();
			break;
		case 26:
			LoadingScreen.clears();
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
		case 30:
			ImageDrawer.clears();
			break;
		case 31:
			Controller.clears();
			break;
		case 32:
			Animation.clears();
			break;
		case 33:
			Bullet.clears();
			break;
		case 34:
			Explosion.clears();
			break;
		case 35:
			Weather.clears();
			break;
		case 36:
			Camera.clears();
			break;
		case 37:
			TileMap.clears();
			break;
		case 38:
			Background.clears();
			break;
		case 39:
			KeyMap.clears();
			break;
		case 40:
			Arrow.clears();
			break;
		case 41:
			InfoPanel.clears();
			break;
		case 42:
			TaskPanel.clears();
			break;
		case 43:
			MathUtils.clears();
			break;
		case 44:
			RankPanel.clears();
			break;
		case 45:
			MailPanel.clears();
			break;
		case 46:
			MainCanvas.clears();
			break;
		case 47:
			MainApp.clears();
			break;
		case 48:
			TradePanel.clears();
			break;
		case 49:
			PetData.clears();
			break;
		case 50:
			CreateCharScreen.clears();
			break;
		case 51:
			GameFont.clears();
			break;
		case 52:
			MountData.clears();
			break;
		case 53:
			AchievementPanel.clears();
			break;
		case 54:
			Service.clears();
			break;
		case 55:
			ChatInput.clears();
			break;
		case 56:
			InputField.clears();
			break;
		case 57:
			PlayerChar.clears();
			break;
		case 58:
			EventPanel.clears();
			break;
		case 59:
			Settings.clears();
		}
	}
}
