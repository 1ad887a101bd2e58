/*
 * Runs a daily training routine driven by a state number that advanceState moves 0 -> 2 -> 1 -> 3
 * -> 0. State 0 trains at the chosen map until a new day passes 2:30. State 2 restocks at map 1
 * zone 21 and then trains at a level-based map. State 1 works on task 1 at the same place when a
 * leader is named, and state 3 returns there before the cycle closes. update is called repeatedly
 * and does one step per call, using idle to mark whether the current state's errand is done; the
 * static flags are cleared on entering state 2.
 */
package game;

import java.util.Calendar;

public final class StanimaTask extends AutoTask {
	/**
	 * Passed to attack as its first argument, and used by toString as an index into Mob.templates.
	 */
	public int stanimaLevel;
	public int state;
	/**
	 * True once the current state's errand is done; false means work is pending, such as the town
	 * visit at the start of state 0 or the restock in state 2.
	 */
	private boolean idle;
	private boolean buffed;
	private boolean healSpecial;
	/**
	 * Day the current training cycle belongs to; compared with today's day in state 0.
	 */
	private int dayOfMonth;
	/**
	 * Town map remembered in state 0 for the visit made after a cycle ends; stays -1 until the
	 * player is first seen in a town.
	 */
	private int mapId;
	/**
	 * savedMap, savedZone and savedFixed snapshot the training target when state 0 ends, and are
	 * restored after the town visit.
	 */
	private int savedMap;
	private int savedZone;
	private boolean savedFixed;
	/**
	 * When the current state began; states 1 and 2 measure their time limits from it.
	 */
	private long stateTime;
	/**
	 * Last use of item 38; starting at 0 makes the first eligible tick use it.
	 */
	private long lastTime;
	public static boolean waitingSts;
	public static boolean finished;
	public static boolean skipFlag;

	public final void start(int stanimaLevel, int targetMap, int targetZone, boolean buffed, boolean healSpecial) {
		super.reset();
		this.targetMap = targetMap;
		this.targetZone = targetZone;
		this.stanimaLevel = stanimaLevel;
		this.buffed = buffed;
		this.healSpecial = healSpecial;
		this.state = 0;
		this.lastTime = 0L;
		this.idle = true;
		this.mapId = -1;
		Calendar calendar = TimeUtil.now();
		// Hours 0 and 1 count as the previous day, so starting at 01:00 on the 5th records day 4.
		this.dayOfMonth = calendar.get(11) < 2 ? calendar.get(5)
				- 1
				: calendar.get(5);
	}

	/**
	 * Reacts only when a leader is named and the training map is not a town. The leader's
	 * character collects each announced map whose level band contains its level; the bands
	 * overlap, so level 55 checks both the 40-60 and 50-70 lists. It then starts a BeastHuntTask
	 * if any matched. Every other character starts a BeastHuntTask with only mapId.
	 */
	public final void scanLocations(String locationData) {
		if ( TaskManager.leaderName != null) {
			if (TileMap.isTown(targetMap)) {
				return;
			}

			// beast announcement: collect the announced maps that fit the current level
			if (locationData.startsWith("Thần thú đã xuất hiện tại")) {
				if(Actor.getInstance().charName.equals(TaskManager.leaderName)){
					int level = Actor.getInstance().level;
					ObjectList mapIds = new ObjectList();
					ObjectList npcIds = new ObjectList();

					if (level >= 40 && level <= 60) {
						// indexOf > 0 is enough here because place names follow the announcement
						// prefix.
						if (locationData.indexOf("Đảo Hebi") > 0) {
							mapIds.addElement(Integer.valueOf(34));
							npcIds.addElement(Integer.valueOf(32));
						}

						if (locationData.indexOf("Hang Meiro") > 0) {
							mapIds.addElement(Integer.valueOf(35));
							npcIds.addElement(Integer.valueOf(32));
						}

						if (locationData.indexOf("Rừng Kappa") > 0) {
							mapIds.addElement(Integer.valueOf(52));
							npcIds.addElement(Integer.valueOf(48));
						}

						if (locationData.indexOf("Rừng Aokigahara") > 0) {
							mapIds.addElement(Integer.valueOf(14));
							npcIds.addElement(Integer.valueOf(10));
						}

						if (locationData.indexOf("Rừng Aokigahara") > 0) {
							mapIds.addElement(Integer.valueOf(14));
							npcIds.addElement(Integer.valueOf(10));
						}

						if (locationData.indexOf("Vách núi Ito") > 0) {
							mapIds.addElement(Integer.valueOf(15));
							npcIds.addElement(Integer.valueOf(10));
						}

						if (locationData.indexOf("Núi Anzen") > 0) {
							mapIds.addElement(Integer.valueOf(68));
							npcIds.addElement(Integer.valueOf(38));
						}

						if (locationData.indexOf("Thung lũng Taira") > 0) {
							mapIds.addElement(Integer.valueOf(16));
							npcIds.addElement(Integer.valueOf(10));
						}
					}

					if (level >= 50 && level <= 70) {
						if (locationData.indexOf("Núi Ontake") > 0) {
							mapIds.addElement(Integer.valueOf(67));
							npcIds.addElement(Integer.valueOf(38));
						}

						if (locationData.indexOf("Đỉnh Okama") > 0) {
							mapIds.addElement(Integer.valueOf(44));
							npcIds.addElement(Integer.valueOf(43));
						}
					}

					if (level >= 60 && level <= 80) {
						if (locationData.indexOf("Khu đá đỏ Akai") > 0) {
							mapIds.addElement(Integer.valueOf(41));
							npcIds.addElement(Integer.valueOf(43));
						}

						if (locationData.indexOf("Mũi Hone") > 0) {
							mapIds.addElement(Integer.valueOf(59));
							npcIds.addElement(Integer.valueOf(38));
						}

						if (locationData.indexOf("Đỉnh Ichidai") > 0) {
							mapIds.addElement(Integer.valueOf(24));
							npcIds.addElement(Integer.valueOf(38));
						}

						if (locationData.indexOf("Hang núi Kurai") > 0) {
							mapIds.addElement(Integer.valueOf(45));
							npcIds.addElement(Integer.valueOf(43));
						}
					}

					if (level >= 70 && level <= 100) {
						if (locationData.indexOf("Ngôi đền Orochi") > 0) {
							mapIds.addElement(Integer.valueOf(19));
							npcIds.addElement(Integer.valueOf(17));
						}

						if (locationData.indexOf("Đồng Kisei") > 0) {
							mapIds.addElement(Integer.valueOf(36));
							npcIds.addElement(Integer.valueOf(38));
						}

						if (locationData.indexOf("Đền Harumoto") > 0) {
							mapIds.addElement(Integer.valueOf(54));
							npcIds.addElement(Integer.valueOf(43));
						}
					}

					if (level >= 90) {
						if (locationData.indexOf("Sinh Tử Kiều") > 0) {
							mapIds.addElement(Integer.valueOf(143));
							npcIds.addElement(Integer.valueOf(mapId));
						}

						if (locationData.indexOf("Đoạn Sơn") > 0) {
							mapIds.addElement(Integer.valueOf(141));
							npcIds.addElement(Integer.valueOf(mapId));
						}
					}

					// A leader with no matching map starts nothing and keeps the current task.
					if (mapIds.size() > 0) {
						TaskManager.setTask(new BeastHuntTask(mapIds, npcIds, mapId));
					}
				}else{
					TaskManager.setTask(new BeastHuntTask(mapId));
				}
			}
		}
	}

	// state order: 0 -> 2 -> 1 -> 3 -> 0
	public final void advanceState() {
		switch (state) {
			// Leaving state 0 happens only when the training map is not a town. It snapshots the
			// target so state 0 can restore it, records today's date, sets idle false for the
			// restock and clears the shared flags.
			case 0:
				dayOfMonth = TimeUtil.now().get(Calendar.DAY_OF_MONTH);
				if (!TileMap.isTown(targetMap)) {
					state = 2;
					stateTime = System.currentTimeMillis();
					savedMap = targetMap;
					savedZone = targetZone;
					savedFixed = fixedPosition;
					idle = false;
					finished = false;
					skipFlag = false;
				}
				break;
			case 1:
				state = 3;
				stateTime = System.currentTimeMillis();
				// Clearing idle makes state 3 perform its visit.
				idle = false;
				break;
			case 2:
				state = 1;
				stateTime = System.currentTimeMillis();
				waitingSts = false;
				break;
			case 3:
				state = 0;
				idle = false;
				// Closing the cycle hands control back through TaskManager.restoreTask.
				TaskManager.restoreTask();
				break;
			case 4:
				state = 0;
				idle = false;
				break;
			default:
				break;
		}

	}

	public final void stop() {
		lastTime = 0L;
		super.stop();
	}

	/**
	 * Checks TaskManager.currentTask rather than this instance; true only in state 2 at levels
	 * 60-69, the band that trains at map 114 and leaves the party instead of syncing.
	 */
	public final boolean isWaitingAtMap() {
		if (TaskManager.currentTask instanceof StanimaTask && state == 2) {
			int level = Actor.getInstance().level;
			if (level >= 60 && level < 70) {
				return true;
			}
		}

		return false;
	}

	public final void update() {
		try {
		if (AutoTask.isInterrupted()) {
			// Unlike the other tasks, interrupts are handled whether or not auto-move is on.
			AutoTask.handleInterrupt(true);
		} else {
			Calendar calendar = TimeUtil.now();
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			switch (state) {
				case 0:
					// After a cycle ends, first visit the remembered town and use menu 5; only
					// when the network wait succeeds is the saved target restored and idle set.
					if (!idle && mapId > 0) {
						if (TileMap.mapId != mapId) {
							goToMap(mapId, -2, -1,
									-1);
							return;
						}

						GameScreen.selectMenu(5, 1, 0);
						if (WaitSignals.waitForNetwork()) {
							idle = true;
							targetMap = savedMap;
							targetZone = savedZone;
							fixedPosition = savedFixed;
							anyZone = false;
						}

						return;
					}
					if(mapId < 0) {
						if (TileMap.isTown( TileMap.mapId) || TileMap.isTown( TileMap.mapId)) {
							mapId = TileMap.mapId;
						}
					}

					// keep training until a new day has started past 2:30
					if (day == dayOfMonth || hour < 2 || minute < 30) {
						// The training check above is true unless the day has changed and the time
						// is at least 2 hours and 30 minutes into an hour: with dayOfMonth 4, day
						// 5 keeps training at 01:50 and 03:15 and leaves at 02:30 or 03:45.
						if (targetMap == TileMap.mapId
								&& (anyZone || targetZone == TileMap.currentZoneId)) {
							if (Actor.autoBuyPotion && TaskManager.canBuyPotions()
									&& Actor.getPotionCount() < 5 && !TileMap.isTown( TileMap.mapId)) {
								AutoTask.goBuyPotions();
								return;
							}

							// Without the buff or heal options this fights like MassacreTask;
							// otherwise the tick is spent supporting the party.
							if (!healSpecial && !buffed) {
								attack(stanimaLevel,
										chooseTarget(Actor.attackMode, Actor.attackRadius, Actor.attackPriority));
								collectItems(-1);
							} else {
								Actor player = Actor.getInstance();
								// master is the first party member's character and is null when
								// there is no party.
								Actor master = GameScreen.partyMembers.size() > 0
										? ((NamedId) GameScreen.partyMembers.firstElement()).character
										: null;

								int i;
								Skill skill;
								if (healSpecial
										&& GameScreen.partyMembers.size() > 0
										&& player.job.index == 6) {
									// Only the first effect skill of template type 4 is tried. If
									// it is ready, the player teleports to the first other member
									// at 0 HP, casts on them, records the use and returns to the
									// saved spot, ending the tick.
									for (i = 0; i < player.effects.size(); ++i) {
										skill = (Skill) player.effects
												.elementAt(i);
										if (skill != null
												&& skill.template.type == 4) {
											if (!skill.isCooldown()) {
												for (i = 0; i < GameScreen.partyMembers
														.size(); ++i) {
													NamedId member = (NamedId) GameScreen.partyMembers
															.elementAt(i);
													if (member.id != player.charId
															&& member.character != null
															&& member.character.hp <= 0) {
														int savedX = player.posX;
														int savedY = player.posY;
														Actor.setPosition(member.character.posX,
																member.character.posY);
														Thread.sleep(500L);
														Service.getInstance()
																.castBuff(member.id);
														skill.lastUseTime = System
																.currentTimeMillis();
														skill.onCooldown = true;
														Ticker.show(GameScreen.skillNames[skill.template.id]);
														Thread.sleep(1000L);
														Actor.setPosition(savedX,
																		savedY);
														return;
													}
												}
											}
											// This break stops the search after the first type-4
											// skill whether or not it was used, so the buff branch
											// below can still run.
											break;
										}
									}
								}

								if (buffed
										&& canBuff()
										&& master != null
										&& player.job.index == 6) {
									for (i = 0; i < player.effects
											.size(); ++i) {
										skill = (Skill) player.effects
												.elementAt(i);
										// Takes the first ready type-2 skill outside template ids
										// 67-72; template 47 is used only when the master's HP is
										// below buffHpPercent of max, e.g. maxHp 1000 at 70
										// percent means below 700.
										if (skill != null
												&& !skill.isCooldown()
												&& skill.template.type == 2
												&& (skill.template.id < 67 || skill.template.id > 72)
												&& (skill.template.id != 47 || master.hp < master.maxHp
														* Actor.buffHpPercent / 100)) {
											System.currentTimeMillis();
											for (int j = 0; j < master.leftQueue
													.size(); ++j) {
												master.leftQueue.elementAt(j);
											}

											// Moves next to the master, casts, waits 1 s, then
											// returns to the previous position.
											int savedX = player.posX;
											int savedY = player.posY;
											Actor.setPosition(master.posX,
													master.posY);
											Service.getInstance()
													.selectSkill(skill.template.id);
											Service.getInstance().useSkill();
											skill.lastUseTime = System
													.currentTimeMillis();
											skill.onCooldown = true;
											Ticker.show(GameScreen.skillNames[skill.template.id]);
											Thread.sleep(1000L);
											Actor.setPosition(savedX, savedY);
											break;
										}
									}
								}
							}

							// About every 602 seconds, and only while more than one potion is
							// held, uses item 38 if the player has it.
							if (System.currentTimeMillis() - lastTime > 602000L
									&& Actor.getPotionCount() > 1) {
								Item pill = Actor.findItem(38);
								if (pill != null) {
									Service.getInstance().useItem(pill.index);
									lastTime = System
											.currentTimeMillis();
								}
							}

							return;
						}

						// Off the target map or zone, travel there and train on a later tick.
						goToMap(targetMap, targetZone, targetX, targetY);
						return;
					}

					// The day has rolled over: advanceState moves to state 2, or stays in 0 when
					// the target is a town.
					advanceState();
					return;
				case 1:
					// Runs for at most one hour (3,600,000 ms) after entering and only with a
					// leader named; otherwise it moves to state 3.
					if (TaskManager.leaderName != null
							&& System.currentTimeMillis() - stateTime < 3600000L) {
						if (TileMap.mapId == 1
								&& TileMap.currentZoneId == 21) {
							// Progress of task 1; null means the task is not yet held.
							Progress player = Actor.getTask(1);
							boolean needChimera = Actor.getInstance()
									.charName.equals(TaskManager.leaderName);

							// When waitingSts is true and this character is the leader, move to
							// state 3 and post "sts" in chat.
							if (waitingSts && needChimera) {
								advanceState();
								Service.getInstance().sendChat("sts");
								return;
							}

							// With no task, move to NPC 25; only the leader then chooses entry
							// taskMenuIndex + 1 with option 0.
							if (player == null) {
								Npc npc = GameScreen.findNpc(25);
								Actor.setPosition(npc.posX,
										npc.posY);
								WaitSignals.waitUntilFullyLoaded();
								if (needChimera) {
									GameScreen.selectMenu(25,
											GameScreen.taskMenuIndex + 1, 0);
									WaitSignals.waitForReply();
									Thread.sleep(2000L);
								}
							} else {
								// While progress is incomplete, the leader pins
								// TaskManager.attackTask in place and makes it current. It then
								// posts its map, zone and target id in an "att" chat line; other
								// members do nothing here. Once complete, option 2 of the same
								// entry is chosen.
								if (player.current < player.total) {
									if (needChimera) {
										AutoTask monster = TaskManager.attackTask;
										monster.reset();
										monster.fixedPosition = true;
										TaskManager.setTask(monster);
										Service.getInstance()
												.sendChat("att "
														+ monster.targetMap
														+ " "
														+ monster.targetZone
														+ " "
														+ monster.targetId);
									}
								} else {
									GameScreen.selectMenu(25,
											GameScreen.taskMenuIndex + 1, 2);
									WaitSignals.waitForResponse();
									Thread.sleep(2000L);
								}
							}

							return;
						}

						goToMap(1, 21, -1,
								-1);
						return;
					}

					advanceState();
					return;
				case 2:
					// Allowed only from level 30 and for three hours (10,800,000 ms) after
					// entering; otherwise it moves to state 1.
					if (Actor.getInstance().level >= 30 && System.currentTimeMillis()
							- stateTime < 10800000L) {
						if (!idle) {
							if (TileMap.mapId == 1
									&& TileMap.currentZoneId == 21) {
								int petExp;
								// Brings this potion kind up to 2. potionLevel 30 gives item 26
								// bought with index 3; potionLevel 50 gives item 29 bought with
								// index 7. Holding one means one is bought, and holding two or
								// more means none.
								if (Actor.potionLevel <= 50) {
									petExp = Actor.potionLevel == 50 ? 29
											: 23
													+ Actor.potionLevel
															/ 10;
									int monsterCount = Actor.countItem(petExp);
									int needed = 2 - monsterCount;
									if (monsterCount >= 2) {
										needed = 0;
									}

									if (needed > 0) {
										GameScreen.selectMenu(4, 0, 0);
										if (Actor.potionLevel == 50) {
											Service.getInstance()
													.buyItem(9, 7,
															needed);
										} else {
											Service.getInstance()
													.buyItem(9,
															Actor.potionLevel
																	/ 10,
															needed);
										}

										WaitSignals.waitBriefly();
									}
								}

								// Mondays add a use of menu 24.
								if (calendar
										.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
									GameScreen.selectMenu(24, 1, 0);
									Thread.sleep(2000L);
								}

								idle = true;
								// Level picks the next step. At 90 and above the player goes home
								// with finished set; below that a training map is chosen by band,
								// e.g. level 45 gives 94 and level 65 gives 114.
								petExp = Actor.getInstance().level;
								if (petExp >= 90) {
									WaitSignals.waitForSync();
									TaskManager
											.setTask(new ReturnHomeTask());
									finished = true;
								} else {
									targetMap = petExp < 40 ? 91
											: (petExp < 50 ? 94
													: (petExp < 60 ? 105
															: (petExp < 70 ? 114
																	: 125)));
									anyZone = true;
									fixedPosition = false;
									// The 60-69 band leaves any party of more than one and stays
									// in state 2. Other bands wait for sync when a leader is
									// named, or move straight to state 1 when solo.
									if (petExp >= 60 && petExp < 70) {
										if (GameScreen.partyMembers.size() > 1) {
											Service.getInstance().leaveParty();
										}
									} else {
										if (TaskManager.leaderName != null) {
											WaitSignals.waitForSync();
										} else {
											advanceState();
										}
									}
								}
							} else {
								goToMap(1, 21, -1,
										-1);
							}
						} else {
							// Once finished, the reward is claimed in a town and skipFlag decides
							// whether to move on; until then the player trains at the chosen map.
							if (finished) {
								if (TileMap.isTown( TileMap.mapId)) {
									GameScreen.selectMenu(0, 2, 0);
									Service.getInstance().claimReward();
									idle = false;
									finished = false;
									if (skipFlag) {
										advanceState();
									}
								}
							} else {
								if (TileMap.mapId == targetMap) {
									attack(-1, -1);
									collectItems(-1);
								} else {
									goToMap(targetMap, -2,
											-1, -1);
								}
							}
						}

					} else {
						advanceState();
					}
					break;
				case 3:
					// Visits map 1 zone 21 once, using menu 5 and on Mondays menu 24; the
					// following tick advances to state 0, which calls TaskManager.restoreTask.
					if (!idle) {
						if (TileMap.mapId == 1
								&& TileMap.currentZoneId == 21) {
							GameScreen.selectMenu(5, 1, 0);
							if (WaitSignals.waitForNetwork()) {
								if (calendar.get(7) == 2) {
									GameScreen.selectMenu(24, 1, 0);
									Thread.sleep(2000L);
								}

								idle = true;
							}
						} else {
							goToMap(1, 21, -1, -1);
						}
					} else {
						advanceState();
					}
				default:
			}

		}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final String toString() {
		// Label priority: both options, then buff, then heal, then the mob name when stanimaLevel
		// indexes Mob.templates.
		return buffed && healSpecial ? "Stanima Buff HS" : (buffed ? "Stanima Buff" : (healSpecial ? "Stanima HS"
				: (stanimaLevel >= 0 && stanimaLevel < Mob.templates.length
						? "Stanima " + Mob.templates[stanimaLevel].name : "Stanima")));
	}

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void prepare() {
	}

	public static void cinitclone() {
		InitTracker.mark(42);
		prepare();
	}

	/**
	 * Same effect as clears: drops the three shared flags, as entering state 2 does.
	 */
	public static void resetFlags() {
		waitingSts = false;
		finished = false;
		skipFlag = false;
	}

	public static void clears() {
		waitingSts = false;
		finished = false;
		skipFlag = false;
	}

	// lets Thread.sleep's checked exception pass through update() unchanged
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable is thrown unchanged; the RuntimeException
		// return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
