/*
 * Runs a selection screen in which two static indices, row and column, pick three sprite parts to
 * draw from Class_ad.u and two label strings to show, beside a menu and two text fields. The
 * constructor lays out the area, creates the menu, and creates four Class_dq objects whose codes
 * 8000 to 8003 come back to onEvent. handleInput moves selectedIndex over three entries and,
 * depending on it, feeds the menu or steps row or column with wraparound. paintScreen and onEvent
 * read the same statics. The sprite tables must exist before painting, and resetState or clears
 * null them until init runs again.
 */
package f;

public final class Class_fw extends Class_aj implements Class_de {
    /**
     * Holds the instance getInstance returns; it is created on the first call and dropped by
     * resetState or clears, so the next call builds a new screen.
     */
    private static Class_fw initSprites = null;
    private static Class_av menu = null;
    /**
     * Indexes the first dimension of optionSpriteIds, leftSpriteIds and rightSpriteIds (two
     * entries each) and also Class_cw.iy and the first dimension of Class_cw.fm.
     */
    private static int row = 0;
    /**
     * Indexes the second dimension of optionSpriteIds (four entries) and of Class_cw.fm.
     */
    private static int column = 0;
    /**
     * Chooses which entry handleInput drives: 0 the menu, 1 row, 2 column; it wraps over
     * Class_cw.ix.length.
     */
    private static int selectedIndex = 0;
    /**
     * Values are indices into Class_ad.u; for example row 1 and column 2 give 24, and row 0 and
     * column 3 give 28.
     */
    private static int[][] optionSpriteIds;
    private static int[] leftSpriteIds;
    private static int[] rightSpriteIds;
    private Class_dq nameField;
    private Class_dq secondField;
    /**
     * Set only by onEvent codes 8002 and 8003, together with selectedIndex.
     */
    private int focus = 0;

    public static void init() {
        initSpriteTables();
        return;
    }

    /**
     * paintScreen and onEvent code 8000 index these arrays, so this has to run after any
     * resetState or clears before either is used again.
     */
    private static void initSpriteTables() {
        optionSpriteIds = new int[][] {{11, 26, 27, 28}, {2, 23, 24, 25}};
        leftSpriteIds = new int[] {9, 0};
        rightSpriteIds = new int[] {10, 1};
    }

    public static Class_fw getInstance() {
        if (initSprites == null) {
            initSprites = new Class_fw();
        }
        return initSprites;
    }

    public Class_fw() {
        // Two layouts: when Class_fs.z is 128 the size passed to Class_ad.b is 128 by 120 with
        // Class_ad.et at 0; otherwise it is 170 by 190, centred. For example z 240 and aa 320 give
        // eu (240-170)/2 = 35 and et (320-220)/2 = 50.
        if (Class_fs.z == 128) {
            Class_ad.b(128, 120);
            Class_ad.eu = (Class_fs.z - 128) / 2;
            Class_ad.et = 0;
        } else {
            Class_ad.b(170, 190);
            Class_ad.eu = (Class_fs.z - 170) / 2;
            Class_ad.et = (Class_fs.aa - 220) / 2;
        }
        row = 1;
        menu = new Class_av();
        menu.j = Class_cw.eh;
        menu.c = 100;
        menu.a = Class_ad.eu + 45;
        // Centres the menu horizontally: if Class_ad.ev is 170 and eu is 35, then 35 + 85 - 50 =
        // 70; paintScreen recomputes this every frame with the current menu.c.
        menu.a = Class_ad.eu + Class_ad.ev / 2 - menu.c / 2;
        menu.b = Class_ad.et + 62;
        if (Class_fs.z == 128) {
            menu.c = 60;
        }
        menu.d = 26;
        menu.e = true;
        menu.c(0);
        row = 1;
        column = 0;
        // fk and fj come from Class_aj; their codes 8000 and 8001 reach onEvent, as do 8002 and
        // 8003 from the two fields below.
        fk = new Class_dq(Class_cw.eg, this, 8000, null);
        fj = new Class_dq(Class_cw.el, this, 8001, null);
        // Both fields are centred on width fn, 100 and 140 pixels below Class_ad.et.
        nameField = new Class_dq("", this, 8002, Class_ad.eu + Class_ad.ev / 2 - fn / 2, Class_ad.et + 70 + 30);
        secondField = new Class_dq("", this, 8003, Class_ad.eu + Class_ad.ev / 2 - fn / 2, Class_ad.et + 70 + 70);
        // fl starts as the menu's button; handleInput clears it while row is selected and restores
        // it when the selection returns to 0.
        fl = menu.k;
    }

    public final void selectMenuItem(int index) {
        menu.a(index);
    }

    public final void updateFrame() {
        row = Class_fs.u % 2;
        column = Class_fs.u % 4;
        super.updateFrame();
    }

    public final void updateScreen() {
        // Class_ad.i counts up once per update and returns to 100 once it passes z*3+100; with z
        // 240 the limit is 820, so 821 becomes 100.
        ++Class_ad.i;
        if (Class_ad.i > Class_fs.z * 3 + 100) {
            Class_ad.i = 100;
        }
        if (Class_fs.f_2 && Class_fs.z >= 320) {
            if (fj != null) {
                fj.f_2 = Class_fs.z / 2 - 160;
                fj.g = Class_fs.aa - 26;
            }
            if (fk != null) {
                fk.f_2 = Class_fs.z / 2 - 35;
                fk.g = Class_fs.aa - 26;
            }
            if (fl != null) {
                fl.f_2 = Class_fs.z / 2 + 88;
                fl.g = Class_fs.aa - 26;
            }
        }
        if (secondField != null) {
            secondField.c();
        }
        if (nameField != null) {
            nameField.c();
        }
    }

    public final void handleInput() {
        // Flag 2 steps the selection back and flag 8 steps it forward, both wrapping; with three
        // entries, 0 goes back to 2 and 2 goes forward to 0.
        if (Class_fs.k[2]) {
            --selectedIndex;
            if (selectedIndex < 0) {
                selectedIndex = Class_cw.ix.length - 1;
            }
        }
        if (Class_fs.k[8]) {
            ++selectedIndex;
            if (selectedIndex >= Class_cw.ix.length) {
                selectedIndex = 0;
            }
        }
        // Only entry 0 passes input to the menu through d(); the other entries leave the menu
        // untouched.
        if (selectedIndex == 0) {
            fl = menu.k;
            menu.d();
        }
        if (selectedIndex == 1) {
            // Flags 4 and 6 step row down and up, wrapping over Class_cw.iy.length.
            if (Class_fs.k[4]) {
                --row;
                if (row < 0) {
                    row = Class_cw.iy.length - 1;
                }
            }
            if (Class_fs.k[6]) {
                ++row;
                if (row > Class_cw.iy.length - 1) {
                    row = 0;
                }
            }
            fl = null;
        }
        if (selectedIndex == 2) {
            // The same flags step column over the length of Class_cw.fm[0].
            if (Class_fs.k[4]) {
                --column;
                if (column < 0) {
                    column = Class_cw.fm[0].length - 1;
                }
            }
            if (Class_fs.k[6]) {
                ++column;
                if (column > Class_cw.fm[0].length - 1) {
                    column = 0;
                }
            }
        }
        // When Class_fs.o is set and Class_fs.b holds for the strip starting at eu+5, et+65, with
        // width ev-5 and height fm, the selection returns to the menu.
        if (Class_fs.o) {
            if (Class_fs.b(Class_ad.eu + 5, Class_ad.et + 65, Class_ad.ev - 5, fm)) {
                selectedIndex = 0;
            }
        }
        // All reads of Class_fs.k above come before these calls.
        super.handleInput();
        Class_fs.l();
        Class_fs.k();
    }

    public final void paintScreen(Class_aq g) {
        try {
            Class_fs.a(g);
            Class_fg.drawFrame(Class_ad.eu, Class_ad.et, Class_ad.ev, Class_ad.ew, g);
            // Vertical gap between entries: 40, or 20 when z is 128; it places both the arrows and
            // the labels.
            int spacing2 = 40;
            if (Class_fs.z == 128) {
                spacing2 = 20;
            }
            // draw selected sprites
            int rowOffset = spacing2;
            int startY = 50;
            // The current row and column pick the parts; for example row 0 and column 1 give 26
            // for the torso, 9 for the left part and 10 for the right part.
            int spriteTorso = Class_fw.optionSpriteIds[Class_fw.row][Class_fw.column];
            int spriteLeft = Class_fw.leftSpriteIds[Class_fw.row];
            int spriteRight = Class_fw.rightSpriteIds[Class_fw.row];
            Class_cc atorso = Class_ad.u[spriteTorso];
            Class_cc aleft = Class_ad.u[spriteLeft];
            Class_cc aright = Class_ad.u[spriteRight];
            // Each part is drawn at the frame chosen by anchorOffsets[0][part][0]; x is z/2 plus
            // the offset's second value plus that frame's b, and y is et+50 minus the offset's
            // third value plus the frame's c.
            Class_am.a(g, atorso.a[Class_fx.anchorOffsets[0][0][0]].a, Class_fs.z / 2 + Class_fx.anchorOffsets[0][0][1] + atorso.a[Class_fx.anchorOffsets[0][0][0]].b, Class_ad.et + startY - Class_fx.anchorOffsets[0][0][2] + atorso.a[Class_fx.anchorOffsets[0][0][0]].c, 0, 0);
            Class_am.a(g, aleft.a[Class_fx.anchorOffsets[0][1][0]].a, Class_fs.z / 2 + Class_fx.anchorOffsets[0][1][1] + aleft.a[Class_fx.anchorOffsets[0][1][0]].b, Class_ad.et + startY - Class_fx.anchorOffsets[0][1][2] + aleft.a[Class_fx.anchorOffsets[0][1][0]].c, 0, 0);
            Class_am.a(g, aright.a[Class_fx.anchorOffsets[0][2][0]].a, Class_fs.z / 2 + Class_fx.anchorOffsets[0][2][1] + aright.a[Class_fx.anchorOffsets[0][2][0]].b, Class_ad.et + startY - Class_fx.anchorOffsets[0][2][2] + aright.a[Class_fx.anchorOffsets[0][2][0]].c, 0, 0);
            int i;
            // Without f_2, two copies of image 989 mark the selected entry at y et+76+i*gap, 5
            // pixels higher for entries after the first; when u%7 is 4, 5 or 6 (three frames in
            // seven) both shift 1 pixel inward.
            if (!Class_fs.f_2) {
                for (i = 0; i < Class_cw.ix.length; ++i) {
                    if (Class_fw.selectedIndex == i) {
                        byte spacing3 = 0;
                        if (i > 0) {
                            spacing3 = -5;
                        }
                        Class_am.a(g, 989, Class_ad.eu + 10 + (Class_fs.u % 7 > 3 ? 1 : 0), Class_ad.et + 76 + i * rowOffset + spacing3, 2, Class_an.g);
                        Class_am.a(g, 989, Class_ad.eu + Class_ad.ev - 15 - (Class_fs.u % 7 > 3 ? 1 : 0), Class_ad.et + 76 + i * rowOffset + spacing3, 0, Class_an.g);
                    }
                }
            }
            // With f_2 the fields draw their own text. Otherwise outlines are drawn, the selected
            // field is filled with colorShadow and outlined again so the outline stays on top of
            // the fill, and the labels are drawn at et+66 plus one or two gaps.
            if (Class_fs.f_2) {
                this.nameField.a = Class_cw.iy[Class_fw.row];
                this.nameField.a(g);
                this.secondField.a = Class_cw.fm[Class_fw.row][Class_fw.column];
                this.secondField.a(g);
            } else {
                Class_fg.drawOutline(this.nameField.f_2, this.nameField.g, this.nameField.h, this.nameField.i, g);
                if (Class_fw.selectedIndex == 1) {
                    g.a(Class_fg.colorShadow);
                    g.c(this.nameField.f_2, this.nameField.g, this.nameField.h, this.nameField.i);
                    Class_fg.drawOutline(this.nameField.f_2, this.nameField.g, this.nameField.h, this.nameField.i, g);
                }
                Class_fg.drawOutline(this.secondField.f_2, this.secondField.g, this.secondField.h, this.secondField.i, g);
                if (Class_fw.selectedIndex == 2) {
                    g.a(Class_fg.colorShadow);
                    g.c(this.secondField.f_2, this.secondField.g, this.secondField.h, this.secondField.i);
                    Class_fg.drawOutline(this.secondField.f_2, this.secondField.g, this.secondField.h, this.secondField.i, g);
                }
                Class_at.e.a(g, Class_cw.iy[Class_fw.row], Class_ad.eu + 85, Class_ad.et + 66 + rowOffset, 2);
                Class_at.e.a(g, Class_cw.fm[Class_fw.row][Class_fw.column], Class_ad.eu + 85, Class_ad.et + 66 + (rowOffset << 1), 2);
            }
            // Recomputing the menu position here makes later changes to eu, et or menu.c take
            // effect without rebuilding the menu.
            Class_fw.menu.a = Class_ad.eu + Class_ad.ev / 2 - Class_fw.menu.c / 2;
            Class_fw.menu.b = Class_ad.et + 62;
            Class_fw.menu.g = Class_cw.eh;
            Class_fw.menu.a(g);
            super.paintScreen(g);
            g.a(0);
        } catch (Exception exception) {
            System.out.println(new StringBuffer().append("CreateCharScr.paint(): ").append(0).toString());
            exception.printStackTrace();
        }
    }

    public final void onEvent(int eventCode, Object eventData) {
        switch (eventCode) {
            case 8000: {
                // Passes the menu's e() value, the current row and the current torso sprite id.
                Class_fz.a().a(menu.e(), row, Class_fw.optionSpriteIds[Class_fw.row][Class_fw.column]);
                break;
            }
            case 8001: {
                // Which an() runs depends on the j flag of Class_fv.b().
                if (Class_fv.b().j) {
                    Class_fs.af.an();
                    break;
                }
                Class_fv.b().an();
                break;
            }
            case 8002: {
                // A tap on the first field selects it and moves row back by one with wraparound; a
                // tap on the second field selects it and moves column forward.
                focus = 1;
                selectedIndex = 1;
                if (focus == selectedIndex) {
                    --row;
                    if (row < 0) {
                        row = Class_cw.iy.length - 1;
                    }
                    break;
                }
                break;
            }
            case 8003: {
                focus = 2;
                selectedIndex = 2;
                if (focus == selectedIndex) {
                    ++column;
                    if (column > Class_cw.fm[0].length - 1) {
                        column = 0;
                    }
                    break;
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * resetState and clears null the same statics; afterwards init must rebuild the tables, and
     * getInstance makes a new instance, which creates a new menu.
     */
    public static void resetState() {
        initSprites = null;
        menu = null;
        row = 0;
        column = 0;
        selectedIndex = 0;
        optionSpriteIds = null;
        leftSpriteIds = null;
        rightSpriteIds = null;
    }

    public static void clears() {
        initSprites = null;
        menu = null;
        row = 0;
        column = 0;
        selectedIndex = 0;
        optionSpriteIds = null;
        leftSpriteIds = null;
        rightSpriteIds = null;
    }

    /**
     * Static.cinitclones with id 50 calls this, which runs Class_aa.a(10) and then rebuilds the
     * sprite tables.
     */
    public static void cinitclone()  { Class_aa.a(10); init();  }

    static {
    // Registers id 50 with Static when the class loads, then builds the tables, so they exist
    // before any instance is made.
    Static.regClass(50);
    cinitclone();
    }
}
