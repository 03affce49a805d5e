/*
 * Keyed collection of DictionaryTuple values with JSON conversion. The no-argument constructor
 * stores tuples in a HashMap keyed by tuple key, the form that put and getTuple need since both
 * cast storage to HashMap; the list constructor wraps an ArrayList that only iterator reads.
 * fromJson builds a map-backed dictionary from a JSON array of objects with key, type, length and
 * value, and toJson writes one tuple in that shape.
 */
package unnamed;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TupleDictionary implements Iterable {
   /**
    * 0 marks the list-backed form and 1 the map-backed form; iterator switches on it.
    */
   public final int kind;
   public final Object storage;

   public TupleDictionary() {
      this.kind = 1;
      this.storage = new HashMap();
   }

   public TupleDictionary(ArrayList tuples) {
      this.kind = 0;
      this.storage = tuples;
   }

   public static TupleDictionary fromJson(String json) throws JSONException {
      TupleDictionary dictionary = new TupleDictionary();
      JSONArray array = new JSONArray(json);

      for(int i = 0; i < array.length(); ++i) {
         JSONObject entry = array.getJSONObject(i);
         int key = entry.getInt("key");
         TupleType type = (TupleType)DictionaryTuple.TYPES_BY_NAME.get(entry.getString("type"));
         TupleWidth width = (TupleWidth)DictionaryTuple.WIDTHS_BY_LENGTH.get(entry.getInt("length"));
         switch(type.ordinal()) {
         case 0:
            // Base64 flag 2 is NO_WRAP, the same flag toJson uses, so the text carries no line
            // breaks.
            byte[] bytes = Base64.decode(entry.getString("value"), 2);
            dictionary.put(DictionaryTuple.create(key, TupleType.BYTES, bytes));
            break;
         case 1:
            dictionary.put(DictionaryTuple.create(key, TupleType.STRING, entry.getString("value")));
            break;
         case 3:
            if (width == TupleWidth.BYTE) {
               // Byte-width INT values go through putByte, which widens to long like the other
               // branches.
               dictionary.putByte((byte)entry.getInt("value"), key);
            } else if (width == TupleWidth.SHORT) {
               dictionary.put(new DictionaryTuple(key, TupleType.INT, TupleWidth.SHORT, (long)(short)entry.getInt("value")));
            } else if (width == TupleWidth.WORD) {
               dictionary.put(new DictionaryTuple(key, TupleType.INT, TupleWidth.WORD, (long)entry.getInt("value")));
            }
            break;
         case 2:
            if (width == TupleWidth.BYTE) {
               // Values are cast to the declared width before widening, even for UINT, so 200 at
               // byte width is stored as -56 and 70000 at short width as 4464.
               dictionary.put(new DictionaryTuple(key, TupleType.UINT, TupleWidth.BYTE, (long)(byte)entry.getInt("value")));
            } else if (width == TupleWidth.SHORT) {
               dictionary.put(new DictionaryTuple(key, TupleType.UINT, TupleWidth.SHORT, (long)(short)entry.getInt("value")));
            } else if (width == TupleWidth.WORD) {
               dictionary.put(new DictionaryTuple(key, TupleType.UINT, TupleWidth.WORD, (long)entry.getInt("value")));
            }
            break;
         default:
            break;
         }
      }

      return dictionary;
   }

   public static JSONObject toJson(DictionaryTuple tuple) throws JSONException {
      JSONObject object = new JSONObject();
      int key = tuple.key;
      Object value = tuple.value;
      object.put("key", key);
      TupleType type = tuple.type;
      // Lower-cased with Locale.US so the output does not depend on the device locale.
      object.put("type", type.name().toLowerCase(Locale.US));
      object.put("length", tuple.width.length);
      switch(type.ordinal()) {
      case 0:
         object.put("value", Base64.encodeToString((byte[])value, 2));
         return object;
      case 1:
      case 2:
      case 3:
         // Strings and integer values are stored as they are, then fall through to the shared
         // return.
         object.put("value", value);
      default:
         return object;
      }
   }

   public void putByte(byte value, int key) {
      Object shared = DictionaryTuple.SHARED;
      Long boxed = (long) value;
      put(new DictionaryTuple(key, TupleType.INT, TupleWidth.BYTE, boxed));
   }

   public void put(DictionaryTuple tuple) {
      HashMap map = (HashMap)this.storage;
      // The check runs before insertion, so the map can reach 256 entries; the next put throws
      // even when its key would replace an existing entry.
      if (map.size() > 255) {
         throw new ExceptionWithCode("Too many tuples in dict");
      } else {
         map.put(tuple.key, tuple);
      }
   }

   public DictionaryTuple getTuple(int key, TupleType type) {
      HashMap map = (HashMap)this.storage;
      // A missing key gives null; a present key with another type throws, showing the key as eight
      // hex digits, e.g. key 26 as 0x0000001a.
      if (map.containsKey(key) && map.get(key) != null) {
         DictionaryTuple tuple = (DictionaryTuple)map.get(key);
         TupleType actualType = tuple.type;
         if (actualType != type) {
            throw new ExceptionWithCode(String.format("Expected type '%s', but got '%s' for key 0x%08x", type.name(), actualType.name(), Long.valueOf(key)));
         }

         return tuple;
      }

      return null;
   }

   @Override
   public final Iterator iterator() {
      // The list form yields tuples in list order, the map form in HashMap order, which is not key
      // order.
      switch(kind) {
      case 0:
         return ((ArrayList)storage).iterator();
      default:
         return ((HashMap)storage).values().iterator();
      }
   }
}
