/*
 * Bot task driven by a state machine held in state: 0 hunts in the configured map and zone until
 * the day rolls over; 2 restocks at map 1, zone 21 and then hunts a map chosen from the player's
 * delay value; 1 waits there for the leader to start; 3 returns there before stopping; 4 just
 * resets to 0. update is called repeatedly and performs one step per call, and advanceState moves
 * between states. onMessage reacts to chat announcements by switching to a BeastTask. The static
 * flags pendingStart, finished and cancelled are shared by all instances and are cleared by
 * resetFlags or clears.
 */
package unnamed;

import java.util.Calendar;

public final class StanimaTask extends BotTask {
	private boolean isBuff;
	private boolean active;
	/**
	 * Map id of the village or school the task returns to; it is -1 until update records the first
	 * village or school the player is standing in.
	 */
	private int targetId;
	/**
	 * Day the current hunt counts for; update compares it with today to decide when to leave state
	 * 0.
	 */
	private int dayOfMonth;
	/**
	 * Time the current state began, measured against the one-hour limit in state 1 and the
	 * three-hour limit in state 2.
	 */
	private long stateStart;
	private boolean savedFlag;
	/**
	 * Time item 38 was last used; 0 lets the 602000 ms check in state 0 pass at the next chance.
	 */
	private long lastTick;
	private boolean isHs;
	/**
	 * savedLocation, savedStage and savedFlag hold the map, zone and move flag captured on leaving
	 * state 0, and are restored when state 0 resumes.
	 */
	private int savedStage;
	private int savedLocation;
	public int level;
	public int state;
	public static boolean pendingStart;
	public static boolean finished;
	public static boolean cancelled;

	static {
		Static.regClass(49);
		cinitclone();
	}

	/**
	 * Resets the base task and starts in state 0 with active true, so the next update hunts at
	 * once.
	 */
	public final void setup(int level, int mapId, int zoneId, boolean isBuff, boolean isHs) {
		super.reset();
		super.mapId = mapId;
		super.zoneId = zoneId;
		this.level = level;
		this.isBuff = isBuff;
		this.isHs = isHs;
		this.state = 0;
		this.lastTick = 0;
		this.active = true;
		this.targetId = -1;
		Calendar calendar = Clock.now();
		// Calendar field 11 is HOUR_OF_DAY and 5 is DAY_OF_MONTH, so hours before 02:00 count as
		// the previous day: at 01:40 on the 10th, dayOfMonth becomes 9.
		this.dayOfMonth = calendar.get(11) < 2 ? calendar.get(5) - 1 : calendar.get(5);
	}

	/**
	 * Acts only when a leader is named, the task's map is not a town, and the message starts with
	 * the fixed announcement prefix. The leader builds parallel lists of monster and condition ids
	 * from the place names in the message, gated by bands of the player's delay value; every other
	 * player starts a BeastTask with only targetId.
	 */
	public final void onMessage(String msg) {
		if (TaskManager.leaderName != null && !MapInfo.isTown(super.mapId)) {
			if (msg.startsWith("Th\u1ea7n th\u00fa \u0111\u00e3 xu\u1ea5t hi\u1ec7n t\u1ea1i")) {
				if (Player.getInstance().name.equals(TaskManager.leaderName)) {
					int type = Player.getInstance().delay;
					DataList monsters = new DataList();
					DataList conditions = new DataList();
					if (type >= 40 && type <= 60) {
						// indexOf > 0 is enough here because the prefix already occupies the start
						// of the message.
						if (msg.indexOf("\u0110\u1ea3o Hebi") > 0) {
							monsters.addElement(new Integer(34));
							conditions.addElement(new Integer(32));
						}
						if (msg.indexOf("Hang Meiro") > 0) {
							monsters.addElement(new Integer(35));
							conditions.addElement(new Integer(32));
						}
						if (msg.indexOf("R\u1eebng Kappa") > 0) {
							monsters.addElement(new Integer(52));
							conditions.addElement(new Integer(48));
						}
						if (msg.indexOf("R\u1eebng Aokigahara") > 0) {
							monsters.addElement(new Integer(14));
							conditions.addElement(new Integer(10));
						}
						if (msg.indexOf("R\u1eebng Aokigahara") > 0) {
							monsters.addElement(new Integer(14));
							conditions.addElement(new Integer(10));
						}
						if (msg.indexOf("V\u00e1ch n\u00fai Ito") > 0) {
							monsters.addElement(new Integer(15));
							conditions.addElement(new Integer(10));
						}
						if (msg.indexOf("N\u00fai Anzen") > 0) {
							monsters.addElement(new Integer(68));
							conditions.addElement(new Integer(38));
						}
						if (msg.indexOf("Thung l\u0169ng Taira") > 0) {
							monsters.addElement(new Integer(16));
							conditions.addElement(new Integer(10));
						}
					}
					// The bands overlap, so a delay of 60 checks the places in the 40–60, 50–70
					// and 60–80 bands.
					if (type >= 50 && type <= 70) {
						if (msg.indexOf("N\u00fai Ontake") > 0) {
							monsters.addElement(new Integer(67));
							conditions.addElement(new Integer(38));
						}
						if (msg.indexOf("\u0110\u1ec9nh Okama") > 0) {
							monsters.addElement(new Integer(44));
							conditions.addElement(new Integer(43));
						}
					}
					if (type >= 60 && type <= 80) {
						if (msg.indexOf("Khu \u0111\u00e1 \u0111\u1ecf Akai") > 0) {
							monsters.addElement(new Integer(41));
							conditions.addElement(new Integer(43));
						}
						if (msg.indexOf("M\u0169i Hone") > 0) {
							monsters.addElement(new Integer(59));
							conditions.addElement(new Integer(38));
						}
						if (msg.indexOf("\u0110\u1ec9nh Ichidai") > 0) {
							monsters.addElement(new Integer(24));
							conditions.addElement(new Integer(38));
						}
						if (msg.indexOf("Hang n\u00fai Kurai") > 0) {
							monsters.addElement(new Integer(45));
							conditions.addElement(new Integer(43));
						}
					}
					if (type >= 70 && type <= 100) {
						if (msg.indexOf("Ng\u00f4i \u0111\u1ec1n Orochi") > 0) {
							monsters.addElement(new Integer(19));
							conditions.addElement(new Integer(17));
						}
						if (msg.indexOf("\u0110\u1ed3ng Kisei") > 0) {
							monsters.addElement(new Integer(36));
							conditions.addElement(new Integer(38));
						}
						if (msg.indexOf("\u0110\u1ec1n Harumoto") > 0) {
							monsters.addElement(new Integer(54));
							conditions.addElement(new Integer(43));
						}
					}
					// From delay 90 up, the condition entry is the stored targetId rather than a
					// fixed id.
					if (type >= 90) {
						if (msg.indexOf("Sinh T\u1eed Ki\u1ec1u") > 0) {
							monsters.addElement(new Integer(143));
							conditions.addElement(new Integer(this.targetId));
						}
						if (msg.indexOf("\u0110o\u1ea1n S\u01a1n") > 0) {
							monsters.addElement(new Integer(141));
							conditions.addElement(new Integer(this.targetId));
						}
					}
					// If no listed place matched, the current task is left in place.
					if (monsters.size() > 0) {
						TaskManager.setTask(new BeastTask(monsters, conditions, this.targetId));
					}
				} else {
					TaskManager.setTask(new BeastTask(this.targetId));
				}
			}
		}
	}

	/**
	 * Steps along 0→2→1→3→0 and also 4→0, stamping stateStart on each timed entry. Leaving 0
	 * happens only outside towns: it saves the map, zone and move flag, clears active so state 2
	 * does its preparation first, and clears finished and cancelled. Going from 3 to 0 also stops
	 * the task in TaskManager.
	 */
	public final void advanceState() {
		if (this.state == 0) {
			// The day is refreshed even inside a town, so the day check in update passes again and
			// state 0 keeps hunting.
			this.dayOfMonth = Clock.now().get(5);
			if (!MapInfo.isTown(super.mapId)) {
				this.state = 2;
				this.stateStart = System.currentTimeMillis();
				this.savedLocation = super.mapId;
				this.savedStage = super.zoneId;
				this.savedFlag = super.moveFlag;
				this.active = false;
				finished = false;
				cancelled = false;
			}
		} else if (this.state == 1) {
			this.state = 3;
			this.stateStart = System.currentTimeMillis();
			this.active = false;
		} else if (this.state == 2) {
			this.state = 1;
			this.stateStart = System.currentTimeMillis();
			// pendingStart is cleared so that only a start request arriving after state 1 begins
			// is acted on.
			pendingStart = false;
		} else if (this.state == 3) {
			this.state = 0;
			this.active = false;
			TaskManager.stopTask();
		} else if (this.state == 4) {
			this.state = 0;
			this.active = false;
		}
	}

	public final void resetTimer() {
		this.lastTick = 0;
		super.resetTimer();
	}

	/**
	 * True only while this task is current, in state 2, with delay from 60 to 69, the band in
	 * which state 2 leaves the party.
	 */
	public final boolean isInRange() {
		if (TaskManager.currentTask instanceof StanimaTask && this.state == 2 && Player.getInstance().delay >= 60
				&& Player.getInstance().delay < 70) {
			return true;
		}
		return false;
	}

	/**
	 * Recovery always takes precedence. Most branches perform one travel, menu or combat action
	 * and return, leaving the next call to continue.
	 */
	public final void update() {
		try {
			if (BotTask.needsRecovery()) {
				BotTask.recover(true);
			} else {
				Calendar calendar = Clock.now();
				int day = calendar.get(5);
				int hour = calendar.get(11);
				int minute = calendar.get(12);
				if (this.state == 0) {
					if (this.active || this.targetId <= 0) {
						if (this.targetId < 0 && MapInfo.isVillage(MapInfo.currentMapId)) {
							this.targetId = MapInfo.currentMapId;
						} else if (this.targetId < 0 && MapInfo.isSchool(MapInfo.currentMapId)) {
							this.targetId = MapInfo.currentMapId;
						}
						// Hunting continues while it is still the stored day, before 02:00, or in
						// the first 30 minutes of any hour. For example, with stored day 9, the
						// 10th at 02:45 fails all three checks and calls advanceState.
						if (day == this.dayOfMonth || hour < 2 || minute < 30) {
							if (super.mapId == MapInfo.currentMapId
									&& (super.anyZone || super.zoneId == MapInfo.currentZoneId)) {
								// With auto-sell on, fewer than 5 free slots and the player
								// outside a town, this tick clears the inventory instead of
								// hunting.
								if (Player.autoSellEnabled && TaskManager.isRunning()
										&& Player.countEmptyInventorySlots() < 5
										&& !MapInfo.isTown(MapInfo.currentMapId)) {
									BotTask.clearInventory();
									return;
								}
								if (this.isHs || this.isBuff) {
									Player player = Player.getInstance();
									Player enemy = World.partyMembers.size() > 0
											? ((PartyMember) World.partyMembers.firstElement()).character
											: null;
									// HS mode looks for the first type-4 skill. If that skill is
									// ready, the player walks to a dead party member whose id
									// differs from the player's groupId, revives them, marks the
									// skill used and walks back. The break stops at the first
									// type-4 skill whether or not it was ready.
									if (this.isHs && World.partyMembers.size() > 0 && player.faction.id == 6) {
										for (int i = 0; i < player.undoStack.size(); i++) {
											SkillSlot slot = (SkillSlot) player.undoStack.elementAt(i);
											if (slot != null && slot.template.type == 4) {
												if (!slot.isCoolingDown()) {
													for (int j = 0; j < World.partyMembers.size(); j++) {
														PartyMember member = (PartyMember) World.partyMembers.elementAt(j);
														if (member.id != player.groupId
																&& member.character != null
																&& member.character.currentHp <= 0) {
															int x = player.posX;
															int y = player.posY;
															Player.walkTo(member.character.posX, member.character.posY);
															Thread.sleep(500);
															Service.getInstance().revive(member.id);
															slot.lastUseTime = System.currentTimeMillis();
															slot.used = true;
															player.setAction(World.skillNames[slot.template.id], 0);
															Thread.sleep(1000);
															Player.walkTo(x, y);
															return;
														}
													}
												}
												break;
											}
										}
									}
									// Buff mode uses the first ready type-2 skill outside ids
									// 67–72 on the first party member's character. Skill 47 is
									// used only when that character's hp is below buffHpPercent of
									// max, e.g. 40 percent of 1000 means under 400. The player
									// walks back afterwards.
									if (this.isBuff && isReady() && enemy != null && player.faction.id == 6) {
										for (int i2 = 0; i2 < player.undoStack.size(); i2++) {
											SkillSlot slot = (SkillSlot) player.undoStack.elementAt(i2);
											if (slot != null && !slot.isCoolingDown() && slot.template.type == 2
													&& (slot.template.id < 67 || slot.template.id > 72)
													&& (slot.template.id != 47
															|| enemy.currentHp < enemy.maxHp * Player.buffHpPercent / 100)) {
												System.currentTimeMillis();
												for (int j2 = 0; j2 < enemy.buffs.size(); j2++) {
													enemy.buffs.elementAt(j2);
												}
												int x2 = player.posX;
												int y2 = player.posY;
												Player.walkTo(enemy.posX, enemy.posY);
												Service.getInstance().selectSkill(slot.template.id);
												Service.getInstance().useSelectedSkill();
												slot.lastUseTime = System.currentTimeMillis();
												slot.used = true;
												player.setAction(World.skillNames[slot.template.id], 0);
												Thread.sleep(1000);
												Player.walkTo(x2, y2);
												break;
											}
										}
									}
								} else {
									// Without buff or HS, the task attacks using the configured
									// hunt options and then loots.
									this.attack(this.level,
											this.selectOption(Player.huntMode, Player.huntRange, Player.huntPriority));
									this.loot(-1);
								}
								// Every 602000 ms, if more than one slot is free, item 38 is used
								// when held; lastTick moves only when the item was found.
								if (System.currentTimeMillis() - this.lastTick > 602000
										&& Player.countEmptyInventorySlots() > 1) {
									ItemInfo disc = Player.findItemById(38);
									if (disc != null) {
										Service.getInstance().useItem(disc.index);
										this.lastTick = System.currentTimeMillis();
										return;
									}
									return;
								}
								return;
							}
							this.travelTo(super.mapId, this.zoneId, this.destX, this.destY);
							return;
						}
						this.advanceState();
						return;
					}
					// An inactive state 0 with a known targetId travels to targetId and opens NPC
					// 5's menu. Once the menu answers, the saved map, zone and move flag are
					// restored and hunting resumes.
					if (MapInfo.currentMapId != this.targetId) {
						this.travelTo(this.targetId, -2, -1, -1);
						return;
					}
					World.openNpcMenu(5, 1, 0);
					if (Waiter.awaitMenu()) {
						this.active = true;
						super.mapId = this.savedLocation;
						super.zoneId = this.savedStage;
						super.moveFlag = this.savedFlag;
						super.anyZone = false;
					}
				} else if (this.state == 1) {
					MapEffect effect;
					boolean isTarget;
					// With no leader, or after 3600000 ms (one hour), the task advances to state
					// 3.
					if (TaskManager.leaderName == null || System.currentTimeMillis() - this.stateStart >= 3600000) {
						this.advanceState();
						return;
					}
					if (MapInfo.currentMapId == 1 && MapInfo.currentZoneId == 21) {
						effect = Player.findMapEffect(1);
						isTarget = Player.getInstance().name.equals(TaskManager.leaderName);
						// The leader advances and sends "sts" in chat once pendingStart has been
						// set.
						if (pendingStart && isTarget) {
							this.advanceState();
							Service.getInstance().sendChat("sts");
							return;
						}
						// Without map effect 1, the player walks to NPC 25 and calls
						// waitUntilNamesNearby(300000); only the leader then opens that NPC's
						// menu.
						if (effect == null) {
							Player npc = World.findNpc(25);
							Player.walkTo(npc.posX, npc.posY);
							Waiter.waitUntilNamesNearby(300000);
							if (isTarget) {
								World.openNpcMenu(25, World.menuOffset + 1, 0);
								Waiter.awaitNpcReply();
								Thread.sleep(2000);
							}
						} else if (effect.current >= effect.limit) {
							World.openNpcMenu(25, World.menuOffset + 1, 2);
							Waiter.awaitNpcConfirm();
							Thread.sleep(2000);
						} else if (isTarget) {
							AttackTask command = TaskManager.attackTask;
							command.reset();
							command.moveFlag = true;
							TaskManager.setTask(command);
							Service.getInstance().sendChat(new StringBuffer().append("att ").append(command.mapId)
									.append(" ").append(command.zoneId).append(" ").append(command.step).toString());
						}
					} else {
						this.travelTo(1, 21, -1, -1);
					}
				} else if (this.state == 2) {
					// The task leaves once delay drops below 30 or after 10800000 ms (three
					// hours).
					if (Player.getInstance().delay < 30
							|| System.currentTimeMillis() - this.stateStart >= 10800000) {
						this.advanceState();
						return;
					}
					if (!this.active) {
						if (MapInfo.currentMapId == 1 && MapInfo.currentZoneId == 21) {
							if (Player.supplyLevel <= 50) {
								// Tops up the supply item to 2: item 23 + level/10 below level 50
								// and item 29 at 50, so needed = 2 - amount. For example, level 30
								// holding 1 of item 26 buys 1 with buyItem(9, 3, 1).
								int amount = Player.countItem(
										50 == Player.supplyLevel ? 29 : 23 + Player.supplyLevel / 10);
								int needed = amount >= 2 ? 0 : 1 - amount + 1;
								if (needed > 0) {
									World.openNpcMenu(4, 0, 0);
									if (50 == Player.supplyLevel) {
										Service.getInstance().buyItem(9, 7, needed);
									} else {
										Service.getInstance().buyItem(9, Player.supplyLevel / 10, needed);
									}
									Waiter.awaitPurchase();
								}
							}
							// In java.util.Calendar, DAY_OF_WEEK 2 is Monday; on that day NPC 24's
							// menu is opened as well.
							if (calendar.get(7) == 2) {
								World.openNpcMenu(24, 1, 0);
								Thread.sleep(2000);
							}
							this.active = true;
							int delay = Player.getInstance().delay;
							// From delay 90 up, control passes to HighLevelTask and finished is
							// set.
							if (delay >= 90) {
								Waiter.waitUntilNamesResolved();
								TaskManager.setTask(new HighLevelTask());
								finished = true;
								return;
							}
							// The hunting map is picked by delay band: below 40 gives 91, 40–49
							// gives 94, 50–59 gives 105, 60–69 gives 114, and otherwise 125; a
							// delay of 55 gives 105.
							super.mapId = delay < 40 ? 91 : (delay < 50 ? 94 : (delay < 60 ? 105 : (delay < 70 ? 114 : 125)));
							super.anyZone = true;
							super.moveFlag = false;
							// In the 60–69 band the player leaves a party of more than one member.
							// Outside that band, a named leader means waiting for names, and no
							// leader advances straight to state 1.
							if (delay >= 60 && delay < 70) {
								if (World.partyMembers.size() > 1) {
									Service.getInstance().leaveParty();
								}
							} else if (TaskManager.leaderName != null) {
								Waiter.waitUntilNamesResolved();
							} else {
								this.advanceState();
							}

						} else {
							this.travelTo(1, 21, -1, -1);
						}
					} else if (finished) {
						if (MapInfo.isSchool(MapInfo.currentMapId)) {
							World.openNpcMenu(0, 2, 0);
							Service.getInstance().finishEvent();
							this.active = false;
							finished = false;
							if (cancelled) {
								this.advanceState();
							}
						}
					} else if (MapInfo.currentMapId == super.mapId) {
						this.attack(-1, -1);
						this.loot(-1);
					} else {
						this.travelTo(super.mapId, -2, -1, -1);
					}
				} else if (this.state == 3) {
					// The task returns to map 1, zone 21 and opens NPC 5's menu, plus NPC 24's on
					// Mondays. After active is set, the next call advances to state 0, which stops
					// the task.
					if (!this.active) {
						if (MapInfo.currentMapId == 1 && MapInfo.currentZoneId == 21) {
							World.openNpcMenu(5, 1, 0);
							if (Waiter.awaitMenu()) {
								if (calendar.get(7) == 2) {
									World.openNpcMenu(24, 1, 0);
									Thread.sleep(2000);
								}
								this.active = true;
							}
						} else {
							this.travelTo(1, 21, -1, -1);
						}
					} else {
						this.advanceState();
					}
				}
			}
		} catch (Throwable thrown) {
			// Any Throwable, including an interruption during a sleep, reaches the caller
			// unchanged.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Labels the task by mode: buff and HS flags come first, then the mob template name when level
	 * is a valid index into MobData.templates, otherwise a plain label.
	 */
	public final String toString() {
		if (this.isBuff && this.isHs) {
			return "Stanima Buff HS";
		}
		if (this.isBuff) {
			return "Stanima Buff";
		}
		if (this.isHs) {
			return "Stanima HS";
		}
		if (this.level >= 0 && this.level < MobData.templates.length) {
			return new StringBuffer().append("Stanima ").append(MobData.templates[this.level].name).toString();
		}
		return "Stanima";
	}

	public static void initStatics() {
	}

	public static void cinitclone() {
		InitLog.mark(42);
		initStatics();
	}

	/**
	 * resetFlags and clears both reset the three shared flags to false.
	 */
	public static void resetFlags() {
		pendingStart = false;
		finished = false;
		cancelled = false;
	}

	public static void clears() {
		cancelled = false;
		finished = false;
		pendingStart = false;
	}

	// Rethrows checked exceptions (such as InterruptedException from Thread.sleep) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
