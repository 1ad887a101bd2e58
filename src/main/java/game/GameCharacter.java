/*
 * Holds the state of one game character and picks its automatic target from four kinds of
 * candidates in the GameScreen lists: map items, npcs, monsters and other characters. updateTarget
 * keeps one candidate per kind in selectedItem, head, npcLink and partner, and keeps a current one
 * that is still in range instead of rescanning for it. Each kind is searched inside its own box
 * around the position of getInstance(), and within a kind the candidate with the smallest
 * larger-axis distance wins. The kind whose winner is closest is then passed to clearSelection.
 * Static flags shared by every character filter which items may be picked and whether the current
 * focus is held.
 */
package game;

public class GameCharacter extends BaseEntity {

	public boolean dead;
	public boolean hidden;
	public long lastUpdate;
	public int level;
	/**
	 * Both coordinates start at 24; every distance in updateTarget is measured from the posX and
	 * posY of getInstance().
	 */
	public int posX = 24;
	public int posY = 24;
	/**
	 * Defaults to 5, a kind that the character scans in updateTarget always reject.
	 */
	public int kind = 5;
	public int clanId;
	public byte combatStyle;
	public boolean dying;
	/**
	 * These six flags narrow which map items updateTarget may pick. When all are false, any item
	 * qualifies. Otherwise an item must match the rule of a flag that is set: type 19, type 16 or
	 * 17, type 26, isCategoryItem or isSpecialItem.
	 */
	public static boolean pickType19Only;
	public static boolean pickType16Or17Only;
	public static boolean pickType26Only;
	public static boolean pickCategoryOnly;
	public static boolean pickSpecialOnly;
	/**
	 * This flag only takes part in the all-flags-clear test and adds no matching rule of its own,
	 * so when it is the only flag set, no item qualifies.
	 */
	public static boolean pickOtherOnly;
	public static boolean optionEnabled;
	public short lockA;
	public short lockB;
	public boolean selected;
	public GameCharacter child;
	private int attackTimer = 0;
	public long lastUpdate2;
	public long elapsedTime;
	public int facing = 1;
	public int invulnTime;
	public int cooldown;
	public int ammo;
	public int bonus;
	public Outfit appearance2;
	public int attackTicks;
	public int animFrame;
	public int animCount;
	public int animSpeed;
	public long lastSpeakTime;
	public int animFrame2;
	public int ammoCapacity;
	public Appearance appearance;
	/**
	 * Npc target, slot 0 in updateTarget; it is kept between calls while its status is not 0 or 1
	 * and it stays inside the npc box.
	 */
	public Npc head;
	/**
	 * Monster target, slot 1; it is kept while inside the monster range, which shrinks to 20 by 10
	 * when its template type is 13.
	 */
	public Monster npcLink;
	/**
	 * Character target, slot 2; updateTarget drops it first thing once it is dead.
	 */
	public GameCharacter partner;
	/**
	 * Map item target, slot 3; it is kept while it stays inside the camera view.
	 */
	public MapItem selectedItem;
	public static int combatMode;
	public static int targetMode;
	/**
	 * While true, updateTarget returns without scanning as long as any current target lies inside
	 * the camera view; it is set back to false once none does.
	 */
	public static boolean keepFocus;
	/**
	 * Set to getInstance() in the map type 3 / map 111 branch and used as the reference for
	 * combatStyle and appearance comparisons with candidate characters.
	 */
	private static GameCharacter focusMob;

	/**
	 * Picks the nearest npc, monster, character or map item in range as the
	 * current target and passes the kind of the chosen one to clearSelection.
	 */
	private void updateTarget() {
		// A dead partner is dropped first, so canAttack below is asked about null rather than a
		// dead character.
		if (partner != null && partner.dead)
			partner = null;
		// With focus held, a partner of kind 15 or one that is dying is also dropped, so it cannot
		// keep the focus alive in the view test below.
		if (keepFocus) {
			if (partner != null) {
				if (partner.kind == 15)
					partner = null;
				else if (partner.dying)
					partner = null;
			}
		}
		// Scanning happens only on odd ticks, so at most every other tick. It is also skipped
		// while canAttack accepts the current partner, so an attackable partner is not replaced.
		if (MainCanvas.tick % 2 == 0 || canAttack(partner))
			return;
		int topPadding;
		// Extra height added above the npc box. It is 40 only when appearance.style is 0, 1, 3 or
		// 5 and playMode is not 1; otherwise it is 0.
		if (appearance.style != 0 && appearance.style != 1
				&& appearance.style != 3 && appearance.style != 5)
			topPadding = 0;
		else if (GameScreen.playMode == 1)
			topPadding = 0;
		else
			topPadding = 40;
		// best distances: 0 npc, 1 monster, 2 character, 3 map item
		int[] bestDist = {-1, -1, -1, -1};
		// Camera view widened by 10 on each side and at the bottom, with the HUD height taken off
		// the bottom. It bounds kept items and the keepFocus test. Example: cameraY 100,
		// screenHeight 320 and hudHeight 60 give viewBottom 370.
		int viewLeft = GameScreen.cameraX - 10;
		int viewRight = GameScreen.cameraX + MainCanvas.screenWidth + 10;
		int viewTop = GameScreen.cameraY;
		int viewBottom = (GameScreen.cameraY + MainCanvas.screenHeight) - GameScreen.hudHeight + 10;
		// Any one target still in view keeps every target and skips the whole scan. An npc counts
		// here only when its status is not 0, 1 or 8.
		if (keepFocus) {
			if (head != null && head.status != 1 && head.status != 8 && head.status != 0
					&& viewLeft <= head.x && head.x <= viewRight
					&& viewTop <= head.y && head.y <= viewBottom
					|| npcLink != null
					&& viewLeft <= npcLink.x && npcLink.x <= viewRight
					&& viewTop <= npcLink.y && npcLink.y <= viewBottom
					|| partner != null
					&& viewLeft <= partner.posX && partner.posX <= viewRight
					&& viewTop <= partner.posY && partner.posY <= viewBottom
					|| selectedItem != null
					&& viewLeft <= selectedItem.x && selectedItem.x <= viewRight
					&& viewTop <= selectedItem.y && selectedItem.y <= viewBottom)
				return;
			keepFocus = false;
		}
		// With no item selected, items within 48 of getInstance() on both axes are candidates,
		// whereas the rescan below uses the camera view instead.
		if (selectedItem == null) {
			for (int itemIndex = 0; itemIndex < GameScreen.mapItems.size(); itemIndex++) {
				MapItem mapItem = ((MapItem) (GameScreen.mapItems.elementAt(itemIndex)));
				// Distance is the larger of the two axis gaps: dx 30 and dy 12 give 30, which
				// passes the 48 limits.
				int dx = Math.abs(getInstance().posX - mapItem.x);
				int dy = Math.abs(getInstance().posY - mapItem.y);
				int dist;
				if (dx > dy)
					dist = dx;
				else
					dist = dy;
				// The first qualifying item is taken without a comparison. Later ones need a
				// strictly smaller distance, so on a tie the item earlier in the list stays.
				if (dx <= 48
						&& dy <= 48
						&& (selectedItem == null
							|| dist < bestDist[3])) {
					// In a special mode with playMode not 0, only type 19 items qualify, whatever
					// the pick flags say.
					if (GameScreen.playMode != 0 && GameScreen.isSpecialMode()) {
						if (mapItem.item.type == 19) {
							// When restricted, the item is not kept, but bestDist[3] still records
							// its distance, so slot 3 can still be the nearest kind in the final
							// choice.
							if (GameScreen.restricted)
								selectedItem = null;
							else
								selectedItem = mapItem;
							bestDist[3] = dist;
						}
					}
					else
					if (!pickType19Only && !pickType16Or17Only
							&& !pickType26Only && !pickCategoryOnly
							&& !pickSpecialOnly
							&& !pickOtherOnly) {
						if (GameScreen.restricted)
							selectedItem = null;
						else
							selectedItem = mapItem;
						bestDist[3] = dist;
					}
					else
					if ((pickType19Only && mapItem.item.type == 19)
							|| (pickType16Or17Only && (mapItem.item.type == 16
								|| mapItem.item.type == 17))
							|| (pickType26Only && mapItem.item.type == 26)
							|| (pickCategoryOnly && mapItem.item.isCategoryItem())
							|| (pickSpecialOnly && mapItem.item.isSpecialItem()))
					{
						if (GameScreen.restricted)
							selectedItem = null;
						else
							selectedItem = mapItem;
						bestDist[3] = dist;
					}
				}
			}
		} else {
			// A selected item still inside the view is kept and reported as slot 3 at once. This
			// skips the npc, monster and character scans.
			if (viewLeft <= selectedItem.x
					&& selectedItem.x <= viewRight
					&& viewTop <= selectedItem.y
					&& selectedItem.y <= viewBottom) {
				clearSelection(3);
				return;
			}
			// Otherwise the selection is cleared and every item inside the view becomes a
			// candidate, measured by the same larger-axis distance.
			selectedItem = null;
			for (int itemIndex = 0; itemIndex < GameScreen.mapItems.size(); itemIndex++) {
				MapItem mapItem = ((MapItem) (GameScreen.mapItems.elementAt(itemIndex)));
				int dx = Math.abs(getInstance().posX - mapItem.x);
				int dy = Math.abs(getInstance().posY - mapItem.y);
				int dist;
				if (dx > dy)
					dist = dx;
				else
					dist = dy;
				if (viewLeft <= mapItem.x
						&& mapItem.x <= viewRight
						&& viewTop <= mapItem.y
						&& mapItem.y <= viewBottom
						&& (selectedItem == null
							|| dist < bestDist[3])) {
					GameScreen.getInstance();
					if (GameScreen.playMode != 0) {
						GameScreen.getInstance();
						if (GameScreen.isSpecialMode()) {
							if (mapItem.item.type == 19) {
								if (GameScreen.restricted)
									selectedItem = null;
								else
									selectedItem = mapItem;
								bestDist[3] = dist;
							}
							// continue skips the pick-flag rules, so in the special mode only type
							// 19 items are considered.
							continue;
						}
					}
					if (!pickType19Only && !pickType16Or17Only
							&& !pickType26Only && !pickCategoryOnly
							&& !pickSpecialOnly
							&& !pickOtherOnly) {
						if (GameScreen.restricted)
							selectedItem = null;
						else
							selectedItem = mapItem;
						bestDist[3] = dist;
					}
					else
					if ((pickType19Only && mapItem.item.type == 19)
							|| (pickType16Or17Only && (mapItem.item.type == 16
								|| mapItem.item.type == 17))
							|| (pickType26Only && mapItem.item.type == 26)
							|| (pickCategoryOnly && mapItem.item.isCategoryItem())
							|| (pickSpecialOnly && mapItem.item.isSpecialItem()))
					{
						if (GameScreen.restricted)
							selectedItem = null;
						else
							selectedItem = mapItem;
						bestDist[3] = dist;
					}
				}
			}
		}
		// The general branch runs outside map type 3 and map 111; those maps use the rules in the
		// else branch.
		if (TileMap.mapType != 3
				&& TileMap.mapId != 111) {
			// Npc box: blockX plus 10 on each side horizontally. Vertically it runs from blockY
			// plus topPadding above to blockY below, capped at 30 below. Example: posY 100, blockY
			// 40 and topPadding 40 give top 20 and bottom min(140, 130) = 130.
			int npcLeft = getInstance().posX - getInstance().getBlockX() - 10;
			int npcRight = getInstance().posX + getInstance().getBlockX() + 10;
			int npcTop = (getInstance().posY - getInstance().getBlockY()) - topPadding;
			int npcBottom = getInstance().posY + getInstance().getBlockY();
			if (npcBottom > getInstance().posY + 30)
				npcBottom = getInstance().posY + 30;
			if (head == null) {
				for (int npcIndex = 0; npcIndex < GameScreen.npcs.size(); npcIndex++) {
					Npc npc = ((Npc) (GameScreen.npcs.elementAt(npcIndex)));
					int dx = Math.abs(getInstance().posX - npc.x);
					int dy = Math.abs(getInstance().posY - npc.y);
					int dist;
					if (dx > dy)
						dist = dx;
					else
						dist = dy;
					// An npc is skipped when its template pairs with the character's combatStyle
					// (97, 98 or 167 with style 4; 96, 99 or 166 with style 5). It is also skipped
					// when restricted and in group 3, when its template is 202, or when its status
					// is 0 or 1.
					if ((npc.templateId != 97 || getInstance().combatStyle != 4)
							&& (npc.templateId != 96 || getInstance().combatStyle != 5)
							&& (npc.templateId != 98 || getInstance().combatStyle != 4)
							&& (npc.templateId != 167 || getInstance().combatStyle != 4)
							&& (npc.templateId != 99 || getInstance().combatStyle != 5)
							&& (npc.templateId != 166 || getInstance().combatStyle != 5)
							&& (npc.templateId != 202 || npc.status != 8 || npc.isActive())
							&& (!GameScreen.restricted || npc.group != 3)
							&& npc.templateId != 202
							&& npcLeft <= npc.x
							&& npc.x <= npcRight
							&& npcTop <= npc.y
							&& npc.y <= npcBottom
							&& npc.status != 0
							&& npc.status != 1
							&& (head == null
								|| dist < bestDist[0])) {
						head = npc;
						bestDist[0] = dist;
					}
				}
			} else {
				// The current npc is kept and reported as slot 0 while its status is not 0 or 1
				// and it stays in the box. Otherwise it is cleared and the list is rescanned with
				// the same filter.
				if (head.status != 1
						&& head.status != 0
						&& npcLeft <= head.x
						&& head.x <= npcRight
						&& npcTop <= head.y
						&& head.y <= npcBottom) {
					clearSelection(0);
					return;
				}
				head = null;
				for (int npcIndex = 0; npcIndex < GameScreen.npcs.size(); npcIndex++) {
					Npc npc = ((Npc) (GameScreen.npcs.elementAt(npcIndex)));
					int dx = Math.abs(getInstance().posX - npc.x);
					int dy = Math.abs(getInstance().posY - npc.y);
					int dist;
					if (dx > dy)
						dist = dx;
					else
						dist = dy;
					if ((npc.templateId != 97 || getInstance().combatStyle != 4)
							&& (npc.templateId != 96 || getInstance().combatStyle != 5)
							&& (npc.templateId != 98 || getInstance().combatStyle != 4)
							&& (npc.templateId != 167 || getInstance().combatStyle != 4)
							&& (npc.templateId != 99 || getInstance().combatStyle != 5)
							&& (npc.templateId != 166 || getInstance().combatStyle != 5)
							&& (npc.templateId != 202 || npc.status != 8 || npc.isActive())
							&& (!GameScreen.restricted || npc.group != 3)
							&& npc.templateId != 202
							&& npcLeft <= npc.x
							&& npc.x <= npcRight
							&& npcTop <= npc.y
							&& npc.y <= npcBottom
							&& npc.status != 0
							&& npc.status != 1
							&& (head == null
								|| dist < bestDist[0])) {
						head = npc;
						bestDist[0] = dist;
					}
				}
			}
			// Monster range is 80 on each side by 30 above and below, shrunk to 20 by 10 when the
			// current monster's template type is 13. The same values later bound the character
			// scan.
			int rangeLeft = getInstance().posX - 80;
			int rangeRight = getInstance().posX + 80;
			int rangeTop = getInstance().posY - 30;
			int rangeBottom = getInstance().posY + 30;
			if (npcLink != null
					&& npcLink.template.type == 13) {
				rangeLeft = getInstance().posX - 20;
				rangeRight = getInstance().posX + 20;
				rangeTop = getInstance().posY - 10;
				rangeBottom = getInstance().posY + 10;
			}
			if (npcLink == null) {
				for (int monsterIndex = 0; monsterIndex < GameScreen.monsters.size(); monsterIndex++) {
					Monster monster = ((Monster) (GameScreen.monsters.elementAt(monsterIndex)));
					// Monsters with status 15 are skipped, and on map type 1 no monster is
					// considered, which leaves slot 1 at -1.
					if (monster.status != 15 && TileMap.mapType != 1) {
						int dx = Math.abs(getInstance().posX - monster.x);
						int dy = Math.abs(getInstance().posY - monster.y);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						// the range of the last monster checked is also used for the characters below
						rangeLeft = getInstance().posX - 80;
						rangeRight = getInstance().posX + 80;
						rangeTop = getInstance().posY - 30;
						rangeBottom = getInstance().posY + 30;
						if (monster.template.type == 13) {
							rangeLeft = getInstance().posX - 20;
							rangeRight = getInstance().posX + 20;
							rangeTop = getInstance().posY - 10;
							rangeBottom = getInstance().posY + 10;
						}
						if (rangeLeft <= monster.x &&
						    monster.x <= rangeRight &&
						    rangeTop <= monster.y &&
						    monster.y <= rangeBottom &&
						    (npcLink == null ||
							 dist < bestDist[1])) {
							// When restricted in playMode 1, the loop stops at the first monster
							// that would be taken, so npcLink is not set in that case.
							if (GameScreen.restricted &&
							    GameScreen.playMode == 1)
								break;
							npcLink = monster;
							bestDist[1] = dist;
						}
					}
				}
			} else {
				// A current monster still inside its range is kept and reported as slot 1.
				// Otherwise clearSelectedMonster runs before the rescan.
				if (rangeLeft <= npcLink.x
						&& npcLink.x <= rangeRight
						&& rangeTop <= npcLink.y
						&& npcLink.y <= rangeBottom) {
					clearSelection(1);
					return;
				}
				clearSelectedMonster();
				for (int monsterIndex = 0; monsterIndex < GameScreen.monsters.size(); monsterIndex++) {
					Monster monster = ((Monster) (GameScreen.monsters.elementAt(monsterIndex)));
					if (monster.status != 15
							&& TileMap.mapType != 1) {
						int dx = Math.abs(getInstance().posX - monster.x);
						int dy = Math.abs(getInstance().posY - monster.y);
						int dist = (dx <= dy) ? dy : dx;
						rangeLeft = getInstance().posX - 80;
						rangeRight = getInstance().posX + 80;
						rangeTop = getInstance().posY - 30;
						rangeBottom = getInstance().posY + 30;
						if (monster.template.type == 13) {
							rangeLeft = getInstance().posX - 20;
							rangeRight = getInstance().posX + 20;
							rangeTop = getInstance().posY - 10;
							rangeBottom = getInstance().posY + 10;
						}
						if (rangeLeft <= monster.x &&
						    monster.x <= rangeRight &&
						    rangeTop <= monster.y &&
						    monster.y <= rangeBottom &&
						    (npcLink == null ||
							 dist < bestDist[1])) {
							if (GameScreen.restricted &&
							    GameScreen.playMode == 1)
								break;
							npcLink = monster;
							bestDist[1] = dist;
						}
					}
				}
			}
			// Characters qualify only if alive, not dying, of a kind other than 5, 14 or 15, with
			// clanId below -1, and only while this character's own lockA and lockB are both 0.
			if (partner == null) {
				for (int charIndex = 0; charIndex < GameScreen.characters.size(); charIndex++) {
					GameCharacter character = ((GameCharacter) (GameScreen.characters.elementAt(charIndex)));
					if (!character.dead
							&& character.kind != 15
							&& !character.dying
							&& character.clanId < -1
							&& lockA == 0
							&& lockB == 0
							&& character.kind != 14
							&& character.kind != 5) {
						int dx = Math.abs(getInstance().posX - character.posX);
						int dy = Math.abs(getInstance().posY - character.posY);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						if (rangeLeft <= character.posX
								&& character.posX <= rangeRight
								&& rangeTop <= character.posY
								&& character.posY <= rangeBottom
								&& (partner == null
									|| dist < bestDist[2])) {
							partner = character;
							bestDist[2] = dist;
						}
					}
				}
			} else {
				// A partner still in range, not of kind 15 and not dying, is kept as slot 2. The
				// rescan below tests clanId below 0 rather than below -1.
				if (rangeLeft <= partner.posX
						&& partner.posX <= rangeRight
						&& rangeTop <= partner.posY
						&& partner.posY <= rangeBottom
						&& partner.kind != 15
						&& !partner.dying) {
					clearSelection(2);
					return;
				}
				partner = null;
				for (int charIndex = 0; charIndex < GameScreen.characters.size(); charIndex++) {
					GameCharacter character = ((GameCharacter) (GameScreen.characters.elementAt(charIndex)));
					if (!character.dead
							&& character.kind != 15
							&& !character.dying
							&& character.clanId < 0
							&& lockA == 0
							&& lockB == 0
							&& character.kind != 14
							&& character.kind != 5) {
						int dx = Math.abs(getInstance().posX - character.posX);
						int dy = Math.abs(getInstance().posY - character.posY);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						if (rangeLeft <= character.posX
								&& character.posX <= rangeRight
								&& rangeTop <= character.posY
								&& character.posY <= rangeBottom
								&& (partner == null
									|| dist < bestDist[2])) {
							partner = character;
							bestDist[2] = dist;
						}
					}
				}
			}
			// Picks the kind with the smallest recorded distance and skips -1 entries; the strict
			// < keeps the lower slot on a tie. Example: {-1, 50, 30, 30} picks 2. If every entry
			// is -1, -1 is passed on.
			int chosen = -1;
			for (int slot = 0; slot < 4; slot++)
				if (chosen == -1) {
					if (bestDist[slot] != -1)
						chosen = slot;
				} else
				if (bestDist[slot] < bestDist[chosen] && bestDist[slot] != -1)
					chosen = slot;

			// In restricted playMode 1, onRestrictedIdle runs before the selection is reported,
			// but only when GameScreen is not busy.
			if (GameScreen.restricted &&
			    GameScreen.playMode == 1 &&
			    !GameScreen.getInstance().busy) {
				GameScreen.onRestrictedIdle();
			}
			clearSelection(chosen);
		} else {
			// On map type 3 or map 111, the npc box has no extra 10 on each side, and the group 3
			// and template 202 filters do not apply.
			int npcLeft = getInstance().posX - getInstance().getBlockX();
			int npcRight = getInstance().posX + getInstance().getBlockX();
			int npcTop = (getInstance().posY - getInstance().getBlockY()) - topPadding;
			int npcBottom = getInstance().posY + getInstance().getBlockY();
			if (npcBottom > getInstance().posY + 30)
				npcBottom = getInstance().posY + 30;
			if (head == null) {
				for (int npcIndex = 0; npcIndex < GameScreen.npcs.size(); npcIndex++) {
					Npc npc = ((Npc) (GameScreen.npcs.elementAt(npcIndex)));
					int dx = Math.abs(getInstance().posX - npc.x);
					int dy = Math.abs(getInstance().posY - npc.y);
					int dist;
					if (dx > dy)
						dist = dx;
					else
						dist = dy;
					if ((npc.templateId != 97 || getInstance().combatStyle != 4)
							&& (npc.templateId != 96 || getInstance().combatStyle != 5)
							&& (npc.templateId != 98 || getInstance().combatStyle != 4)
							&& (npc.templateId != 167 || getInstance().combatStyle != 4)
							&& (npc.templateId != 99 || getInstance().combatStyle != 5)
							&& (npc.templateId != 166 || getInstance().combatStyle != 5)
							&& npcLeft <= npc.x
							&& npc.x <= npcRight
							&& npcTop <= npc.y
							&& npc.y <= npcBottom
							&& npc.status != 0
							&& npc.status != 1
							&& (head == null
								|| dist < bestDist[0])) {
						head = npc;
						bestDist[0] = dist;
					}
				}
			} else {
				if (head.status != 1
						&& head.status != 0
						&& npcLeft <= head.x
						&& head.x <= npcRight
						&& npcTop <= head.y
						&& head.y <= npcBottom) {
					clearSelection(0);
					return;
				}
				head = null;
				for (int npcIndex = 0; npcIndex < GameScreen.npcs.size(); npcIndex++) {
					Npc npc = ((Npc) (GameScreen.npcs.elementAt(npcIndex)));
					int dx = Math.abs(getInstance().posX - npc.x);
					int dy = Math.abs(getInstance().posY - npc.y);
					int dist;
					if (dx > dy)
						dist = dx;
					else
						dist = dy;
					if ((npc.templateId != 97 || getInstance().combatStyle != 4)
							&& (npc.templateId != 96 || getInstance().combatStyle != 5)
							&& (npc.templateId != 98 || getInstance().combatStyle != 4)
							&& (npc.templateId != 167 || getInstance().combatStyle != 4)
							&& (npc.templateId != 99 || getInstance().combatStyle != 5)
							&& (npc.templateId != 166 || getInstance().combatStyle != 5)
							&& npcLeft <= npc.x
							&& npc.x <= npcRight
							&& npcTop <= npc.y
							&& npc.y <= npcBottom
							&& npc.status != 0
							&& npc.status != 1
							&& (head == null
								|| dist < bestDist[0])) {
						head = npc;
						bestDist[0] = dist;
					}
				}
			}
			int rangeLeft = getInstance().posX - 80;
			int rangeRight = getInstance().posX + 80;
			int rangeTop = getInstance().posY - 30;
			int rangeBottom = getInstance().posY + 30;
			if (npcLink != null
					&& npcLink.template.type == 13) {
				rangeLeft = getInstance().posX - 20;
				rangeRight = getInstance().posX + 20;
				rangeTop = getInstance().posY - 10;
				rangeBottom = getInstance().posY + 10;
			}
			if (npcLink == null) {
				for (int monsterIndex = 0; monsterIndex < GameScreen.monsters.size(); monsterIndex++) {
					Monster monster = ((Monster) (GameScreen.monsters.elementAt(monsterIndex)));
					// Here map type 1 does not exclude monsters. Each monster's box is held in its
					// own locals, so the range variables keep the values set from npcLink.
					if (monster.status != 15) {
						int dx = Math.abs(getInstance().posX - monster.x);
						int dy = Math.abs(getInstance().posY - monster.y);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						int monsterLeft = getInstance().posX - 80;
						int monsterRight = getInstance().posX + 80;
						int monsterTop = getInstance().posY - 30;
						int monsterBottom = getInstance().posY + 30;
						if (monster.template.type == 13) {
							monsterLeft = getInstance().posX - 20;
							monsterRight = getInstance().posX + 20;
							monsterTop = getInstance().posY - 10;
							monsterBottom = getInstance().posY + 10;
						}
						if (monsterLeft <= monster.x
								&& monster.x <= monsterRight
								&& monsterTop <= monster.y
								&& monster.y <= monsterBottom
								&& (npcLink == null || dist < bestDist[1])) {
							if (GameScreen.restricted && GameScreen.playMode == 1)
								break;
							npcLink = monster;
							bestDist[1] = dist;
						}
					}
				}
			} else {
				// The current monster is tested against the range derived from its own template
				// type above.
				if (rangeLeft <= npcLink.x
						&& npcLink.x <= rangeRight
						&& rangeTop <= npcLink.y
						&& npcLink.y <= rangeBottom) {
					clearSelection(1);
					return;
				}
				clearSelectedMonster();
				for (int monsterIndex = 0; monsterIndex < GameScreen.monsters.size(); monsterIndex++) {
					Monster monster = ((Monster) (GameScreen.monsters.elementAt(monsterIndex)));
					if (monster.status != 15) {
						int dx = Math.abs(getInstance().posX - monster.x);
						int dy = Math.abs(getInstance().posY - monster.y);
						int dist = (dx <= dy) ? dy : dx;
						int monsterLeft = getInstance().posX - 80;
						int monsterRight = getInstance().posX + 80;
						int monsterTop = getInstance().posY - 30;
						int monsterBottom = getInstance().posY + 30;
						if (monster.template.type == 13) {
							monsterLeft = getInstance().posX - 20;
							monsterRight = getInstance().posX + 20;
							monsterTop = getInstance().posY - 10;
							monsterBottom = getInstance().posY + 10;
						}
						if (monsterLeft <= monster.x &&
						    monster.x <= monsterRight &&
						    monsterTop <= monster.y &&
						    monster.y <= monsterBottom &&
						    (npcLink == null ||
						     dist < bestDist[1])) {
							if (GameScreen.restricted &&
							    GameScreen.playMode == 1)
								break;
							npcLink = monster;
							bestDist[1] = dist;
						}
					}
				}
			}
			focusMob = getInstance();
			// Here the character box is fixed at 40 on each side by 30 above and below,
			// independent of any monster.
			int charLeft = getInstance().posX - 40;
			int charRight = getInstance().posX + 40;
			int charTop = getInstance().posY - 30;
			int charBottom = getInstance().posY + 30;
			if (partner == null) {
				for (int charIndex = 0; charIndex < GameScreen.characters.size(); charIndex++) {
					GameCharacter character = ((GameCharacter) (GameScreen.characters.elementAt(charIndex)));
					// Outside map 111, a candidate must differ from focusMob in combatStyle. On
					// map 111 with focusMob's appearance.style at 6, candidates sharing its
					// combatStyle are not taken, and the others need a kind other than 14 and 5.
					// With any other style, the combatStyle must differ. Every path also needs
					// kind not 15, not dying, and lockA and lockB of this character at 0.
					if (!character.dead && (TileMap.mapId != 111 ? character.kind != 15 && !character.dying && character.combatStyle != focusMob.combatStyle && lockA == 0 && lockB == 0 && character.kind != 14 && character.kind != 5 : character.kind != 15 && !character.dying && lockA == 0 && lockB == 0 && (focusMob.appearance.style == 6 ? focusMob.combatStyle == character.combatStyle ? character.kind == 14 && character.kind == 5 : character.kind != 14 && character.kind != 5 : focusMob.combatStyle != character.combatStyle && character.kind != 14 && character.kind != 5))) {
						int dx = Math.abs(getInstance().posX - character.posX);
						int dy = Math.abs(getInstance().posY - character.posY);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						if (charLeft <= character.posX
								&& character.posX <= charRight
								&& charTop <= character.posY
								&& character.posY <= charBottom
								&& (partner == null
									|| dist < bestDist[2])) {
							partner = character;
							bestDist[2] = dist;
						}
					}
				}
			} else {
				// In this branch, the kept partner must also not be of kind 14 or 5.
				if (charLeft <= partner.posX
						&& partner.posX <= charRight
						&& charTop <= partner.posY
						&& partner.posY <= charBottom
						&& partner.kind != 15
						&& !partner.dying
						&& partner.kind != 14
						&& partner.kind != 5) {
					clearSelection(2);
					return;
				}
				partner = null;
				for (int charIndex = 0; charIndex < GameScreen.characters.size(); charIndex++) {
					GameCharacter character = ((GameCharacter) (GameScreen.characters.elementAt(charIndex)));
					if (!character.dead && (TileMap.mapId != 111 ? character.kind != 15 && !character.dying && character.combatStyle != focusMob.combatStyle && lockA == 0 && lockB == 0 && character.kind != 14 && character.kind != 5 : character.kind != 15 && !character.dying && lockA == 0 && lockB == 0 && (focusMob.appearance.style == 6 ? focusMob.combatStyle == character.combatStyle ? character.kind == 14 && character.kind == 5 : character.kind != 14 && character.kind != 5 : focusMob.combatStyle != character.combatStyle && character.kind != 14 && character.kind != 5))) {
						int dx = Math.abs(getInstance().posX - character.posX);
						int dy = Math.abs(getInstance().posY - character.posY);
						int dist;
						if (dx > dy)
							dist = dx;
						else
							dist = dy;
						if (charLeft <= character.posX
								&& character.posX <= charRight
								&& charTop <= character.posY
								&& character.posY <= charBottom
								&& (partner == null
									|| dist < bestDist[2])) {
							partner = character;
							bestDist[2] = dist;
						}
					}
				}
			}
			int chosen = -1;
			for (int slot = 0; slot < 4; slot++)
				if (chosen == -1) {
					if (bestDist[slot] != -1)
						chosen = slot;
				} else
				if (bestDist[slot] < bestDist[chosen] && bestDist[slot] != -1)
					chosen = slot;

			// This branch reports the nearest kind without the onRestrictedIdle call made in the
			// general branch.
			clearSelection(chosen);
		}
	}
}
