/*
 * Picks an id from the short field code and, as a side effect, sets two private offsets: a base
 * chosen by code, plus a correction for the id found in slot 4's entry. The single method,
 * pickCode, chooses one of three switch tables. One is for state 3, one is for any other state
 * when altLayout is false, and one is for any other state when altLayout is true. The id returned
 * depends only on code; state and altLayout change only the offsets. The offsets stay in fields,
 * so code in this class reads hudOffsetX and hudOffsetY after the call that set them.
 */
package unnamed;

/**
 * Holds the four inputs that pickCode reads (state, code, the slot array and altLayout) and the
 * two offsets it writes. A call reads slots[4].entry.id, so the fifth slot and its entry have to
 * be filled before pickCode runs.
 */
public class Actor extends Entity
{
    /**
     * Starts at 5, which is not 3, so a newly built Actor reaches one of the two non-state-3
     * tables in pickCode, and altLayout picks which. Only the exact value 3 selects the first
     * table. Every other int, including negative values, falls through to the altLayout test.
     */
    public int state = 5;
    /**
     * Switch key for all three tables in pickCode. The short is widened to int for the switch, so
     * negative values simply match no case. Any value without its own case reaches default, which
     * returns 33, the same id as code 2. For example, code 3 and code 215 both return 33 in every
     * state.
     */
    public short code;

    public int extent;

    /**
     * Horizontal offset written by every call to pickCode; it keeps the value from the most recent
     * call until the next one. Across the three tables the final value runs from -12 (code 162
     * with item 524) up to 3 (bases of 3 with no correcting item), because no slot 4 correction
     * ever increases X.
     */
    private int hudOffsetX = 0;
    /**
     * Vertical offset written by every call to pickCode, alongside hudOffsetX. Final values run
     * from -6 (a base of -5 in the state 3 or third table with item 524) to 1 (code 160 in the
     * middle table with item 485), since corrections move Y by exactly one step either way.
     */
    private int hudOffsetY = 0;

    /**
     * Created with five null elements. pickCode reads only index 4, and every path in it
     * dereferences slots[4].entry.id, so a call made while slots[4] or its entry is null throws
     * NullPointerException before any id is returned. Indexes 0 to 3 are not read by pickCode.
     */
    public Slot[] slots = new Slot[5];
    /**
     * Defaults to false and is read only when state is not 3: false selects the second table and
     * true the third. Because the first branch tests state alone, changing this flag while state
     * is 3 has no effect on either the offsets or the id.
     */
    private boolean altLayout;

    // Returns the id for the current code and sets hudOffsetX/hudOffsetY;
    // the item in slot 4 adjusts the offsets.
    private int pickCode()
    {
        // Both offsets start at zero, but every case in all three tables assigns both again before
        // returning. The final values therefore never depend on what an earlier call left behind.
        this.hudOffsetX = 0;
        this.hudOffsetY = 0;
        
        // State 3 table. The case sets a base pair, then slot 4 adjusts it: id 485 moves X by -2
        // and Y by +1, id 524 moves X by -7 and Y by -1, and any other id keeps the base. For
        // example, code 25 with item 485 ends at X = 3 - 2 = 1 and Y = -4 + 1 = -3, and returns
        // 433.
        if(state == 3)
        {
            // Each case returns a fixed id for its code, and a given code returns the same id in
            // all three tables. Ids do not rise steadily with codes: code 140 returns 1313 while
            // 139 returns 1315, and 150 returns 1441 while 151 returns 1439. Each pair therefore
            // has to be read from its own case.
            switch(code)
            {
                // Base (0, -3) for code 2 in this table. With item 524 the result is X = 0 - 7 =
                // -7 and Y = -3 - 1 = -4. With item 485 it is (-2, -2). This is the only table
                // where code 2 has a different base from the default, which starts at (2, -5).
                case 2:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    // The three id tests cannot overlap, since one id cannot equal two different
                    // constants. Their order therefore does not change the result. The middle
                    // table tests 443 and 523 first and reaches the same outcomes for the same
                    // ids.
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    // Code 2 shares id 33 with the default case. A caller cannot tell code 2 from
                    // an unlisted code by the returned id; only the offsets differ, and here only
                    // by the base: (0, -3) for code 2 against (2, -5) for the default.
                    return 33;

                // Codes 2, 11, 26, 27, 28, 137, 138, 153, 159, 188, 205 and 213 all share the base
                // (0, -3) in this table, so only the id sets them apart. Code 11 with item 485
                // gives (-2, -2) and returns 147.
                case 11:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 147;

                // Codes 23 and 24 both start at (1, -4) and differ only in id, 427 versus 430. If
                // slot 4 holds an id other than 485 or 524, for example 100, the offsets stay at
                // (1, -4).
                case 23:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 427;

                // Same base as code 23. With item 524 the offsets become X = 1 - 7 = -6 and Y = -4
                // - 1 = -5, and the id is 430.
                case 24:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 430;

                // Code 25 starts at X = 3, the largest X base in this table, also used by 140,
                // 161, 179 and 182. With item 524 it ends at (3 - 7, -4 - 1) = (-4, -5).
                case 25:
                    hudOffsetX = 3;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 433;

                // Codes 26, 27 and 28 return ids that step by three (436, 439, 442) from one
                // shared base (0, -3). So with item 485 all three end at (-2, -2).
                case 26:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 436;

                // Code 27 with item 524 gives X = 0 - 7 = -7 and Y = -3 - 1 = -4, and returns 439.
                case 27:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 439;

                // Code 28 closes the run that starts at 26; with no correcting item it keeps (0,
                // -3) and returns 442.
                case 28:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 442;

                // Code 112 returns 148, one above the 147 of code 11, and starts at (1, -4). With
                // item 485: X = 1 - 2 = -1 and Y = -4 + 1 = -3.
                case 112:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 148;

                // Code 113 returns the constant 443, which happens to equal one of the slot 4 ids
                // tested below. The return value is never compared with slot 4, so the id stays
                // 443 whatever the slot holds. With item 485 the offsets are (-3, -2).
                case 113:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 443;

                // Codes 124 to 127 form a run with ids 1235, 1237, 1255 and 1257. Of these, only
                // 124 starts at (1, -4); 125 starts at (-1, -3), and 126 and 127 share (-1, -4).
                case 124:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1235;

                // Code 125 with item 485 ends at (-1 - 2, -3 + 1) = (-3, -2) and returns 1237.
                case 125:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1237;

                // Code 126 with item 524: X = -1 - 7 = -8 and Y = -4 - 1 = -5, and the id is 1255.
                case 126:
                    hudOffsetX = -1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1255;

                // Same base as code 126, so both codes give identical offsets for any slot 4 item,
                // for example (-8, -5) with item 524. Only the id, 1257, differs.
                case 127:
                    hudOffsetX = -1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1257;

                // Codes 137 and 138 share base (0, -3) and return the neighbouring ids 1309 and
                // 1311.
                case 137:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1309;

                // With item 485, code 138 ends at (-2, -2), the same pair that every (0, -3) code
                // gives for that item.
                case 138:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1311;

                // Code 139 uses (2, -5), the same base as the default case, but returns 1315
                // instead of 33. With item 485 it becomes (0, -4).
                case 139:
                    hudOffsetX = 2;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1315;

                // Code 140 returns 1313, below the 1315 of code 139. Its base (3, -4) matches code
                // 25, so with item 524 it also ends at (-4, -5).
                case 140:
                    hudOffsetX = 3;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1313;

                // Codes 146 to 153 use different bases. The even codes 146, 148, 150 and 152 start
                // at (1, -3), (0, -4), (0, -4) and (1, -4). The odd codes 147, 149 and 151 all
                // start at (-2, -4), and 153 starts at (0, -3).
                case 146:
                    hudOffsetX = 1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1416;

                // Code 147 with item 524 gives the lowest X in this run: -2 - 7 = -9, with Y = -4
                // - 1 = -5. It returns 1418.
                case 147:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1418;

                // Code 148 with item 485 ends at (0 - 2, -4 + 1) = (-2, -3) and returns 1422.
                case 148:
                    hudOffsetX = 0;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1422;

                // Same base as codes 147 and 151. Without a correcting item it stays (-2, -4) and
                // returns 1424.
                case 149:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1424;

                // Code 150 returns 1441 and code 151 returns 1439. The same swap appears between
                // 152 at 1447 and 153 at 1445, so the ids are not in code order here.
                case 150:
                    hudOffsetX = 0;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1441;

                // Code 151 with item 485: X = -2 - 2 = -4 and Y = -4 + 1 = -3.
                case 151:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1439;

                // Code 152 with item 524 ends at (1 - 7, -4 - 1) = (-6, -5) and returns 1447.
                case 152:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1447;

                // Code 153 returns to the common base (0, -3) and returns 1445.
                case 153:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1445;

                // Code 158 starts at (-2, -3). With item 485 it becomes (-4, -2) and returns 1585.
                case 158:
                    hudOffsetX = -2;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1585;

                // Code 159 shares (0, -3) with many other codes and returns 1589, above the 1587
                // of code 160.
                case 159:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1589;

                // Code 160 has the highest Y base in this table, -2, which it shares with 163 and
                // 212. With item 485 it ends at (0, -1), the largest Y this table can produce.
                case 160:
                    hudOffsetX = 2;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1587;

                // Code 161 with item 485 gives (3 - 2, -3 + 1) = (1, -2) and returns 1595.
                case 161:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1595;

                // Code 162 has the lowest X base in this table, -5. With item 524 it reaches -5 -
                // 7 = -12, the lowest X pickCode produces, with Y = -4.
                case 162:
                    hudOffsetX = -5;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1597;

                // Code 163 starts at (-3, -2) and returns 1604, the highest id in the run from 158
                // to 163.
                case 163:
                    hudOffsetX = -3;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1604;

                // Codes 179 and 182 share base (3, -3) and differ only in id, 1978 and 2006.
                case 179:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1978;

                // Code 182 with item 524 ends at (3 - 7, -3 - 1) = (-4, -4).
                case 182:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2006;

                // Code 185 starts at (-4, -3). Item 485 moves it to (-6, -2), and item 524 moves
                // it to (-11, -4).
                case 185:
                    hudOffsetX = -4;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2129;

                // Codes 188 and 205 both use (0, -3) and return 2156 and 2451 respectively.
                case 188:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2156;

                // Code 205 with item 485 ends at (-2, -2), like every other (0, -3) code with that
                // item.
                case 205:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2451;

                // Code 210 uses (0, -5), tying with 139 and the default for the lowest Y base.
                // With item 524, Y reaches -6, the lowest Y pickCode produces.
                case 210:
                    hudOffsetX = 0;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2519;

                // Code 211 with item 524: X = -1 - 7 = -8 and Y = -3 - 1 = -4, and it returns
                // 2521.
                case 211:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2521;

                // Code 212 starts at (-2, -2). With item 524 it ends at (-9, -3), and with item
                // 485 at (-4, -1).
                case 212:
                    hudOffsetX = -2;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2523;

                // Code 213 uses (0, -3) and returns 2525.
                case 213:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2525;

                // Code 214 is the highest listed code and returns 2526, one above the 2525 of code
                // 213. With item 485 it becomes (-1, -2).
                case 214:
                    hudOffsetX = 1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2526;
                // Any code not listed above, including negative values and values above 214, lands
                // here with base (2, -5) and id 33. In state 3 with an unlisted code and item 524,
                // the result is (2 - 7, -5 - 1) = (-5, -6).
                default:
                    hudOffsetX = 2;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 33;
            }
        }
        else if (!altLayout)
        {
            // Second table, used for any state other than 3 with altLayout false, which is the
            // path a newly built Actor takes. Its slot 4 corrections are smaller than in the other
            // tables. Item 485 leaves X alone and adds 1 to Y. Item 524 subtracts 5 from X and 1
            // from Y.
            switch(code)
            {
                // For most codes, the base here is the state 3 base shifted by -2 in X and +2 in
                // Y; for example, code 11 goes from (0, -3) to (-2, -1). Codes 2, 125, 126, 213
                // and the default do not follow this shift and must be read from their own case.
                case 2:
                    hudOffsetY = -3;
                    hudOffsetX = -1;
                    // Here the 443 and 523 test comes first, while the other tables test those ids
                    // last. Since the three tests match different ids, the order does not change
                    // any result.
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        // Only Y moves for item 485 in this table, so code 2 with item 485 gives
                        // (-1, -3 + 1) = (-1, -2).
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        // Code 2 with item 524: X = -1 - 5 = -6 and Y = -3 - 1 = -4.
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    // The default case of this table also uses base (-1, -3) and returns 33. Here
                    // code 2 and an unlisted code therefore give identical offsets and the same
                    // id.
                    return 33;

                // Code 11 starts at (-2, -1). With item 485, Y becomes 0, giving (-2, 0) and id
                // 147.
                case 11:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 147;

                // Code 23 starts at (-1, -2). It becomes (-1, -1) with item 485 and (-6, -3) with
                // item 524.
                case 23:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 427;

                case 24:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 430;

                // Code 25 is one of the few codes with a positive X base in this table, (1, -2);
                // the others are 140, 161, 179 and 182, all at X = 1.
                case 25:
                    hudOffsetY = -2;
                    hudOffsetX = 1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 433;

                // Codes 26, 27 and 28 share (-2, -1). Item 524 moves each of them to (-7, -2),
                // while the ids stay 436, 439 and 442.
                case 26:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 436;

                case 27:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 439;

                case 28:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 442;

                // Code 112 uses (-1, -2), two left of and two below... rather two above its state
                // 3 base (1, -4), and returns 148.
                case 112:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 148;

                // Code 113 starts at (-3, -1) and returns 443, as it does in the other tables.
                case 113:
                    hudOffsetY = -1;
                    hudOffsetX = -3;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 443;

                // Code 124 follows the usual shift, from (1, -4) to (-1, -2), and returns 1235.
                case 124:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1235;

                // Code 125 keeps X at -1 from its state 3 base and moves Y only from -3 to -2,
                // instead of taking the two-step shift most codes use.
                case 125:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1237;

                // Code 126 uses (-1, -2) here, while code 127, which shares (-1, -4) with it in
                // state 3, uses (-3, -2). The two codes share offsets only in the other two
                // tables.
                case 126:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1255;

                // Code 127 with item 524: X = -3 - 5 = -8 and Y = -2 - 1 = -3.
                case 127:
                    hudOffsetY = -2;
                    hudOffsetX = -3;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1257;

                // Codes 137 and 138 share (-2, -1) and return 1309 and 1311. With item 485 both
                // become (-2, 0).
                case 137:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1309;

                case 138:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1311;

                // Code 139 uses (0, -3). Together with code 2, code 210 and the default, it has
                // the lowest Y base in this table.
                case 139:
                    hudOffsetY = -3;
                    hudOffsetX = 0;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1315;

                // Code 140 starts at (1, -2). With item 485 it becomes (1, -1) and returns 1313.
                case 140:
                    hudOffsetY = -2;
                    hudOffsetX = 1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1313;

                // Code 146 starts at (-1, -1). Item 485 raises Y to 0, and item 524 gives (-6,
                // -2).
                case 146:
                    hudOffsetY = -1;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1416;

                // Codes 147, 149 and 151 share (-4, -2). With item 524 they reach (-9, -3).
                case 147:
                    hudOffsetY = -2;
                    hudOffsetX = -4;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1418;

                // Code 148 uses (-2, -2) and returns 1422. Code 150 has the same base.
                case 148:
                    hudOffsetY = -2;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1422;

                case 149:
                    hudOffsetY = -2;
                    hudOffsetX = -4;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1424;

                // Code 150 is the only case in this table that assigns X before Y. Both
                // assignments are plain constants, so their order has no effect on the result.
                case 150:
                    hudOffsetX = -2;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1441;

                case 151:
                    hudOffsetY = -2;
                    hudOffsetX = -4;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1439;

                // Code 152 starts at (-1, -2) and returns 1447. With item 524 it ends at (-6, -3).
                case 152:
                    hudOffsetY = -2;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1447;

                // Code 153 uses (-2, -1) and returns 1445, below the 1447 of code 152.
                case 153:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1445;

                // Code 158 starts at (-4, -1). With item 524 it ends at (-9, -2) and returns 1585.
                case 158:
                    hudOffsetY = -1;
                    hudOffsetX = -4;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1585;

                case 159:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1589;

                // Code 160 writes -0, which is the int 0, so its base is (0, 0), the highest Y
                // base in any table. Item 485 raises Y to 1, the largest Y pickCode can produce.
                case 160:
                    hudOffsetY = -0;
                    hudOffsetX = 0;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1587;

                // Code 161 starts at (1, -1). With item 485 it becomes (1, 0).
                case 161:
                    hudOffsetY = -1;
                    hudOffsetX = 1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1595;

                // Code 162 starts at (-7, -1), the lowest X base in any table. Item 524 brings X
                // to -7 - 5 = -12.
                case 162:
                    hudOffsetY = -1;
                    hudOffsetX = -7;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1597;

                // Code 163 starts at (-5, 0). It ends at (-5, 1) with item 485 and at (-10, -1)
                // with item 524.
                case 163:
                    hudOffsetY = 0;
                    hudOffsetX = -5;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1604;

                // Codes 179 and 182 share (1, -1) here, just as they share (3, -3) in the other
                // tables.
                case 179:
                    hudOffsetY = -1;
                    hudOffsetX = 1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 1978;

                case 182:
                    hudOffsetY = -1;
                    hudOffsetX = 1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2006;

                // Code 185 uses (-6, -1). Item 524 gives (-11, -2).
                case 185:
                    hudOffsetY = -1;
                    hudOffsetX = -6;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2129;

                case 188:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2156;

                // Codes 159, 188 and 205 all use (-2, -1) in this table and differ only in their
                // ids 1589, 2156 and 2451.
                case 205:
                    hudOffsetY = -1;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2451;

                // Code 210 starts at (-2, -3). With item 524 it reaches (-7, -4).
                case 210:
                    hudOffsetY = -3;
                    hudOffsetX = -2;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2519;

                // Code 211 uses (-3, -1) and returns 2521.
                case 211:
                    hudOffsetY = -1;
                    hudOffsetX = -3;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2521;

                // Code 212 starts at (-4, 0). It ends at (-4, 1) with item 485 and at (-9, -1)
                // with item 524.
                case 212:
                    hudOffsetY = 0;
                    hudOffsetX = -4;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2523;

                // Code 213 keeps X at 0, where most codes take the -2 shift, and moves Y to -1,
                // giving (0, -1).
                case 213:
                    hudOffsetY = -1;
                    hudOffsetX = 0;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2525;

                // Code 214 uses (-1, -1) and returns 2526.
                case 214:
                    hudOffsetY = -1;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 2526;
                // Unlisted codes here use (-1, -3), the same as code 2, and return 33. A new Actor
                // with state 5, altLayout false, code 0 and item 524 in slot 4 returns 33, with
                // offsets of (-6, -4).
                default:
                    hudOffsetY = -3;
                    hudOffsetX = -1;
                    if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    else if(slots[4].entry.id == 485)
                    {
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 5;
                        hudOffsetY -= 1;
                    }
                    return 33;
            }
        }
        else
        {
            // Third table, for a state other than 3 with altLayout true. Its bases and slot 4
            // corrections repeat the state 3 table case for case, with one exception: code 2
            // starts at (2, -5) here instead of (0, -3). An edit to one of these cases leaves the
            // two tables different unless the matching case is changed too.
            switch(code)
            {
                // In this table code 2 takes the default's base (2, -5). With item 485 it becomes
                // (0, -4), and with item 524 it becomes (-5, -6), still returning 33.
                case 2:
                    hudOffsetX = 2;
                    hudOffsetY = -5;
                    // As in the state 3 table, item 485 moves X by -2 and Y by +1, and item 524
                    // moves X by -7 and Y by -1.
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 33;

                // Code 11 uses (0, -3) and returns 147. With item 524 it ends at (-7, -4).
                case 11:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 147;

                // Codes 23 and 24 share (1, -4), as in state 3, and return 427 and 430.
                case 23:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 427;

                case 24:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 430;

                // Code 25 starts at (3, -4). With item 524 it ends at (-4, -5) and returns 433.
                case 25:
                    hudOffsetX = 3;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 433;

                case 26:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 436;

                // Code 27 keeps (0, -3) and returns 439. With item 485 it ends at (-2, -2).
                case 27:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 439;

                case 28:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 442;

                // Code 112 at (1, -4): with item 524 it ends at (-6, -5) and returns 148.
                case 112:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 148;

                // Code 113 starts at (-1, -3). With item 485 it becomes (-3, -2) and returns 443.
                case 113:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 443;

                // Code 124 uses (1, -4) and returns 1235.
                case 124:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1235;

                case 125:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1237;

                // Codes 126 and 127 share (-1, -4) here, as they do in state 3, so they differ
                // only in id.
                case 126:
                    hudOffsetX = -1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1255;

                case 127:
                    hudOffsetX = -1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1257;

                // Code 137 keeps (0, -3) and returns 1309.
                case 137:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1309;

                case 138:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1311;

                // Code 139 again matches the default base (2, -5) but returns 1315.
                case 139:
                    hudOffsetX = 2;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1315;

                // Code 140 at (3, -4) returns 1313. With item 485 it ends at (1, -3).
                case 140:
                    hudOffsetX = 3;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1313;

                case 146:
                    hudOffsetX = 1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1416;

                // Code 147 with item 524: X = -2 - 7 = -9 and Y = -4 - 1 = -5, and it returns
                // 1418.
                case 147:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1418;

                // Codes 148 and 150 both start at (0, -4). With item 485 each becomes (-2, -3).
                case 148:
                    hudOffsetX = 0;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1422;

                case 149:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1424;

                case 150:
                    hudOffsetX = 0;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1441;

                // Code 151 shares (-2, -4) with 147 and 149 and returns 1439.
                case 151:
                    hudOffsetX = -2;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1439;

                case 152:
                    hudOffsetX = 1;
                    hudOffsetY = -4;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1447;

                // Code 153 uses (0, -3) and returns 1445.
                case 153:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1445;

                // Code 158 starts at (-2, -3). With item 485 it becomes (-4, -2).
                case 158:
                    hudOffsetX = -2;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1585;

                case 159:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1589;

                // Code 160 at (2, -2) with item 485 gives (0, -1), the largest Y this table can
                // produce.
                case 160:
                    hudOffsetX = 2;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1587;

                // Code 161 at (3, -3) returns 1595. With item 524 it ends at (-4, -4).
                case 161:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1595;

                // Code 162 with item 524 again yields X = -5 - 7 = -12 and Y = -3 - 1 = -4.
                case 162:
                    hudOffsetX = -5;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1597;

                // Code 163 starts at (-3, -2). With item 485 it becomes (-5, -1) and returns 1604.
                case 163:
                    hudOffsetX = -3;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1604;

                case 179:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 1978;

                // Code 182 shares (3, -3) with 179 and returns 2006.
                case 182:
                    hudOffsetX = 3;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2006;

                // Code 185 starts at (-4, -3). With item 524 it ends at (-11, -4).
                case 185:
                    hudOffsetX = -4;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2129;

                case 188:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2156;

                // Code 205 uses (0, -3) and returns 2451.
                case 205:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2451;

                // Code 210 at (0, -5) with item 524 yields Y = -6 and X = -7.
                case 210:
                    hudOffsetX = 0;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2519;

                // Code 211 at (-1, -3) returns 2521. With item 485 it becomes (-3, -2).
                case 211:
                    hudOffsetX = -1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2521;

                // Code 212 starts at (-2, -2). With item 485 it becomes (-4, -1).
                case 212:
                    hudOffsetX = -2;
                    hudOffsetY = -2;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2523;

                // Code 213 uses (0, -3) and returns 2525.
                case 213:
                    hudOffsetX = 0;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2525;

                // Code 214 returns 2526 from base (1, -3). With item 485 it becomes (-1, -2).
                case 214:
                    hudOffsetX = 1;
                    hudOffsetY = -3;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 2526;
                // Unlisted codes here use (2, -5) and return 33, exactly as code 2 does in this
                // table. The state 3 table is the only one in which code 2 and an unlisted code
                // produce different offsets.
                default:
                    hudOffsetX = 2;
                    hudOffsetY = -5;
                    if(slots[4].entry.id == 485)
                    {
                        hudOffsetX -= 2;
                        hudOffsetY += 1;
                    }
                    else if(slots[4].entry.id == 524)
                    {
                        hudOffsetX -= 7;
                        hudOffsetY -= 1;
                    }
                    else if(slots[4].entry.id == 443 || slots[4].entry.id == 523)
                    {
                        // offsets unchanged
                    }
                    return 33;
            }
        }
    }
}
