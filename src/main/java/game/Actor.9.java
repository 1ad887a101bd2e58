/*
 * Holds per-actor equipment and mode fields, and resolves the actor's headIndex into a numeric
 * code plus a pair of offsets, delta and bias. The one method picks one of three lookup tables by
 * mode: state equal to 3 first, otherwise whether charging is set. Within the chosen table,
 * headIndex selects the code and base offsets. The item id in equipment slot 4 then shifts the
 * offsets by a table-specific amount. The code is returned to the caller, while delta and bias are
 * left in private fields as side results of the same call.
 */
package game;

/**
 * Extends Entity with equipment slots, a mode value, a charging flag and a head index, and derives
 * a code and offsets from these in resolveCode.
 */
public class Actor extends Entity {
	/**
	 * Starts at 5, which is not the value 3 that resolveCode tests for, so a new Actor takes one
	 * of the two non-state-3 tables until state is set to 3.
	 */
	public int state = 5;

	public int anchor;
	/**
	 * Starts false, so with state left at 5 resolveCode uses the not-charging table; it only
	 * matters when state is not 3, because the state test runs first.
	 */
	private boolean charging;
	/**
	 * Five slots whose elements start null; resolveCode dereferences slots[4].item on every path,
	 * so index 4 and its item must be filled before that method runs.
	 */
	public EquipSlot[] slots = new EquipSlot[5];
	/**
	 * Selects the switch case in resolveCode; values without a case of their own, including any
	 * negative short, use the default case.
	 */
	public short headIndex;
	/**
	 * Horizontal-style offset written by resolveCode; it holds the result of the most recent call
	 * and is not reset elsewhere in this class.
	 */
	private int delta = 0;
	/**
	 * Second offset written alongside delta by resolveCode; like delta it reflects only the latest
	 * call, with base value plus any slot-4 item adjustment.
	 */
	private int bias = 0;

	// Returns the code for headIndex and sets delta/bias, shifted by the item held in slot 4.
	private int resolveCode() {
		// Both fields are cleared on entry, and every case below assigns each of them a base value
		// before any adjustment, so item adjustments never stack across repeated calls.
		bias = 0;
		delta = 0;
		// Definitely assigned because every switch below has a default case that sets it; the
		// value depends only on headIndex, never on state, charging or the slot-4 item.
		int n;
		// Checked before charging, so when state is 3 the charging flag has no effect on the
		// offsets.
		if (state == 3) {
			// State-3 table: each case sets a base delta in the range -5 to 3 and a base bias in
			// the range -5 to -2, then applies the shared slot-4 adjustment of delta -2 and bias
			// +1 for item 485, or delta -7 and bias -1 for item 524.
			switch (headIndex) {
			// Worked example: headIndex 124 with item 485 in slot 4 gives delta 1 - 2 = -1 and
			// bias -4 + 1 = -3, and returns 1235.
			case 124:
				delta = 1;
				bias = -4;
				// Only ids 485 and 524 change the offsets. Ids 443 and 523 skip the inner tests,
				// and any other id fails both inner tests, so every id except those two keeps the
				// base values. slots[4] and its item must be non-null here, or the field access
				// throws NullPointerException.
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						// Item 524 makes the largest shift in this table; for headIndex 124 it
						// gives delta 1 - 7 = -6 and bias -4 - 1 = -5.
						delta -= 7;
						bias--;
					}
				}
				// Codes are fixed per headIndex and match across all three tables, so changing one
				// code means changing it in every table.
				n = 1235;
				break;
			case 125:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1237;
				break;
			case 127:
				delta = -1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1257;
				break;
			// Case order in the switch does not affect lookup, so 126 following 127 changes
			// nothing; each label is matched exactly.
			case 126:
				delta = -1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1255;
				break;
			case 158:
				delta = -2;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1585;
				break;
			case 159:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1589;
				break;
			case 162:
				delta = -5;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1597;
				break;
			case 148:
				delta = 0;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1422;
				break;
			case 153:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1445;
				break;
			case 147:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1418;
				break;
			case 151:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1439;
				break;
			case 146:
				delta = 1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1416;
				break;
			case 152:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1447;
				break;
			case 163:
				delta = -3;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1604;
				break;
			case 160:
				delta = 2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1587;
				break;
			case 149:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1424;
				break;
			case 150:
				delta = 0;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1441;
				break;
			case 161:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1595;
				break;
			case 138:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1311;
				break;
			// Base offsets 2 and -5 equal the default case's, but the code differs: 1315 here
			// versus 33 for the default.
			case 139:
				delta = 2;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1315;
				break;
			case 140:
				delta = 3;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1313;
				break;
			case 137:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1309;
				break;
			case 188:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2156;
				break;
			case 182:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2006;
				break;
			case 179:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1978;
				break;
			// Worked example: headIndex 185 with item 524 gives delta -4 - 7 = -11 and bias -3 - 1
			// = -4, the most negative delta this table can produce.
			case 185:
				delta = -4;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2129;
				break;
			// Codes for 112 and 113 (148 and 443) sit far below the codes for the neighbouring
			// 120s to 180s, so codes do not grow with headIndex.
			case 112:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 148;
				break;
			case 113:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 443;
				break;
			case 214:
				delta = 1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2526;
				break;
			case 213:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2525;
				break;
			// Base bias -5 is the lowest in this table; with item 524 it drops to -6, while delta
			// goes from 0 to -7.
			case 210:
				delta = 0;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2519;
				break;
			case 212:
				delta = -2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2523;
				break;
			case 211:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2521;
				break;
			case 205:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2451;
				break;
			case 11:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 147;
				break;
			case 24:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 430;
				break;
			case 23:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 427;
				break;
			// In this table headIndex 2 uses offsets 0 and -3 and returns 33, the same code as the
			// default case but with different offsets, so the two are not interchangeable here.
			case 2:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 33;
				break;
			case 27:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 439;
				break;
			case 28:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 442;
				break;
			case 26:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 436;
				break;
			case 25:
				delta = 3;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 433;
				break;
			// Reached for any headIndex not listed above; base delta 2 and bias -5 with code 33.
			// Example: an unlisted index with item 485 gives delta 0 and bias -4.
			default:
				delta = 2;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 33;
				break;
			}
		} else if (!charging) {
			// Not-charging table: the item adjustment differs from the other two tables, with 485
			// raising only bias by one and 524 lowering delta by five and bias by one. For most
			// head indices the base delta is two lower and the base bias two higher than in the
			// state-3 table; 124, for instance, is -1 and -2 here against 1 and -4.
			switch (headIndex) {
			// Worked example: headIndex 124 with item 524 gives delta -1 - 5 = -6 and bias -2 - 1
			// = -3, returning 1235.
			case 124:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						// Unlike the other two tables, item 485 leaves delta at its base value
						// here.
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1235;
				break;
			// One of the exceptions to the two-step shift: delta -1 matches the state-3 value and
			// bias -2 is only one higher than the state-3 value of -3.
			case 125:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1237;
				break;
			case 127:
				delta = -3;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1257;
				break;
			case 126:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1255;
				break;
			case 158:
				delta = -4;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1585;
				break;
			case 159:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1589;
				break;
			case 162:
				delta = -7;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1597;
				break;
			case 148:
				delta = -2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1422;
				break;
			case 153:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1445;
				break;
			case 147:
				delta = -4;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1418;
				break;
			case 151:
				delta = -4;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1439;
				break;
			case 146:
				delta = -1;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1416;
				break;
			case 152:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1447;
				break;
			// Base bias 0 occurs only for 163, 160 and 212 in this table; with item 485 it becomes
			// 1, the only way this method yields a positive bias.
			case 163:
				delta = -5;
				bias = 0;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1604;
				break;
			// Both base offsets are zero, so with item 443, 523 or any unlisted id the method
			// leaves delta and bias at 0 and returns 1587.
			case 160:
				delta = 0;
				bias = 0;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1587;
				break;
			case 149:
				delta = -4;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1424;
				break;
			case 150:
				delta = -2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1441;
				break;
			case 161:
				delta = 1;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1595;
				break;
			case 138:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1311;
				break;
			case 139:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1315;
				break;
			case 140:
				delta = 1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1313;
				break;
			case 137:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1309;
				break;
			case 188:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2156;
				break;
			case 182:
				delta = 1;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2006;
				break;
			case 179:
				delta = 1;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 1978;
				break;
			// Worked example: headIndex 185 with item 524 gives delta -6 - 5 = -11 and bias -1 - 1
			// = -2, the same delta as in the state-3 table but a bias two higher.
			case 185:
				delta = -6;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2129;
				break;
			case 112:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 148;
				break;
			case 113:
				delta = -3;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 443;
				break;
			case 214:
				delta = -1;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2526;
				break;
			// Another exception to the usual shift: delta 0 matches the state-3 value, and bias -1
			// is two higher than the state-3 value.
			case 213:
				delta = 0;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2525;
				break;
			case 210:
				delta = -2;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2519;
				break;
			case 212:
				delta = -4;
				bias = 0;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2523;
				break;
			case 211:
				delta = -3;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2521;
				break;
			case 205:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 2451;
				break;
			case 11:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 147;
				break;
			case 24:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 430;
				break;
			case 23:
				delta = -1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 427;
				break;
			// Offsets -1 and -3 here differ from the state-3 values of 0 and -3 by one in delta
			// only; the code stays 33.
			case 2:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 33;
				break;
			case 27:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 439;
				break;
			case 28:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 442;
				break;
			case 26:
				delta = -2;
				bias = -1;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 436;
				break;
			case 25:
				delta = 1;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 433;
				break;
			// Unlisted indices here get delta -1 and bias -3, three lower and two higher than the
			// state-3 default. Example: item 485 gives delta -1 and bias -2.
			default:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 5;
						bias--;
					}
				}
				n = 33;
				break;
			}
		} else {
			// Charging table: same codes, base offsets and item adjustments as the state-3 table
			// for every listed headIndex except 2, so edits to one of these two tables usually
			// need the same edit in the other.
			switch (headIndex) {
			case 124:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						// Same 524 shift as the state-3 table, delta -7 and bias -1; for headIndex
						// 124 the result is delta -6 and bias -5.
						delta -= 7;
						bias--;
					}
				}
				n = 1235;
				break;
			case 125:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1237;
				break;
			case 127:
				delta = -1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1257;
				break;
			case 126:
				delta = -1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1255;
				break;
			case 158:
				delta = -2;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1585;
				break;
			case 159:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1589;
				break;
			case 162:
				delta = -5;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1597;
				break;
			case 148:
				delta = 0;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1422;
				break;
			case 153:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1445;
				break;
			case 147:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1418;
				break;
			case 151:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1439;
				break;
			case 146:
				delta = 1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1416;
				break;
			case 152:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1447;
				break;
			case 163:
				delta = -3;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1604;
				break;
			case 160:
				delta = 2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1587;
				break;
			case 149:
				delta = -2;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1424;
				break;
			case 150:
				delta = 0;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1441;
				break;
			case 161:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1595;
				break;
			case 138:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1311;
				break;
			case 139:
				delta = 2;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1315;
				break;
			case 140:
				delta = 3;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1313;
				break;
			case 137:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1309;
				break;
			case 188:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2156;
				break;
			case 182:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2006;
				break;
			case 179:
				delta = 3;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 1978;
				break;
			// Worked example: headIndex 185 with item 485 gives delta -4 - 2 = -6 and bias -3 + 1
			// = -2, returning 2129.
			case 185:
				delta = -4;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2129;
				break;
			case 112:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 148;
				break;
			case 113:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 443;
				break;
			case 214:
				delta = 1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2526;
				break;
			case 213:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2525;
				break;
			// Lowest base bias in this table besides 139, 2 and the default, all at -5; with item
			// 524 the result is delta -7 and bias -6.
			case 210:
				delta = 0;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2519;
				break;
			case 212:
				delta = -2;
				bias = -2;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2523;
				break;
			case 211:
				delta = -1;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2521;
				break;
			case 205:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 2451;
				break;
			case 11:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 147;
				break;
			case 24:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 430;
				break;
			case 23:
				delta = 1;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 427;
				break;
			// The one difference from the state-3 table: headIndex 2 takes the default's offsets 2
			// and -5 here, instead of 0 and -3. Example: item 524 gives delta -5 and bias -6,
			// returning 33.
			case 2:
				delta = 2;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 33;
				break;
			case 27:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 439;
				break;
			case 28:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 442;
				break;
			case 26:
				delta = 0;
				bias = -3;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 436;
				break;
			case 25:
				delta = 3;
				bias = -4;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 433;
				break;
			// Same offsets and code as the state-3 default, so when not charging does not apply,
			// unlisted indices resolve identically whether state is 3 or charging is set.
			default:
				delta = 2;
				bias = -5;
				if (slots[4].item.id != 443 && slots[4].item.id != 523) {
					if (slots[4].item.id == 485) {
						delta -= 2;
						bias++;
					} else if (slots[4].item.id == 524) {
						delta -= 7;
						bias--;
					}
				}
				n = 33;
				break;
			}
		}
		// Returns only the code; callers that need the offsets must read delta and bias after this
		// call and before the next one overwrites them.
		return n;
	}
}
