/*
 * Abstract type combining ProtoListBase with the SheetCallback contract, adding no members of its
 * own.
 */
package unnamed;

public abstract class AbstractSheetBase extends ProtoListBase implements SheetCallback {}
