package b;

/**
 * Pairs a name with a one-byte code; nothing else is attached.
 */
public final class NameCode
{
  public String name;
  public byte code;
  
  public NameCode(String name, byte code)
  {
    this.name = name;
    this.code = code;
  }
}
