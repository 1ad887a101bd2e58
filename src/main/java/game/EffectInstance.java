package game;

public final class EffectInstance {
    public int index;
    public Mob mob;
    public GameChar owner;
    public FrameSequence data;
    public boolean active;

    public final int getDelay() {
        return data.frames[index].offsetY;
    }
}
