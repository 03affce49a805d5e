/*
 * Contract that maps one ActionResult to another, using an ActionContext.
 */
package unnamed;

public interface Transformer2 {
    ActionResult transform(ActionResult l, ActionContext c);
}
