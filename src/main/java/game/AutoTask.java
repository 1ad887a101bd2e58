package game;

/**
 * Base of the automation tasks. TaskManager's thread calls update once per turn; a task fights,
 * picks up, walks and revives through the methods here, which act through the player's own
 * character and Service, as a player would.
 */
public abstract class AutoTask {
	public int targetMap;
	public int targetZone;
	public int targetX;
	public int targetY;
	public boolean anyZone;
	public boolean fixedPosition;
	public int targetId = -1;
	public int kind;
	public static boolean skipRevive;

	public AutoTask() {
	}

	public AutoTask(int kind) {
		this.kind = kind;
	}

	/**
	 * Starts where the character stands now.
	 */
	public void reset() {
		Actor me = Actor.getInstance();
		this.targetMap = TileMap.mapId;
		this.targetZone = TileMap.currentZoneId;
		this.targetX = me.posX;
		this.targetY = me.posY;
		this.anyZone = false;
		this.targetId = -1;
	}

	public void update() {
	}

	/**
	 * Ends the task when it is the one running.
	 */
	public void stop() {
		if (TaskManager.currentTask == this) {
			TaskManager.stop();
		}
	}

	/**
	 * A buff can go to the party while the character is alive and in one.
	 */
	public final boolean canBuff() {
		return !isDead() && GameScreen.partyMembers.size() > 0;
	}

	/**
	 * True while the map is being changed: nothing on it can be acted on.
	 */
	public static boolean isInterrupted() {
		return TileMap.loadingMap;
	}

	/**
	 * Waits for the new map; with wait false it only clears the interruption.
	 */
	public static void handleInterrupt(boolean wait) {
		if (wait) {
			WaitSignals.waitForNetwork();
		}
		if (TileMap.loadingMap && !wait) {
			TileMap.loadingMap = false;
		}
	}

	public static boolean isDead() {
		Actor me = Actor.getInstance();
		// States 14 and 5 count as dead even with hp left.
		return me.hp <= 0 || me.state == 14 || me.state == 5;
	}

	public final void revive() {
		Service.getInstance().requestRespawn();
		WaitSignals.waitBriefly();
	}

	/**
	 * The nearest live mob to (x, y), or null.
	 */
	public static Mob findMobNear(int x, int y) {
		return nearestMob(x, y, -1);
	}

	/**
	 * The mob to attack: the nearest live one of the template given as mode (-1: any). A task
	 * overrides it to choose by its own rule.
	 */
	protected Mob findTarget(Actor origin, int mode, int index, Actor partner, boolean force) {
		return nearestMob(origin.posX, origin.posY, mode);
	}

	/**
	 * Distance is horizontal plus vertical, with no upper limit, so any live mob on the map can be
	 * returned. On a tie the earlier mob in the list wins.
	 */
	private static Mob nearestMob(int x, int y, int templateId) {
		Mob best = null;
		int bestDist = Integer.MAX_VALUE;
		for (int i = 0; i < GameScreen.mobs.size(); i++) {
			Mob mob = (Mob) GameScreen.mobs.elementAt(i);
			if (mob.status != 0 && mob.status != 1 && mob.hp > 0 && (templateId < 0 || mob.templateId == templateId)) {
				int d = MathUtils.abs(mob.x - x) + MathUtils.abs(mob.y - y);
				if (d < bestDist) {
					bestDist = d;
					best = mob;
				}
			}
		}
		return best;
	}

	/**
	 * The index in GameScreen.mobs of the mob of the chosen template (mode 1) or the nearest one
	 * (any other mode) within radius of the character, -1 for none.
	 */
	public final int chooseTarget(int mode, int radius, int priority) {
		Actor me = Actor.getInstance();
		int best = -1;
		int bestDist = Integer.MAX_VALUE;
		for (int i = 0; i < GameScreen.mobs.size(); i++) {
			Mob mob = (Mob) GameScreen.mobs.elementAt(i);
			if (mob.status == 0 || mob.status == 1 || mob.hp <= 0 || (mode == 1 && mob.templateId != priority)) {
				continue;
			}
			// Only horizontal distance counts, and a radius of 0 or less means no limit.
			int d = MathUtils.abs(mob.x - me.posX);
			if ((radius <= 0 || d <= radius) && d < bestDist) {
				bestDist = d;
				best = i;
			}
		}
		return best;
	}

	/**
	 * Attacks, with the selected skill, the mob at mobIndex in GameScreen.mobs when it is of the
	 * template asked for (-1: any), else the one findTarget gives; walks to it while it is out of
	 * the skill's reach. With no mob to attack it walks back to the task's place.
	 */
	public void attack(int templateId, int mobIndex) {
		Actor me = Actor.getInstance();
		Mob mob = mobIndex >= 0 && mobIndex < GameScreen.mobs.size() ? (Mob) GameScreen.mobs.elementAt(mobIndex) : null;
		if (mob == null || (templateId >= 0 && mob.templateId != templateId)) {
			mob = findTarget(me, templateId, mobIndex, me.partner, false);
		}
		if (mob == null || me.selectedSkill == null) {
			walkTo(this.targetX, this.targetY);
			return;
		}
		this.targetId = mob.mobId;
		// A margin of 8 keeps the attack inside the skill's reach. With the mob at 200 and the
		// character at 100, the walk goes to 180, 20 pixels short on the near side.
		if (MathUtils.abs(mob.x - me.posX) > me.selectedSkill.rangeX() - 8) {
			walkTo(mob.x - (mob.x > me.posX ? 20 : -20), mob.y);
			return;
		}
		me.targetMob = mob;
		me.facing = mob.x < me.posX ? -1 : 1;
		// A new attack starts only when none is running and the skill is off cooldown.
		if (me.currentAttack == null && !me.selectedSkill.isCooldown()) {
			me.tryStartAttack(GameScreen.attackOf(me.selectedSkill), 0);
		}
	}

	/**
	 * Picks up the items on the ground near the character; kind -1 takes every kind, any other
	 * value only items of that item type.
	 */
	public void collectItems(int kind) {
		Actor me = Actor.getInstance();
		for (int i = 0; i < GameScreen.questInfos.size(); i++) {
			QuestInfo drop = (QuestInfo) GameScreen.questInfos.elementAt(i);
			if (kind != -1 && (drop.type == null || drop.type.type != kind)) {
				continue;
			}
			if (MathUtils.abs(drop.x - me.posX) <= 24 && MathUtils.abs(drop.y - me.posY) <= 24) {
				Service.getInstance().pickItem(drop.id);
			} else if (me.currentAttack == null && findMobNear(me.posX, me.posY) == null) {
				walkTo(drop.x, drop.y);
			}
			// Only the first matching drop is handled per call.
			return;
		}
	}

	/**
	 * Goes to (x, y) on the given map and zone (a negative zone: any): asks for the map change
	 * when it is another map, else walks there (a negative x: stays).
	 */
	public void goToMap(int map, int zone, int x, int y) {
		if (map != TileMap.mapId || (zone >= 0 && zone != TileMap.currentZoneId)) {
			// The map is reset before the change is requested, so nothing on the old map is acted
			// on while waiting.
			TileMap.reset();
			Service.getInstance().requestChangeMap(map, zone);
			WaitSignals.waitForNetwork();
		} else if (x >= 0) {
			walkTo(x, y);
		}
	}

	/**
	 * The id of what the hunt goes for, -1 for none; attack sets it to the mob it goes for.
	 */
	public final void setTarget(int id) {
		this.targetId = id;
	}

	/**
	 * Hunts mobs of a template (-1: any) and picks up what they drop.
	 */
	public final void hunt(int templateId, int count) {
		collectItems(-1);
		attack(templateId, -1);
	}

	/**
	 * Walks the character toward (x, y) as a tap on the map would.
	 */
	public static void walkTo(int x, int y) {
		Actor me = Actor.getInstance();
		// The character only walks in states 1 and 2, and only when it is more than 10 pixels away
		// horizontally.
		if (MathUtils.abs(me.posX - x) > 10 && (me.state == 1 || me.state == 2)) {
			me.moveTarget = new Point3(x, y, 2);
		}
	}

	/**
	 * Focuses a mob whose template TaskManager.targetList holds: the one at index, or with force
	 * or a negative index the first such.
	 */
	public void attackFromList(int index, boolean force) {
		for (int i = 0; i < GameScreen.mobs.size(); i++) {
			Mob mob = (Mob) GameScreen.mobs.elementAt(i);
			// Template ids are boxed so that contains compares by value.
			if (mob.hp > 0 && TaskManager.targetList.contains(new Integer(mob.templateId))
					&& (force || index < 0 || i == index)) {
				Actor.getInstance().targetMob = mob;
				return;
			}
		}
	}

	/**
	 * Buys five HP potions when the character is short of them.
	 */
	public static void goBuyPotions() {
		Service.getInstance().buyItem(0, Actor.potionLevel, 5);
		WaitSignals.waitBriefly();
	}
}
