package game;

/**
 * A player whose armor, slot-4 item, state and altMode feed pickStep, which returns a step and
 * leaves a column/page offset pair in menuCol and menuPage.
 */
public class Player extends BaseEntity {
    /**
     * Only the value 3 is tested in pickStep. The starting value 5 keeps a new player off the
     * state-3 path.
     */
    public int state = 5;
    public int frameValue;
    /**
     * Read only when the state is not 3. When true, it selects the same table as state 3.
     */
    private boolean altMode;
    /**
     * Always five slots. pickStep reads only index 4, the last one.
     */
    public Skill[] skills = new Skill[5];
    /**
     * Selects a case in pickStep. Any id without a case, including 0 and negative values, gets the
     * fallback offsets and step for the current mode.
     */
    public short armorId;
    /**
     * Overwritten by every pickStep call. Across all tables it stays between -15 and 4.
     */
    private int menuCol = 0;
    /**
     * Overwritten by every pickStep call. Across all tables it stays between -7 and 2.
     */
    private int menuPage = 0;

    // Returns the step for the current armor; menuCol/menuPage get offsets that depend on the item in slot 4.
    private int pickStep() {
        // Both offsets are cleared on every call because most paths below set them only when slot
        // 4 holds item 443, 523, 485 or 524. With any other item they stay 0 while the step still
        // depends on the armor. Without this reset, values from the previous call would leak
        // through.
        this.menuCol = 0;
        this.menuPage = 0;
        // State 3 is tested before altMode, so in state 3 altMode has no effect. A new Player
        // starts in state 5, so by default it takes one of the two paths further down.
        if (this.state == 3) {
            // The cases are listed in rising armor order, and the steps they return also rise,
            // from 13 to 2459.
            switch (this.armorId) {
                case 1:
                    // Every path reads skills[4].item.id, so slot 4 and its item must be set
                    // before this runs. Java fills the five skill slots with null, so an empty
                    // slot 4 throws a NullPointerException.
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -6;
                    }
                    // Armor 1 returns 13, the same step as the fallback. Only the offsets tell it
                    // apart from an unlisted id: 4, -4 instead of 3, -3 for 443 and 523, -1
                    // instead of 0 for 485, and -8 instead of -7 for 524.
                    return 13;
                case 3:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -6;
                    }
                    return 45;
                case 5:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 73;
                case 7:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 101;
                case 10:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 137;
                case 18:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 365;
                case 20:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 391;
                case 22:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 417;
                // Example for state 3 with armor 29 and item 485: menuCol -3, menuPage -3, step
                // 472.
                case 29:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -11;
                        this.menuPage = -6;
                    }
                    return 472;
                case 32:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -11;
                        this.menuPage = -6;
                    }
                    return 506;
                case 34:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 531;
                case 36:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 559;
                case 38:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 798;
                case 42:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 970;
                case 94:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -12;
                        this.menuPage = -7;
                    }
                    return 1142;
                case 141:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 1348;
                // This case gives the table's lowest menuCol, -15 with item 524. It is also the
                // only case here where menuPage is 0, for items 443, 523 and 485.
                case 154:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -8;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -15;
                        this.menuPage = -3;
                    }
                    return 1487;
                case 156:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -7;
                    }
                    return 1507;
                case 157:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1812;
                case 173:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1838;
                case 180:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1959;
                case 183:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1987;
                case 186:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -14;
                        this.menuPage = -5;
                    }
                    return 2117;
                case 189:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -14;
                        this.menuPage = -5;
                    }
                    return 2144;
                case 197:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2342;
                case 199:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2373;
                case 206:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2459;
            }
            // Fallback for armor ids without a case. For example, armor 2 with item 524 gives -7,
            // -6 and step 13. An item outside the four keeps 0, 0 and still returns 13.
            if (this.skills[4].item.id == 443) {
                this.menuCol = 3;
                this.menuPage = -3;
            } else if (this.skills[4].item.id == 523) {
                this.menuCol = 3;
                this.menuPage = -3;
            } else if (this.skills[4].item.id == 485) {
                this.menuCol = 0;
                this.menuPage = -4;
            } else if (this.skills[4].item.id == 524) {
                this.menuCol = -7;
                this.menuPage = -6;
            }
            return 13;
        }
        // When the state is not 3 and altMode is false, a second table with smaller offsets is
        // used. For example, armor 156 with item 485 gives menuCol 0, menuPage 2 and returns 1502.
        if (!this.altMode) {
            switch (this.armorId) {
                // In this table, armor 1 sets exactly the same offsets and step as the fallback
                // below, so it behaves like an unlisted armor id.
                case 1:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 9;
                case 3:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -3;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -3;
                    }
                    return 41;
                case 5:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 70;
                case 7:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 97;
                case 10:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 133;
                case 18:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 369;
                case 20:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 395;
                case 22:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 421;
                case 29:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 468;
                case 32:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 502;
                case 34:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 540;
                case 36:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 555;
                case 38:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 794;
                case 42:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 966;
                case 94:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 1139;
                case 141:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -7;
                        this.menuPage = -1;
                    }
                    return 1343;
                // Unlike most cases, items 443 and 523 leave both offsets at 0, and item 485 gives
                // a positive menuPage of 1.
                case 154:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -3;
                        this.menuPage = -1;
                    }
                    return 1479;
                // Item 485 here gives menuPage 2, the highest value any path produces. Items 443
                // and 523 give menuCol 3, above this table's usual 0.
                case 156:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -2;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 2;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    }
                    return 1502;
                case 157:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1808;
                case 173:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1834;
                case 180:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1955;
                case 183:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1983;
                case 186:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -2;
                    }
                    return 2135;
                case 189:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -2;
                    }
                    return 2135;
                case 197:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -1;
                    }
                    return 2337;
                case 199:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -1;
                    }
                    return 2363;
                case 206:
                    if (this.skills[4].item.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].item.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -1;
                    }
                    return 2456;
            }
            // Fallback when altMode is false. Armor 0 with item 443 gives 2, -1 and step 9. An
            // item outside the four leaves 0, 0 and still returns 9.
            if (this.skills[4].item.id == 443) {
                this.menuCol = 2;
                this.menuPage = -1;
            } else if (this.skills[4].item.id == 523) {
                this.menuCol = 2;
                this.menuPage = -1;
            } else if (this.skills[4].item.id == 485) {
                this.menuCol = 0;
                this.menuPage = 0;
            } else if (this.skills[4].item.id == 524) {
                this.menuCol = -5;
                this.menuPage = -2;
            }
            return 9;
        }
        // Reached only when the state is not 3 and altMode is true. Every case, value and fallback
        // here matches the state-3 table above, so an edit to one table has to be copied to the
        // other or the two modes will diverge.
        switch (this.armorId) {
            case 1:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -6;
                }
                return 13;
            case 3:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -6;
                }
                return 45;
            case 5:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 73;
            case 7:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 101;
            case 10:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 137;
            case 18:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 365;
            case 20:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 391;
            case 22:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 417;
            case 29:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -11;
                    this.menuPage = -6;
                }
                return 472;
            case 32:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -11;
                    this.menuPage = -6;
                }
                return 506;
            case 34:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 531;
            case 36:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 559;
            case 38:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 798;
            case 42:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 970;
            // Example with altMode true and state not 3: armor 94 with item 524 gives menuCol -12,
            // menuPage -7 and step 1142, the same as in state 3.
            case 94:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 0;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 0;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -12;
                    this.menuPage = -7;
                }
                return 1142;
            case 141:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 1348;
            case 154:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = 0;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = 0;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -8;
                    this.menuPage = 0;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -15;
                    this.menuPage = -3;
                }
                return 1487;
            case 156:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -4;
                    this.menuPage = -3;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -7;
                }
                return 1507;
            case 157:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1812;
            case 173:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1838;
            case 180:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1959;
            case 183:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1987;
            case 186:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -6;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -14;
                    this.menuPage = -5;
                }
                return 2117;
            case 189:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -6;
                    this.menuPage = -2;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -14;
                    this.menuPage = -5;
                }
                return 2144;
            case 197:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2342;
            case 199:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2373;
            case 206:
                if (this.skills[4].item.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].item.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2459;
        }
        // Same fallback as the state-3 path: 3, -3 for items 443 and 523, 0, -4 for 485, -7, -6
        // for 524, and step 13 in every case.
        if (this.skills[4].item.id == 443) {
            this.menuCol = 3;
            this.menuPage = -3;
        } else if (this.skills[4].item.id == 523) {
            this.menuCol = 3;
            this.menuPage = -3;
        } else if (this.skills[4].item.id == 485) {
            this.menuCol = 0;
            this.menuPage = -4;
        } else if (this.skills[4].item.id == 524) {
            this.menuCol = -7;
            this.menuPage = -6;
        }
        return 13;
    }
}
