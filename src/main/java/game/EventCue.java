package game;

import javax.microedition.media.Manager;

/**
 * Short sound cues: cue n plays a tone n semitones above middle C.
 */
public final class EventCue {
	public static void trigger(int cue) {
		try {
			// A 60 ms tone at volume 60. Any failure to play is ignored.
			Manager.playTone(60 + cue, 60, 60);
		} catch (Exception e) {
		}
	}
}
