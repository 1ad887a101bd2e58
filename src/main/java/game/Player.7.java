/*
 * Picks a return value (called a frame index in the method's own comment) and a hand offset for a
 * Player from its state, its charging flag and its attack timer, with the offset chosen by the
 * item id held in slot 4. resolveFrame first clears handOffsetX and handOffsetY, then uses one of
 * three lookup tables. The first is used when state is 3, the second when state is not 3 and
 * charging is false, and the third when state is not 3 and charging is true; the third has exactly
 * the same entries as the first. Each table maps the same 27 attackTimer values to a return value
 * and, for item ids 443, 523, 485 and 524, to an offset pair, with a default row for every other
 * timer. The offsets are left in the fields as a side effect, so they describe only the most
 * recent call.
 */
package game;

public class Player
extends Actor {
    /**
     * Starts at 5, so a newly built Player does not use the state-3 table in resolveFrame and is
     * routed by charging instead. Only the exact value 3 selects that table; every other value,
     * including 0 and negatives, is handled the same way.
     */
    public int state = 5;
    public int auxX;
    /**
     * Defaults to false, so until something sets it, a Player outside state 3 gets the second
     * table, whose default row returns 9. When this is true and state is not 3, resolveFrame uses
     * the third table, which matches the state-3 table entry for entry.
     */
    private boolean charging;
    /**
     * Holds five entries, all null at construction. resolveFrame reads slots[4].item.id on every
     * path, including every default row, so slot 4 and its item must be filled before the first
     * call; otherwise Java throws a NullPointerException.
     */
    public InventorySlot[] slots = new InventorySlot[5];
    /**
     * A short used as the switch key in resolveFrame; Java widens it to int for the switch. Only
     * 27 exact values have rows of their own. Any other value, such as 0, 2, 100 or a negative
     * number, falls through to the default row of the chosen table.
     */
    public short attackTimer;
    /**
     * Horizontal offset that resolveFrame writes as a side effect rather than returning. It keeps
     * the value from the last call and stays 0 for that call when the slot 4 item id is not 443,
     * 523, 485 or 524.
     */
    private int handOffsetX = 0;
    /**
     * Vertical partner of handOffsetX. It is reset together with handOffsetX at the start of every
     * call, so the two values always come from the same table row.
     */
    private int handOffsetY = 0;

    /*
     * Returns the frame index for the current attack tick and sets the hand
     * offset for the item held in slot 4.
     */
    private int resolveFrame() {
        // Both offsets are cleared first, so an item id outside the four handled ones ends at (0,
        // 0) instead of keeping the previous call's values. No row has an else branch of its own;
        // this reset is the only fallback.
        this.handOffsetX = 0;
        this.handOffsetY = 0;
        // State 3 takes priority over charging. When state is 3, this table is used whatever
        // charging holds, and every path through it returns before the charging check is reached.
        if (this.state == 3) {
            // Each case matches one exact timer value and returns from inside its block, so cases
            // never fall through into each other. A timer between two listed values, for example 2
            // or 100, skips every case and reaches the default row after the switch.
            switch (this.attackTimer) {
                // Timer 1 returns 13, the same value as this table's default row, but the offsets
                // differ. Items 443 and 523 end at (4, -4) here and at (3, -3) in the default, so
                // timers 1 and 2 share a return value but not a position.
                case 1: {
                    // Items 443 and 523 get identical offsets in every row of all three tables.
                    // Editing one without the other is the only way the two would end up in
                    // different positions.
                    if (this.slots[4].item.id == 443) {
                        // This pair is overwritten two lines below, so an item 443 leaves this
                        // case at (4, -4). The (3, -3) written here never reaches a caller.
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        // Item 523 repeats the same two-step assignment and also ends at (4, -4),
                        // keeping it in step with 443.
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        // Item 485 sits 5 units to the left of 443 at the same height in this row:
                        // (-1, -4) against (4, -4).
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        // In every row of all three tables, item 524 gets the most negative X of
                        // the four items; here it is (-8, -6). Example: state 3, timer 1, item 524
                        // gives offsets (-8, -6) and a return value of 13.
                        this.handOffsetX = -8;
                        this.handOffsetY = -6;
                    }
                    // The return value depends only on which table and which timer row are chosen.
                    // The item id affects only the offsets, so the return value is 13 here even
                    // for an unhandled item.
                    return 13;
                }
                // Timer 3 keeps the (4, -4) position of timer 1 for items 443 and 523 and the (-8,
                // -6) position for 524, but returns 45.
                case 3: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -6;
                    }
                    return 45;
                }
                // From timer 5 through timer 22, the state-3 rows all give the same offsets: (4,
                // -3) for 443 and 523, (-1, -4) for 485 and (-9, -7) for 524. Only the return
                // value changes, rising from 73 to 417.
                case 5: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 73;
                }
                // Timer 7 returns 101. Timers 4 and 6 have no row, so between the odd timers the
                // default row applies and the return value drops back to 13.
                case 7: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 101;
                }
                // Example trace: state 3, timer 10, item 485. The reset gives (0, 0), then the 443
                // and 523 tests fail and the 485 test sets (-1, -4), and the method returns 137.
                // Timers 8 and 9 would instead return 13.
                case 10: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 137;
                }
                // Timers 11 to 17 have no row and return the default 13. Timer 18 then jumps to
                // 365, the largest step between neighbouring listed timers in the first eight
                // rows.
                case 18: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 365;
                }
                // Timer 20 returns 391, which is 26 more than timer 18. The offsets are unchanged
                // from timer 18.
                case 20: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 391;
                }
                // Timer 22 is the last row that uses the (4, -3) position for 443 and 523; it
                // returns 417.
                case 22: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 417;
                }
                // Timers 29 and 32 move every item further left than timer 22 does. Item 443 goes
                // from X 4 to 1, item 485 from -1 to -3 and item 524 from -9 to -11, and item 485
                // rises from Y -4 to -3.
                case 29: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -11;
                        this.handOffsetY = -6;
                    }
                    return 472;
                }
                // Timer 32 repeats the offsets of timer 29 and returns 506. Timers 30 and 31 fall
                // to the default row with 13.
                case 32: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -11;
                        this.handOffsetY = -6;
                    }
                    return 506;
                }
                // Timers 34, 36, 38 and 42 share one offset set, (3, -3) for 443 and 523, (-1, -4)
                // for 485 and (-8, -7) for 524. They return 531, 559, 798 and 970.
                case 34: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 531;
                }
                // Timer 36 returns 559, which is 28 above timer 34. The offsets are those of timer
                // 34.
                case 36: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 559;
                }
                // Timer 38 returns 798, while timer 37 falls to the default and returns 13. The
                // return value is not ordered by timer across the gaps.
                case 38: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 798;
                }
                // Timer 42 is the last row before a long gap. Timers 43 to 93 all reach the
                // default row.
                case 42: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 970;
                }
                // Timer 94 puts items 443 and 523 at (0, -4) and item 524 at (-12, -7), and
                // returns 1142. Example: state 3, timer 94, item 523 gives (0, -4) and 1142.
                case 94: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -12;
                        this.handOffsetY = -7;
                    }
                    return 1142;
                }
                // Timer 141 returns 1348 with (3, -4) for 443 and 523, (-1, -4) for 485 and (-9,
                // -7) for 524. Timers 95 to 140 use the default row instead.
                case 141: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -7;
                    }
                    return 1348;
                }
                // Timer 154 holds the most negative X in the state-3 table, (-15, -3) for item
                // 524. It also holds the only zero Y values in that table: (-3, 0) for 443 and 523
                // and (-8, 0) for 485.
                case 154: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -8;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -15;
                        this.handOffsetY = -3;
                    }
                    return 1487;
                }
                // Timers 154, 156 and 157 are close together, with three different offset sets.
                // Timer 155 has no row, so the position goes from the timer-154 values to the
                // default (3, -3) for item 443 and then to (1, -3) at 156.
                case 156: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 1;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -4;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -10;
                        this.handOffsetY = -7;
                    }
                    return 1507;
                }
                // Timers 157, 173, 180 and 183 share (4, -4) for 443 and 523, (-1, -4) for 485 and
                // (-8, -7) for 524. They return 1812, 1838, 1959 and 1987.
                case 157: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 1812;
                }
                // Timer 173 returns 1838. Only the return value distinguishes it from timer 157.
                case 173: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 1838;
                }
                // Timer 180 returns 1959 with the offsets of timer 157.
                case 180: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 1959;
                }
                // Timer 183 returns 1987, the last of the four rows that share the (4, -4)
                // position.
                case 183: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 4;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -7;
                    }
                    return 1987;
                }
                // Timers 186 and 189 share (-3, -2) for 443 and 523, (-6, -2) for 485 and (-14,
                // -5) for 524, and return 2117 and 2144.
                case 186: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -14;
                        this.handOffsetY = -5;
                    }
                    return 2117;
                }
                // Timer 189 differs from timer 186 only in its return value, 2144 against 2117.
                case 189: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -14;
                        this.handOffsetY = -5;
                    }
                    return 2144;
                }
                // Timers 197, 199 and 206 share (-1, -4) for 443 and 523, (-5, -4) for 485 and
                // (-10, -6) for 524. They return 2342, 2373 and 2459.
                case 197: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -10;
                        this.handOffsetY = -6;
                    }
                    return 2342;
                }
                // Timer 199 returns 2373. Timer 198 has no row and gives 13.
                case 199: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -10;
                        this.handOffsetY = -6;
                    }
                    return 2373;
                }
                // Timer 206 returns 2459, the largest value in the state-3 table. Any timer above
                // 206, such as 207 or 1000, gets the default row.
                case 206: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -4;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -10;
                        this.handOffsetY = -6;
                    }
                    return 2459;
                }
            }
            // Default row of the state-3 table, reached for every unlisted timer including 0 and
            // negatives. It returns 13 and places 443 and 523 at (3, -3), 485 at (0, -4) and 524
            // at (-7, -6). Example: state 3, timer 50, item 485 gives (0, -4) and 13.
            if (this.slots[4].item.id == 443) {
                this.handOffsetX = 3;
                this.handOffsetY = -3;
            } else if (this.slots[4].item.id == 523) {
                this.handOffsetX = 3;
                this.handOffsetY = -3;
            } else if (this.slots[4].item.id == 485) {
                this.handOffsetX = 0;
                this.handOffsetY = -4;
            } else if (this.slots[4].item.id == 524) {
                this.handOffsetX = -7;
                this.handOffsetY = -6;
            }
            // Returning here ends the state-3 path, so a Player in state 3 never reaches the
            // charging test below.
            return 13;
        }
        // Reached only when state is not 3. With charging false, this second table applies. Its
        // offsets are smaller in size than those of the state-3 table, and its return values are
        // close to, but not a fixed distance from, the state-3 ones.
        if (!this.charging) {
            // The case keys are the same 27 timer values used by the other two tables. A timer
            // therefore has a row in every table or in none.
            switch (this.attackTimer) {
                // Timer 1 returns 9, the same value as this table's default row, and its offsets
                // match the default row exactly. Timers 1 and 2 therefore give identical results
                // here.
                case 1: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        // Item 485 gets (0, 0) in this row, the same as the reset value. An
                        // unhandled item and item 485 land in the same place at timer 1.
                        this.handOffsetX = 0;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    // Example trace: charging false, state 5, timer 1, item 443. The state test
                    // fails, charging is false, case 1 matches and sets (2, -1), and 9 is
                    // returned.
                    return 9;
                }
                // The return values here are not a fixed shift of the state-3 ones. Timer 3 gives
                // 41 against 45, timer 5 gives 70 against 73, and timer 18 gives 369 against 365.
                case 3: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -3;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -3;
                    }
                    return 41;
                }
                // Timers 5 through 22 share (0, -2) for 443 and 523, (-1, -1) for 485 and (-6, -2)
                // for 524 in this table, while their return values rise from 70 to 421.
                case 5: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 70;
                }
                // Timer 7 returns 97 with the offsets of timer 5.
                case 7: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 97;
                }
                // Timer 10 returns 133. Timers 8 and 9 fall to this table's default and return 9.
                case 10: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 133;
                }
                // As in the state-3 table, timers 11 to 17 have no row and return this table's
                // default value of 9.
                case 18: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 369;
                }
                // Timer 20 returns 395 with the offsets of timer 18.
                case 20: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 395;
                }
                // Timer 22 returns 421, the last row of the run from timer 5 that uses the same
                // offsets.
                case 22: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 421;
                }
                // Timers 29 to 42 and timer 94 keep 443 and 523 at (0, -2) but move 485 to (0,
                // -1). Item 524 stays at (-6, -2) for timers 29 and 32 and moves to (-5, -2) from
                // timer 34 onward.
                case 29: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 468;
                }
                // Timer 32 returns 502 with the offsets of timer 29.
                case 32: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 502;
                }
                // Timer 34 returns 540. This is the first row of this table where item 524 sits at
                // (-5, -2).
                case 34: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    return 540;
                }
                // Timer 36 returns 555, only 15 above timer 34, whereas the state-3 table steps
                // from 531 to 559 for the same two timers.
                case 36: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    return 555;
                }
                // Timer 38 returns 794, four below the state-3 table's 798.
                case 38: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    return 794;
                }
                // Timer 42 returns 966. Timers 43 to 93 reach this table's default and return 9.
                case 42: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    return 966;
                }
                // Timer 94 keeps the offsets of timers 34 to 42 and returns 1139. Example:
                // charging false, timer 94, item 485 gives (0, -1) and 1139.
                case 94: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -2;
                    }
                    return 1139;
                }
                // Timer 141 moves 443 and 523 to (-2, -1), 485 to (-3, 0) and 524 to (-7, -1), and
                // returns 1343.
                case 141: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -7;
                        this.handOffsetY = -1;
                    }
                    return 1343;
                }
                // Timers 154 and 156 hold the only positive Y offsets in any table, both for item
                // 485: 1 at timer 154 and 2 at timer 156. Timer 154 also gives 443 and 523 the
                // reset value (0, 0).
                case 154: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = 1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -3;
                        this.handOffsetY = -1;
                    }
                    return 1479;
                }
                // Timer 156 puts 443 and 523 at (3, -2), the largest X for those items in this
                // table, and 524 at (-3, 0). It returns 1502.
                case 156: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 3;
                        this.handOffsetY = -2;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = 0;
                        this.handOffsetY = 2;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    }
                    return 1502;
                }
                // Timers 157, 173, 180 and 183 share (0, -1) for 443 and 523, (-1, -1) for 485 and
                // (-6, -2) for 524. They return 1808, 1834, 1955 and 1983.
                case 157: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 1808;
                }
                // Timer 173 returns 1834 and differs from timer 157 only in its return value.
                case 173: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 1834;
                }
                // Timer 180 returns 1955 with the shared offsets of timer 157.
                case 180: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 1955;
                }
                // Timer 183 returns 1983, four below the state-3 table's 1987.
                case 183: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -1;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -6;
                        this.handOffsetY = -2;
                    }
                    return 1983;
                }
                // Timers 186 and 189 share (0, -1) for 443 and 523, (-2, -1) for 485 and (-8, -2)
                // for 524. Both return 2135, so in this table the two timers give identical
                // results, while the state-3 table returns 2117 and 2144 for them.
                case 186: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -2;
                    }
                    return 2135;
                }
                // The return value of 2135 repeats timer 186's value, so the returned values in
                // this table stay level from 186 to 189 instead of rising.
                case 189: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = 0;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -2;
                        this.handOffsetY = -1;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -8;
                        this.handOffsetY = -2;
                    }
                    return 2135;
                }
                // Timers 197 and 199 share (-3, 0) for 443 and 523, (-4, 0) for 485 and (-5, -1)
                // for 524. Timer 206 keeps the first two but moves 524 to (-9, -1).
                case 197: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -4;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -1;
                    }
                    return 2337;
                }
                // Timer 199 returns 2363, ten below the state-3 table's 2373.
                case 199: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -4;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -5;
                        this.handOffsetY = -1;
                    }
                    return 2363;
                }
                // Timer 206 is the only row in the run from 197 where item 524 shifts further
                // left, from -5 to -9.
                case 206: {
                    if (this.slots[4].item.id == 443) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 523) {
                        this.handOffsetX = -3;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 485) {
                        this.handOffsetX = -4;
                        this.handOffsetY = 0;
                    } else if (this.slots[4].item.id == 524) {
                        this.handOffsetX = -9;
                        this.handOffsetY = -1;
                    }
                    // 2456 is the largest return value in this table. Timers above 206 return the
                    // default 9.
                    return 2456;
                }
            }
            // Default row of this table, used for any unlisted timer including 0 and negatives. It
            // returns 9 with the same offsets as timer 1: (2, -1) for 443 and 523, (0, 0) for 485
            // and (-5, -2) for 524.
            if (this.slots[4].item.id == 443) {
                this.handOffsetX = 2;
                this.handOffsetY = -1;
            } else if (this.slots[4].item.id == 523) {
                this.handOffsetX = 2;
                this.handOffsetY = -1;
            } else if (this.slots[4].item.id == 485) {
                this.handOffsetX = 0;
                this.handOffsetY = 0;
            } else if (this.slots[4].item.id == 524) {
                this.handOffsetX = -5;
                this.handOffsetY = -2;
            }
            // Returning here keeps a non-charging Player out of the third table.
            return 9;
        }
        // Reached only when state is not 3 and charging is true. Every case and the default row
        // here repeat the state-3 table exactly, so for a given timer and item, a charging Player
        // and a state-3 Player get the same return value and offsets. An edit to one table must be
        // made in the other to keep them matched.
        switch (this.attackTimer) {
            // Example trace: state 5, charging true, timer 1, item 443. Both earlier branches are
            // skipped, case 1 sets (3, -3) and then (4, -4), and 13 is returned, just as for state
            // 3.
            case 1: {
                if (this.slots[4].item.id == 443) {
                    // As in the state-3 table, this first pair is overwritten by the next two
                    // lines, leaving (4, -4).
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -6;
                }
                return 13;
            }
            // Timer 3 returns 45 with (4, -4) for 443 and 523, matching the state-3 row.
            case 3: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -6;
                }
                return 45;
            }
            // Timers 5 through 22 share (4, -3), (-1, -4) and (-9, -7) here, as in the state-3
            // table, with return values from 73 to 417.
            case 5: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 73;
            }
            // Timer 7 returns 101. Timers 6 and 8 use this table's default and return 13.
            case 7: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 101;
            }
            // Example: charging true, timer 10, item 524 gives (-9, -7) and 137.
            case 10: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 137;
            }
            // Timers 11 to 17 fall to the default row below, which returns 13.
            case 18: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 365;
            }
            // Timer 20 returns 391 with the offsets of timer 18.
            case 20: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 391;
            }
            // Timer 22 returns 417 and closes the run of rows that share the (4, -3) position.
            case 22: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 417;
            }
            // Timers 29 and 32 shift every item left, to (1, -3), (-3, -3) and (-11, -6), and
            // return 472 and 506.
            case 29: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -11;
                    this.handOffsetY = -6;
                }
                return 472;
            }
            // Timer 32 differs from timer 29 only in its return value, 506.
            case 32: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -11;
                    this.handOffsetY = -6;
                }
                return 506;
            }
            // Timers 34, 36, 38 and 42 share (3, -3), (-1, -4) and (-8, -7) and return 531, 559,
            // 798 and 970.
            case 34: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 531;
            }
            // Timer 36 returns 559 with the offsets of timer 34.
            case 36: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 559;
            }
            // Timer 38 returns 798. Timer 37 has no row and returns 13.
            case 38: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 798;
            }
            // Timer 42 returns 970. Timers 43 to 93 reach the default row.
            case 42: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 970;
            }
            // Example: charging true, timer 94, item 524 gives (-12, -7) and 1142, the same as
            // state 3 at timer 94.
            case 94: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 0;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 0;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -12;
                    this.handOffsetY = -7;
                }
                return 1142;
            }
            // Timer 141 returns 1348 with (3, -4), (-1, -4) and (-9, -7).
            case 141: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 3;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -9;
                    this.handOffsetY = -7;
                }
                return 1348;
            }
            // Timer 154 holds this table's most negative X, -15 for item 524, and its only zero Y
            // values, for items 443, 523 and 485.
            case 154: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -3;
                    this.handOffsetY = 0;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -3;
                    this.handOffsetY = 0;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -8;
                    this.handOffsetY = 0;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -15;
                    this.handOffsetY = -3;
                }
                return 1487;
            }
            // Timer 156 returns 1507. Timer 155 has no row, so it returns 13 with the default
            // offsets.
            case 156: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 1;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -4;
                    this.handOffsetY = -3;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -10;
                    this.handOffsetY = -7;
                }
                return 1507;
            }
            // Timers 157, 173, 180 and 183 share (4, -4), (-1, -4) and (-8, -7) and return 1812,
            // 1838, 1959 and 1987.
            case 157: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 1812;
            }
            // Timer 173 returns 1838 with the offsets of timer 157.
            case 173: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 1838;
            }
            // Timer 180 returns 1959.
            case 180: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 1959;
            }
            // Timer 183 returns 1987, the last row that uses the (4, -4) position.
            case 183: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = 4;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -8;
                    this.handOffsetY = -7;
                }
                return 1987;
            }
            // Timers 186 and 189 share (-3, -2), (-6, -2) and (-14, -5) and return 2117 and 2144,
            // unlike the second table, where both return 2135.
            case 186: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -6;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -14;
                    this.handOffsetY = -5;
                }
                return 2117;
            }
            // Timer 189 differs from timer 186 only in its return value, 2144.
            case 189: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -3;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -6;
                    this.handOffsetY = -2;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -14;
                    this.handOffsetY = -5;
                }
                return 2144;
            }
            // Timers 197, 199 and 206 share (-1, -4), (-5, -4) and (-10, -6) here, including item
            // 524 at timer 206, which the second table moves to -9 instead.
            case 197: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -5;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -10;
                    this.handOffsetY = -6;
                }
                return 2342;
            }
            // Timer 199 returns 2373. Timer 198 falls to the default and returns 13.
            case 199: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -5;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -10;
                    this.handOffsetY = -6;
                }
                return 2373;
            }
            // Timer 206 returns 2459, the largest value in this table. Timers above it use the
            // default row.
            case 206: {
                if (this.slots[4].item.id == 443) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 523) {
                    this.handOffsetX = -1;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 485) {
                    this.handOffsetX = -5;
                    this.handOffsetY = -4;
                } else if (this.slots[4].item.id == 524) {
                    this.handOffsetX = -10;
                    this.handOffsetY = -6;
                }
                return 2459;
            }
        }
        // Default row for charging without state 3, identical to the state-3 default: (3, -3) for
        // 443 and 523, (0, -4) for 485 and (-7, -6) for 524. Any other item id keeps the (0, 0)
        // reset.
        if (this.slots[4].item.id == 443) {
            this.handOffsetX = 3;
            this.handOffsetY = -3;
        } else if (this.slots[4].item.id == 523) {
            this.handOffsetX = 3;
            this.handOffsetY = -3;
        } else if (this.slots[4].item.id == 485) {
            this.handOffsetX = 0;
            this.handOffsetY = -4;
        } else if (this.slots[4].item.id == 524) {
            this.handOffsetX = -7;
            this.handOffsetY = -6;
        }
        // Every unlisted timer in this branch returns 13, the same as timer 1. Example: charging
        // true, timer 0, item 443 gives (3, -3) and 13.
        return 13;
    }
}
