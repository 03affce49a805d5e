/*
 * Wraps either two lists or a splitter with a character sequence; the constructor used sets kind.
 * Each iterator call builds a fresh iterator. Kind 0 chains the first list's iterator to the
 * second's, and kind 1 asks the splitter's strategy to split the sequence. Only kind 1 gets the
 * bracketed toString; kind 0 keeps Object's default.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * An Iterable over two concatenated lists or over the parts of a split character sequence.
 */
public final class IterableView implements Iterable {
   public final int kind;
   public final Object first;
   public final Object second;

   public IterableView(List first, List second) {
      kind = 0;
      this.first = first;
      this.second = second;
   }

   /**
    * The splitter is passed first but stored in second, and the sequence is stored in first.
    */
   public IterableView(AuthState second, CharSequence first) {
      kind = 1;
      this.first = first;
      this.second = second;
   }

   @Override
   public Iterator iterator() {
      switch (kind) {
         case 0:
            return new ConcatIterator(((List) first).iterator(), ((List) second).iterator());
         default: {
            AuthState splitter = (AuthState) second;
            CharSequence toSplit = (CharSequence) first;
            return ((SplitterStrategy) splitter.strategy).split(splitter, toSplit);
         }
      }
   }

   /**
    * Returns the elements as a bracketed, comma-separated list.
    */
   @Override
   public String toString() {
      switch (kind) {
         case 1:
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            Iterator i = iterator();
            try {
               if (i.hasNext()) {
                  ((Appendable) sb).append(StringConversions.toCharSequence(i.next()));
                  // The separator is written before each later element, so "[a, b]" has no
                  // trailing comma. An empty iteration gives "[]".
                  while (i.hasNext()) {
                     ((Appendable) sb).append((CharSequence) ", ");
                     ((Appendable) sb).append(StringConversions.toCharSequence(i.next()));
                  }
               }
            } catch (IOException e) {
               ExceptionAndCodecHelper.throwAssertionError(e);
               return null;
            }
            sb.append(']');
            return sb.toString();
         default:
            return super.toString();
      }
   }
}
