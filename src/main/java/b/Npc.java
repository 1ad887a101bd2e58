package b;

/**
 * An actor drawn either as a single icon (types 13, 27 and 31) or as head, legs and body parts
 * from its type's sprite sets, with an optional looping overlay animation drawn over the parts.
 */
public final class Npc extends Actor {

	public NpcType unitType; // Type data of this NPC (label, sprite parts)
	public static NpcType[] unitTypes; // All NPC type definitions

	/**
	 * Creates a new NPC with the specified state, position, and type.
	 */
	public Npc(int animState, int posX, int posY, int unitTypeId) {
		this.posX = posX; // Set NPC's X position
		this.posY = posY; // Set NPC's Y position
		this.state = animState; // Set initial state
		// unitTypes must be loaded first. An id outside the array throws, and after release or
		// clearStatics the array is null, so construction throws.
		this.unitType = unitTypes[unitTypeId]; // Assign the NPC type data
	}

	/**
	 * Clears the overlay frame set and its timer on every entry of the world's
	 * NPC list.
	 */
	public static void resetAll() {
		// Every element of World.npcs must be an Npc, or the cast throws.
		for (int i = 0; i < World.npcs.size(); i++) {
			Npc npc = (Npc) World.npcs.elementAt(i); // Get each NPC from the list
			npc.bottomFrame = null; // Remove the overlay frame set
			// -1 means no overlay; paint draws one only while bottomTimer is at least 0.
			npc.bottomTimer = -1; // No overlay animation in progress
		}
	}

	/**
	 * Per-frame update for the NPC. Picks an overlay animation when the hero's
	 * state or the world's active type matches this NPC's type.
	 */
	public final void tick() {
		// Once set, the overlay is kept: tick never clears it, only resetAll does.
		if (this.bottomFrame == null) { // Only check for an overlay if not already set
			// Maps the hero's ai index to an NPC type id
			byte[] heroTypeLookup = { -1, 9, 9, 10, 10, 11, 11 };
			// The phase test runs first, so the table is read only in phase 9 or 10. An ai.index
			// above 0 keeps slot 0 (-1) out of the match, and it must be at most 6. Indexes 3 and
			// 4 both match type 10.
			if (Actor.hero().animationPhase >= 9 && Actor.hero().animationPhase <= 10 &&
					Actor.hero().ai.index > 0 &&
					heroTypeLookup[Actor.hero().ai.index] == this.unitType.typeId) { // Match unit type
				if (Actor.hero().layout != null) {
					// With a layout, frame set 62 is set only on the last step; on earlier steps
					// nothing is set and the check repeats next tick.
					if (Actor.hero().layout != null && Actor.hero().layout.step + 1 == Actor.hero().layout.steps.length) { // On the last step
						this.bottomFrame = World.frameSets[62]; // Frame set 62
						this.bottomTimer = 0; // Reset timer
					}
				} else {
					this.bottomFrame = World.frameSets[57]; // Frame set 57
					this.bottomTimer = 0; // Reset timer
				}
			} else {
				// Reached every tick while no overlay is set and the hero match fails; refresh
				// runs before the active type id is read.
				World.refresh();
				byte heroAnimCurrent = World.activeTypeId();

				if (Actor.hero().layout == null && heroAnimCurrent == this.unitType.typeId) {
					this.bottomFrame = World.frameSets[57]; // Set to frame set 57
					this.bottomTimer = 0; // Reset timer
				} else if (Actor.hero().layout != null && heroAnimCurrent == this.unitType.typeId) {
					if (Actor.hero().layout.step + 1 == Actor.hero().layout.steps.length) { // Last step
						this.bottomFrame = World.frameSets[62];
					} else {
						this.bottomFrame = World.frameSets[57];
					}
					this.bottomTimer = 0; // Reset timer
				}
			}
		}
		// Runs whether or not an overlay was chosen.
		super.tick(); // Run parent tick
	}

	/**
	 * Renders the NPC sprite and any overlays (labels, overlay frames) to the
	 * screen.
	 *
	 * @param g Drawing context
	 */
	public final void paint(Gfx g) {
		if (!this.isOnScreen() || this.state == 15) // Skip paint if not on screen or in state 15
			return;

		// Any non-zero paintMode hands the whole paint to Actor: no parts, overlay or label.
		if (this.paintMode != 0) {
			super.paint(g); // Call parent paint
			return; // Skip further custom drawing
		}

		if (this.unitType == null) // No unit type assigned
			return; // Don't paint

		// Icon types return early, so they get no overlay and no label; the marker still shows
		// while the hero targets them.
		if (this.unitType.typeId == 13) {
			// Draw the marker icon above if this NPC is the hero's current target
			if (Actor.hero().matrix != null && Actor.hero().matrix.equals(this)) {
				Sprites.draw(g, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33); // Marker icon
			}
			Sprites.draw(g, 1060, this.posX, this.posY, 0, 33); // Main icon
			// The count sits 12 px plus one base font height above the NPC's position.
			TextFont.consoleFont.drawString(g, String.valueOf(Assets.counter),
					this.posX, this.posY - 10 - 2 - TextFont.baseFont.getHeight(), 2); // Draw number above
			return; // Skip further drawing
		}

		if (this.unitType.typeId == 31) {
			if (Actor.hero().matrix != null && Actor.hero().matrix.equals(this)) {
				Sprites.draw(g, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33); // Marker icon
			}
			Sprites.draw(g, 1291, this.posX, this.posY, 0, 33); // Draw custom icon
			return;
		}

		if (this.unitType.typeId == 27) {
			if (Actor.hero().matrix != null && Actor.hero().matrix.equals(this)) {
				Sprites.draw(g, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33); // Marker icon
			}
			Sprites.draw(g, 1224, this.posX, this.posY, 0, 33); // Draw custom icon
			return;
		}

		// --- Per-part composite rendering for all normal NPCs ---
		SpriteSet headSprite = World.spriteSets[this.unitType.headPart]; // Head sprite
		SpriteSet bodySprite = World.spriteSets[this.unitType.bodyPart]; // Body sprite
		SpriteSet legSprite = World.spriteSets[this.unitType.legPart]; // Leg sprite

		// Each layouts[animId] row is {part index, x offset, y offset} for head (0), legs (1) and
		// body (2). Y offsets are subtracted, so positive values move up, and mirroring negates
		// both x offsets. Body is drawn last, over the others.
		if (this.facing == 1) { // Facing right
			// Head
			Sprites.draw(g,
					headSprite.parts[Actor.layouts[this.animId][0][0]].spriteId, // Image
					this.posX + Actor.layouts[this.animId][0][1] + headSprite.parts[Actor.layouts[this.animId][0][0]].offsetX,
					this.posY - Actor.layouts[this.animId][0][2] + headSprite.parts[Actor.layouts[this.animId][0][0]].offsetY,
					0, 0); // Draw head part
			// Legs
			Sprites.draw(g,
					legSprite.parts[Actor.layouts[this.animId][1][0]].spriteId, // Image
					this.posX + Actor.layouts[this.animId][1][1] + legSprite.parts[Actor.layouts[this.animId][1][0]].offsetX,
					this.posY - Actor.layouts[this.animId][1][2] + legSprite.parts[Actor.layouts[this.animId][1][0]].offsetY,
					0, 0); // Draw leg part
			// Body
			Sprites.draw(g,
					bodySprite.parts[Actor.layouts[this.animId][2][0]].spriteId, // Image
					this.posX + Actor.layouts[this.animId][2][1] + bodySprite.parts[Actor.layouts[this.animId][2][0]].offsetX,
					this.posY - Actor.layouts[this.animId][2][2] + bodySprite.parts[Actor.layouts[this.animId][2][0]].offsetY,
					0, 0); // Draw body part
		} else { // Facing left (mirrored)
			// Head
			Sprites.draw(g,
					headSprite.parts[Actor.layouts[this.animId][0][0]].spriteId,
					this.posX - Actor.layouts[this.animId][0][1] - headSprite.parts[Actor.layouts[this.animId][0][0]].offsetX,
					this.posY - Actor.layouts[this.animId][0][2] + headSprite.parts[Actor.layouts[this.animId][0][0]].offsetY,
					2, 24); // Draw head mirrored
			// Legs
			Sprites.draw(g,
					legSprite.parts[Actor.layouts[this.animId][1][0]].spriteId,
					this.posX - Actor.layouts[this.animId][1][1] - legSprite.parts[Actor.layouts[this.animId][1][0]].offsetX,
					this.posY - Actor.layouts[this.animId][1][2] + legSprite.parts[Actor.layouts[this.animId][1][0]].offsetY,
					2, 24); // Draw leg mirrored
			// Body
			Sprites.draw(g,
					bodySprite.parts[Actor.layouts[this.animId][2][0]].spriteId,
					this.posX - Actor.layouts[this.animId][2][1] - bodySprite.parts[Actor.layouts[this.animId][2][0]].offsetX,
					this.posY - Actor.layouts[this.animId][2][2] + bodySprite.parts[Actor.layouts[this.animId][2][0]].offsetY,
					2, 24); // Draw body mirrored
		}

		// --- Overlay animation if active ---
		if (this.bottomTimer >= 0 && this.bottomFrame != null && this.paintMode == 0) {
			// Every place that sets bottomFrame also sets bottomTimer to 0, and the wrap below
			// keeps it under frames.length.
			Sprites.draw(g,
					this.bottomFrame.frames[this.bottomTimer].spriteId, // Sprite
					this.posX + this.bottomFrame.frames[this.bottomTimer].offsetX, // X offset
					this.posY + this.bottomFrame.frames[this.bottomTimer].offsetY, // Y offset
					0, 3); // Draw overlay

			// The overlay advances here in paint, so it pauses while the NPC is off screen or in
			// state 15.
			if (Screen.frameCount % 2 == 0) { // Advance every second frame
				this.bottomTimer++; // Advance timer
				if (this.bottomTimer >= this.bottomFrame.frames.length) { // If out of range
					// Loops from the first frame; only resetAll ends it.
					this.bottomTimer = 0; // Reset timer
				}
			}
		}

		// --- If this NPC is the hero's current target, show label and marker ---
		if (Actor.hero().matrix != null && Actor.hero().matrix.equals(this)) {
			// The target's label sits 4 px higher than the default one, and the return keeps it
			// from being drawn twice.
			TextFont.labelFont.drawStyledString(g, this.unitType.label,
					this.posX, this.posY - this.bodyHeight - TextFont.baseFont.getHeight() - 7,
					2, TextFont.labelStyle); // Draw label
			Sprites.draw(g, 988, this.posX, this.posY - this.bodyHeight - 2, 0, 33); // Draw marker
			return;
		}

		// --- Default: show NPC's label above them ---
		TextFont.labelFont.drawStyledString(g, this.unitType.label,
				this.posX, this.posY - this.bodyHeight - 3 - TextFont.baseFont.getHeight(), // Position label above
				2, TextFont.labelStyle);
	}

	public static void isInRegion() {
	}

	static {
		Static.regClass(16);
		initStatics();
	}

	public static void initStatics() {
		Boot.mark(57);

		isInRegion();
	}

	public static void release() {
		unitTypes = null;
	}

	public static void clearStatics() {
		unitTypes = null;
	}
}
