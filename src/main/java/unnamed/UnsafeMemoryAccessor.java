/*
 * Memory accessor over sun.misc.Unsafe whose type field picks the access strategy per call. Types
 * 0 and 1 behave the same in every method: bytes and booleans go through RuntimeFlags helpers
 * chosen by RuntimeFlags.isAndroid, while floats and doubles are moved as their int or long bit
 * patterns through Unsafe. Type 2 and any other value call the matching Unsafe method directly.
 * isAvailable and hasRequiredMethods probe Unsafe by reflection for the methods the direct path
 * needs.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
   // 0 and 1 emulate the narrow accesses through byte and bit helpers, other values call Unsafe directly
   public final int type;

   /**
    * For types 0 and 1, RuntimeFlags.isAndroid selects the helper that reads the byte at offset.
    */
   @Override
   public final byte getByte(Object object, long offset) {
      byte result;
      switch (this.type) {
         case 1:
            if (RuntimeFlags.isAndroid) {
               result = RuntimeFlags.getByteAndroid(object, offset);
            } else {
               result = RuntimeFlags.getByteUnsafe(object, offset);
            }
            break;
         case 0:
            if (RuntimeFlags.isAndroid) {
               result = RuntimeFlags.getByteAndroid(object, offset);
            } else {
               result = RuntimeFlags.getByteUnsafe(object, offset);
            }
            break;
         case 2:
         default:
            result = this.unsafe.getByte(object, offset);
      }

      return result;
   }

   @Override
   public final double getDouble(Object object, long offset) {
      // Types 0 and 1 read eight bytes with getLong and reinterpret them, so the stored bits
      // round-trip exactly; for example 0x3FF0000000000000 reads back as 1.0.
      double result;
      switch (this.type) {
         case 0:
            result = Double.longBitsToDouble(this.unsafe.getLong(object, offset));
            break;
         case 1:
            result = Double.longBitsToDouble(this.unsafe.getLong(object, offset));
            break;
         case 2:
         default:
            result = this.unsafe.getDouble(object, offset);
      }

      return result;
   }

   @Override
   public final float getFloat(Object object, long offset) {
      // Floats are read as four bytes with getInt and reinterpreted with Float.intBitsToFloat, for
      // example 0x3F800000 becomes 1.0f.
      float result;
      switch (this.type) {
         case 1:
            result = Float.intBitsToFloat(this.unsafe.getInt(object, offset));
            break;
         case 0:
            result = Float.intBitsToFloat(this.unsafe.getInt(object, offset));
            break;
         case 2:
         default:
            result = this.unsafe.getFloat(object, offset);
      }

      return result;
   }

   @Override
   public final boolean getBoolean(Object object, long offset) {
      // Types 0 and 1 treat any non-zero byte as true, so a stored 2 reads back as true.
      boolean nonZero = true;
      boolean result;
      switch (this.type) {
         case 1:
            if (RuntimeFlags.isAndroid) {
               if (RuntimeFlags.getByteAndroid(object, offset) == 0) {
                  nonZero = false;
               }

               result = nonZero;
            } else {
               if (RuntimeFlags.getByteUnsafe(object, offset) == 0) {
                  nonZero = false;
               }

               result = nonZero;
            }
            break;
         case 0:
            if (RuntimeFlags.isAndroid) {
               if (RuntimeFlags.getByteAndroid(object, offset) == 0) {
                  nonZero = false;
               }

               result = nonZero;
            } else {
               if (RuntimeFlags.getByteUnsafe(object, offset) == 0) {
                  nonZero = false;
               }

               result = nonZero;
            }
            break;
         case 2:
         default:
            result = this.unsafe.getBoolean(object, offset);
      }

      return result;
   }

   @Override
   public final void putDouble(Object object, long offset, double value) {
      // Writing the raw long bits with doubleToLongBits collapses every NaN to one canonical
      // pattern.
      switch (this.type) {
         case 0:
            this.unsafe.putLong(object, offset, Double.doubleToLongBits(value));
            break;
         case 1:
            this.unsafe.putLong(object, offset, Double.doubleToLongBits(value));
            break;
         case 2:
         default:
            this.unsafe.putDouble(object, offset, value);
      }
   }

   @Override
   public final void putFloat(Object object, long offset, float value) {
      // The float is stored as its int bits, four bytes, matching what getFloat reads back.
      switch (this.type) {
         case 1:
            this.unsafe.putInt(object, offset, Float.floatToIntBits(value));
            break;
         case 0:
            this.unsafe.putInt(object, offset, Float.floatToIntBits(value));
            break;
         case 2:
         default:
            this.unsafe.putFloat(object, offset, value);
      }
   }

   @Override
   public final void putBoolean(Object object, long offset, boolean value) {
      // True is written as byte 1 and false as byte 0, which the byte-based getBoolean reads back
      // correctly.
      byte flag = 1;
      switch (this.type) {
         case 0:
            if (RuntimeFlags.isAndroid) {
               if (!value) {
                  flag = 0;
               }

               RuntimeFlags.putByteAndroid(object, offset, (byte)flag);
            } else {
               if (!value) {
                  flag = 0;
               }

               RuntimeFlags.putByteUnsafe(object, offset, (byte)flag);
            }
            break;
         case 1:
            if (RuntimeFlags.isAndroid) {
               if (!value) {
                  flag = 0;
               }

               RuntimeFlags.putByteAndroid(object, offset, (byte)flag);
            } else {
               if (!value) {
                  flag = 0;
               }

               RuntimeFlags.putByteUnsafe(object, offset, (byte)flag);
            }
            break;
         case 2:
         default:
            this.unsafe.putBoolean(object, offset, value);
      }
   }

   /**
    * Types other than 2 defer entirely to the base check without probing any methods.
    */
   @Override
   public boolean isAvailable() {
      boolean result;
      switch (this.type) {
         case 2:
            // The base check must pass first; reflection runs only after it.
            if (!super.isAvailable()) {
               return false;
            }

            // Each lookup throws NoSuchMethodException if Unsafe lacks that object-offset
            // accessor, which turns the whole result false.
            try {
               Class unsafeClass = this.unsafe.getClass();
               unsafeClass.getMethod("getByte", new Class[]{Object.class, Long.TYPE});
               unsafeClass.getMethod("putByte", new Class[]{Object.class, Long.TYPE, Byte.TYPE});
               unsafeClass.getMethod("getBoolean", new Class[]{Object.class, Long.TYPE});
               unsafeClass.getMethod("putBoolean", new Class[]{Object.class, Long.TYPE, Boolean.TYPE});
               unsafeClass.getMethod("getFloat", new Class[]{Object.class, Long.TYPE});
               unsafeClass.getMethod("putFloat", new Class[]{Object.class, Long.TYPE, Float.TYPE});
               unsafeClass.getMethod("getDouble", new Class[]{Object.class, Long.TYPE});
               unsafeClass.getMethod("putDouble", new Class[]{Object.class, Long.TYPE, Double.TYPE});
            } catch (Throwable e) {
               // Any failure, including a security or linkage error, is reported and makes the
               // accessor unavailable rather than being rethrown.
               RuntimeFlags.reportError(e);
               return false;
            }

            result = true;
            break;
         default:
            result = super.isAvailable();
      }

      return result;
   }

   @Override
   public final boolean hasRequiredMethods() {
      // Types 0 and 1 always return false, since result starts false and their case only breaks.
      boolean result = false;
      switch (this.type) {
         case 0:
         case 1:
            break;
         case 2:
         default:
            Unsafe unsafe = this.unsafe;
            // With a null Unsafe the probe is skipped and the result stays false.
            if (unsafe != null) {
               try {
                  Class unsafeClass = unsafe.getClass();
                  unsafeClass.getMethod("objectFieldOffset", new Class[]{Field.class});
                  unsafeClass.getMethod("getLong", new Class[]{Object.class, Long.TYPE});
                  // The raw-address methods are probed, and result set to true, only when
                  // RuntimeFlags.getFieldOffsetMethod() returns non-null; otherwise the result
                  // stays false even if the first two lookups succeed.
                  if (RuntimeFlags.getFieldOffsetMethod() != null) {
                     unsafeClass = unsafe.getClass();
                     unsafeClass.getMethod("getByte", new Class[]{Long.TYPE});
                     unsafeClass.getMethod("putByte", new Class[]{Long.TYPE, Byte.TYPE});
                     unsafeClass.getMethod("getInt", new Class[]{Long.TYPE});
                     unsafeClass.getMethod("putInt", new Class[]{Long.TYPE, Integer.TYPE});
                     unsafeClass.getMethod("getLong", new Class[]{Long.TYPE});
                     unsafeClass.getMethod("putLong", new Class[]{Long.TYPE, Long.TYPE});
                     unsafeClass.getMethod("copyMemory", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE});
                     unsafeClass.getMethod("copyMemory", new Class[]{Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE});
                     result = true;
                  }
               } catch (Throwable e) {
                  // A failed lookup is reported, and the result stays false because it is set only
                  // after every lookup succeeds.
                  RuntimeFlags.reportError(e);
               }
            }
      }

      return result;
   }

   /**
    * The base class receives unsafe with a fixed 0; type is kept here and read by every accessor
    * method.
    */
   public UnsafeMemoryAccessor(Unsafe unsafe, int type) {
      super(unsafe, 0);
      this.type = type;
   }
}
