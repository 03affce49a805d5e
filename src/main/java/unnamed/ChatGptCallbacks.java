/*
 * Joins the ChatGptResponseHandler and FoldOperation contracts into one interface type.
 */
package unnamed;

public interface ChatGptCallbacks extends ChatGptResponseHandler, FoldOperation {}
