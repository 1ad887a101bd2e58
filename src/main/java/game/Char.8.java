/*
 * Holds one character's position, stats, item arrays and four target references: a mob, an NPC, a
 * player and a map object. refreshCandidates gathers the on-screen targets from the GameScene
 * lists into candidates and moves the focus to the entry after the current target. It sets one
 * target field and clears the others. The packet handlers read fields in a fixed order from
 * packet.reader() and move Item objects between slots, equipSlots, inventory and boxItems, then
 * refresh the scene's bag, box or result view. Each read must match the packet layout, because
 * every value is taken in sequence.
 */
package game;

public class Char extends Entity {
	public Char leader;
	public Char follower;
	public boolean facingLeft;
	public boolean dead2;
	public boolean attacking3;
	private int frameIndex = 0;
	private int frameIndex2 = 0;
	public long timestamp;
	public Animation animation;
	public long endTime;
	/**
	 * Both coordinates start at 24, and state starts at 5, until other code moves or updates the
	 * character.
	 */
	public int posX = 24;
	public int posY = 24;
	public int direction;
	public int state = 5;
	public int facing = 1;
	public int speed;
	public int hp;
	public int maxHp;
	public int mp;
	public int maxMp;
	public int cooldown;
	public int energyRegen;
	public long experience;
	public int gold;
	public boolean isLocal;
	public boolean attacking = false;
	public boolean casting = false;
	public boolean attackFinished;
	public MapInfo map;
	public Item[] inventory;
	public Item[] boxItems;
	public Item[] equipSlots;
	/**
	 * Only five entries, so readEquipUpdate accepts slot bytes 0 to 4; any other byte throws
	 * inside its try block.
	 */
	public Item[] slots = new Item[5];
	public byte chatMode;
	public Mob targetItem;
	public Npc targetNpc;
	public Char targetPlayer;
	public MapObject guildInfo;
	/**
	 * Rebuilt on every pass of refreshCandidates that passes its guard, and holds a mix of
	 * MapObject, Mob, Npc and Char entries in scan order.
	 */
	public MyVector candidates = new MyVector();
	public boolean dead;
	/**
	 * Set only in the character-first branch of refreshCandidates, to the instance returned by
	 * getInstance().
	 */
	private static Char localPlayer;
	public short actionCode;
	public Hud hud = null;
	public ActionDef actionDef;
	/**
	 * Shared by all characters; refreshCandidates sets it true when it picks a target and false
	 * when the candidate list is empty.
	 */
	public static boolean engaged;

	// Keeps only the target of the given kind and clears the others.
	private void resetSelectionState(int mode) {
		if (mode == 0) {
			this.clearSelectedNpc();
			this.targetPlayer = null;
			this.guildInfo = null;
		} else if (mode == 1) {
			this.targetItem = null;
			this.targetPlayer = null;
			this.guildInfo = null;
		} else if (mode == 2) {
			this.targetItem = null;
			this.clearSelectedNpc();
			this.guildInfo = null;
		} else if (mode == 3) {
			this.targetItem = null;
			this.clearSelectedNpc();
			this.targetPlayer = null;
		}

	}

	// True if the character is alive and inside the visible area.
	public static boolean isInRange(Char other) {
		// The bounds are inclusive. The top edge sits 10 below cameraY, while the left and right
		// edges have no margin, unlike refreshCandidates.
		int r1_StartX = GameScene.cameraX;
		int r1_EndX = GameScene.cameraX + GameCanvas.screenWidth;
		int r1_StartY = GameScene.cameraY + 10;
		int r1_EndY = GameScene.cameraY + GameScene.viewHeight;
		return other.state != 15 && !other.dead
			&& (r1_StartX <= other.posX && other.posX <= r1_EndX)
			&& (r1_StartY <= other.posY && other.posY <= r1_EndY);
	}

	// Collects the targets on screen and moves the focus to the next one.
	public final void refreshCandidates() {
		// A player target flagged dead2 is dropped first, so the scan below cannot match it and
		// keep the focus on it.
		if (this.targetPlayer != null && this.targetPlayer.dead2) {
			this.targetPlayer = null;
		}

		// While the instance from getInstance() has an actionDef or a hud, nothing runs and
		// candidates keeps its previous contents.
		if (getInstance().actionDef == null && getInstance().hud == null) {
			this.candidates.removeAllElements();
			int selected = 0;
			// Left, right and top get a 10-pixel margin, and the bottom edge is the view height.
			int minX = GameScene.cameraX + 10;
			int maxX = GameScene.cameraX + GameCanvas.screenWidth - 10;
			int minY = GameScene.cameraY + 10;
			int maxY = GameScene.cameraY + GameScene.viewHeight;
			// Outside map type 3 and map 111, the scan order is map objects, mobs, NPCs, then
			// characters; the other branch puts characters first.
			if (TileMap.mapType != 3 && TileMap.mapId != 111) {
				for (int i = 0; i < GameScene.mapObjects.size(); ++i) {
					MapObject obj = (MapObject) GameScene.mapObjects.elementAt(i);
					if (minX <= obj.x && obj.x <= maxX && minY <= obj.y && obj.y <= maxY) {
						this.candidates.addElement(obj);
						if (this.guildInfo != null && obj.equals(this.guildInfo)) {
							// Storing the size right after adding the current target gives the
							// index of the next entry. With [A, B, C] and B targeted, selected
							// becomes 2, so C takes the focus.
							selected = this.candidates.size();
						}
					}
				}

				for (int i = 0; i < GameScene.mobs.size(); ++i) {
					Mob mob = (Mob) GameScene.mobs.elementAt(i);
					// Each templateId/chatMode pair drops that mob for that chat mode. Template
					// 202 with status 8 is kept only while visible, and status 0 or 1 always
					// excludes a mob.
					if ((mob.templateId != 97 || getInstance().chatMode != 4)
						&& (mob.templateId != 96 || getInstance().chatMode != 5)
						&& (mob.templateId != 98 || getInstance().chatMode != 4)
						&& (mob.templateId != 167 || getInstance().chatMode != 4)
						&& (mob.templateId != 99 || getInstance().chatMode != 5)
						&& (mob.templateId != 166 || getInstance().chatMode != 5)
						&& (mob.templateId != 202 || mob.status != 8 || mob.isVisible())
						&& mob.status != 1 && mob.status != 0
						&& minX <= mob.x && mob.x <= maxX && minY <= mob.y && mob.y <= maxY) {
						this.candidates.addElement(mob);
						if (this.targetItem != null && mob.equals(this.targetItem)) {
							selected = this.candidates.size();
						}
					}
				}

				for (int i = 0; i < GameScene.npcs.size(); ++i) {
					Npc npc = (Npc) GameScene.npcs.elementAt(i);
					if (npc.state != 15 && minX <= npc.posX && npc.posX <= maxX
						&& minY <= npc.posY && npc.posY <= maxY) {
						this.candidates.addElement(npc);
						if (this.targetNpc != null && npc.equals(this.targetNpc)) {
							selected = this.candidates.size();
						}
					}
				}

				for (int i = 0; i < GameScene.chars.size(); ++i) {
					Char ch = (Char) GameScene.chars.elementAt(i);
					if (!ch.dead2 && ch.state != 15 && !ch.dead && minX <= ch.posX && ch.posX <= maxX
						&& minY <= ch.posY && ch.posY <= maxY) {
						this.candidates.addElement(ch);
						if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
							selected = this.candidates.size();
						}
					}
				}

				if (this.candidates.size() > 0) {
					// Wraps around. If the current target was the last entry, selected equals the
					// size, so the focus returns to entry 0; with no current target it also stays
					// at 0.
					if (selected >= this.candidates.size()) {
						selected = 0;
					}

					if (this.candidates.elementAt(selected) instanceof Mob) {
						this.targetItem = (Mob) this.candidates.elementAt(selected);
						// clearSelectedNpc empties targetNpc only on the local character, so on
						// other characters an NPC target can survive alongside the new one.
						this.clearSelectedNpc();
						this.targetPlayer = null;
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof Npc) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetNpc = (Npc) this.candidates.elementAt(selected);
						this.targetPlayer = null;
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof Char) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetPlayer = (Char) this.candidates.elementAt(selected);
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof MapObject) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetPlayer = null;
						this.guildInfo = (MapObject) this.candidates.elementAt(selected);
						engaged = true;
					}
				} else {
					this.targetItem = null;
					this.clearSelectedNpc();
					this.targetPlayer = null;
					this.guildInfo = null;
					// With nothing in range every target is dropped, and the engaged flag tells
					// other code there is no focus.
					engaged = false;
				}
			} else {
				localPlayer = getInstance();
				// On maps 98 and 104, every living on-screen character is listed without chat-mode
				// filtering; that is the else branch below.
				if (TileMap.mapId != 98 && TileMap.mapId != 104) {
					for (int i = 0; i < GameScene.chars.size(); ++i) {
						Char ch = (Char) GameScene.chars.elementAt(i);
						if (!ch.dead2 && ch.state != 15 && !ch.dead && minX <= ch.posX && ch.posX <= maxX
							&& minY <= ch.posY && ch.posY <= maxY) {
							// Off map 111, only characters whose chatMode differs from the local
							// one, and whose state is neither 14 nor 5, are listed.
							if (TileMap.mapId != 111) {
								if (ch.chatMode != getInstance().chatMode && ch.state != 14 && ch.state != 5) {
									this.candidates.addElement(ch);
									if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
										selected = this.candidates.size();
									}
								}
							} else if (localPlayer.chatMode == 0) {
								this.candidates.addElement(ch);
								if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
									selected = this.candidates.size();
								}
							} else if (localPlayer.map.type == 6) {
								if (localPlayer.chatMode == ch.chatMode) {
									if (ch.state == 14 || ch.state == 5) {
										this.candidates.addElement(ch);
										if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
											selected = this.candidates.size();
										}
									}
								} else if ((localPlayer.chatMode != 4 || ch.chatMode == 5)
									&& (localPlayer.chatMode != 5 || ch.chatMode == 4)
									&& ch.state != 14 && ch.state != 5) {
									this.candidates.addElement(ch);
									if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
										selected = this.candidates.size();
									}
								}
							} else if ((localPlayer.chatMode != 4 || ch.chatMode == 5)
								&& (localPlayer.chatMode != 5 || ch.chatMode == 4)
								&& ch.state != 14 && ch.state != 5) {
								this.candidates.addElement(ch);
								if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
									selected = this.candidates.size();
								}
							}
						}
					}
				} else {
					for (int i = 0; i < GameScene.chars.size(); ++i) {
						Char ch = (Char) GameScene.chars.elementAt(i);
						if (!ch.dead2 && ch.state != 15 && !ch.dead && minX <= ch.posX && ch.posX <= maxX
							&& minY <= ch.posY && ch.posY <= maxY) {
							this.candidates.addElement(ch);
							if (this.targetPlayer != null && ch.equals(this.targetPlayer)) {
								selected = this.candidates.size();
							}
						}
					}
				}

				for (int i = 0; i < GameScene.mapObjects.size(); ++i) {
					MapObject obj = (MapObject) GameScene.mapObjects.elementAt(i);
					if (minX <= obj.x && obj.x <= maxX && minY <= obj.y && obj.y <= maxY) {
						this.candidates.addElement(obj);
						if (this.guildInfo != null && obj.equals(this.guildInfo)) {
							selected = this.candidates.size();
						}
					}
				}

				for (int i = 0; i < GameScene.mobs.size(); ++i) {
					Mob mob = (Mob) GameScene.mobs.elementAt(i);
					// Same chat-mode exclusions as the first branch, but without the template 202
					// visibility test.
					if ((mob.templateId != 97 || getInstance().chatMode != 4)
						&& (mob.templateId != 96 || getInstance().chatMode != 5)
						&& (mob.templateId != 98 || getInstance().chatMode != 4)
						&& (mob.templateId != 167 || getInstance().chatMode != 4)
						&& (mob.templateId != 99 || getInstance().chatMode != 5)
						&& (mob.templateId != 166 || getInstance().chatMode != 5)
						&& mob.status != 1 && mob.status != 0
						&& minX <= mob.x && mob.x <= maxX && minY <= mob.y && mob.y <= maxY) {
						this.candidates.addElement(mob);
						if (this.targetItem != null && mob.equals(this.targetItem)) {
							selected = this.candidates.size();
						}
					}
				}

				for (int i = 0; i < GameScene.npcs.size(); ++i) {
					Npc npc = (Npc) GameScene.npcs.elementAt(i);
					if (npc.state != 15 && minX <= npc.posX && npc.posX <= maxX
						&& minY <= npc.posY && npc.posY <= maxY) {
						this.candidates.addElement(npc);
						if (this.targetNpc != null && npc.equals(this.targetNpc)) {
							selected = this.candidates.size();
						}
					}
				}

				if (this.candidates.size() > 0) {
					if (selected >= this.candidates.size()) {
						selected = 0;
					}

					// The extra Npc test sends any element that is also an Npc to the Npc branch
					// instead of the player branch.
					if (this.candidates.elementAt(selected) instanceof Char
						&& !(this.candidates.elementAt(selected) instanceof Npc)) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetPlayer = (Char) this.candidates.elementAt(selected);
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof Npc) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetNpc = (Npc) this.candidates.elementAt(selected);
						this.targetPlayer = null;
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof Mob) {
						this.targetItem = (Mob) this.candidates.elementAt(selected);
						this.clearSelectedNpc();
						this.targetPlayer = null;
						this.guildInfo = null;
						engaged = true;
					} else if (this.candidates.elementAt(selected) instanceof MapObject) {
						this.targetItem = null;
						this.clearSelectedNpc();
						this.targetPlayer = null;
						this.guildInfo = (MapObject) this.candidates.elementAt(selected);
						engaged = true;
					}
				} else {
					this.targetItem = null;
					this.clearSelectedNpc();
					this.targetPlayer = null;
					this.guildInfo = null;
					engaged = false;
				}
			}
		}
	}

	/**
	 * Clears the NPC's animation before dropping the reference. It does nothing for non-local
	 * characters or when no NPC is selected.
	 */
	public final void clearSelectedNpc() {
		if (this.isLocal && this.targetNpc != null) {
			this.targetNpc.animation = null;
			this.targetNpc = null;
		}

	}

	private void updateHitMarks() {
		if (!GameCanvas.lowGraphics) {
			// Skipped in low-graphics mode. A tile flagged 1024 just below the feet is cleared at
			// posY+1 and posY-2. The neighbouring columns one tileSize to each side get the same
			// treatment for flag 512 through clearSideTile.
			if (TileMap.tileTypeAt(this.posX, this.posY + 1, 1024)) {
				TileMap.clearTile(this.posX, this.posY + 1);
				TileMap.clearTile(this.posX, this.posY - 2);
			}

			if (TileMap.tileTypeAt(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
				TileMap.clearSideTile(this.posX - TileMap.tileSize, this.posY + 1);
				TileMap.clearSideTile(this.posX - TileMap.tileSize, this.posY - 2);
			}

			if (TileMap.tileTypeAt(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
				TileMap.clearSideTile(this.posX + TileMap.tileSize, this.posY + 1);
				TileMap.clearSideTile(this.posX + TileMap.tileSize, this.posY - 2);
			}
		}

	}

	public final void readEquipUpdate(Packet packet) {
		try {
			// applyPacket consumes the leading fields, so the shorts read next land on cooldown
			// and energyRegen of the getInstance() character.
			this.applyPacket(packet);
			getInstance().cooldown = packet.reader().readShort();
			getInstance().energyRegen = packet.reader().readShort();
			int slot = packet.reader().readUnsignedByte();
			// If slots[slot] is empty, item.location throws. cooldown and energyRegen are already
			// written by then, but equipPending and the bag refresh are skipped.
			Item item = this.slots[slot];
			item.location = 3;
			this.slots[slot] = null;
			item.index = packet.reader().readUnsignedByte();
			this.inventory[item.index] = item;
			// Emptying slot 4 also resets the attack and casting flags.
			if (slot == 4) {
				this.attackFinished = false;
				this.attacking = false;
				this.casting = false;
			}

			GameScene.equipPending = false;
			GameScene.getInstance().refreshBag();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void readItemUseUpdate(Packet packet) {
		try {
			this.applyPacket(packet);
			getInstance().cooldown = packet.reader().readShort();
			getInstance().energyRegen = packet.reader().readShort();
			Item item = this.equipSlots[packet.reader().readUnsignedByte()];
			item.location = 3;
			// Branches on the item's old equip index, so this must run before item.index is
			// overwritten by the bag index read below.
			if (item.index == 1) {
				this.actionCode = 15;
			} else if (item.index == 2) {
				this.setAttackTimer();
			} else if (item.index == 6) {
				this.setIdleTimer();
			}

			// Clears the equip slot through item.index, the old position, and only then reads the
			// new bag position.
			this.equipSlots[item.index] = null;
			item.index = packet.reader().readUnsignedByte();
			getInstance().headIndex = packet.reader().readShort();
			this.inventory[item.index] = item;
			SceneBase scene = GameScene.getInstance();
			GameScene.getInstance().selectedDetail = null;
			scene.selectedInfo = null;
			GameScene.getInstance().refreshBag();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.itemBodyToBag()");
		}

	}

	public final void moveBagItemToBox(Packet packet) {
		try {
			int from = packet.reader().readUnsignedByte();
			int to = packet.reader().readUnsignedByte();
			Item item;
			// An empty source slot changes no arrays, but the selection is still cleared and the
			// box view refreshed.
			if ((item = this.inventory[from]) != null) {
				// Potion totals follow the bag contents. Moving a bag stack of 5 with template
				// type 16 lowers hpPotionCount by 5, and type 17 does the same for mpPotionCount.
				if (item.template.type == 16) {
					GameScene.hpPotionCount -= item.quantity;
				}

				if (item.template.type == 17) {
					GameScene.mpPotionCount -= item.quantity;
				}

				this.inventory[from] = null;
				if (this.boxItems[to] == null) {
					item.index = to;
					item.location = 4;
					this.boxItems[to] = item;
				} else {
					this.boxItems[to].quantity += item.quantity;
				}
			}

			SceneBase scene = GameScene.getInstance();
			GameScene.getInstance().selectedDetail = null;
			scene.selectedInfo = null;
			GameScene.getInstance().refreshBox();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}

	}

	public final void moveBoxItemToBag(Packet packet) {
		try {
			int from = packet.reader().readUnsignedByte();
			int to = packet.reader().readUnsignedByte();
			Item item;
			if ((item = this.boxItems[from]) != null) {
				// Mirror of moveBagItemToBox: potions coming back from the box raise the counters
				// by their quantity.
				if (item.template.type == 16) {
					GameScene.hpPotionCount += item.quantity;
				}

				if (item.template.type == 17) {
					GameScene.mpPotionCount += item.quantity;
				}

				this.boxItems[from] = null;
				if (this.inventory[to] == null) {
					item.index = to;
					item.location = 3;
					this.inventory[to] = item;
				} else {
					// An occupied bag slot absorbs the quantity instead of taking the item object.
					this.inventory[to].quantity += item.quantity;
				}
			}

			SceneBase scene = GameScene.getInstance();
			GameScene.getInstance().selectedDetail = null;
			scene.selectedInfo = null;
			GameScene.getInstance().refreshBox();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.itemBoxToBag()");
		}

	}

	/**
	 * Builds a single result item with quantity 1, reading the index byte, the template short and
	 * the two flags in that order.
	 */
	public static void readInventory(Packet packet, boolean moneyOnly) {
		try {
			for (int i = 0; i < GameScene.resultItems.length; ++i) {
				GameScene.resultItems[i] = null;
			}

			byte result = packet.reader().readByte();
			Item item;
			(item = new Item()).location = 3;
			item.index = packet.reader().readByte();
			item.template = ItemTemplates.get(packet.reader().readShort());
			item.locked = packet.reader().readBoolean();
			item.expired = packet.reader().readBoolean();
			item.quantity = 1;
			// moneyOnly reads one int into money. Otherwise boundMoney comes first, and a
			// following money int is optional: if it is absent, money keeps its old value.
			if (moneyOnly) {
				getInstance().money = packet.reader().readInt();
			} else {
				getInstance().boundMoney = packet.reader().readInt();

				try {
					getInstance().money = packet.reader().readInt();
				} catch (Exception e) {
					// the value may be absent
				}
			}

			GameScene.resultItems[0] = item;
			GameScene.currentLabel = GameScene.labels[53];
			GameScene.labelIndex = 0;
			SceneBase scene = GameScene.getInstance();
			GameScene.getInstance().selectedDetail = null;
			scene.selectedInfo = null;
			GameScene.getInstance().refreshResult();
			GameCanvas.closeMenus();
			// Only a result byte of 1 puts the item into the inventory. Any other value shows a
			// failure message built from the template at id + 1 and the item's own template, and
			// leaves the inventory untouched.
			if (result == 1) {
				getInstance().inventory[item.index] = item;
				Notification.show(Texts.upgradeSuccess + " " + item.template.name);
			} else {
				Notification.showWithFont(Texts.upgradeFail + " "
					+ ItemTemplates.get((short) (item.template.id + 1)).name + " "
					+ Texts.upgradeFrom + " " + item.template.name, 25, FontStyle.highlight);
				GameScene.resultItems[0] = item;
			}

			Popup.releaseA();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}

	}

	/**
	 * Recomputes each option's active flag from scratch and returns without change when the item
	 * or its options list is null.
	 */
	private static void updateSlotFlags(Item slot, int maxCount) {
		int allowed = 0;
		if (slot == null || slot.options == null) {
			return;
		}
		for (int i = 0; i < slot.options.size(); i++) {
			ItemOption entry = (ItemOption) slot.options.elementAt(i);
			entry.active = 0;
			if (entry.template.type == 2) {
				// Type 2 options switch on in list order up to maxCount. With maxCount 2 and three
				// of them, the first two get 1 and the third stays 0; a maxCount of 0 activates
				// none.
				if (allowed < maxCount) {
					entry.active = 1;
					allowed++;
				}
			} else if (entry.template.type == 3 && slot.upgrade >= 4) {
				entry.active = 1;
			} else if (entry.template.type == 4 && slot.upgrade >= 8) {
				entry.active = 1;
			} else if (entry.template.type == 5 && slot.upgrade >= 12) {
				entry.active = 1;
			} else if (entry.template.type == 6 && slot.upgrade >= 14) {
				entry.active = 1;
			} else if (entry.template.type == 7 && slot.upgrade >= 16) {
				entry.active = 1;
			}
		}
	}

}
