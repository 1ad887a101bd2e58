/*
 * Drives an on-screen stick from pointer coordinates and keeps a timed notice banner. Each
 * updateSwipe call anchors the stick where a press starts in the lower-left region, measures the
 * offset of Class_fs.p and Class_fs.q from that anchor, limits the knob to a 28-pixel radius and
 * turns the angle into one of five direction flags, set in both Class_fs.l and Class_fs.k. When
 * Class_fs.m is clear or Class_fs.o is set, the knob returns to its rest point and the flags
 * clear. The notice state is static: showNotice stores text and a tick count, tickNotice counts
 * down and hides it at zero, and paintNotice draws it while shown.
 */
package f;

public final class Class_ga {
    int startX;
    int startY;
    int curX;
    int curY;
    private int touchX;
    private int touchY;
    private int lastX;
    private int lastY;
    /**
     * Limits the knob's travel and sizes the 56-pixel square around the anchor used in both hit
     * tests.
     */
    private int radius = 28;
    private int distance;
    private int deltaX;
    private int deltaY;
    private int distanceSq;
    private int angle;
    private boolean initialized = false;
    static boolean noticeShown = false;
    private static String noticeText = null;
    private static String noticeSubtext = null;
    private static int noticeTimer = 0;
    public static boolean noticeVisible = false;

    /**
     * Except in Class_fx state 3, checks the pairs of entries 2 and 1, then 1 and 0, in
     * Class_fs.t; it returns false when a pair differs by more than 2 on both axes. For example, x
     * and y both running 10, 20, 30 give false, and any exception while reading gives true.
     */
    private static boolean isSwipeValid() {
        if (Class_fx.getInstance().state != 3) {
            for (int i = 2; i > 0; --i) {
                try {
                    if (Class_ap.e(Class_fs.t[i].a - Class_fs.t[i - 1].a) <= 2) continue;
                    if (Class_ap.e(Class_fs.t[i].b - Class_fs.t[i - 1].b) <= 2) continue;
                    return false;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Clears indices 1, 2, 3, 4 and 6 of Class_fs.l, the same indices the angle sectors set;
     * Class_fs.k is not cleared here.
     */
    private static void clearKeys() {
        Class_fs.l[1] = false;
        Class_fs.l[2] = false;
        Class_fs.l[3] = false;
        Class_fs.l[4] = false;
        Class_fs.l[6] = false;
    }

    public final void updateSwipe() {
        if (Class_fs.m && !Class_fs.o) {
            this.touchX = Class_fs.r;
            this.touchY = Class_fs.s;
            // Only a press in the lower-left region counts: x at most z/2-100 and y at least aa/2;
            // with z 480 that means x up to 140. Outside it nothing changes, so flags from the
            // last frame remain.
            if (this.touchX <= (Class_fs.z >> 1) - 100 && this.touchY >= Class_fs.aa >> 1) {
                // The anchor is set once per press; initialized stays true until the rest branch
                // resets it.
                if (!this.initialized) {
                    this.startX = this.curX = this.touchX;
                    this.startY = this.curY = this.touchY;
                }
                this.initialized = true;
                this.deltaX = Class_fs.p - this.startX;
                this.deltaY = Class_fs.q - this.startY;
                this.distanceSq = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = Class_ap.f(this.distanceSq);
                // Dead zone: within 4 on both axes the knob stays, and flags from the previous
                // frame are cleared.
                clearKeys();
                if (Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = Class_ap.a(this.deltaX, this.deltaY);
                    // When Class_fs.b holds for the square, the knob follows p and q directly.
                    // Otherwise it is placed on the radius along the offset; with deltaX 60,
                    // deltaY 0 and distance 60 it lands 28 right of the anchor. If Class_ap.a
                    // rejects that point, or distance is 0 (which would divide by zero), the last
                    // accepted point is kept.
                    if (!Class_fs.b(this.startX - this.radius, this.startY - this.radius, this.radius << 1, this.radius << 1)) {
                        if (this.distance != 0) {
                            this.curY = this.deltaY * this.radius / this.distance;
                            this.curX = this.deltaX * this.radius / this.distance;
                            this.curX += this.startX;
                            this.curY += this.startY;
                            if (!Class_ap.a(this.startX - this.radius, this.startY - this.radius, this.radius << 1, this.radius << 1, this.curX, this.curY)) {
                                this.curX = this.lastX;
                                this.curY = this.lastY;
                            }
                            else {
                                this.lastX = this.curX;
                                this.lastY = this.curY;
                            }
                        }
                        else {
                            this.curX = this.lastX;
                            this.curY = this.lastY;
                        }
                    }
                    else {
                        this.curX = Class_fs.p;
                        this.curY = Class_fs.q;
                    }
                    // If isSwipeValid fails, the method returns with every direction flag clear.
                    clearKeys();
                    if (!isSwipeValid()) {
                        clearKeys();
                        return;
                    }
                    // Sectors: above 340 up to 360, or above 0 up to 90, give 6; 290 to 340 give
                    // 3; 250 to 290 give 2; 200 to 250 give 1; 90 to 200 give 4. Each lower bound
                    // is exclusive, so 300 gives 3 and an angle of exactly 0 sets nothing. Each
                    // sector also zeroes Class_ad.er.
                    if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        Class_ad.er = 0;
                        Class_fs.l[6] = true;
                        Class_fs.k[6] = true;
                    }
                    else if (this.angle > 290 && this.angle <= 340) {
                        Class_ad.er = 0;
                        Class_fs.l[3] = true;
                        Class_fs.k[3] = true;
                    }
                    else if (this.angle > 250 && this.angle <= 290) {
                        Class_ad.er = 0;
                        Class_fs.l[2] = true;
                        Class_fs.k[2] = true;
                    }
                    else if (this.angle > 200 && this.angle <= 250) {
                        Class_ad.er = 0;
                        Class_fs.l[1] = true;
                        Class_fs.k[1] = true;
                    }
                    else if (this.angle > 90 && this.angle <= 200) {
                        Class_ad.er = 0;
                        Class_fs.l[4] = true;
                        Class_fs.k[4] = true;
                    }
                }
            }
        } else {
            // Rest position is (50, aa-50); the next press anchors afresh.
            this.curX = 50;
            this.startX = 50;
            this.curY = Class_fs.aa - 50;
            this.startY = Class_fs.aa - 50;
            this.initialized = false;
            clearKeys();
            return;
        }
    }

    /**
     * A null text is ignored. The duration is counted in tickNotice calls, and 0 keeps the notice
     * until hideNotice.
     */
    public static void showNotice(String text, String subtext, int duration) {
        if (text == null) {
            return;
        }
        noticeShown = true;
        noticeText = text;
        noticeSubtext = subtext;
        noticeTimer = duration;
    }

    /**
     * Setting noticeVisible makes paintNotice skip the first 10 ticks: from 5000 it draws only
     * once the timer reaches 4990.
     */
    public static void showDefaultNotice() {
        showNotice(Class_cw.ad, null, 5000);
        noticeVisible = true;
        return;
    }

    public static void showText(String text) {
        showNotice(text, null, 5000);
        noticeVisible = true;
        return;
    }

    public static void paintNotice(Class_aq g) {
        String text = noticeText;
        // A non-null Class_ak.j replaces the stored text.
        if (Class_ak.j != null) {
            text = Class_ak.j;
        }
        if (!noticeShown) {
            return;
        }
        if (noticeVisible && noticeTimer > 4990) {
            return;
        }
        if (Class_ad.ce) {
            return;
        }
        // The frame is 128 by 40, centred on Class_fs.ab; the text layout depends on
        // noticeVisible, then on whether a subtext exists.
        Class_fg.drawFrame(Class_fs.ab - 64, 10, 128, 40, g);
        if (noticeVisible) {
            Class_fs.a(Class_fs.ab - Class_at.o.a(text) / 2 - 10, 30, g);
            Class_at.o.a(g, text, Class_fs.ab + 5, 23, 2);
        } else if (noticeSubtext != null) {
            Class_at.o.a(g, text, Class_fs.ab, 18, 2);
            Class_at.i.a(g, noticeSubtext, Class_fs.ab, 32, 2);
        } else {
            Class_at.o.a(g, text, Class_fs.ab, 23, 2);
        }
    }

    public static void tickNotice() {
        // The timer counts down only while positive, so a notice stored with 0 ticks never hides
        // here.
        if (noticeTimer > 0 && --noticeTimer == 0) {
            hideNotice();
        }
    }

    public static void hideNotice() {
        // hideNotice leaves the text empty, while resetSwipe and clears set it to null.
        noticeText = "";
        noticeSubtext = null;
        noticeVisible = false;
        noticeTimer = 0;
        noticeShown = false;
    }

    public static void init() {
        return;
    }

    public static void resetSwipe() {
        noticeShown = false;
        noticeText = null;
        noticeSubtext = null;
        noticeTimer = 0;
        noticeVisible = false;
    }

    public static void clears() {
        noticeShown = false;
        noticeText = null;
        noticeSubtext = null;
        noticeTimer = 0;
        noticeVisible = false;
    }

    /**
     * Static.cinitclones with id 11, the id the static block registers, calls this method.
     */
    public static void cinitclone()  { Class_aa.a(14); init();  }

    static {
    Static.regClass(11);
    cinitclone();
    }
}
