package b;

public final class LogInfo
{
  public int           colorCode;
  public int           lineStart;
  public int           lineEnd;
  public int           lineFlag;
  public int           count;
  public int           lineGroup;
  public int           lineLevel;
  public int           lineMode;
  public String        name;
  public String        label;
  public String        result;
  public String        suffix;
  public InfoEntry     entries[];
  public int           columnCount;
  public int           rowCount;
  public String        title;
  
  public LogInfo()
  {
    this.title = "";
    this.name = "";
    this.label = "";
    this.result = "";
    this.suffix = "";
    new VectorList();
  }
  
  // Each row reads "text,kind,value,extra"; the kind picks the colour prefix and the label.
  public final void parseLines(String lines)
  {
    String s;
    String rows[] = TextUtil.split(lines, "\n");
    this.result = "";
    try
    {
      for (int i = 0; i < rows.length; i++)
      {
        if (!(s = rows[i].trim()).equals(""))
          try
          {
            String fields[] = TextUtil.split(s, ",");
            s = fields[0];
            int kind;
            if ((kind = Integer.parseInt(fields[1])) == 0)
            {
              s = "c0" + s;
              // Kinds 0 and 4 append their label with no leading space. Example "Bob,1,500,x"
              // gives "c1Bob " + labels[2] + " " + format("500") + " " + labels[0] + " x".
              s += TextRes.labels[1] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            else if (kind == 1)
            {
              s = "c1" + s;
              s += " " + TextRes.labels[2] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            else if (kind == 2)
            {
              s = "c2" + s;
              s += " " + TextRes.labels[3] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            else if (kind == 3)
            {
              s = "c1" + s;
              s += " " + TextRes.labels[4] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            else if (kind == 4)
            {
              s = "c1" + s;
              s += TextRes.labels[5] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            else if (kind == 5)
            {
              s = "c2" + s;
              s += " " + TextRes.labels[6] + " " + TextUtil.format(fields[2]) + " " + TextRes.labels[0] + " " + fields[3];
            }
            this.result += s + "\n";
          }
          catch (Exception e2) { 
		}
      }
    }
    catch (Exception e)
    {
      return;
    }
  }
}
