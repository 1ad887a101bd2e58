/*
 * Entities that choose a marker animation in update() and draw themselves in draw(). update() sets
 * markerAnim only while it is null, based either on the GameEntity.getInstance() action and tool
 * or on the current objective kind; resetMarkers() nulls it on every entry of GameData.npcs so the
 * choice runs again. draw() paints one fixed sprite for kinds 13, 27 and 31; any other kind gets
 * three layered parts from GameData.spriteSets, then the marker and the frameName label. The
 * static npcInfos table must be filled before construction, and release() and clears() null it.
 */
package unnamed;

public final class NpcEntity extends GameEntity {

	public NpcInfo info;
	public static NpcInfo[] npcInfos;

	static {
		Static.regClass(16);
		cinitclone();
	}

	/**
	 * npcInfos must be non-null and infoIndex must lie within it; entities built with the same
	 * index share one NpcInfo object.
	 */
	public NpcEntity(int initialState, int x, int y, int infoIndex) {
		posX = x;
		posY = y;
		state = initialState;
		info = npcInfos[infoIndex];
	}

	/**
	 * Every element of GameData.npcs is cast to NpcEntity. A null markerAnim with markerFrame -1
	 * hides the marker until update() picks a new one.
	 */
	public static void resetMarkers() {
		for (int i = 0; i < GameData.npcs.size(); ++i) {
			GameEntity entity;
			(entity = ((NpcEntity) GameData.npcs.elementAt(i))).markerAnim = null;
			entity.markerFrame = -1;
		}
	}

	/**
	 * The marker is chosen only while markerAnim is null, and super.update() runs afterwards in
	 * every case.
	 */
	public final void update() {
		if (markerAnim == null) {
			// kind of target that each tool id applies to
			byte[] toolTargets = new byte[]{-1, 9, 9, 10, 10, 11, 11};
			// The tool branch needs currentAction 9 or 10 and a toolId from 1 to 6 whose table
			// entry equals info.kind; toolId 3 maps to 10, so only kind-10 entities qualify. Any
			// other case, including a tool aimed at another kind, goes to the objective check.
			if (GameEntity.getInstance().currentAction >= 9 && GameEntity.getInstance().currentAction <= 10 && GameEntity.getInstance().activeTool.toolId > 0 && toolTargets[GameEntity.getInstance().activeTool.toolId] == info.kind) {
				// With a task chain, animation 62 is set only on its last step, for example step 2
				// of 3; earlier steps leave markerAnim null, so the test repeats on the next
				// update. With no chain the marker is 57.
				if (GameEntity.getInstance().taskChain != null) {
					if (GameEntity.getInstance().taskChain != null && GameEntity.getInstance().taskChain.step + 1 == GameEntity.getInstance().taskChain.steps.length) {
						markerAnim = GameData.animations[62];
						markerFrame = 0;
					}
				} else {
					markerAnim = GameData.animations[57];
					markerFrame = 0;
				}
			} else {
				GameData.refreshObjective();
				byte objectiveKind = GameData.getObjectiveKind();
				if (GameEntity.getInstance().taskChain == null && objectiveKind == info.kind) {
					markerAnim = GameData.animations[57];
					markerFrame = 0;
				} else if (GameEntity.getInstance().taskChain != null && objectiveKind == info.kind) {
					// the last step of the chain gets its own marker
					if (GameEntity.getInstance().taskChain.step + 1 == GameEntity.getInstance().taskChain.steps.length) {
						markerAnim = GameData.animations[62];
					} else {
						markerAnim = GameData.animations[57];
					}
					markerFrame = 0;
				}
			}
		}
		super.update();
	}

	public final void draw(GraphicsContext graphics) {
		// Nothing is drawn off screen or in state 15; a non-zero specialMode defers to
		// GameEntity.draw, and a null info draws nothing.
		if (isOnScreen() && state != 15) {
			if (specialMode != 0) {
				super.draw(graphics);
				return;
			}
			if (info != null) {
				// these kinds are drawn with a single sprite
				if (info.kind == 13) {
					// Single-sprite kinds show sprite 988 only when selected, then return before
					// the marker and label code, so they never show either.
					if (GameEntity.getInstance().selectedTarget != null && GameEntity.getInstance().selectedTarget.equals(this)) {
						SpriteRenderer.drawSprite(graphics, 988, posX, posY - height - 1, 0, 33);
					}
					SpriteRenderer.drawSprite(graphics, 1060, posX, posY, 0, 33);
					GameFont.defaultFont.drawString(graphics, String.valueOf(GameState.displayCount), posX, posY - 10 - 2 - GameFont.baseFont.getHeight(), 2);
					return;
				}
				if (info.kind == 31) {
					if (GameEntity.getInstance().selectedTarget != null && GameEntity.getInstance().selectedTarget.equals(this)) {
						SpriteRenderer.drawSprite(graphics, 988, posX, posY - height - 1, 0, 33);
					}
					SpriteRenderer.drawSprite(graphics, 1291, posX, posY, 0, 33);
					return;
				}
				if (info.kind == 27) {
					if (GameEntity.getInstance().selectedTarget != null && GameEntity.getInstance().selectedTarget.equals(this)) {
						SpriteRenderer.drawSprite(graphics, 988, posX, posY - height - 1, 0, 33);
					}
					SpriteRenderer.drawSprite(graphics, 1224, posX, posY, 0, 33);
					return;
				}
				// partOffsets[animFrame][layer] holds a part index, an X shift and a Y shift that
				// raises the part; layers 0, 1 and 2 use the lower, middle and upper sets, drawn
				// in that order.
				SpriteSet lowerSet = GameData.spriteSets[info.lowerPartSet];
				SpriteSet middleSet = GameData.spriteSets[info.middlePartSet];
				SpriteSet upperSet = GameData.spriteSets[info.upperPartSet];
				// Facing 1 adds the X shifts; other facings subtract them and use transform 2 with
				// anchor 24. A shift of 4 with part offsetX -2 draws at posX + 2 when facing 1,
				// otherwise at posX - 2.
				if (facing == 1) {
					SpriteRenderer.drawSprite(graphics, lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].spriteId, posX + GameEntity.partOffsets[animFrame][0][1] + lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].offsetX, posY - GameEntity.partOffsets[animFrame][0][2] + lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].offsetY, 0, 0);
					SpriteRenderer.drawSprite(graphics, middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].spriteId, posX + GameEntity.partOffsets[animFrame][1][1] + middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].offsetX, posY - GameEntity.partOffsets[animFrame][1][2] + middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].offsetY, 0, 0);
					SpriteRenderer.drawSprite(graphics, upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].spriteId, posX + GameEntity.partOffsets[animFrame][2][1] + upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].offsetX, posY - GameEntity.partOffsets[animFrame][2][2] + upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].offsetY, 0, 0);
				} else {
					SpriteRenderer.drawSprite(graphics, lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].spriteId, posX - GameEntity.partOffsets[animFrame][0][1] - lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].offsetX, posY - GameEntity.partOffsets[animFrame][0][2] + lowerSet.parts[GameEntity.partOffsets[animFrame][0][0]].offsetY, 2, 24);
					SpriteRenderer.drawSprite(graphics, middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].spriteId, posX - GameEntity.partOffsets[animFrame][1][1] - middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].offsetX, posY - GameEntity.partOffsets[animFrame][1][2] + middleSet.parts[GameEntity.partOffsets[animFrame][1][0]].offsetY, 2, 24);
					SpriteRenderer.drawSprite(graphics, upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].spriteId, posX - GameEntity.partOffsets[animFrame][2][1] - upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].offsetX, posY - GameEntity.partOffsets[animFrame][2][2] + upperSet.parts[GameEntity.partOffsets[animFrame][2][0]].offsetY, 2, 24);
				}
				if (markerFrame >= 0 && markerAnim != null && specialMode == 0) {
					SpriteRenderer.drawSprite(graphics, markerAnim.frames[markerFrame].spriteId, posX + markerAnim.frames[markerFrame].offsetX, posY + markerAnim.frames[markerFrame].offsetY, 0, 3);
					// advance the marker every other frame
					if (MainCanvas.frameCount % 2 == 0) {
						++markerFrame;
						// Only draw() advances the marker, so its speed follows the rate of draw
						// calls.
						if (markerFrame >= markerAnim.frames.length) {
							markerFrame = 0;
						}
					}
				}
				// The selected target's label sits 4 pixels higher, with sprite 988 below it;
				// other entities get the label at posY - height - 3 minus one font height.
				if (GameEntity.getInstance().selectedTarget != null && GameEntity.getInstance().selectedTarget.equals(this)) {
					GameFont.labelFont.drawString(graphics, info.frameName, posX, posY - height - GameFont.baseFont.getHeight() - 7, 2, GameFont.labelStyle);
					SpriteRenderer.drawSprite(graphics, 988, posX, posY - height - 2, 0, 33);
					return;
				}
				GameFont.labelFont.drawString(graphics, info.frameName, posX, posY - height - 3 - GameFont.baseFont.getHeight(), 2, GameFont.labelStyle);
			}
		}
	}

	public static void init() {
	}

	public static void cinitclone() {
		InitTracker.mark(57);
		init();
	}

	public static void release() {
		npcInfos = null;
	}

	public static void clears() {
		npcInfos = null;
	}

}
