package game;

public final class EffectInstance {
    public int index;
    public Mob mob;
    public Actor owner;
    public FrameSequence data;
    public boolean active;

    public final int getDelay() {
        // offsetY of the current frame is used as the delay; index must be within data.frames.
        return data.frames[index].offsetY;
    }
}
