package my.com.fendavel.player;

/** The standard layout ids. */
public final class LayoutIds {
  /**
   * Literal int constants; keep them in step with the layout resources they identify.
   */
  public static final int playerLayout = 2131558656;
  public static final int controlsLayout = 2131558657;
}
