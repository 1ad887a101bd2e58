package game;

/**
 * The panel of a timed event. While it is open the automation uses the event's items.
 */
public class EventScreen extends BaseDialog {
}
