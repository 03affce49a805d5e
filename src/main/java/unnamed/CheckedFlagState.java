/*
 * A BaseState in mode 1 that carries one checked flag.
 */
package unnamed;

public final class CheckedFlagState extends BaseState {

   public boolean checked;

   public CheckedFlagState() {
      mode = 1;
   }
}
