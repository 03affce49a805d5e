/*
 * A factory whose kind selects the handled data type. Kind 0 wraps a ByteBuffer in a
 * ByteBufferReader, 1 wraps any object in a NotNullDelegate, and any other value wraps a
 * ParcelFileDescriptor in Glide's ParcelFileDescriptorRewinder.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class RewinderFactory implements DataRewinderFactory {
    /**
     * Fixed at construction, and read by both methods, so createRewinder and getDataClass always
     * handle the same branch.
     */
    public final int kind;

    public RewinderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Rewinder createRewinder(Object obj) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return new ByteBufferReader(byteBuffer, 0);
            case 1:
                return new NotNullDelegate(obj);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                return new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                // Kind 1 has no data class to report, so asking for one throws.
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
