/*
 * Keeps a registry of integer class ids and dispatches on them. Each class's static initializer
 * calls regClass with its id, which appends it to one shared Vector; every instance passes that
 * Vector to its lib.Stack superclass. cinitclones and clears turn an id into a call to that
 * class's cinitclone or clears, so static setup can be rerun or static state wiped by id alone.
 * Ids 0 to 59 each map to one class in both switches, and any other id does nothing. The
 * registered ids agree with the switches (11 Class_ga, 50 Class_fw, 55 Class_fy); the number each
 * cinitclone passes to Class_aa.a is a separate value.
 */
package f;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

  /**
   * Shared by every instance. Entries are added from static initializers, so their order follows
   * the order in which the registering classes initialise, and the Vector keeps duplicates if an
   * id is registered twice.
   */
  private static Vector staticvector = new Vector();

  public Static() {
    // Hands the shared Vector, holding whatever has been registered so far, to Stack's
    // constructor.
    super(staticvector);
  }

  public static void regClass(int cid){
    // Boxes the id as an Integer because Vector holds only objects.
    staticvector.addElement(new Integer(cid));
  }

  /**
   * Calling a cinitclone does not rerun the class's static block, so regClass is not called again
   * and no duplicate id is added; for id 50 this rebuilds Class_fw's sprite tables.
   */
  public final void cinitclones(int cid){
       switch (cid) {
          case 0: Class_ax.cinitclone(); break;
          case 1: Class_an.cinitclone(); break;
          case 2: Class_fv.cinitclone(); break;
          case 3: Class_bv.cinitclone(); break;
          case 4: Class_fo.cinitclone(); break;
          case 5: Class_cw.cinitclone(); break;
          case 6: Class_ct.cinitclone(); break;
          case 7: Class_aq.cinitclone(); break;
          case 8: Class_fq.cinitclone(); break;
          case 9: Class_el.cinitclone(); break;
          case 10: Class_ft.cinitclone(); break;
          case 11: Class_ga.cinitclone(); break;
          case 12: Class_ad.cinitclone(); break;
          case 13: Class_fg.cinitclone(); break;
          case 14: Class_bg.cinitclone(); break;
          case 15: Class_cu.cinitclone(); break;
          case 16: Class_eu.cinitclone(); break;
          case 17: Class_ce.cinitclone(); break;
          case 18: Class_dy.cinitclone(); break;
          case 19: Class_fn.cinitclone(); break;
          case 20: Class_dr.cinitclone(); break;
          case 21: Class_er.cinitclone(); break;
          case 22: Class_ak.cinitclone(); break;
          case 23: Class_cy.cinitclone(); break;
          case 24: Class_dv.cinitclone(); break;
          case 25: Class_bd.cinitclone(); break;
          case 26: Class_fl.cinitclone(); break;
          case 27: Class_aj.cinitclone(); break;
          case 28: Class_cz.cinitclone(); break;
          case 29: Class_be.cinitclone(); break;
          case 30: Class_am.cinitclone(); break;
          case 31: Class_fp.cinitclone(); break;
          case 32: Class_bp.cinitclone(); break;
          case 33: Class_dj.cinitclone(); break;
          case 34: Class_ah.cinitclone(); break;
          case 35: Class_ar.cinitclone(); break;
          case 36: Class_ff.cinitclone(); break;
          case 37: Class_et.cinitclone(); break;
          case 38: Class_ci.cinitclone(); break;
          case 39: Class_bi.cinitclone(); break;
          case 40: Class_ao.cinitclone(); break;
          case 41: Class_bw.cinitclone(); break;
          case 42: Class_ej.cinitclone(); break;
          case 43: Class_ap.cinitclone(); break;
          case 44: Class_fr.cinitclone(); break;
          case 45: Class_cp.cinitclone(); break;
          case 46: Class_fs.cinitclone(); break;
          case 47: Class_au.cinitclone(); break;
          case 48: Class_bn.cinitclone(); break;
          case 49: Class_cq.cinitclone(); break;
          case 50: Class_fw.cinitclone(); break;
          case 51: Class_at.cinitclone(); break;
          case 52: Class_bt.cinitclone(); break;
          case 53: Class_di.cinitclone(); break;
          case 54: Class_fz.cinitclone(); break;
          case 55: Class_fy.cinitclone(); break;
          case 56: Class_av.cinitclone(); break;
          case 57: Class_fx.cinitclone(); break;
          case 58: Class_dh.cinitclone(); break;
          case 59: Class_cm.cinitclone(); break;
       }
  }

  /**
   * Clears state without rebuilding it. For ids 11, 50 and 55 this nulls that class's statics, and
   * a later cinitclones with the same id restores only what that class's init sets up; Class_fw's
   * menu and instance come back only with the next getInstance.
   */
  public final void clears(int cid){
        switch (cid) {
          case 0: Class_ax.clears(); break;
          case 1:  Class_an.clears(); break;
          case 2: Class_fv.clears(); break;
          case 3:  Class_bv.clears(); break;
          case 4:  Class_fo.clears(); break;
          case 5:  Class_cw.clears(); break;
          case 6:  Class_ct.clears(); break;
          case 7:  Class_aq.clears(); break;
          case 8:  Class_fq.clears(); break;
          case 9:  Class_el.clears(); break;
          case 10:  Class_ft.clears(); break;
          case 11:  Class_ga.clears(); break;
          case 12:  Class_ad.clears(); break;
          case 13:  Class_fg.clears(); break;
          case 14:  Class_bg.clears(); break;
          case 15:  Class_cu.clears(); break;
          case 16:  Class_eu.clears(); break;
          case 17:  Class_ce.clears(); break;
          case 18:  Class_dy.clears(); break;
          case 19:  Class_fn.clears(); break;
          case 20:  Class_dr.clears(); break;
          case 21:  Class_er.clears(); break;
          case 22:  Class_ak.clears(); break;
          case 23:  Class_cy.clears(); break;
          case 24:  Class_dv.clears(); break;
          case 25:  Class_bd.clears(); break;
          case 26:  Class_fl.clears(); break;
          case 27:  Class_aj.clears(); break;
          case 28:  Class_cz.clears(); break;
          case 29:  Class_be.clears(); break;
          case 30:  Class_am.clears(); break;
          case 31:  Class_fp.clears(); break;
          case 32:  Class_bp.clears(); break;
          case 33:  Class_dj.clears(); break;
          case 34:  Class_ah.clears(); break;
          case 35:  Class_ar.clears(); break;
          case 36:  Class_ff.clears(); break;
          case 37:  Class_et.clears(); break;
          case 38:  Class_ci.clears(); break;
          case 39:  Class_bi.clears(); break;
          case 40:  Class_ao.clears(); break;
          case 41:  Class_bw.clears(); break;
          case 42:  Class_ej.clears(); break;
          case 43:  Class_ap.clears(); break;
          case 44:  Class_fr.clears(); break;
          case 45:  Class_cp.clears(); break;
          case 46:  Class_fs.clears(); break;
          case 47:  Class_au.clears(); break;
          case 48:  Class_bn.clears(); break;
          case 49:  Class_cq.clears(); break;
          case 50:  Class_fw.clears(); break;
          case 51:  Class_at.clears(); break;
          case 52:  Class_bt.clears(); break;
          case 53:  Class_di.clears(); break;
          case 54:  Class_fz.clears(); break;
          case 55:  Class_fy.clears(); break;
          case 56:  Class_av.clears(); break;
          case 57:  Class_fx.clears(); break;
          case 58:  Class_dh.clears(); break;
          case 59:  Class_cm.clears(); break;
        }
  }
}
