/*
 * Central registry for setting up and tearing down static state. Each participating class calls
 * regClass with its fixed id from its static initializer, which appends the id to one Vector
 * handed to the lib.Stack superclass. cinitclones and clears map an id from 0 to 59 to that
 * class's cinitclone or clears method, and any other id does nothing. The ids in both switches
 * must match each other and the id each class registers: ChatBox 55, CreateCharScreen 50,
 * TouchOverlay 11.
 */
package d;

import java.util.Vector;

import lib.Stack;

/**
 * Kelas fungsi inisialisasi static
 */
public final class Static extends Stack {

    /**
     * Shared by every instance. Ids are appended in the order their classes are loaded, and
     * duplicates are not filtered.
     */
    private static Vector staticvector = new Vector();

    /**
     * Every instance hands Stack this same static Vector instead of a fresh one.
     */
    public Static() {
        super(staticvector);
    }

    /**
     * Mendaftarkan kelas2 yang memiliki static variables yang harus diinisialisasi
     */
    public static void regClass(int classId) {
        // The id is boxed because Vector stores objects. There is no range check, so an id outside
        // 0 to 59 is stored but has no case in either switch.
        staticvector.addElement(new Integer(classId));
    }


    /**
     * Runs the setup hook of the class with the given id. In the classes shown, cinitclone records
     * a tracker number and calls init. That number is separate from these ids: ChatBox registers
     * 55 but records 12.
     */
    public final void cinitclones(int id) {
        switch (id) {

            case 0:
                StaticSlot00.cinitclone();
                break;

            case 1:
                DrawConsts.cinitclone();
                break;

            case 2:
                BackScreen.cinitclone();
                break;

            case 3:
                StaticSlot03.cinitclone();
                break;

            case 4:
                StaticSlot04.cinitclone();
                break;

            case 5:
                Texts.cinitclone();
                break;

            case 6:
                StaticSlot06.cinitclone();
                break;

            case 7:
                Gfx.cinitclone();
                break;

            case 8:
                StaticSlot08.cinitclone();
                break;

            case 9:
                StaticSlot09.cinitclone();
                break;

            case 10:
                StaticSlot10.cinitclone();
                break;

            case 11:
                TouchOverlay.cinitclone();
                break;

            case 12:
                GameData.cinitclone();
                break;

            case 13:
                PaintUtil.cinitclone();
                break;

            case 14:
                StaticSlot14.cinitclone();
                break;

            case 15:
                StaticSlot15.cinitclone();
                break;

            case 16:
                StaticSlot16.cinitclone();
                break;

            case 17:
                StaticSlot17.cinitclone();
                break;

            case 18:
                StaticSlot18.cinitclone();
                break;

            case 19:
                StaticSlot19.cinitclone();
                break;

            case 20:
                StaticSlot20.cinitclone();
                break;

            case 21:
                StaticSlot21.cinitclone();
                break;

            case 22:
                Messages.cinitclone();
                break;

            case 23:
                StaticSlot23.cinitclone();
                break;

            case 24:
                StaticSlot24.cinitclone();
                break;

            case 25:
                StaticSlot25.cinitclone();
                break;

            case 26:
                StaticSlot26.cinitclone();
                break;

            case 27:
                BaseScreen.cinitclone();
                break;

            case 28:
                StaticSlot28.cinitclone();
                break;

            case 29:
                StaticSlot29.cinitclone();
                break;

            case 30:
                ImageBank.cinitclone();
                break;

            case 31:
                StaticSlot31.cinitclone();
                break;

            case 32:
                StaticSlot32.cinitclone();
                break;

            case 33:
                StaticSlot33.cinitclone();
                break;

            case 34:
                StaticSlot34.cinitclone();
                break;

            case 35:
                StaticSlot35.cinitclone();
                break;

            case 36:
                StaticSlot36.cinitclone();
                break;

            case 37:
                StaticSlot37.cinitclone();
                break;

            case 38:
                StaticSlot38.cinitclone();
                break;

            case 39:
                StaticSlot39.cinitclone();
                break;

            case 40:
                StaticSlot40.cinitclone();
                break;

            case 41:
                StaticSlot41.cinitclone();
                break;

            case 42:
                StaticSlot42.cinitclone();
                break;

            case 43:
                MathUtil.cinitclone();
                break;

            case 44:
                StaticSlot44.cinitclone();
                break;

            case 45:
                StaticSlot45.cinitclone();
                break;

            case 46:
                GameCanvas.cinitclone();
                break;

            case 47:
                Viewport.cinitclone();
                break;

            case 48:
                StaticSlot48.cinitclone();
                break;

            case 49:
                StaticSlot49.cinitclone();
                break;

            // Re-running this refills the sprite id tables that clears(50) nulled, but the screen
            // instance stays null until getInstance builds a new one.
            case 50:
                CreateCharScreen.cinitclone();
                break;

            case 51:
                Fonts.cinitclone();
                break;

            case 52:
                StaticSlot52.cinitclone();
                break;

            case 53:
                StaticSlot53.cinitclone();
                break;

            case 54:
                CharService.cinitclone();
                break;

            // ChatBox's init is empty, so this only records its tracker number.
            case 55:
                ChatBox.cinitclone();
                break;

            case 56:
                TextInput.cinitclone();
                break;

            case 57:
                Player.cinitclone();
                break;

            case 58:
                StaticSlot58.cinitclone();
                break;

            case 59:
                StaticSlot59.cinitclone();
                break;

        }

    }


    /**
     * Runs the teardown of the class with the given id. The ids must line up case for case with
     * cinitclones so that one id sets up and clears the same class.
     */
    public final void clears(int id) {
        switch (id) {


            case 0:
                StaticSlot00.clears();
                break;

            case 1:
                DrawConsts.clears();
                break;

            case 2:
                BackScreen.clears();
                break;

            case 3:
                StaticSlot03.clears();
                break;

            case 4:
                StaticSlot04.clears();
                break;

            case 5:
                Texts.clears();
                break;

            case 6:
                StaticSlot06.clears();
                break;

            case 7:
                Gfx.clears();
                break;

            case 8:
                StaticSlot08.clears();
                break;

            case 9:
                StaticSlot09.clears();
                break;

            case 10:
                StaticSlot10.clears();
                break;

            case 11:
                TouchOverlay.clears();
                break;

            case 12:
                GameData.clears();
                break;

            case 13:
                PaintUtil.clears();
                break;

            case 14:
                StaticSlot14.clears();
                break;

            case 15:
                StaticSlot15.clears();
                break;

            case 16:
                StaticSlot16.clears();
                break;

            case 17:
                StaticSlot17.clears();
                break;

            case 18:
                StaticSlot18.clears();
                break;

            case 19:
                StaticSlot19.clears();
                break;

            case 20:
                StaticSlot20.clears();
                break;

            case 21:
                StaticSlot21.clears();
                break;

            case 22:
                Messages.clears();
                break;

            case 23:
                StaticSlot23.clears();
                break;

            case 24:
                StaticSlot24.clears();
                break;

            case 25:
                StaticSlot25.clears();
                break;

            case 26:
                StaticSlot26.clears();
                break;

            case 27:
                BaseScreen.clears();
                break;

            case 28:
                StaticSlot28.clears();
                break;

            case 29:
                StaticSlot29.clears();
                break;

            case 30:
                ImageBank.clears();
                break;

            case 31:
                StaticSlot31.clears();
                break;

            case 32:
                StaticSlot32.clears();
                break;

            case 33:
                StaticSlot33.clears();
                break;

            case 34:
                StaticSlot34.clears();
                break;

            case 35:
                StaticSlot35.clears();
                break;

            case 36:
                StaticSlot36.clears();
                break;

            case 37:
                StaticSlot37.clears();
                break;

            case 38:
                StaticSlot38.clears();
                break;

            case 39:
                StaticSlot39.clears();
                break;

            case 40:
                StaticSlot40.clears();
                break;

            case 41:
                StaticSlot41.clears();
                break;

            case 42:
                StaticSlot42.clears();
                break;

            case 43:
                MathUtil.clears();
                break;

            case 44:
                StaticSlot44.clears();
                break;

            case 45:
                StaticSlot45.clears();
                break;

            case 46:
                GameCanvas.clears();
                break;

            case 47:
                Viewport.clears();
                break;

            case 48:
                StaticSlot48.clears();
                break;

            case 49:
                StaticSlot49.clears();
                break;

            // Drops the screen instance and nulls its name field and sprite tables, and resets the
            // row and index state to 0.
            case 50:
                CreateCharScreen.clears();
                break;

            case 51:
                Fonts.clears();
                break;

            case 52:
                StaticSlot52.clears();
                break;

            case 53:
                StaticSlot53.clears();
                break;

            case 54:
                CharService.clears();
                break;

            // Only forgets the shared ChatBox, so the next getInstance builds a new one with an
            // empty field.
            case 55:
                ChatBox.clears();
                break;

            case 56:
                TextInput.clears();
                break;

            case 57:
                Player.clears();
                break;

            case 58:
                StaticSlot58.clears();
                break;

            case 59:
                StaticSlot59.clears();
                break;

        }


    }

}
