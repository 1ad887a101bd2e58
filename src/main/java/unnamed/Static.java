/*
 * Records class ids as classes load and maps each id back to that class's setup or reset routine.
 * Each registered class calls regClass with its id in its static initializer and then runs its own
 * cinitclone. The ids match the case numbers here, as ChatTextField's 55, CreateCharScr's 50 and
 * TouchPad's 11 show. cinitclones reruns a class's static setup and clears drops its static state.
 * Calling cinitclones after clears for the same id therefore restores a class such as
 * CreateCharScr to usable tables.
 */
package unnamed;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
    /**
     * Shared by every Static instance and filled in the order the static initializers run. Each
     * call appends an id, and nothing here rejects a duplicate.
     */
    private static Vector staticvector = new Vector();

    public Static()
    {
        // Every instance is built over this one shared vector of registered ids.
        super(staticvector);
    }

    public static void regClass(int i)
    {
        // The id is boxed because Vector holds objects. This runs while the calling class is still
        // in its static initializer, before its own cinitclone.
        staticvector.addElement(new Integer(i));
    }

    /**
     * Ids 0 through 59 each select exactly one class. Any other id matches no case and returns
     * with no effect.
     */
    public final void cinitclones(int i)
    {
        switch(i)
        {
        // Each case runs only the named class's cinitclone and returns, so one id never triggers
        // another class's setup.
        case 0:
            Class_ax.cinitclone();
            return;

        case 1:
            Anchors.cinitclone();
            return;

        case 2:
            LoginScreen.cinitclone();
            return;

        case 3:
            Class_bv.cinitclone();
            return;

        case 4:
            Class_fo.cinitclone();
            return;

        case 5:
            Texts.cinitclone();
            return;

        case 6:
            Class_ct.cinitclone();
            return;

        case 7:
            Graphics.cinitclone();
            return;

        case 8:
            Class_fq.cinitclone();
            return;

        case 9:
            Class_el.cinitclone();
            return;

        case 10:
            Class_ft.cinitclone();
            return;

        // Id 11 reaches TouchPad, whose cinitclone marks a trace and calls its empty init, leaving
        // any message state as it stands.
        case 11:
            TouchPad.cinitclone();
            return;

        case 12:
            GameScreen.cinitclone();
            return;

        case 13:
            PopupPainter.cinitclone();
            return;

        case 14:
            Class_bg.cinitclone();
            return;

        case 15:
            Class_cu.cinitclone();
            return;

        case 16:
            Class_eu.cinitclone();
            return;

        case 17:
            Class_ce.cinitclone();
            return;

        case 18:
            Class_dy.cinitclone();
            return;

        case 19:
            Class_fn.cinitclone();
            return;

        case 20:
            Class_dr.cinitclone();
            return;

        case 21:
            Class_er.cinitclone();
            return;

        case 22:
            GlobalInfo.cinitclone();
            return;

        case 23:
            Class_cy.cinitclone();
            return;

        case 24:
            Class_dv.cinitclone();
            return;

        case 25:
            Class_bd.cinitclone();
            return;

        case 26:
            Class_fl.cinitclone();
            return;

        case 27:
            Screen.cinitclone();
            return;

        case 28:
            Class_cz.cinitclone();
            return;

        case 29:
            Class_be.cinitclone();
            return;

        case 30:
            ImageDrawer.cinitclone();
            return;

        case 31:
            Class_fp.cinitclone();
            return;

        case 32:
            Class_bp.cinitclone();
            return;

        case 33:
            Class_dj.cinitclone();
            return;

        case 34:
            Class_ah.cinitclone();
            return;

        case 35:
            Class_ar.cinitclone();
            return;

        case 36:
            Class_ff.cinitclone();
            return;

        case 37:
            Class_et.cinitclone();
            return;

        case 38:
            Class_ci.cinitclone();
            return;

        case 39:
            Class_bi.cinitclone();
            return;

        case 40:
            Class_ao.cinitclone();
            return;

        case 41:
            Class_bw.cinitclone();
            return;

        case 42:
            Class_ej.cinitclone();
            return;

        case 43:
            MathUtil.cinitclone();
            return;

        case 44:
            Class_fr.cinitclone();
            return;

        case 45:
            Class_cp.cinitclone();
            return;

        case 46:
            GameCanvas.cinitclone();
            return;

        case 47:
            Main.cinitclone();
            return;

        case 48:
            Class_bn.cinitclone();
            return;

        case 49:
            Class_cq.cinitclone();
            return;

        // Id 50 rebuilds CreateCharScr's three part id tables, which its clears sets to null.
        case 50:
            CreateCharScr.cinitclone();
            return;

        case 51:
            Font.cinitclone();
            return;

        case 52:
            Class_bt.cinitclone();
            return;

        case 53:
            Class_di.cinitclone();
            return;

        case 54:
            Service.cinitclone();
            return;

        // Id 55 only marks a trace and calls ChatTextField's empty init; the singleton is left as
        // it is.
        case 55:
            ChatTextField.cinitclone();
            return;

        case 56:
            TextField.cinitclone();
            return;

        case 57:
            Char.cinitclone();
            return;

        case 58:
            Class_dh.cinitclone();
            return;

        // Id 59 is the last case. A newly registered class needs its id here and a matching case
        // in clears.
        case 59:
            Class_cm.cinitclone();
            return;
        }
    }

    /**
     * Mirrors cinitclones id for id; ids outside 0 through 59 are ignored.
     */
    public final void clears(int i)
    {
        switch(i)
        {
        // Each case resets one class's statics and returns without rerunning that class's setup.
        case 0:
            Class_ax.clears();
            return;

        case 1:
            Anchors.clears();
            return;

        case 2:
            LoginScreen.clears();
            return;

        case 3:
            Class_bv.clears();
            return;

        case 4:
            Class_fo.clears();
            return;

        case 5:
            Texts.clears();
            return;

        case 6:
            Class_ct.clears();
            return;

        case 7:
            Graphics.clears();
            return;

        case 8:
            Class_fq.clears();
            return;

        case 9:
            Class_el.clears();
            return;

        case 10:
            Class_ft.clears();
            return;

        // For TouchPad this drops the message, subtitle and timer.
        case 11:
            TouchPad.clears();
            return;

        case 12:
            GameScreen.clears();
            return;

        case 13:
            PopupPainter.clears();
            return;

        case 14:
            Class_bg.clears();
            return;

        case 15:
            Class_cu.clears();
            return;

        case 16:
            Class_eu.clears();
            return;

        case 17:
            Class_ce.clears();
            return;

        case 18:
            Class_dy.clears();
            return;

        case 19:
            Class_fn.clears();
            return;

        case 20:
            Class_dr.clears();
            return;

        case 21:
            Class_er.clears();
            return;

        case 22:
            GlobalInfo.clears();
            return;

        case 23:
            Class_cy.clears();
            return;

        case 24:
            Class_dv.clears();
            return;

        case 25:
            Class_bd.clears();
            return;

        case 26:
            Class_fl.clears();
            return;

        case 27:
            Screen.clears();
            return;

        case 28:
            Class_cz.clears();
            return;

        case 29:
            Class_be.clears();
            return;

        case 30:
            ImageDrawer.clears();
            return;

        case 31:
            Class_fp.clears();
            return;

        case 32:
            Class_bp.clears();
            return;

        case 33:
            Class_dj.clears();
            return;

        case 34:
            Class_ah.clears();
            return;

        case 35:
            Class_ar.clears();
            return;

        case 36:
            Class_ff.clears();
            return;

        case 37:
            Class_et.clears();
            return;

        case 38:
            Class_ci.clears();
            return;

        case 39:
            Class_bi.clears();
            return;

        case 40:
            Class_ao.clears();
            return;

        case 41:
            Class_bw.clears();
            return;

        case 42:
            Class_ej.clears();
            return;

        case 43:
            MathUtil.clears();
            return;

        case 44:
            Class_fr.clears();
            return;

        case 45:
            Class_cp.clears();
            return;

        case 46:
            GameCanvas.clears();
            return;

        case 47:
            Main.clears();
            return;

        case 48:
            Class_bn.clears();
            return;

        case 49:
            Class_cq.clears();
            return;

        // Leaves CreateCharScr with null tables, so its paint and perform need cinitclones(50)
        // before they run again.
        case 50:
            CreateCharScr.clears();
            return;

        case 51:
            Font.clears();
            return;

        case 52:
            Class_bt.clears();
            return;

        case 53:
            Class_di.clears();
            return;

        case 54:
            Service.clears();
            return;

        // Drops the ChatTextField singleton, so the next getInstance builds a fresh bar whose send
        // time starts again at zero.
        case 55:
            ChatTextField.clears();
            return;

        case 56:
            TextField.clears();
            return;

        case 57:
            Char.clears();
            return;

        case 58:
            Class_dh.clears();
            return;

        case 59:
            Class_cm.clears();
            return;
        }
    }
}
