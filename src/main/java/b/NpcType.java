package b;

/**
 * Type definition for an NPC: id, label, the indices of its three sprite
 * parts and a table of strings.
 */
public final class NpcType {
    /** Identifier of this NPC type */
    public int typeId;

    /** Name displayed above the NPC */
    public String label;

    /** Head sprite index into World.spriteSets. */
    public int headPart;

    /** Body sprite index into World.spriteSets. */
    public int bodyPart;

    /** Leg sprite index into World.spriteSets. */
    public int legPart;

    /** String table of this type. */
    public String[][] dialogLines;
}
