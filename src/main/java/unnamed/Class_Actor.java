/*
 * Chooses a pair of offsets, hudWidth and hudHeight, and an integer result for an actor, based on
 * three inputs: whether state is 3, the altLayout flag, and the cooldownB code. Within each
 * cooldownB case, the id of the item held in slots[4] picks the offset pair. The single method
 * first clears both fields, then walks exactly one of three switch tables, writes the chosen pair
 * into the fields and returns that case's number, so the fields hold the result of the latest
 * call. state is tested before altLayout, and the state 3 table and the altLayout table hold
 * identical values, so results split only between "state is 3 or altLayout is set" and every other
 * combination. Every path reads slots[4].item.id, so slot 4 and its item must be filled before any
 * call.
 */
package unnamed;

/**
 * Every value resolveOffsets reads or writes is a field declared below; nothing inherited from
 * Class_Entity is touched by the code shown here.
 */
public class Class_Actor
extends Class_Entity{
	/**
	 * Starts at 5, so a newly created actor skips the state 3 table and, because altLayout also
	 * defaults to false, uses the second table until state becomes 3 or altLayout is set.
	 */
	public int state = 5;
	public int labelOffsetX;
	/**
	 * Defaults to false and is read only when state is not 3; when true it selects the last table,
	 * whose offsets and return values match the state 3 table case for case.
	 */
	private boolean altLayout;
	/**
	 * Five entries, all null until something fills them. resolveOffsets reads only index 4 and
	 * dereferences both the slot and its item, so a null at either level throws
	 * NullPointerException on the first id test of whichever branch runs.
	 */
	public Class_Slot[] slots = new Class_Slot[5];
	/**
	 * Horizontal output of resolveOffsets. It is reset to 0 on entry and overwritten only when the
	 * slot 4 item id is 443, 523, 485 or 524; any other id leaves it at 0.
	 */
	private int hudWidth = 0;
	/**
	 * The case selector for all three tables. Codes with no case of their own reach the block
	 * after the switch, which returns the same number as case 1 of that table.
	 */
	public short cooldownB;
	/**
	 * Vertical output of resolveOffsets, following the same reset and overwrite rules as hudWidth.
	 */
	private int hudHeight = 0;

	// Sets the x/y offsets for the entry held in slot 4 and returns the index chosen for the current state.
	private int resolveOffsets() {
		// The reset comes first because an item id outside the four checked ids matches no branch
		// below. Without it, the previous call's offsets would carry over. Example: id 100 in
		// state 3 with cooldownB 94 gives hudWidth 0 and hudHeight 0 and still returns 1142.
		hudWidth = 0;
		hudHeight = 0;
		// state 3 takes precedence: every path inside this block returns, so altLayout is never
		// consulted while state is 3.
		if (this.state == 3) {
			// Each case ends in a return, so cases never fall through into each other; unlisted
			// codes continue to the default block after the closing brace.
			switch (this.cooldownB) {
			case 1: {
				// The id tests run in the order 443, 523, 485, 524, and since they compare one
				// value, at most one branch fires. In every case of all three tables, ids 443 and
				// 523 receive identical offsets.
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -3;
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -3;
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -6;
				}
				// Case 1 returns 13, the same as this table's default block, but the offsets
				// differ: id 443 ends at 4, -4 here and at 3, -3 in the default.
				return 13;
			}
			// Example: state 3, cooldownB 3 and item id 524 give hudWidth -8, hudHeight -6 and
			// return 45.
			case 3: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -6;
				}
				return 45;
			}
			// Cases 5, 7, 10, 18, 20 and 22 share one offset set: 4, -3 for 443 and 523; -1, -4
			// for 485; and -9, -7 for 524. Only the returned number differs, from 73 up to 417.
			case 5: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 73;
			}
			case 7: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 101;
			}
			case 10: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 137;
			}
			case 18: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 365;
			}
			case 20: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 391;
			}
			case 22: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 417;
			}
			// Cases 29 and 32 share 1, -3 for 443 and 523, -3, -3 for 485 and -11, -6 for 524, and
			// return 472 and 506.
			case 29: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -11;
					hudHeight = -6;
				}
				return 472;
			}
			case 32: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -11;
					hudHeight = -6;
				}
				return 506;
			}
			// Cases 34, 36, 38 and 42 share 3, -3 for 443 and 523, -1, -4 for 485 and -8, -7 for
			// 524, returning 531, 559, 798 and 970.
			case 34: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 531;
			}
			case 36: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 559;
			}
			case 38: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 798;
			}
			case 42: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 970;
			}
			// Example: cooldownB 94 with id 485 yields -4, -4 and returns 1142. With id 443 the
			// horizontal offset is exactly 0.
			case 94: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -12;
					hudHeight = -7;
				}
				return 1142;
			}
			case 141: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -7;
				}
				return 1348;
			}
			// In this table, this is the only case where ids 443, 523 and 485 get a vertical
			// offset of 0. Id 524 still moves by -15, -3, the largest horizontal shift here.
			case 154: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -8;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -15;
					hudHeight = -3;
				}
				return 1487;
			}
			// Example: cooldownB 156 with id 524 gives -10, -7 and returns 1507.
			case 156: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 1;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -4;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -10;
					hudHeight = -7;
				}
				return 1507;
			}
			// Cases 157, 173, 180 and 183 share 4, -4 for 443 and 523, -1, -4 for 485 and -8, -7
			// for 524, returning 1812, 1838, 1959 and 1987.
			case 157: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 1812;
			}
			case 173: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 1838;
			}
			case 180: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 1959;
			}
			case 183: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 4;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -7;
				}
				return 1987;
			}
			// Cases 186 and 189 share -3, -2 for 443 and 523, -6, -2 for 485 and -14, -5 for 524,
			// and return 2117 and 2144.
			case 186: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -6;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -14;
					hudHeight = -5;
				}
				return 2117;
			}
			case 189: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -6;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -14;
					hudHeight = -5;
				}
				return 2144;
			}
			// Cases 197, 199 and 206 share -1, -4 for 443 and 523, -5, -4 for 485 and -10, -6 for
			// 524, returning 2342, 2373 and 2459.
			case 197: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -5;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -10;
					hudHeight = -6;
				}
				return 2342;
			}
			case 199: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -5;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -10;
					hudHeight = -6;
				}
				return 2373;
			}
			case 206: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -1;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -5;
					hudHeight = -4;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -10;
					hudHeight = -6;
				}
				return 2459;
			}
			}
			// This default for state 3 is reached by any cooldownB without a case, such as 0, 2 or
			// a negative short. Example: cooldownB 2 with id 524 gives -7, -6 and returns 13.
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = 0;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -7;
				hudHeight = -6;
			}
			return 13;
		}
		// Reached only when state is not 3. A false altLayout selects the table below; a true one
		// skips straight to the final switch.
		if (!this.altLayout) {
			// Same case labels as the state 3 table, but with smaller offsets and its own return
			// values. For example, cooldownB 3 returns 41 here against 45 in the state 3 table,
			// and cooldownB 34 returns 540 against 531.
			switch (this.cooldownB) {
			// Example: state 5, altLayout false, cooldownB 1 and id 485 leave both offsets at 0
			// and return 9.
			case 1: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 9;
			}
			// Example: cooldownB 3 with id 443 gives 0, -3, while id 485 gives 0, -1; both return
			// 41.
			case 3: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -3;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -3;
				}
				return 41;
			}
			// Cases 5, 7, 10, 18, 20 and 22 share 0, -2 for 443 and 523, -1, -1 for 485 and -6, -2
			// for 524, returning 70 up to 421.
			case 5: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 70;
			}
			case 7: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 97;
			}
			case 10: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 133;
			}
			case 18: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 369;
			}
			case 20: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 395;
			}
			case 22: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 421;
			}
			// Cases 29 and 32 differ from case 22 only for id 485, which moves to 0, -1; they
			// return 468 and 502.
			case 29: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 468;
			}
			case 32: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 502;
			}
			// Cases 34, 36, 38, 42 and 94 keep 0, -2 for 443 and 523 and 0, -1 for 485, but id 524
			// moves to -5, -2.
			case 34: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 540;
			}
			case 36: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 555;
			}
			case 38: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 794;
			}
			case 42: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 966;
			}
			case 94: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -2;
				}
				return 1139;
			}
			// Case 141 is the only case in this table giving 443 and 523 a negative horizontal
			// offset together with a vertical offset of -1; id 524 gets -7, -1 and the case
			// returns 1343.
			case 141: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -7;
					hudHeight = -1;
				}
				return 1343;
			}
			// Here id 485 gets a positive vertical offset of 1, while 443 and 523 get 0, 0.
			// Example: id 524 gives -3, -1 and returns 1479.
			case 154: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = 1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -3;
					hudHeight = -1;
				}
				return 1479;
			}
			// Case 156 gives id 485 a vertical offset of 2 and ids 443 and 523 a horizontal offset
			// of 3, the largest in this table; it returns 1502.
			case 156: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 3;
					hudHeight = -2;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = 0;
					hudHeight = 2;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -3;
					hudHeight = 0;
				}
				return 1502;
			}
			// Cases 157, 173, 180 and 183 share 0, -1 for 443 and 523, -1, -1 for 485 and -6, -2
			// for 524, returning 1808, 1834, 1955 and 1983.
			case 157: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 1808;
			}
			case 173: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 1834;
			}
			case 180: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 1955;
			}
			case 183: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -1;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -6;
					hudHeight = -2;
				}
				return 1983;
			}
			// Cases 186 and 189 carry identical offsets: 0, -1 for 443 and 523, -2, -1 for 485 and
			// -8, -2 for 524.
			case 186: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -2;
				}
				return 2135;
			}
			case 189: {
				if (this.slots[4].item.id == 443) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = 0;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -2;
					hudHeight = -1;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -8;
					hudHeight = -2;
				}
				return 2135;
			}
			// Cases 197 and 199 share -3, 0 for 443 and 523, -4, 0 for 485 and -5, -1 for 524.
			// Case 206 matches them except that id 524 moves to -9, -1.
			case 197: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -4;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -1;
				}
				return 2337;
			}
			case 199: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -4;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -5;
					hudHeight = -1;
				}
				return 2363;
			}
			case 206: {
				if (this.slots[4].item.id == 443) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 523) {
					hudWidth = -3;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 485) {
					hudWidth = -4;
					hudHeight = 0;
				} else if (this.slots[4].item.id == 524) {
					hudWidth = -9;
					hudHeight = -1;
				}
				return 2456;
			}
			}
			// In this table, the default offsets (2, -1; 0, 0; -5, -2) and the return value 9
			// equal those of case 1, so any unlisted cooldownB behaves exactly like cooldownB 1.
			if (this.slots[4].item.id == 443) {
				hudWidth = 2;
				hudHeight = -1;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 2;
				hudHeight = -1;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = 0;
				hudHeight = 0;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -5;
				hudHeight = -2;
			}
			return 9;
		}
		// Reached when state is not 3 and altLayout is true. Every case and the default below
		// repeat the state 3 table's offsets and return values, so both paths give the same result
		// for a given cooldownB and item id; an edit to one table changes only its own path.
		switch (this.cooldownB) {
		// Example: state 0, altLayout true, cooldownB 1 and id 443 end at 4, -4 and return 13, the
		// same as with state 3.
		case 1: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -6;
			}
			return 13;
		}
		case 3: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -6;
			}
			return 45;
		}
		case 5: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 73;
		}
		case 7: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 101;
		}
		// Example: cooldownB 10 with id 523 gives 4, -3 and returns 137.
		case 10: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 137;
		}
		case 18: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 365;
		}
		case 20: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 391;
		}
		case 22: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 417;
		}
		case 29: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -11;
				hudHeight = -6;
			}
			return 472;
		}
		case 32: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -11;
				hudHeight = -6;
			}
			return 506;
		}
		case 34: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 531;
		}
		case 36: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 559;
		}
		case 38: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 798;
		}
		case 42: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 970;
		}
		// Example: cooldownB 94 with id 524 gives -12, -7 and returns 1142.
		case 94: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 0;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 0;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -12;
				hudHeight = -7;
			}
			return 1142;
		}
		case 141: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 3;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 3;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -9;
				hudHeight = -7;
			}
			return 1348;
		}
		// As in the state 3 table, case 154 is the only case here with a 0 vertical offset for
		// 443, 523 and 485.
		case 154: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -3;
				hudHeight = 0;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -3;
				hudHeight = 0;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -8;
				hudHeight = 0;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -15;
				hudHeight = -3;
			}
			return 1487;
		}
		case 156: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 1;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -4;
				hudHeight = -3;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -10;
				hudHeight = -7;
			}
			return 1507;
		}
		case 157: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 1812;
		}
		case 173: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 1838;
		}
		case 180: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 1959;
		}
		case 183: {
			if (this.slots[4].item.id == 443) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = 4;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -8;
				hudHeight = -7;
			}
			return 1987;
		}
		case 186: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -3;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -3;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -6;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -14;
				hudHeight = -5;
			}
			return 2117;
		}
		case 189: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -3;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -3;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -6;
				hudHeight = -2;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -14;
				hudHeight = -5;
			}
			return 2144;
		}
		// Example: cooldownB 197 with id 485 gives -5, -4 and returns 2342.
		case 197: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -5;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -10;
				hudHeight = -6;
			}
			return 2342;
		}
		case 199: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -5;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -10;
				hudHeight = -6;
			}
			return 2373;
		}
		case 206: {
			if (this.slots[4].item.id == 443) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 523) {
				hudWidth = -1;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 485) {
				hudWidth = -5;
				hudHeight = -4;
			} else if (this.slots[4].item.id == 524) {
				hudWidth = -10;
				hudHeight = -6;
			}
			return 2459;
		}
		}
		// Default for the altLayout path: 3, -3 for 443 and 523, 0, -4 for 485 and -7, -6 for 524.
		// Any other id leaves both fields at the 0 set on entry.
		if (this.slots[4].item.id == 443) {
			hudWidth = 3;
			hudHeight = -3;
		} else if (this.slots[4].item.id == 523) {
			hudWidth = 3;
			hudHeight = -3;
		} else if (this.slots[4].item.id == 485) {
			hudWidth = 0;
			hudHeight = -4;
		} else if (this.slots[4].item.id == 524) {
			hudWidth = -7;
			hudHeight = -6;
		}
		// In all three tables the returned number depends only on which table runs and on
		// cooldownB; the item id chooses only the offsets.
		return 13;
	}

}
