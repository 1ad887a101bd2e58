package game;

public final class TextItem {
    public String text;
    public byte type;

    public TextItem(String str, byte type) {
        this.text = str;
        this.type = type;
    }
}
