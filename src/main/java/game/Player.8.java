/*
 * Holds one player's position, combat and targeting state, plus static flags for which screen
 * panels or modes are active, and chooses what the local player is aimed at. pickTargets runs only
 * on odd frames, and only while canAttack(targetPlayer) is false. It looks at four categories in a
 * fixed order: guild markers, ground items, NPCs, then players. For each, it either keeps the
 * current target when it is still in range, calling resetSelectionState with that category's index
 * and returning, or rescans the GameScreen list for the nearest candidate. If no target was kept,
 * the category with the smallest recorded distance is handed to resetSelectionState.
 */
package game;

public class Player extends Entity {

	public Player follower;
	public boolean facingLeft;
	public boolean dead2;
	public boolean attacking3;
	private int stepCounter = 0;
	public long timestamp;
	public Animation animation;
	public long deadline;
	public long endTime;
	/**
	 * Starts at 24,24. pickTargets measures every distance from getInstance()'s posX/posY, not
	 * from the instance it is called on.
	 */
	public int posX = 24;
	public int posY = 24;
	public int direction;
	/**
	 * In pickTargets, a player whose state is 15, 14 or 5 is not picked as a new target. An NPC
	 * with state 15 is skipped as well.
	 */
	public int state = 5;
	public int facing = 1;
	/**
	 * In the first targeting branch, a candidate player must have a negative comboStep: below -1
	 * on a fresh scan, below 0 on a rescan.
	 */
	public int comboStep;
	public int attackCooldown;
	public int combo;
	public int energy;
	public int attackPower;
	public int defense;
	public int speed;
	public int cooldown;
	public int energyRegen;
	public long experience;
	public int amount;
	public int angle;
	public GameMap map;
	public byte chatMode;
	/**
	 * These four fields hold the current selection per category. pickTargets refers to them as
	 * index 0 (item), 1 (NPC), 2 (player) and 3 (guild marker) when it calls resetSelectionState.
	 */
	public GroundItem targetItem;
	public Npc targetNpc;
	public Player targetPlayer;
	public Guild guildInfo;
	public boolean dead;
	/**
	 * These static flags decide which guild markers qualify. With all six false, any marker in
	 * range qualifies. With only thiefMode set, no marker matches any branch, so none is picked
	 * outside the special mode.
	 */
	public static boolean friendsOpen;
	public static boolean guardMode;
	public static boolean archerMode;
	public static boolean equipmentOpen;
	public static boolean emoteOpen;
	public static boolean thiefMode;
	public static boolean autoRetaliate;
	public static int gamePhase;
	public static int attackBonus;
	/**
	 * Set by pickTargets just before the second branch's player scan, then read there to compare
	 * chatMode and map id.
	 */
	private static Player localPlayer;
	/**
	 * While set, pickTargets returns early as long as any current target lies within the view
	 * rectangle. It is cleared as soon as none does.
	 */
	public static boolean engaged;
	/**
	 * pickTargets considers other players only when both offsets of the calling instance are zero.
	 */
	public short hitOffsetX;
	public short hitOffsetY;

	// Picks the nearest item, NPC, player or guild marker around the local player and selects it.
	private void pickTargets() {
		// Dropping a target whose dead2 is set comes first, so every later null check treats it as
		// no target.
		if (this.targetPlayer != null && this.targetPlayer.dead2) {
			this.targetPlayer = null;
		}

		// While engaged, a target in state 15 or with dead set is also released, so that the
		// engaged early return below cannot hold onto it.
		if (engaged && this.targetPlayer != null && (this.targetPlayer.state == 15 || this.targetPlayer.dead)) {
			this.targetPlayer = null;
		}

		// On even frames, or when the current player target can be attacked, nothing changes and
		// resetSelectionState is not called.
		if (GameCanvas.frameCounter % 2 != 0 && !canAttack(this.targetPlayer)) {
			int topMargin = 0;
			// On map ids 0, 1, 3 and 5 outside mode 1, the item search window reaches 40 units
			// further upward. Elsewhere it does not.
			if (this.map.id == 0 || this.map.id == 1 || this.map.id == 3 || this.map.id == 5) {
				if (GameScreen.mode != 1) {
					topMargin = 40;
				} else {
					topMargin = 0;
				}
			}

			// One slot per category, in the order item, NPC, player, guild. A value of -1 means
			// nothing was found in that category this pass.
			int[] bestDistances = new int[]{-1, -1, -1, -1};
			// This is the view rectangle with a 10-unit margin. For example, viewX 200 and
			// screenWidth 240 give x from 190 to 450. The top edge has no margin, while the bottom
			// edge sits above the bottom bar plus 10.
			int minX = GameScreen.viewX - 10;
			int maxX = GameScreen.viewX + GameCanvas.screenWidth + 10;
			int minY = GameScreen.viewY;
			int maxY = GameScreen.viewY + GameCanvas.screenHeight - GameScreen.bottomBar + 10;
			// Items of kind 0, 1 or 8 do not keep the lock. Any other on-screen target makes the
			// method return without calling resetSelectionState.
			if (engaged) {
				if (this.targetItem != null && this.targetItem.kind != 1 && this.targetItem.kind != 8
						&& this.targetItem.kind != 0 && minX <= this.targetItem.x && this.targetItem.x <= maxX
						&& minY <= this.targetItem.y && this.targetItem.y <= maxY
						|| this.targetNpc != null && minX <= this.targetNpc.x && this.targetNpc.x <= maxX
								&& minY <= this.targetNpc.y && this.targetNpc.y <= maxY
						|| this.targetPlayer != null && minX <= this.targetPlayer.posX
								&& this.targetPlayer.posX <= maxX && minY <= this.targetPlayer.posY
								&& this.targetPlayer.posY <= maxY
						|| this.guildInfo != null && minX <= this.guildInfo.x && this.guildInfo.x <= maxX
								&& minY <= this.guildInfo.y && this.guildInfo.y <= maxY) {
					return;
				}
				// Nothing held is on screen, so the lock is released and a normal scan follows in
				// the same call.
				engaged = false;
			}

			// With no marker held, candidates must lie within 48 units on both axes, not within
			// the view rectangle. Distance is Chebyshev: for dx 30 and dy 45, dist is 45.
			if (this.guildInfo == null) {
				for (int index = 0; index < GameScreen.guilds.size(); index++) {
					Guild guild = (Guild) GameScreen.guilds.elementAt(index);
					int dx = Math.abs(getInstance().posX - guild.x);
					int dy = Math.abs(getInstance().posY - guild.y);
					int dist = dx > dy ? dx : dy;
					if (dx <= 48 && dy <= 48 && (this.guildInfo == null || dist < bestDistances[3])) {
						// In the special mode, only markers whose title is 19 count, and the panel
						// flags are ignored.
						if (GameScreen.mode != 0 && GameScreen.isSpecialMode()) {
							if (guild.info.title == 19) {
								if (GameScreen.autoRetaliate) {
									this.guildInfo = null;
								} else {
									this.guildInfo = guild;
								}
								bestDistances[3] = dist;
							}
						} else if (!friendsOpen && !guardMode && !archerMode && !equipmentOpen && !emoteOpen
								&& !thiefMode) {
							// With no panel flag set, any marker in the box qualifies. Under
							// autoRetaliate, guildInfo stays null, but bestDistances[3] is still
							// written, so index 3 can win the final comparison.
							if (GameScreen.autoRetaliate) {
								this.guildInfo = null;
							} else {
								this.guildInfo = guild;
							}
							bestDistances[3] = dist;
						} else if (friendsOpen && guild.info.title == 19
								|| guardMode && (guild.info.title == 16 || guild.info.title == 17)
								|| archerMode && guild.info.title == 26
								|| equipmentOpen && guild.info.isEquipmentType()
								|| emoteOpen && guild.info.isEmoteType()) {
							// With a panel flag set, only markers whose title matches that flag
							// qualify.
							if (GameScreen.autoRetaliate) {
								this.guildInfo = null;
							} else {
								this.guildInfo = guild;
							}
							bestDistances[3] = dist;
						}
					}
				}
			} else {
				// A held marker is kept whenever it is inside the view rectangle, which is a
				// larger test than the 48-unit box used to find it.
				if (minX <= this.guildInfo.x && this.guildInfo.x <= maxX && minY <= this.guildInfo.y
						&& this.guildInfo.y <= maxY) {
					resetSelectionState(3);
					return;
				}

				this.guildInfo = null;

				// A rescan after dropping a marker uses the view rectangle rather than the 48-unit
				// box.
				for (int index = 0; index < GameScreen.guilds.size(); index++) {
					Guild guild = (Guild) GameScreen.guilds.elementAt(index);
					int dx = Math.abs(getInstance().posX - guild.x);
					int dy = Math.abs(getInstance().posY - guild.y);
					int dist = dx > dy ? dx : dy;
					if (minX <= guild.x && guild.x <= maxX && minY <= guild.y && guild.y <= maxY
							&& (this.guildInfo == null || dist < bestDistances[3])) {
						GameScreen.getLocalPlayer();
						// The continue sends special-mode candidates past the panel-flag filters
						// below, whether or not their title is 19.
						if (GameScreen.mode != 0) {
							GameScreen.getLocalPlayer();
							if (GameScreen.isSpecialMode()) {
								if (guild.info.title == 19) {
									if (GameScreen.autoRetaliate) {
										this.guildInfo = null;
									} else {
										this.guildInfo = guild;
									}
									bestDistances[3] = dist;
								}
								continue;
							}
						}

						if (!friendsOpen && !guardMode && !archerMode && !equipmentOpen && !emoteOpen
								&& !thiefMode) {
							if (GameScreen.autoRetaliate) {
								this.guildInfo = null;
							} else {
								this.guildInfo = guild;
							}
							bestDistances[3] = dist;
						} else if (friendsOpen && guild.info.title == 19
								|| guardMode && (guild.info.title == 16 || guild.info.title == 17)
								|| archerMode && guild.info.title == 26
								|| equipmentOpen && guild.info.isEquipmentType()
								|| emoteOpen && guild.info.isEmoteType()) {
							if (GameScreen.autoRetaliate) {
								this.guildInfo = null;
							} else {
								this.guildInfo = guild;
							}
							bestDistances[3] = dist;
						}
					}
				}
			}

			int bestIdx;
			// Two variants follow. Outside phase 3 and class 111, item windows get a 10-unit x
			// margin and extra item filters, NPC scans are skipped in phase 1, and players share
			// the NPC window. Otherwise, players use their own window and are filtered by
			// chatMode.
			if (GameState.phase != 3 && GameState.classId != 111) {
				// The item window spans getLeftValue()+10 either side in x. In y it runs from
				// getRightValue()+topMargin above to getRightValue() below.
				int itemMinX = getInstance().posX - getInstance().getLeftValue() - 10;
				int itemMaxX = getInstance().posX + getInstance().getLeftValue() + 10;
				int itemMinY = getInstance().posY - getInstance().getRightValue() - topMargin;
				int itemMaxY = getInstance().posY + getInstance().getRightValue();
				// The downward reach is capped at 30. For example, posY 100, getRightValue 50 and
				// topMargin 40 give y from 10 to 150, capped to 130.
				if (itemMaxY > getInstance().posY + 30) {
					itemMaxY = getInstance().posY + 30;
				}

				if (this.targetItem == null) {
					for (int index = 0; index < GameScreen.itemsOnGround.size(); index++) {
						GroundItem item = (GroundItem) GameScreen.itemsOnGround.elementAt(index);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						// Ids 97, 98 and 167 are skipped when chatMode is 4, and ids 96, 99 and
						// 166 when it is 5. Id 202 is always skipped. Under autoRetaliate, rank-3
						// items are skipped. Kinds 0 and 1 never qualify.
						if ((item.itemId != 97 || getInstance().chatMode != 4)
								&& (item.itemId != 96 || getInstance().chatMode != 5)
								&& (item.itemId != 98 || getInstance().chatMode != 4)
								&& (item.itemId != 167 || getInstance().chatMode != 4)
								&& (item.itemId != 99 || getInstance().chatMode != 5)
								&& (item.itemId != 166 || getInstance().chatMode != 5)
								&& (item.itemId != 202 || item.kind != 8 || item.isReserved())
								&& (!GameScreen.autoRetaliate || item.rank != 3) && item.itemId != 202
								&& itemMinX <= item.x && item.x <= itemMaxX && itemMinY <= item.y
								&& item.y <= itemMaxY && item.kind != 0 && item.kind != 1
								&& (this.targetItem == null || dist < bestDistances[0])) {
							this.targetItem = item;
							bestDistances[0] = dist;
						}
					}
				} else {
					// A held item is kept if its kind is not 0 or 1 and it is still inside the
					// window. The id and chatMode filters are not reapplied.
					if (this.targetItem.kind != 1 && this.targetItem.kind != 0 && itemMinX <= this.targetItem.x
							&& this.targetItem.x <= itemMaxX && itemMinY <= this.targetItem.y
							&& this.targetItem.y <= itemMaxY) {
						resetSelectionState(0);
						return;
					}

					this.targetItem = null;

					for (int index = 0; index < GameScreen.itemsOnGround.size(); index++) {
						GroundItem item = (GroundItem) GameScreen.itemsOnGround.elementAt(index);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().chatMode != 4)
								&& (item.itemId != 96 || getInstance().chatMode != 5)
								&& (item.itemId != 98 || getInstance().chatMode != 4)
								&& (item.itemId != 167 || getInstance().chatMode != 4)
								&& (item.itemId != 99 || getInstance().chatMode != 5)
								&& (item.itemId != 166 || getInstance().chatMode != 5)
								&& (item.itemId != 202 || item.kind != 8 || item.isReserved())
								&& (!GameScreen.autoRetaliate || item.rank != 3) && item.itemId != 202
								&& itemMinX <= item.x && item.x <= itemMaxX && itemMinY <= item.y
								&& item.y <= itemMaxY && item.kind != 0 && item.kind != 1
								&& (this.targetItem == null || dist < bestDistances[0])) {
							this.targetItem = item;
							bestDistances[0] = dist;
						}
					}
				}

				// These bounds only test whether the held NPC is kept. During a scan, they are
				// recomputed for each NPC.
				int rangeMinX = getInstance().posX - 80;
				int rangeMaxX = getInstance().posX + 80;
				int rangeMinY = getInstance().posY - 30;
				int rangeMaxY = getInstance().posY + 30;
				// An NPC whose type id is 13 must be much closer: 20 by 10 instead of 80 by 30.
				if (this.targetNpc != null && this.targetNpc.type.id == 13) {
					rangeMinX = getInstance().posX - 20;
					rangeMaxX = getInstance().posX + 20;
					rangeMinY = getInstance().posY - 10;
					rangeMaxY = getInstance().posY + 10;
				}

				if (this.targetNpc == null) {
					for (int index = 0; index < GameScreen.npcs.size(); index++) {
						Npc npc;
						// In phase 1 no NPC qualifies, so bestDistances[1] stays -1.
						if ((npc = (Npc) GameScreen.npcs.elementAt(index)).state != 15 && GameState.phase != 1) {
							int dx = Math.abs(getInstance().posX - npc.x);
							int dy = Math.abs(getInstance().posY - npc.y);
							int dist = dx > dy ? dx : dy;
							rangeMinX = getInstance().posX - 80;
							rangeMaxX = getInstance().posX + 80;
							rangeMinY = getInstance().posY - 30;
							rangeMaxY = getInstance().posY + 30;
							// The bounds are reset for each NPC. After the loop they keep the
							// values of the last NPC processed, and the player scan below reuses
							// them.
							if (npc.type.id == 13) {
								rangeMinX = getInstance().posX - 20;
								rangeMaxX = getInstance().posX + 20;
								rangeMinY = getInstance().posY - 10;
								rangeMaxY = getInstance().posY + 10;
							}

							if (rangeMinX <= npc.x && npc.x <= rangeMaxX && rangeMinY <= npc.y && npc.y <= rangeMaxY
									&& (this.targetNpc == null || dist < bestDistances[1])) {
								// Under autoRetaliate in mode 1, the first in-range NPC ends the
								// scan without being selected.
								if (GameScreen.autoRetaliate && GameScreen.mode == 1) {
									break;
								}

								this.targetNpc = npc;
								bestDistances[1] = dist;
							}
						}
					}
				} else {
					// Keeping the held NPC returns before any player is examined.
					if (rangeMinX <= this.targetNpc.x && this.targetNpc.x <= rangeMaxX && rangeMinY <= this.targetNpc.y
							&& this.targetNpc.y <= rangeMaxY) {
						resetSelectionState(1);
						return;
					}

					// The NPC is released through clearSelectedNpc rather than by assigning null
					// before the rescan.
					this.clearSelectedNpc();

					for (int index = 0; index < GameScreen.npcs.size(); index++) {
						Npc npc;
						if ((npc = (Npc) GameScreen.npcs.elementAt(index)).state != 15 && GameState.phase != 1) {
							int dx = Math.abs(getInstance().posX - npc.x);
							int dy = Math.abs(getInstance().posY - npc.y);
							int dist = dx > dy ? dx : dy;
							rangeMinX = getInstance().posX - 80;
							rangeMaxX = getInstance().posX + 80;
							rangeMinY = getInstance().posY - 30;
							rangeMaxY = getInstance().posY + 30;
							if (npc.type.id == 13) {
								rangeMinX = getInstance().posX - 20;
								rangeMaxX = getInstance().posX + 20;
								rangeMinY = getInstance().posY - 10;
								rangeMaxY = getInstance().posY + 10;
							}

							if (rangeMinX <= npc.x && npc.x <= rangeMaxX && rangeMinY <= npc.y && npc.y <= rangeMaxY
									&& (this.targetNpc == null || dist < bestDistances[1])) {
								if (GameScreen.autoRetaliate && GameScreen.mode == 1) {
									break;
								}

								this.targetNpc = npc;
								bestDistances[1] = dist;
							}
						}
					}
				}

				// Players are tested against the bounds left over from the NPC code: 80 by 30, or
				// 20 by 10 if the last NPC processed had type id 13.
				if (this.targetPlayer == null) {
					for (int index = 0; index < GameScreen.players.size(); index++) {
						Player player;
						// The hitOffset checks read the calling instance, not the candidate.
						if (!(player = (Player) GameScreen.players.elementAt(index)).dead2 && player.state != 15
								&& !player.dead && player.comboStep < -1 && this.hitOffsetX == 0
								&& this.hitOffsetY == 0 && player.state != 14 && player.state != 5) {
							int dx = Math.abs(getInstance().posX - player.posX);
							int dy = Math.abs(getInstance().posY - player.posY);
							int dist = dx > dy ? dx : dy;
							if (rangeMinX <= player.posX && player.posX <= rangeMaxX && rangeMinY <= player.posY
									&& player.posY <= rangeMaxY
									&& (this.targetPlayer == null || dist < bestDistances[2])) {
								this.targetPlayer = player;
								bestDistances[2] = dist;
							}
						}
					}
				} else {
					// A held player is kept while in range, not in state 15 and without dead set.
					// States 14 and 5 do not release it here.
					if (rangeMinX <= this.targetPlayer.posX && this.targetPlayer.posX <= rangeMaxX
							&& rangeMinY <= this.targetPlayer.posY && this.targetPlayer.posY <= rangeMaxY
							&& this.targetPlayer.state != 15 && !this.targetPlayer.dead) {
						resetSelectionState(2);
						return;
					}

					this.targetPlayer = null;

					for (int index = 0; index < GameScreen.players.size(); index++) {
						Player player;
						// This rescan accepts comboStep below 0, one value wider than the fresh
						// scan above.
						if (!(player = (Player) GameScreen.players.elementAt(index)).dead2 && player.state != 15
								&& !player.dead && player.comboStep < 0 && this.hitOffsetX == 0
								&& this.hitOffsetY == 0 && player.state != 14 && player.state != 5) {
							int dx = Math.abs(getInstance().posX - player.posX);
							int dy = Math.abs(getInstance().posY - player.posY);
							int dist = dx > dy ? dx : dy;
							if (rangeMinX <= player.posX && player.posX <= rangeMaxX && rangeMinY <= player.posY
									&& player.posY <= rangeMaxY
									&& (this.targetPlayer == null || dist < bestDistances[2])) {
								this.targetPlayer = player;
								bestDistances[2] = dist;
							}
						}
					}
				}

				// The smallest non-negative distance wins, and ties go to the lower index. For
				// {12, -1, 7, 30}: index 0 is taken, index 1 is skipped, 7 beats 12, and 30 loses,
				// so the result is 2. All -1 leaves -1.
				bestIdx = -1;
				for (int index = 0; index < 4; index++) {
					if (bestIdx == -1) {
						if (bestDistances[index] != -1) {
							bestIdx = index;
						}
					} else if (bestDistances[index] < bestDistances[bestIdx] && bestDistances[index] != -1) {
						bestIdx = index;
					}
				}

				// The target is reset before resetSelectionState runs, and only when the local
				// player's target is not locked.
				if (GameScreen.autoRetaliate && GameScreen.mode == 1 && !GameScreen.getLocalPlayer().targetLocked) {
					GameScreen.resetTarget();
				}
			} else {
				// This variant has no 10-unit x margin and uses the same 30-unit downward cap.
				int itemMinX = getInstance().posX - getInstance().getLeftValue();
				int itemMaxX = getInstance().posX + getInstance().getLeftValue();
				int itemMinY = getInstance().posY - getInstance().getRightValue() - topMargin;
				int itemMaxY = getInstance().posY + getInstance().getRightValue();
				if (itemMaxY > getInstance().posY + 30) {
					itemMaxY = getInstance().posY + 30;
				}

				if (this.targetItem == null) {
					for (int index = 0; index < GameScreen.itemsOnGround.size(); index++) {
						GroundItem item = (GroundItem) GameScreen.itemsOnGround.elementAt(index);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						// Only the chatMode-dependent id filters and the kind test apply here. Id
						// 202 and rank are not checked.
						if ((item.itemId != 97 || getInstance().chatMode != 4)
								&& (item.itemId != 96 || getInstance().chatMode != 5)
								&& (item.itemId != 98 || getInstance().chatMode != 4)
								&& (item.itemId != 167 || getInstance().chatMode != 4)
								&& (item.itemId != 99 || getInstance().chatMode != 5)
								&& (item.itemId != 166 || getInstance().chatMode != 5)
								&& itemMinX <= item.x && item.x <= itemMaxX && itemMinY <= item.y
								&& item.y <= itemMaxY && item.kind != 0 && item.kind != 1
								&& (this.targetItem == null || dist < bestDistances[0])) {
							this.targetItem = item;
							bestDistances[0] = dist;
						}
					}
				} else {
					if (this.targetItem.kind != 1 && this.targetItem.kind != 0 && itemMinX <= this.targetItem.x
							&& this.targetItem.x <= itemMaxX && itemMinY <= this.targetItem.y
							&& this.targetItem.y <= itemMaxY) {
						resetSelectionState(0);
						return;
					}

					this.targetItem = null;

					for (int index = 0; index < GameScreen.itemsOnGround.size(); index++) {
						GroundItem item = (GroundItem) GameScreen.itemsOnGround.elementAt(index);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().chatMode != 4)
								&& (item.itemId != 96 || getInstance().chatMode != 5)
								&& (item.itemId != 98 || getInstance().chatMode != 4)
								&& (item.itemId != 167 || getInstance().chatMode != 4)
								&& (item.itemId != 99 || getInstance().chatMode != 5)
								&& (item.itemId != 166 || getInstance().chatMode != 5)
								&& itemMinX <= item.x && item.x <= itemMaxX && itemMinY <= item.y
								&& item.y <= itemMaxY && item.kind != 0 && item.kind != 1
								&& (this.targetItem == null || dist < bestDistances[0])) {
							this.targetItem = item;
							bestDistances[0] = dist;
						}
					}
				}

				// These bounds serve only the keep test for the held NPC.
				int rangeMinX = getInstance().posX - 80;
				int rangeMaxX = getInstance().posX + 80;
				int rangeMinY = getInstance().posY - 30;
				int rangeMaxY = getInstance().posY + 30;
				if (this.targetNpc != null && this.targetNpc.type.id == 13) {
					rangeMinX = getInstance().posX - 20;
					rangeMaxX = getInstance().posX + 20;
					rangeMinY = getInstance().posY - 10;
					rangeMaxY = getInstance().posY + 10;
				}

				if (this.targetNpc == null) {
					for (int index = 0; index < GameScreen.npcs.size(); index++) {
						Npc npc;
						// No phase check applies here, so NPCs can be chosen in phase 1.
						if ((npc = (Npc) GameScreen.npcs.elementAt(index)).state != 15) {
							int dx = Math.abs(getInstance().posX - npc.x);
							int dy = Math.abs(getInstance().posY - npc.y);
							int dist = dx > dy ? dx : dy;
							// Separate local bounds leave rangeMinX and the rest untouched. The
							// player scan below uses its own fixed window anyway.
							int npcMinX = getInstance().posX - 80;
							int npcMaxX = getInstance().posX + 80;
							int npcMinY = getInstance().posY - 30;
							int npcMaxY = getInstance().posY + 30;
							if (npc.type.id == 13) {
								npcMinX = getInstance().posX - 20;
								npcMaxX = getInstance().posX + 20;
								npcMinY = getInstance().posY - 10;
								npcMaxY = getInstance().posY + 10;
							}

							if (npcMinX <= npc.x && npc.x <= npcMaxX && npcMinY <= npc.y && npc.y <= npcMaxY
									&& (this.targetNpc == null || dist < bestDistances[1])) {
								if (GameScreen.autoRetaliate && GameScreen.mode == 1) {
									break;
								}

								this.targetNpc = npc;
								bestDistances[1] = dist;
							}
						}
					}
				} else {
					if (rangeMinX <= this.targetNpc.x && this.targetNpc.x <= rangeMaxX && rangeMinY <= this.targetNpc.y
							&& this.targetNpc.y <= rangeMaxY) {
						resetSelectionState(1);
						return;
					}

					this.clearSelectedNpc();

					for (int index = 0; index < GameScreen.npcs.size(); index++) {
						Npc npc;
						if ((npc = (Npc) GameScreen.npcs.elementAt(index)).state != 15) {
							int dx = Math.abs(getInstance().posX - npc.x);
							int dy = Math.abs(getInstance().posY - npc.y);
							int dist = dx > dy ? dx : dy;
							int npcMinX = getInstance().posX - 80;
							int npcMaxX = getInstance().posX + 80;
							int npcMinY = getInstance().posY - 30;
							int npcMaxY = getInstance().posY + 30;
							if (npc.type.id == 13) {
								npcMinX = getInstance().posX - 20;
								npcMaxX = getInstance().posX + 20;
								npcMinY = getInstance().posY - 10;
								npcMaxY = getInstance().posY + 10;
							}

							if (npcMinX <= npc.x && npc.x <= npcMaxX && npcMinY <= npc.y && npc.y <= npcMaxY
									&& (this.targetNpc == null || dist < bestDistances[1])) {
								if (GameScreen.autoRetaliate && GameScreen.mode == 1) {
									break;
								}

								this.targetNpc = npc;
								bestDistances[1] = dist;
							}
						}
					}
				}

				localPlayer = getInstance();
				// Player candidates here must be within 40 in x and 30 in y, regardless of NPC
				// type.
				int playerMinX = getInstance().posX - 40;
				int playerMaxX = getInstance().posX + 40;
				int playerMinY = getInstance().posY - 30;
				int playerMaxY = getInstance().posY + 30;
				if (this.targetPlayer == null) {
					for (int index = 0; index < GameScreen.players.size(); index++) {
						Player player;
						// Outside class 111, a player must have a chatMode different from the
						// local player's. In class 111 on map 6, a shared chatMode would require
						// state 14 and 5 at once, so only differing chatModes qualify there too.
						if (!(player = (Player) GameScreen.players.elementAt(index)).dead2 && (GameState.classId != 111
								? player.state != 15 && !player.dead && player.chatMode != localPlayer.chatMode
										&& this.hitOffsetX == 0 && this.hitOffsetY == 0 && player.state != 14
										&& player.state != 5
								: player.state != 15 && !player.dead && this.hitOffsetX == 0 && this.hitOffsetY == 0
										&& (localPlayer.map.id == 6
												? localPlayer.chatMode == player.chatMode
														? player.state == 14 && player.state == 5
														: player.state != 14 && player.state != 5
												: localPlayer.chatMode != player.chatMode && player.state != 14
														&& player.state != 5))) {
							int dx = Math.abs(getInstance().posX - player.posX);
							int dy = Math.abs(getInstance().posY - player.posY);
							int dist = dx > dy ? dx : dy;
							if (playerMinX <= player.posX && player.posX <= playerMaxX && playerMinY <= player.posY
									&& player.posY <= playerMaxY
									&& (this.targetPlayer == null || dist < bestDistances[2])) {
								this.targetPlayer = player;
								bestDistances[2] = dist;
							}
						}
					}
				} else {
					// Unlike the first variant, a held player is also released here when its state
					// is 14 or 5.
					if (playerMinX <= this.targetPlayer.posX && this.targetPlayer.posX <= playerMaxX
							&& playerMinY <= this.targetPlayer.posY && this.targetPlayer.posY <= playerMaxY
							&& this.targetPlayer.state != 15 && !this.targetPlayer.dead && this.targetPlayer.state != 14
							&& this.targetPlayer.state != 5) {
						resetSelectionState(2);
						return;
					}

					this.targetPlayer = null;

					for (int index = 0; index < GameScreen.players.size(); index++) {
						Player player;
						// The rescan applies the same filter as the fresh scan above.
						if (!(player = (Player) GameScreen.players.elementAt(index)).dead2 && (GameState.classId != 111
								? player.state != 15 && !player.dead && player.chatMode != localPlayer.chatMode
										&& this.hitOffsetX == 0 && this.hitOffsetY == 0 && player.state != 14
										&& player.state != 5
								: player.state != 15 && !player.dead && this.hitOffsetX == 0 && this.hitOffsetY == 0
										&& (localPlayer.map.id == 6
												? localPlayer.chatMode == player.chatMode
														? player.state == 14 && player.state == 5
														: player.state != 14 && player.state != 5
												: localPlayer.chatMode != player.chatMode && player.state != 14
														&& player.state != 5))) {
							int dx = Math.abs(getInstance().posX - player.posX);
							int dy = Math.abs(getInstance().posY - player.posY);
							int dist = dx > dy ? dx : dy;
							if (playerMinX <= player.posX && player.posX <= playerMaxX && playerMinY <= player.posY
									&& player.posY <= playerMaxY
									&& (this.targetPlayer == null || dist < bestDistances[2])) {
								this.targetPlayer = player;
								bestDistances[2] = dist;
							}
						}
					}
				}

				// Selection works as in the first variant: the lowest non-negative distance wins,
				// earlier index on ties.
				bestIdx = -1;
				for (int index = 0; index < 4; index++) {
					if (bestIdx == -1) {
						if (bestDistances[index] != -1) {
							bestIdx = index;
						}
					} else if (bestDistances[index] < bestDistances[bestIdx] && bestDistances[index] != -1) {
						bestIdx = index;
					}
				}
			}

			// This runs only when no held target was kept. It receives -1 when no category found
			// anything.
			resetSelectionState(bestIdx);
		}
	}

}
