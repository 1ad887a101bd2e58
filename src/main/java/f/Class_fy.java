/*
 * Runs a single chat window that the open calls activate, paintChat draws while active, and two
 * buttons drive through onEvent. Code 8000 sends the window's text and the stored message to the
 * listener, at most once per second, then clears the input; code 8001 closes the window once it
 * holds no text.
 */
package f;

public final class Class_fy implements Class_de {
    private static Class_fy instance;

    public boolean active = false;
    public Class_av window;
    public Class_fj listener;

    private long lastSendTime = 0;
    /**
     * Both buttons send their codes to this object's onEvent; both sit fo-1 above aa, one at x 1
     * and the other at z-53.
     */
    public Class_dq sendButton = new Class_dq(Class_cw.cc, this, 8000, 1, Class_fs.aa - Class_aj.fo + 1);
    public Class_dq closeButton = new Class_dq(Class_cw.bb, this, 8001, Class_fs.z - 53, Class_fs.aa - Class_aj.fo + 1);
    public Class_dq pendingButton = null;
    public String message;

    public static Class_fy getInstance() {
        if (instance == null) {
            instance = new Class_fy();
        }
        return instance;
    }

    protected Class_fy() {
        this.window = new Class_av();
        this.window.j = "chat";
        this.window.a = 16;
        this.window.c = Class_au.a.c() - 32;
        this.window.d = Class_aj.fm + 2;
        this.window.e = true;
        this.window.b(40);
    }

    public final void open(int numChars, Class_fj chatListener, String msgText) {
        this.closeButton.a = Class_cw.am;
        this.message = msgText;
        this.window.a(numChars);
        // The listener is replaced and the window activated only when the window's e() is
        // non-empty and Class_fs.ai is null; otherwise the previous listener stays.
        if (!this.window.e().equals("") && Class_fs.ai == null) {
            this.listener = chatListener;
            this.active = true;
        }
        this.window.g = msgText;
    }

    public final void openMessage(String msgText) {
        this.closeButton.a = Class_cw.am;
        this.message = msgText;
        // Unlike open, no listener is set here, so a send with no earlier open does nothing.
        if (Class_fs.ai == null) {
            this.active = true;
            if (Class_fs.f_2) {
                this.window.b();
            }
        }
        this.window.g = msgText;
    }

    public final void paintChat(Class_aq g) {
        if (this.active) {
            this.window.a(g);
        }
    }

    public final void onEvent(int e, Object o) {
        switch (e) {
            case 8000: {
                if (this.listener == null) {
                    break;
                }
                long currentTime = System.currentTimeMillis();
                // Throttle: with a last send at 5000 ms, a send at 5600 is dropped and one at 6000
                // goes through.
                if (currentTime - this.lastSendTime < 1000) {
                    break;
                }
                this.lastSendTime = currentTime;
                this.listener.a(this.window.e(), this.message);
                this.window.a("");
                this.closeButton.a = Class_cw.am;
                break;
            }
            case 8001: {
                // The window stays active while it still holds text after c(). Reaching the close
                // path notifies the listener only if an open has set one.
                this.window.c();
                if (!this.window.e().equals("")) break;
                this.active = false;
                if (this.listener != null) {
                    this.listener.aj();
                }
                break;
            }
        }
    }

    public static void init() {
        return;
    }

    /**
     * Both reset methods drop the instance; the next getInstance builds a new window and buttons,
     * and the send time starts again at 0.
     */
    public static void resetChat() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }

    public static void cinitclone()  { Class_aa.a(12); init();  }

    static {
    Static.regClass(55);
    cinitclone();
    }
}
