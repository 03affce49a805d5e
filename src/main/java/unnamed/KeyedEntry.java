/*
 * Entry of kind 3 with extra fields. Its equality requires the base class's equality plus a match
 * on one long key: the timing record's elapsedMillis when timing is set, otherwise id.
 */
package unnamed;

import java.util.Objects;

public final class KeyedEntry extends BaseEntry {
   public int flags;
   public int priority;
   public byte[] payload;
   public long id;
   public String label;

   public KeyedEntry() {
      // Sets the inherited kind field to 3 for every entry built here.
      this.kind = 3;
   }

   // Entries match by their timing value, or by id when they have none.
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && KeyedEntry.class == other.getClass()) {
         KeyedEntry entry = (KeyedEntry)other;
         if (!super.equals(other)) {
            return false;
         } else {
            long ownKey;
            TimingRecord ownTiming = this.timing;
            if (ownTiming != null) {
               ownKey = ownTiming.elapsedMillis;
            } else {
               ownKey = this.id;
            }

            long otherKey;
            TimingRecord otherTiming = entry.timing;
            if (otherTiming != null) {
               otherKey = otherTiming.elapsedMillis;
            } else {
               otherKey = entry.id;
            }

            // Example: an entry with timing elapsedMillis 500 equals one with no timing and id
            // 500, provided the base equality also holds.
            return ownKey == otherKey;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Combines name with the same timing-or-id key that equals compares, so entries with equal
      // keys and names hash alike.
      Object[] parts = new Object[2];
      parts[0] = this.name;
      long key;
      TimingRecord timing = this.timing;
      if (timing != null) {
         key = timing.elapsedMillis;
      } else {
         key = this.id;
      }

      Long boxedKey = Long.valueOf(key);
      parts[1] = boxedKey;
      return Objects.hash(parts);
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
