/*
 * Holds fixed starting values: the constructor fills the inherited value field and five public
 * fields, which stay mutable.
 */
package unnamed;

public final class DefaultSettings extends AbstractIntHolder {

    public int style;
    public int level;
    public String code;
    public int step;
    public int count;

    public DefaultSettings(){
        value = 12;
        style =7;
        level =2;
        code = "AE";
        step = 3;
        count = 2;
    }

}
