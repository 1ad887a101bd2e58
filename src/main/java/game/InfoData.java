package game;

public final class InfoData {
    public String title = "";
    public int level;
    public int cost;
    public int ratio;
    public int minValue;
    public int maxValue;
    public int padding;
    public int spacing;
    public int rowHeight;
    public String headerText = "";
    public String footerText = "";
    public String bodyText = "";
    public String hintText = "";
    public int columns;
    public int rows;

    public InfoEntry[] entries;

    public InfoData() {
        new ObjectList();
    }

    /**
     * Each non-blank line is name,type,amount,extra. Types 0..5 choose a prefix and label; other
     * types keep only the name. Lines with too few fields or a non-numeric type are skipped.
     * bodyText is reset, so each call replaces the previous text. Example: "Sword,1,1000,5"
     * becomes c1Sword, label 2, formatted 1000, label 0, then 5, separated by spaces.
     */
    public final void parseLines(String str) {
        String[] lines = StringUtil.split(str, "\n");
        this.bodyText = "";
        try {
            for (int count = 0; count < lines.length; ++count) {
                String line = lines[count].trim();
                if (!line.equals("")) {
                    try {
                        String[] parts;
                        String value = (parts = StringUtil.split(line, ","))[0];
                        int type = Integer.parseInt(parts[1]);
                        if (type == 0) {
                            // Types 0 and 4 put no space between the name and the label.
                            value = new StringBuffer("c0" + value).append(Texts.infoLabels[1]).append(" ")
                                    .append(StringUtil.format(parts[2])).append(" ").append(Texts.infoLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (type == 1) {
                            value = new StringBuffer("c1" + value).append(" ").append(Texts.infoLabels[2])
                                    .append(" ").append(StringUtil.format(parts[2])).append(" ")
                                    .append(Texts.infoLabels[0]).append(" ").append(parts[3]).toString();
                        } else if (type == 2) {
                            value = new StringBuffer("c2" + value).append(" ").append(Texts.infoLabels[3])
                                    .append(" ").append(StringUtil.format(parts[2])).append(" ")
                                    .append(Texts.infoLabels[0]).append(" ").append(parts[3]).toString();
                        } else if (type == 3) {
                            value = new StringBuffer("c1" + value).append(" ").append(Texts.infoLabels[4])
                                    .append(" ").append(StringUtil.format(parts[2])).append(" ")
                                    .append(Texts.infoLabels[0]).append(" ").append(parts[3]).toString();
                        } else if (type == 4) {
                            value = new StringBuffer("c1" + value).append(Texts.infoLabels[5]).append(" ")
                                    .append(StringUtil.format(parts[2])).append(" ").append(Texts.infoLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (type == 5) {
                            value = new StringBuffer("c2" + value).append(" ").append(Texts.infoLabels[6])
                                    .append(" ").append(StringUtil.format(parts[2])).append(" ")
                                    .append(Texts.infoLabels[0]).append(" ").append(parts[3]).toString();
                        }
                        this.bodyText = new StringBuffer(String.valueOf(this.bodyText)).append(value)
                                .append("\n").toString();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
