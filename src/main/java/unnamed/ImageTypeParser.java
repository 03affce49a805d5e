package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class ImageTypeParser implements ImageInfoParser {
    public static final byte[] EXIF_HEADER = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));
    public static final int[] BYTES_PER_FORMAT = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public static int getOrientation(ImageReader imageReader, ArrayBufferPool arrayPool) throws IOException {
        try {
            int magic = imageReader.getUInt16();
            // JPEG start marker or TIFF byte-order marks
            if ((magic & 0xffd8) != 65496 && magic != 19789 && magic != 18761) {
                Log.isLoggable("DfltImageHeaderParser", 3);
                return -1;
            }
            int segmentLength;
            while (true) {
                if (imageReader.getUInt8() != 255) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                } else {
                    short segmentType = imageReader.getUInt8();
                    if (segmentType != 218) {
                        if (segmentType == 217) {
                            Log.isLoggable("DfltImageHeaderParser", 3);
                        } else {
                            segmentLength = imageReader.getUInt16() - 2;
                            // APP1 segment holds the EXIF data
                            if (segmentType == 225) {
                                break;
                            }
                            long toSkip = segmentLength;
                            if (imageReader.skip(toSkip) == toSkip) {
                                continue;
                            }
                            Log.isLoggable("DfltImageHeaderParser", 3);
                        }
                    }
                }
                segmentLength = -1;
                break;
            }
            if (segmentLength == -1) {
                Log.isLoggable("DfltImageHeaderParser", 3);
                return -1;
            }
            byte[] array = (byte[]) arrayPool.getArray(byte[].class, segmentLength);
            try {
                return readExifOrientation(imageReader, array, segmentLength);
            } finally {
                arrayPool.putArray(array);
            }
        } catch (EndOfFileException e) {
            return -1;
        }
    }

    public static ImageHeaderParser$ImageType getType(ImageReader imageReader) throws IOException {
        try {
            int firstTwoBytes = imageReader.getUInt16();
            if (firstTwoBytes == 65496) {
                return ImageHeaderParser$ImageType.JPEG;
            }
            int firstThreeBytes = (firstTwoBytes << 8) | imageReader.getUInt8();
            if (firstThreeBytes == 4671814) {
                return ImageHeaderParser$ImageType.GIF;
            }
            int firstFourBytes = (firstThreeBytes << 8) | imageReader.getUInt8();
            if (firstFourBytes == -1991225785) {
                imageReader.skip(21);
                try {
                    return imageReader.getUInt8() >= 3 ? ImageHeaderParser$ImageType.PNG_A : ImageHeaderParser$ImageType.PNG;
                } catch (EndOfFileException e) {
                    return ImageHeaderParser$ImageType.PNG;
                }
            }
            if (firstFourBytes != 1380533830) {
                // not RIFF: check for an "ftyp" box with AVIF brands
                if (((imageReader.getUInt16() << 16) | imageReader.getUInt16()) != 1718909296) {
                    return ImageHeaderParser$ImageType.UNKNOWN;
                }
                int majorBrand = (imageReader.getUInt16() << 16) | imageReader.getUInt16();
                if (majorBrand == 1635150195) {
                    return ImageHeaderParser$ImageType.ANIMATED_AVIF;
                }
                int checkedBrands = 0;
                boolean isAvif = majorBrand == 1635150182;
                imageReader.skip(4);
                int remainingLength = firstFourBytes - 16;
                if (remainingLength % 4 == 0) {
                    for (; checkedBrands < 5 && remainingLength > 0; checkedBrands++, remainingLength -= 4) {
                        int brand = (imageReader.getUInt16() << 16) | imageReader.getUInt16();
                        if (brand == 1635150195) {
                            return ImageHeaderParser$ImageType.ANIMATED_AVIF;
                        }
                        if (brand == 1635150182) {
                            isAvif = true;
                        }
                    }
                }
                if (isAvif) {
                    return ImageHeaderParser$ImageType.AVIF;
                }
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
            imageReader.skip(4);
            if (((imageReader.getUInt16() << 16) | imageReader.getUInt16()) != 1464156752) {
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
            int chunkHeader = (imageReader.getUInt16() << 16) | imageReader.getUInt16();
            if ((chunkHeader & -256) != 1448097792) {
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
            int format = chunkHeader & 255;
            if (format == 88) {
                imageReader.skip(4);
                short flags = imageReader.getUInt8();
                if ((flags & 2) != 0) {
                    return ImageHeaderParser$ImageType.ANIMATED_WEBP;
                }
                if ((flags & 16) != 0) {
                    return ImageHeaderParser$ImageType.WEBP_A;
                }
                return ImageHeaderParser$ImageType.WEBP;
            }
            if (format == 76) {
                imageReader.skip(4);
                return (imageReader.getUInt8() & 8) != 0 ? ImageHeaderParser$ImageType.WEBP_A : ImageHeaderParser$ImageType.WEBP;
            }
            return ImageHeaderParser$ImageType.WEBP;
        } catch (EndOfFileException e) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
    }

    public static int readExifOrientation(ImageReader imageReader, byte[] data, int length) throws IOException {
        int read = imageReader.read(length, data);
        if (read != length) {
            Log.isLoggable("DfltImageHeaderParser", 3);
            return -1;
        }
        byte[] header = EXIF_HEADER;
        boolean hasHeader = data != null && length > header.length;
        if (hasHeader) {
            for (int index = 0; index < header.length; index++) {
                if (data[index] != header[index]) {
                    hasHeader = false;
                    break;
                }
            }
        }
        if (hasHeader) {
            ByteBuffer segment = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(length);
            short byteOrderId = segment.remaining() - 6 >= 2 ? segment.getShort(6) : (short) -1;
            ByteOrder byteOrder;
            if (byteOrderId != 18761) {
                if (byteOrderId != 19789) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    byteOrder = ByteOrder.BIG_ENDIAN;
                } else {
                    byteOrder = ByteOrder.BIG_ENDIAN;
                }
            } else {
                byteOrder = ByteOrder.LITTLE_ENDIAN;
            }
            segment.order(byteOrder);
            int firstIfdOffset = segment.remaining() - 10 >= 4 ? segment.getInt(10) : -1;
            int tagCountOffset = firstIfdOffset + 6;
            short tagCount = segment.remaining() - tagCountOffset >= 2 ? segment.getShort(tagCountOffset) : (short) -1;
            for (int tagIndex = 0; tagIndex < tagCount; tagIndex++) {
                int tagOffset = (tagIndex * 12) + (firstIfdOffset + 8);
                short tagType = segment.remaining() - tagOffset >= 2 ? segment.getShort(tagOffset) : (short) -1;
                // orientation tag
                if (tagType == 274) {
                    int formatOffset = tagOffset + 2;
                    short formatCode = segment.remaining() - formatOffset >= 2 ? segment.getShort(formatOffset) : (short) -1;
                    if (formatCode < 1 || formatCode > 12) {
                        Log.isLoggable("DfltImageHeaderParser", 3);
                    } else {
                        int countOffset = tagOffset + 4;
                        int componentCount = segment.remaining() - countOffset >= 4 ? segment.getInt(countOffset) : -1;
                        if (componentCount < 0) {
                            Log.isLoggable("DfltImageHeaderParser", 3);
                        } else {
                            Log.isLoggable("DfltImageHeaderParser", 3);
                            int byteCount = componentCount + BYTES_PER_FORMAT[formatCode];
                            if (byteCount > 4) {
                                Log.isLoggable("DfltImageHeaderParser", 3);
                            } else {
                                int valueOffset = tagOffset + 8;
                                if (valueOffset < 0 || valueOffset > segment.remaining()) {
                                    Log.isLoggable("DfltImageHeaderParser", 3);
                                } else if (byteCount < 0 || byteCount + valueOffset > segment.remaining()) {
                                    Log.isLoggable("DfltImageHeaderParser", 3);
                                } else {
                                    return segment.remaining() - valueOffset >= 2 ? segment.getShort(valueOffset) : -1;
                                }
                            }
                        }
                    }
                }
            }
            return -1;
        }
        Log.isLoggable("DfltImageHeaderParser", 3);
        return -1;
    }

    @Override
    public final int getOrientation(InputStream inputStream, ArrayBufferPool arrayPool) throws IOException {
        MultiCallbackHandler reader = new MultiCallbackHandler(inputStream, 24);
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        return getOrientation(reader, arrayPool);
    }

    @Override
    public final ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException {
        ArgumentChecks.checkNotNull(byteBuffer, "Argument must not be null");
        return getType(new ByteBufferReader(byteBuffer, 1));
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ArrayBufferPool arrayPool) throws IOException {
        ByteBufferReader reader = new ByteBufferReader(byteBuffer, 1);
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        return getOrientation(reader, arrayPool);
    }

    @Override
    public final ImageHeaderParser$ImageType getType(InputStream inputStream) throws IOException {
        return getType(new MultiCallbackHandler(inputStream, 24));
    }
}
