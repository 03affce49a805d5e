package unnamed;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Library code (protobuf and Tink-shaded protobuf schema factories and group/message encoding, Glide
 * image-header stream reader and model loader factory, and the Play Billing queryPurchasesAsync body
 * that R8 inlined into the app's billing-ready callback) that R8 merged into MultiCallbackHandler; kept
 * apart because its library internals are not in this tree; not built.
 * Library constructions: SchemaRegistry.java (kind 1), ImageTypeParser.java (kind 24).
 * onClientReady was the app's "billing client ready" step: it queried the "inapp" purchases with a
 * ReminderList listener; MultiCallbackHandler.onClientReady does it again through the public BillingClient API.
 */
final class MultiCallbackHandlerLibraryCases {
   // The merged class was declared:
   // public final class MultiCallbackHandler implements AdLoadCallback3, PermissionCallback, OnWheelItemSelectedListener, PurchasesUpdatedCallback, OnButtonPressListener, AdLoadCallback, ProductListener, OnUserEarnedRewardListener, TypeAdapterFactory, ImageReader, ErrorCallback {

   public static final InfoFactoryImpl DEFAULT_FACTORY = new InfoFactoryImpl(1);
   public static final ShadedInfoFactoryImpl FALLBACK_FACTORY = new ShadedInfoFactoryImpl(1);
   public final int kind;
   public final Object target;

   public MultiCallbackHandlerLibraryCases(int kind) {
      this.kind = kind;
      switch (kind) {
         case 1: {
            ShadedSchemaRegistry registry = ShadedSchemaRegistry.INSTANCE;
            // use the descriptor-based factory when it is on the classpath
            ShadedInfoFactory descriptorFactory;
            try {
               descriptorFactory = (ShadedInfoFactory)Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class[])null).invoke((Object)null, (Object[])null);
            } catch (Exception e) {
               descriptorFactory = FALLBACK_FACTORY;
            }

            // The default factory is listed first, then the descriptor factory or its fallback.
            ShadedInfoFactory[] factories = new ShadedInfoFactory[]{ShadedInfoFactoryImpl.DEFAULT, descriptorFactory};
            ShadedCompositeInfoFactory composite = new ShadedCompositeInfoFactory();
            composite.factories = factories;
            Charset charset = ShadedInternalCharsets.UTF_8;
            this.target = composite;
            return;
         }
         case 23:
            this.target = new CalendarImageSource(5);
            return;
         case 25:
            this.target = new ConcurrentHashMap<>(16);
            return;
         default: {
            // use the descriptor-based factory when it is on the classpath
            InfoFactory descriptorFactory;
            try {
               descriptorFactory = (InfoFactory)Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class[])null).invoke((Object)null, (Object[])null);
            } catch (Exception e) {
               descriptorFactory = DEFAULT_FACTORY;
            }

            InfoFactory[] factories = new InfoFactory[]{InfoFactoryImpl.DEFAULT, descriptorFactory};
            CompositeInfoFactory composite = new CompositeInfoFactory();
            composite.factories = factories;
            Charset charset = InternalCharsets.UTF_8;
            this.target = composite;
            return;
         }
      }
   }

   public MultiCallbackHandlerLibraryCases(OutputEncoder encoder) {
      this.kind = 20;
      Charset charset = ShadedInternalCharsets.UTF_8;
      this.target = encoder;
      // The encoder points back at this handler, and encodeGroup passes that back-reference to
      // nested schemas.
      encoder.wrapper = this;
   }
   @Override
   public void onClientReady(BillingClientHolder client) {
      PurchasesQueryListener listener = new ReminderList((NoteImeBackListener)this.target);
      // Queries in-app purchases with a 30000 ms timeout. A null return means the query was not
      // scheduled, so the failure is reported and the listener still receives the connection error
      // result.
      if (BillingClientHolder.executeAsync(new PurchaseQueryCallable(client, listener, "inapp"), 30000L, new TaskRunnable(13, client, listener), client.getMainHandler(), client.getExecutorService()) == null) {
         BillingResponse result = client.getConnectionErrorResult();
         client.reportFailure(9, result, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC);
         listener.onQueryResult(result, zzca.zzk());
      }
   }
   @Override
   public int readUInt16() throws IOException {
      // Big-endian. Bytes 0x12 then 0x34 give 0x1234, and a missing byte throws
      // EndOfFileException.
      return readUInt8() << 8 | readUInt8();
   }

   @Override
   public int read(int length, byte[] buffer) throws IOException {
      int total = 0;
      int count = 0;

      // Loops because one read may return fewer bytes than asked.
      for (; total < length; total += count) {
         count = ((InputStream)this.target).read(buffer, total, length - total);
         if (count == -1) {
            break;
         }
      }

      // End of stream is an error only when nothing was read. A short stream returns the partial
      // count, for example 3 when 8 were asked, and length 0 returns 0.
      if (total == 0 && count == -1) {
         throw new EndOfFileException();
      }
      return total;
   }

   @Override
   public short readUInt8() throws IOException {
      // read returns 0 to 255, or -1 at end of stream.
      int value = ((InputStream)this.target).read();
      if (value == -1) {
         throw new EndOfFileException();
      }
      return (short)value;
   }

   @Override
   public ItemFactory build(RequestData data) {
      return new MultiTypeModelLoaderFactory((CalendarImageSource)this.target, 1);
   }

   public void encodeGroup(int fieldNumber, Object value, EncodingSchema schema) {
      OutputEncoder encoder = (OutputEncoder)this.target;
      MessageBase message = (MessageBase)value;
      // Group encoding puts a start tag with wire type 3 and an end tag with wire type 4, both
      // with the same field number, around the nested fields.
      encoder.writeTag(fieldNumber, 3);
      schema.writeTo(message, encoder.wrapper);
      encoder.writeTag(fieldNumber, 4);
   }

   public void encodeMessage(int fieldNumber, Object value, EncodingSchema schema) {
      MessageBase message = (MessageBase)value;
      OutputEncoder encoder = (OutputEncoder)this.target;
      // Length-delimited encoding writes wire type 2, then the size as a varint, then the bytes.
      // The size must equal what writeTo emits.
      encoder.writeTag(fieldNumber, 2);
      encoder.writeVarint(message.serializedSize(schema));
      schema.writeTo(message, this);
   }


   @Override
   public long skip(long count) throws IOException {
      InputStream stream = (InputStream)this.target;
      // Negative counts skip nothing.
      if (count < 0L) {
         return 0L;
      }

      long remaining;
      long skipped;
      for (remaining = count; remaining > 0L; remaining -= skipped) {
         skipped = stream.skip(remaining);
         if (skipped <= 0L) {
            // skip() made no progress, so step over a single byte by reading it
            if (stream.read() == -1) {
               break;
            }

            skipped = 1L;
         }
      }

      // Bytes actually skipped. This is less than count only at end of stream, for example 10
      // asked with 4 left returns 4.
      return count - remaining;
   }
}
