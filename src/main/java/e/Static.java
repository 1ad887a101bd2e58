/*
 * Maps integer indexes to classes of the package so their static state can be rebuilt or dropped
 * by number. Each class's static initializer calls regClass with its index, which appends it to a
 * shared Vector handed to the Stack superclass constructor. cinitclones(i) then reruns that
 * class's cinitclone, and clears(i) runs its clears. The regClass argument and the case labels in
 * both switches must agree, as ChatPopup with 55, CreateCharScr with 50 and JoystickOverlay with
 * 11 do.
 */
package e;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

    /**
     * Created when this class initializes and shared by every instance; entries are boxed ints in
     * registration order, and a class that registers twice appears twice.
     */
    private static Vector staticvector = new Vector();

    public Static() {
        super(staticvector);
    }

    /**
     * Runs inside other classes' static blocks ahead of their cinitclone call; Vector's
     * synchronized addElement keeps concurrent class loading from losing entries.
     */
    public static void regClass(final int i) {
        staticvector.addElement(new Integer(i));
    }

    public final void cinitclones(int i) {
        // Each index 0 to 59 calls one class; any other value matches no case and does nothing.
        // Each cinitclone shown calls InitTracker.mark and then rebuilds its class's statics, e.g.
        // 50 refills CreateCharScr's id tables.
        switch (i) {
            // If the target class is not yet initialized, the call first runs its static block,
            // which registers it and runs cinitclone once before this call runs it again.
            case 0: Class_ax.cinitclone(); break;
            case 1: Anchors.cinitclone(); break;
            case 2: CharSelectScreen.cinitclone(); break;
            case 3: Class_bv.cinitclone(); break;
            case 4: Class_fo.cinitclone(); break;
            case 5: Texts.cinitclone(); break;
            case 6: Class_ct.cinitclone(); break;
            case 7: Painter.cinitclone(); break;
            case 8: Class_fq.cinitclone(); break;
            case 9: Class_el.cinitclone(); break;
            case 10: Class_ft.cinitclone(); break;
            case 11: JoystickOverlay.cinitclone(); break;
            case 12: GameScreen.cinitclone(); break;
            case 13: BoxPainter.cinitclone(); break;
            case 14: Class_bg.cinitclone(); break;
            case 15: Class_cu.cinitclone(); break;
            case 16: Class_eu.cinitclone(); break;
            case 17: Class_ce.cinitclone(); break;
            case 18: Class_dy.cinitclone(); break;
            case 19: Class_fn.cinitclone(); break;
            case 20: Class_dr.cinitclone(); break;
            case 21: Class_er.cinitclone(); break;
            case 22: Messages.cinitclone(); break;
            case 23: Class_cy.cinitclone(); break;
            case 24: Class_dv.cinitclone(); break;
            case 25: Class_bd.cinitclone(); break;
            case 26: Class_fl.cinitclone(); break;
            case 27: Screen.cinitclone(); break;
            case 28: Class_cz.cinitclone(); break;
            case 29: Class_be.cinitclone(); break;
            case 30: ImagePainter.cinitclone(); break;
            case 31: Class_fp.cinitclone(); break;
            case 32: Class_bp.cinitclone(); break;
            case 33: Class_dj.cinitclone(); break;
            case 34: Class_ah.cinitclone(); break;
            case 35: Class_ar.cinitclone(); ;break;
            case 36: Class_ff.cinitclone(); break;
            case 37: Class_et.cinitclone(); break;
            case 38: Class_ci.cinitclone(); break;
            case 39: Class_bi.cinitclone(); break;
            case 40: Class_ao.cinitclone(); break;
            case 41: Class_bw.cinitclone(); break;
            case 42: Class_ej.cinitclone(); break;
            case 43: GameMath.cinitclone(); break;
            case 44: Class_fr.cinitclone(); break;
            case 45: Class_cp.cinitclone(); break;
            case 46: MainCanvas.cinitclone(); break;
            case 47: AppMain.cinitclone(); break;
            case 48: Class_bn.cinitclone(); break;
            case 49: Class_cq.cinitclone(); break;
            case 50: CreateCharScr.cinitclone(); break;
            case 51: GameFont.cinitclone(); break;
            case 52: Class_bt.cinitclone(); break;
            case 53: Class_di.cinitclone(); break;
            case 54: GameService.cinitclone(); break;
            case 55: ChatPopup.cinitclone(); break;
            case 56: InputField.cinitclone(); break;
            case 57: GameChar.cinitclone(); break;
            case 58: Class_dh.cinitclone(); break;
            case 59: Class_cm.cinitclone(); break;
        }
    }

    /**
     * A new class needs the same number in its regClass call, here and in cinitclones; a mismatch
     * reaches the wrong class or nothing.
     */
    public final void clears(int i) {
        // Same index table as cinitclones; the clears methods shown reset statics to null, zero or
        // false, so a later getInstance or cinitclone must rebuild them before use.
        switch (i) {
            case 0: Class_ax.clears(); break;
            case 1: Anchors.clears(); break;
            case 2: CharSelectScreen.clears(); break;
            case 3: Class_bv.clears(); break;
            case 4: Class_fo.clears(); break;
            case 5: Texts.clears(); break;
            case 6: Class_ct.clears(); break;
            case 7: Painter.clears(); break;
            case 8: Class_fq.clears(); break;
            case 9: Class_el.clears(); break;
            case 10: Class_ft.clears(); break;
            case 11: JoystickOverlay.clears(); break;
            case 12: GameScreen.clears(); break;
            case 13: BoxPainter.clears(); break;
            case 14: Class_bg.clears(); break;
            case 15: Class_cu.clears(); break;
            case 16: Class_eu.clears(); break;
            case 17: Class_ce.clears(); break;
            case 18: Class_dy.clears(); break;
            case 19: Class_fn.clears(); break;
            case 20: Class_dr.clears(); break;
            case 21: Class_er.clears(); break;
            case 22: Messages.clears(); break;
            case 23: Class_cy.clears(); break;
            case 24: Class_dv.clears(); break;
            case 25: Class_bd.clears(); break;
            case 26: Class_fl.clears(); break;
            case 27: Screen.clears(); break;
            case 28: Class_cz.clears(); break;
            case 29: Class_be.clears(); break;
            case 30: ImagePainter.clears(); break;
            case 31: Class_fp.clears(); break;
            case 32: Class_bp.clears(); break;
            case 33: Class_dj.clears(); break;
            case 34: Class_ah.clears(); break;
            case 35: Class_ar.clears(); break;
            case 36: Class_ff.clears(); break;
            case 37: Class_et.clears(); break;
            case 38: Class_ci.clears(); break;
            case 39: Class_bi.clears(); break;
            case 40: Class_ao.clears(); break;
            case 41: Class_bw.clears(); break;
            case 42: Class_ej.clears(); break;
            case 43: GameMath.clears(); break;
            case 44: Class_fr.clears(); break;
            case 45: Class_cp.clears(); break;
            case 46: MainCanvas.clears(); break;
            case 47: AppMain.clears(); break;
            case 48: Class_bn.clears(); break;
            case 49: Class_cq.clears(); break;
            case 50: CreateCharScr.clears(); break;
            case 51: GameFont.clears(); break;
            case 52: Class_bt.clears(); break;
            case 53: Class_di.clears(); break;
            case 54: GameService.clears(); break;
            case 55: ChatPopup.clears(); break;
            case 56: InputField.clears(); break;
            case 57: GameChar.clears(); break;
            case 58: Class_dh.clears(); break;
            case 59: Class_cm.clears(); break;
        }
    }

}
