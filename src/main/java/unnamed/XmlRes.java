/*
 * Holds one static int resource ID for each XML resource, with each field named after its
 * resource, so code can refer to the resource by field name.
 */
package unnamed;

public abstract class XmlRes {

  public static int  black_widget_provider=2132213760;
  public static int  calendar_widget=2132213761;
  public static int  filepaths=2132213763;
  public static int  network_security_config=2132213770;
  public static int  preference=2132213771;
  public static int  shortcuts=2132213772;
  public static int  small_widget_provider=2132213773;
  public static int  toolbar_widget_provider=2132213774;
  public static int  widget_provider=2132213775;
  public static int  widget_speak_provider=2132213776;
}
