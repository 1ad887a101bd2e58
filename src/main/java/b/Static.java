/*
 * Dispatches per-class static setup and teardown by slot number. Each class's static initializer
 * calls regClass with its slot and then its own cinitclone, as ChatPopup does with 55,
 * CreateCharScr with 50 and VirtualPad with 11. The shared vector therefore collects slots in the
 * order classes are initialized, and each instance passes that vector to the lib.Stack superclass.
 * cinitclones(slot) and clears(slot) map the same number back to that class's cinitclone or
 * clears, so a class's statics can be wiped and set up again without reloading the class.
 */
package b;

import java.util.Vector;

import lib.Stack;

/**
 * Both switches name the same class for each slot from 0 to 59. A new class needs an unused number
 * in its regClass call and a case with that number in both switches.
 */
public final class Static
extends Stack {
    /**
     * One vector for the whole class: every constructor passes the same object, and registrations
     * accumulate with each class that initializes.
     */
    private static Vector staticvector = new Vector();

    public Static() {
        // Every instance wraps the one shared registration vector.
        super(staticvector);
    }

    /**
     * Calling this static method first initializes Static itself, so staticvector exists before
     * the first element is added. Each id is boxed and appended, and duplicate ids are kept.
     */
    public static void regClass(int id) {
        staticvector.addElement(new Integer(id));
    }

    /**
     * Runs the cinitclone of the class assigned to slot; a slot outside 0 to 59 matches no case,
     * so nothing runs.
     */
    public final void cinitclones(int slot) {
        switch (slot) {
            // Case numbers follow the regClass ids, so case n must name the class whose static
            // initializer registers n.
            case 0: {
                Class_ax.cinitclone();
                break;
            }
            case 1: {
                DrawFlags.cinitclone();
                break;
            }
            case 2: {
                CharSelectScr.cinitclone();
                break;
            }
            case 3: {
                Class_bv.cinitclone();
                break;
            }
            case 4: {
                Class_fo.cinitclone();
                break;
            }
            case 5: {
                TextRes.cinitclone();
                break;
            }
            case 6: {
                Class_ct.cinitclone();
                break;
            }
            case 7: {
                Painter.cinitclone();
                break;
            }
            case 8: {
                Class_fq.cinitclone();
                break;
            }
            case 9: {
                Class_el.cinitclone();
                break;
            }
            case 10: {
                Class_ft.cinitclone();
                break;
            }
            // VirtualPad.cinitclone only traces and calls its empty initState, so this slot
            // restores nothing; its notice state is reset by clears.
            case 11: {
                VirtualPad.cinitclone();
                break;
            }
            case 12: {
                GameData.cinitclone();
                break;
            }
            case 13: {
                Panels.cinitclone();
                break;
            }
            case 14: {
                Class_bg.cinitclone();
                break;
            }
            case 15: {
                Class_cu.cinitclone();
                break;
            }
            case 16: {
                Class_eu.cinitclone();
                break;
            }
            case 17: {
                Class_ce.cinitclone();
                break;
            }
            case 18: {
                Class_dy.cinitclone();
                break;
            }
            case 19: {
                Class_fn.cinitclone();
                break;
            }
            case 20: {
                Class_dr.cinitclone();
                break;
            }
            case 21: {
                Class_er.cinitclone();
                break;
            }
            case 22: {
                Hints.cinitclone();
                break;
            }
            case 23: {
                Class_cy.cinitclone();
                break;
            }
            case 24: {
                Class_dv.cinitclone();
                break;
            }
            case 25: {
                Class_bd.cinitclone();
                break;
            }
            case 26: {
                Class_fl.cinitclone();
                break;
            }
            case 27: {
                BaseScreen.cinitclone();
                break;
            }
            case 28: {
                Class_cz.cinitclone();
                break;
            }
            case 29: {
                Class_be.cinitclone();
                break;
            }
            case 30: {
                ImageLib.cinitclone();
                break;
            }
            case 31: {
                Class_fp.cinitclone();
                break;
            }
            case 32: {
                Class_bp.cinitclone();
                break;
            }
            case 33: {
                Class_dj.cinitclone();
                break;
            }
            case 34: {
                Class_ah.cinitclone();
                break;
            }
            case 35: {
                Class_ar.cinitclone();
                break;
            }
            case 36: {
                Class_ff.cinitclone();
                break;
            }
            case 37: {
                Class_et.cinitclone();
                break;
            }
            case 38: {
                Class_ci.cinitclone();
                break;
            }
            case 39: {
                Class_bi.cinitclone();
                break;
            }
            case 40: {
                Class_ao.cinitclone();
                break;
            }
            case 41: {
                Class_bw.cinitclone();
                break;
            }
            case 42: {
                Class_ej.cinitclone();
                break;
            }
            case 43: {
                MathUtil.cinitclone();
                break;
            }
            case 44: {
                Class_fr.cinitclone();
                break;
            }
            case 45: {
                Class_cp.cinitclone();
                break;
            }
            case 46: {
                MainCanvas.cinitclone();
                break;
            }
            case 47: {
                AppMain.cinitclone();
                break;
            }
            case 48: {
                Class_bn.cinitclone();
                break;
            }
            case 49: {
                Class_cq.cinitclone();
                break;
            }
            // Rebuilds CreateCharScr's portrait, name and icon tables through init, which
            // releaseStatics and clears set to null.
            case 50: {
                CreateCharScr.cinitclone();
                break;
            }
            case 51: {
                Fonts.cinitclone();
                break;
            }
            case 52: {
                Class_bt.cinitclone();
                break;
            }
            case 53: {
                Class_di.cinitclone();
                break;
            }
            case 54: {
                CharService.cinitclone();
                break;
            }
            // ChatPopup.cinitclone calls an empty init; the popup itself is rebuilt later by
            // getInstance.
            case 55: {
                ChatPopup.cinitclone();
                break;
            }
            case 56: {
                InputBox.cinitclone();
                break;
            }
            case 57: {
                CharModel.cinitclone();
                break;
            }
            case 58: {
                Class_dh.cinitclone();
                break;
            }
            case 59: {
                Class_cm.cinitclone();
                break;
            }
        }
    }

    /**
     * Clears the static state of the class assigned to slot, and slots outside 0 to 59 are
     * ignored. It pairs with cinitclones on the same number: clears(50) then cinitclones(50)
     * leaves CreateCharScr with fresh tables, zero selections and no instance.
     */
    public final void clears(int slot) {
        switch (slot) {
            case 0: {
                Class_ax.clears();
                break;
            }
            case 1: {
                DrawFlags.clears();
                break;
            }
            case 2: {
                CharSelectScr.clears();
                break;
            }
            case 3: {
                Class_bv.clears();
                break;
            }
            case 4: {
                Class_fo.clears();
                break;
            }
            case 5: {
                TextRes.clears();
                break;
            }
            case 6: {
                Class_ct.clears();
                break;
            }
            case 7: {
                Painter.clears();
                break;
            }
            case 8: {
                Class_fq.clears();
                break;
            }
            case 9: {
                Class_el.clears();
                break;
            }
            case 10: {
                Class_ft.clears();
                break;
            }
            // Turns the notice off and drops its text and timer; pad positions live in instances
            // and are not touched.
            case 11: {
                VirtualPad.clears();
                break;
            }
            case 12: {
                GameData.clears();
                break;
            }
            case 13: {
                Panels.clears();
                break;
            }
            case 14: {
                Class_bg.clears();
                break;
            }
            case 15: {
                Class_cu.clears();
                break;
            }
            case 16: {
                Class_eu.clears();
                break;
            }
            case 17: {
                Class_ce.clears();
                break;
            }
            case 18: {
                Class_dy.clears();
                break;
            }
            case 19: {
                Class_fn.clears();
                break;
            }
            case 20: {
                Class_dr.clears();
                break;
            }
            case 21: {
                Class_er.clears();
                break;
            }
            case 22: {
                Hints.clears();
                break;
            }
            case 23: {
                Class_cy.clears();
                break;
            }
            case 24: {
                Class_dv.clears();
                break;
            }
            case 25: {
                Class_bd.clears();
                break;
            }
            case 26: {
                Class_fl.clears();
                break;
            }
            case 27: {
                BaseScreen.clears();
                break;
            }
            case 28: {
                Class_cz.clears();
                break;
            }
            case 29: {
                Class_be.clears();
                break;
            }
            case 30: {
                ImageLib.clears();
                break;
            }
            case 31: {
                Class_fp.clears();
                break;
            }
            case 32: {
                Class_bp.clears();
                break;
            }
            case 33: {
                Class_dj.clears();
                break;
            }
            case 34: {
                Class_ah.clears();
                break;
            }
            case 35: {
                Class_ar.clears();
                break;
            }
            case 36: {
                Class_ff.clears();
                break;
            }
            case 37: {
                Class_et.clears();
                break;
            }
            case 38: {
                Class_ci.clears();
                break;
            }
            case 39: {
                Class_bi.clears();
                break;
            }
            case 40: {
                Class_ao.clears();
                break;
            }
            case 41: {
                Class_bw.clears();
                break;
            }
            case 42: {
                Class_ej.clears();
                break;
            }
            case 43: {
                MathUtil.clears();
                break;
            }
            case 44: {
                Class_fr.clears();
                break;
            }
            case 45: {
                Class_cp.clears();
                break;
            }
            case 46: {
                MainCanvas.clears();
                break;
            }
            case 47: {
                AppMain.clears();
                break;
            }
            case 48: {
                Class_bn.clears();
                break;
            }
            case 49: {
                Class_cq.clears();
                break;
            }
            // Nulls the instance, name box and tables and zeroes selRow, selCol and focusIndex.
            case 50: {
                CreateCharScr.clears();
                break;
            }
            case 51: {
                Fonts.clears();
                break;
            }
            case 52: {
                Class_bt.clears();
                break;
            }
            case 53: {
                Class_di.clears();
                break;
            }
            case 54: {
                CharService.clears();
                break;
            }
            // Drops the singleton, so the next getInstance builds a new popup.
            case 55: {
                ChatPopup.clears();
                break;
            }
            case 56: {
                InputBox.clears();
                break;
            }
            case 57: {
                CharModel.clears();
                break;
            }
            case 58: {
                Class_dh.clears();
                break;
            }
            case 59: {
                Class_cm.clears();
                break;
            }
        }
    }
}
