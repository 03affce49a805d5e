package unnamed;

import java.util.Iterator;
import java.util.Map;

/** A Json object (a key-to-value map). */
public final class JsonObjectMap extends ConfigValue {
  /**
   * Keys map to ConfigValue; a key stored with a null value holds EmptyRoot.INSTANCE, never null.
   */
  public final OrderedTreeMap map = new OrderedTreeMap(false);

  /**
   * Returns the JsonArray for the specified key.
   *
   * @param key the key
   */
  public final JsonArray getJsonArray(String key) {
    // Returns null when the key is absent and throws ClassCastException when the stored value is
    // not a JsonArray, including EmptyRoot.
    return (JsonArray) map.get(key);
  }

  /**
   * Returns the JsonObjectMap for the specified key.
   *
   * @param key the key
   */
  public final JsonObjectMap getJsonObject(String key) {
    // Same rule as getJsonArray: null if absent, ClassCastException if the value is another type.
    return (JsonObjectMap) map.get(key);
  }

  /**
   * Returns true if this object has a ping_strategy entry.
   *
   * @return true if ping_strategy is set
   */
  public final boolean hasPingStrategy() {
    return map.containsKey("ping_strategy");
  }

  @Override
  public final boolean equals(Object obj) {
    // Equality and hashCode depend only on the map contents, so equal objects hash alike.
    return obj == this || ((obj instanceof JsonObjectMap) && ((JsonObjectMap) obj).map.equals(map));
  }

  @Override
  public final int hashCode() {
    return map.hashCode();
  }

  /**
   * Adds the specified key-value pair to this object.
   *
   * @param key the key
   * @param value the element value
   */
  public final void putElement(String key, ConfigValue value) {
    // A null value is stored as EmptyRoot, so getElement returns null only for a missing key.
    if (value == null) {
      value = EmptyRoot.INSTANCE;
    }
    map.put(key, value);
  }

  /**
   * Adds the specified number value for the given key as a child of this object.
   *
   * @param key the key
   * @param value the number value
   */
  public final void putNumber(Number value, String key) {
    // Note the argument order: the value comes before the key, unlike the other put methods.
    putElement(key, value == null ? EmptyRoot.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Adds the specified boolean value for the given key as a child of this object.
   *
   * @param key the key
   * @param value the boolean value
   */
  public final void putBoolean(String key, Boolean value) {
    putElement(key, value == null ? EmptyRoot.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Adds the specified string value for the given key as a child of this object.
   *
   * @param key the key
   * @param value the string value
   */
  public final void putString(String key, String value) {
    putElement(key, value == null ? EmptyRoot.INSTANCE : new JsonPrimitive(value));
  }

  @Override
  public final JsonObjectMap deepCopy() {
    JsonObjectMap result = new JsonObjectMap();
    Iterator iterator = getEntries().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = ((TreeMapIterator) iterator).nextNode();
      // Each value is deep-copied, so the copy shares no mutable children with this object.
      result.putElement((String) entry.getKey(), ((ConfigValue) entry.getValue()).deepCopy());
    }
    return result;
  }

  public final EntrySet getEntries() {
    return (EntrySet) map.entrySet();
  }

  /**
   * Gets the value of the element if it is present.
   *
   * @param key the key of the element
   * @return the element with the specified key if it is present; {@code null} otherwise
   */
  public final ConfigValue getElement(String key) {
    return (ConfigValue) map.get(key);
  }
}
