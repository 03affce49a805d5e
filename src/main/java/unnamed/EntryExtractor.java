/*
 * Extracts the entries of a ZIP archive into a destination directory. parseInternal opens a stream
 * over the archive through openEntryReader, then walks the central-directory entries in order. It
 * skips __MACOSX entries and hands each other entry to extractEntry with a fresh buffer.
 * extractEntry rejects names that resolve outside the destination and parses the entry's local
 * file header from the shared pushback stream. It stacks a length limit, a decrypting stream and a
 * decompressing stream on that header, then writes a directory, a symbolic link or a regular file.
 * The source field is shared: it is repositioned for each entry and closed once extraction ends,
 * even on failure.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

public final class EntryExtractor extends MessageDecoder {
   /**
    * Set by openEntryReader; parseInternal repositions it for each entry with setSource and closes
    * it in its finally block.
    */
   public ByteSourceStream source;
   public final ZipModel zipModel;
   /**
    * Passed unchanged to every EntryReader, which hands it to the decrypting streams.
    */
   public final char[] password;

   public EntryExtractor(ZipModel zipModel, char[] password, MultiAdapter adapter, MultiCallbackHandler callbackHandler) {
      super(callbackHandler);
      this.zipModel = zipModel;
      this.password = password;
   }

   @Override
   public final void parseInternal(MessageDecoder task, ProgressListener listener) throws IOException {
      TaskParams params = (TaskParams) task;
      ExtractOptions options = (ExtractOptions) params.options;

      try {
         // Opened inside the outer try, so the finally block still closes this.source when reading
         // fails after openEntryReader has assigned it.
         EntryReader reader = this.openEntryReader(options);

         try {
            for (KeyedEntry entry : this.zipModel.centralDirectory.entries) {
               // __MACOSX entries are never written, yet progress still advances by their
               // uncompressed size.
               if (entry.fileName.startsWith("__MACOSX")) {
                  listener.onProgress(entry.uncompressedSize);
               } else {
                  // The shared source must point at this entry before extractEntry reads its local
                  // header from the reader's stream.
                  this.source.setSource(entry);
                  byte[] buffer = new byte[options.bufferSize];
                  this.extractEntry(reader, entry, params.destination, listener, buffer);
                  this.release();
               }
            }
         } catch (Throwable error) {
            // On failure the reader is closed too; a second failure while closing is attached to
            // the original as suppressed, and the original is rethrown.
            try {
               reader.close();
            } catch (Throwable closeError) {
               error.addSuppressed(closeError);
            }

            throw error;
         }

         reader.close();
      } finally {
         // Null when openEntryReader failed before assigning it, so only a source that was opened
         // is closed.
         if (this.source != null) {
            this.source.close();
         }
      }
   }

   public final void extractEntry(EntryReader reader, KeyedEntry entry, String destination, ProgressListener listener, byte[] buffer) throws IOException {
      // A symbolic link is signalled by flag 5 of the fourth payload byte; a payload shorter than
      // 4 bytes never marks one.
      boolean symlink = entry.payload != null && entry.payload.length >= 4 && Checks.extractFlag(entry.payload[3], 5);
      String separator = FileSeparators.separator;
      // The destination and every compared path end with the separator, so the prefix tests below
      // match whole path segments: /out/ does not prefix /outside/a.
      if (!destination.endsWith(separator)) {
         destination = destination + separator;
      }

      // Colon-backslash pairs become an underscore, then every slash or backslash becomes the
      // platform separator, with quoteReplacement keeping a backslash separator literal. For
      // example, C:\dir/a.txt becomes C_dir/a.txt where the separator is /.
      String name = entry.fileName.replaceAll(":\\\\", "_").replaceAll("[/\\\\]", Matcher.quoteReplacement(separator));
      File file = new File(destination, name);
      file.getAbsolutePath();

      // The canonical form resolves .. segments, so an entry ../x under /out becomes /x, fails the
      // containment test and ends in the exception at the end of this method.
      String canonicalPath = file.getCanonicalPath();
      // An existing directory gets a trailing separator, so an entry naming the destination itself
      // still passes the prefix test.
      if (file.isDirectory() && !canonicalPath.endsWith(separator)) {
         canonicalPath = canonicalPath + separator;
      }

      String destinationPath = (new File(destination)).getCanonicalPath();
      if (!destinationPath.endsWith(separator)) {
         destinationPath = destinationPath + separator;
      }

      if (canonicalPath.startsWith(destinationPath)) {
         // Entries with bit 6 of the first flag byte set are only reported, never extracted.
         if (Checks.extractFlag(entry.generalFlags[0], 6)) {
            ReportsHandlerGovernor.report("Entry with name " + entry.fileName + " is encrypted with Strong Encryption. Zip4j does not support Strong Encryption, as this is patented.");
         } else {
            // Everything below reads from the reader's pushback stream, which the caller
            // positioned at this entry; the short and long scratch buffers come from the raw
            // reader and are reused.
            ExtractOptions options = reader.options;
            PushbackInputStream in = reader.inputStream;
            HeaderReader headerReader = reader.headerReader;
            HeaderReader rawIo = (HeaderReader) headerReader.rawIo;
            LocalFileHeader header = new LocalFileHeader();
            byte[] intBuffer = new byte[4];
            byte[] longBuffer = (byte[]) rawIo.longBuffer;
            byte[] shortBuffer = (byte[]) rawIo.shortBuffer;
            // a split archive starts with its own marker before the first local file header
            int signature = rawIo.readIntLittleEndian(in);
            int headerSignature = signature == 808471376L ? rawIo.readIntLittleEndian(in) : signature;
            long dataLength = -1L;
            // Any other signature leaves header null, which skips stream setup and ends with the
            // could-not-read report.
            if (headerSignature != 67324752L) {
               header = null;
            } else {
               // Fields are read, each little-endian, in the fixed order the local header stores
               // them: version, two flag bytes, compression method, modification time, CRC,
               // compressed size, uncompressed size, name length and extra-field length.
               // Reordering any read misaligns every later field.
               header.signature = 1;
               HeaderReader.readFully(in, shortBuffer.length, shortBuffer);
               header.versionNeeded = HeaderReader.readShortLittleEndian(0, shortBuffer);
               byte[] flags = new byte[2];
               // A short read of the two flag bytes is reported and the entry is abandoned.
               if (ZipHelper.readFully(in, flags) != 2) {
                  ReportsHandlerGovernor.report("Could not read enough bytes for generalPurposeFlags");
                  return;
               }

               // Bit 0 of the first flag byte marks encryption and bit 3 a trailing data
               // descriptor; bit 3 of the second byte selects UTF-8 name decoding.
               header.encrypted = Checks.extractFlag(flags[0], 0);
               header.dataDescriptorExists = Checks.extractFlag(flags[0], 3);
               header.utf8Encoded = Checks.extractFlag(flags[1], 3);
               header.generalFlags = (byte[]) flags.clone();
               HeaderReader.readFully(in, shortBuffer.length, shortBuffer);
               header.compressionMethod = TextJoiner.compressionFromCode(HeaderReader.readShortLittleEndian(0, shortBuffer));
               header.lastModified = rawIo.readIntLittleEndian(in);
               ZipHelper.readFully(in, intBuffer);
               header.crc = rawIo.readLongLittleEndian(0, intBuffer);
               // Cleared first because only 4 bytes are read into it, so the bytes past the fourth
               // are zero rather than leftovers from an earlier read when the buffer is decoded.
               Arrays.fill(longBuffer, (byte) 0);
               HeaderReader.readFully(in, 4, longBuffer);
               header.compressedSize = rawIo.readLongLittleEndian(0, longBuffer);
               Arrays.fill(longBuffer, (byte) 0);
               HeaderReader.readFully(in, 4, longBuffer);
               header.uncompressedSize = rawIo.readLongLittleEndian(0, longBuffer);
               HeaderReader.readFully(in, shortBuffer.length, shortBuffer);
               int fileNameLength = HeaderReader.readShortLittleEndian(0, shortBuffer);
               header.fileNameLength = fileNameLength;
               HeaderReader.readFully(in, shortBuffer.length, shortBuffer);
               header.extraFieldLength = HeaderReader.readShortLittleEndian(0, shortBuffer);
               if (fileNameLength <= 0) {
                  ReportsHandlerGovernor.report("Invalid entry name in local file header");
                  return;
               }

               byte[] nameBytes = new byte[fileNameLength];
               ZipHelper.readFully(in, nameBytes);
               String headerFileName = CommonUtils.decodeName(nameBytes, header.utf8Encoded, null);
               header.fileName = headerFileName;
               header.directory = headerFileName.endsWith("/") || headerFileName.endsWith("\\");
               int extraFieldLength = header.extraFieldLength;
               if (extraFieldLength > 0) {
                  List records;
                  // Extra fields under 4 bytes are skipped unparsed and give null records; longer
                  // ones are parsed, and a parse failure gives an empty list instead of aborting
                  // the entry.
                  if (extraFieldLength < 4) {
                     if (extraFieldLength > 0) {
                        in.skip(extraFieldLength);
                     }

                     records = null;
                  } else {
                     byte[] extraField = new byte[extraFieldLength];
                     ZipHelper.readFully(in, extraField);
                     try {
                        records = headerReader.parseExtraFields(extraFieldLength, extraField);
                     } catch (Exception parseError) {
                        records = Collections.EMPTY_LIST;
                     }
                  }

                  header.extraDataRecords = records;
               }

               List extraDataRecords = header.extraDataRecords;
               // Zip64 sizes replace the 32-bit ones only where the Zip64 record supplies them,
               // that is, where its size is not -1.
               if (extraDataRecords != null && extraDataRecords.size() > 0) {
                  Zip64ExtendedInfo zip64Info = HeaderReader.readZip64ExtendedInfo(header.extraDataRecords, rawIo, header.uncompressedSize, header.compressedSize, 0L, 0);
                  if (zip64Info != null) {
                     header.zip64ExtendedInfo = zip64Info;
                     long zip64UncompressedSize = zip64Info.uncompressedSize;
                     if (zip64UncompressedSize != -1L) {
                        header.uncompressedSize = zip64UncompressedSize;
                     }

                     long zip64CompressedSize = zip64Info.compressedSize;
                     if (zip64CompressedSize != -1L) {
                        header.compressedSize = zip64CompressedSize;
                     }
                  }
               }

               HeaderReader.readAesExtraData(header, rawIo);
               // Unless readAesExtraData already set method 4, an encrypted entry gets method 3
               // when bit 6 of the first flag byte is set and method 2 otherwise.
               if (header.encrypted && header.encryptionMethod != 4) {
                  if (Checks.extractFlag(header.generalFlags[0], 6)) {
                     header.encryptionMethod = 3;
                  } else {
                     header.encryptionMethod = 2;
                  }
               }
            }

            reader.localFileHeader = header;
            EntryHeader currentHeader;
            if (header == null) {
               currentHeader = null;
            } else {
               String headerName = header.fileName;
               // A stored (method 1) file with a negative uncompressed size would leave its data
               // length unbounded, so it is rejected; directories are exempt.
               if (!headerName.endsWith("/") && !headerName.endsWith("\\") && header.compressionMethod == 1 && header.uncompressedSize < 0L) {
                  HeaderErrors.invalid("Invalid local file header for: " + header.fileName + ". Uncompressed size has to be set for entry of compression type store which is not a directory");
                  return;
               }

               reader.crc.reset();
               LocalFileHeader localHeader = reader.localFileHeader;
               // The parsed CRC, sizes and directory flag are overwritten with the central
               // directory's values, and sizesFromFileHeader records that, so the length below
               // comes from the central directory.
               localHeader.crc = entry.crc;
               localHeader.compressedSize = entry.compressedSize;
               localHeader.uncompressedSize = entry.uncompressedSize;
               localHeader.directory = entry.directory;
               reader.sizesFromFileHeader = true;
               // For stored data the readable length is the uncompressed size.
               if (TextJoiner.sameConstant(ZipHelper.getCompressionMethod(localHeader), 1)) {
                  dataLength = localHeader.uncompressedSize;
               } else if (!localHeader.dataDescriptorExists || reader.sizesFromFileHeader) {
                  // Otherwise the readable length is the compressed size minus the encryption
                  // overhead; for example, a method 2 entry with compressedSize 1012 yields a
                  // dataLength of 1000 after subtracting its 12 bytes.
                  long compressedSize = localHeader.compressedSize;
                  // bytes of encryption header and trailer that are not part of the data
                  int encryptionOverhead;
                  if (localHeader.encrypted) {
                     if (TextJoiner.sameConstant(localHeader.encryptionMethod, 4)) {
                        AesExtraDataRecord aesRecord = localHeader.aesExtraDataRecord;
                        int aesKeyStrength;
                        if (aesRecord == null || (aesKeyStrength = aesRecord.aesKeyStrength) == 0) {
                           ReportsHandlerGovernor.report("AesExtraDataRecord not found or invalid for Aes encrypted entry");
                           return;
                        }

                        // AES overhead is the salt length for the key strength plus 12 bytes; a
                        // missing record or a key strength of zero is reported and the entry is
                        // abandoned.
                        encryptionOverhead = TextJoiner.saltLength(aesKeyStrength) + 12;
                     } else if (TextJoiner.sameConstant(localHeader.encryptionMethod, 2)) {
                        encryptionOverhead = 12;
                     } else {
                        encryptionOverhead = 0;
                     }
                  } else {
                     encryptionOverhead = 0;
                  }

                  dataLength = compressedSize - encryptionOverhead;
               }

               // Wraps the shared stream with its limit set to dataLength, the byte count computed
               // above for this entry's data.
               LimitedInputStream limitedStream = new LimitedInputStream();
               limitedStream.bytesRead = 0L;
               limitedStream.singleByte = new byte[1];
               limitedStream.in = in;
               limitedStream.limit = dataLength;
               DecryptingStream decryptingStream;
               // Unencrypted entries still pass through a CipherStream, built with a final
               // argument of 0 rather than 1, so the decompressor always reads from a
               // DecryptingStream.
               if (!localHeader.encrypted) {
                  char[] readerPassword = reader.password;
                  int bufferSize = options.bufferSize;
                  decryptingStream = new CipherStream(limitedStream, localHeader, readerPassword, bufferSize, true, 0);
               } else {
                  int encryptionMethod = localHeader.encryptionMethod;
                  // Method 4 gets an AesCipherStream whose per-block state is reset here, with a
                  // 16-byte block buffer.
                  if (encryptionMethod == 4) {
                     char[] readerPassword = reader.password;
                     int bufferSize = options.bufferSize;
                     boolean utf8Password = options.utf8Password;
                     AesCipherStream aesStream = new AesCipherStream(limitedStream, localHeader, readerPassword, bufferSize, utf8Password);
                     decryptingStream = aesStream;
                     aesStream.singleByte = new byte[1];
                     aesStream.aesBlock = new byte[16];
                     aesStream.blockOffset = 0;
                     aesStream.blockRemaining = 0;
                     aesStream.readLength = 0;
                     aesStream.copyOffset = 0;
                     aesStream.copyLength = 0;
                     aesStream.copied = 0;
                  } else {
                     // Any encrypted method other than 2 or 4 is reported as unsupported and the
                     // entry is abandoned.
                     if (encryptionMethod != 2) {
                        ReportsHandlerGovernor.report("Entry [" + localHeader.fileName + "] Strong Encryption not supported");
                        return;
                     }

                     char[] readerPassword = reader.password;
                     int bufferSize = options.bufferSize;
                     boolean utf8Password = options.utf8Password;
                     decryptingStream = new CipherStream(limitedStream, localHeader, readerPassword, bufferSize, utf8Password, 1);
                  }
               }

               DecompressorStream decompressor;
               // Method 2 is inflated with nowrap set to true, meaning raw deflate data without a
               // zlib header or checksum; every other method uses StoreStream.
               if (ZipHelper.getCompressionMethod(localHeader) == 2) {
                  int bufferSize = options.bufferSize;
                  InflaterStream inflaterStream = new InflaterStream(decryptingStream);
                  decompressor = inflaterStream;
                  inflaterStream.singleByte = new byte[1];
                  inflaterStream.inflater = new Inflater(true);
                  inflaterStream.buffer = new byte[bufferSize];
               } else {
                  decompressor = new StoreStream(decryptingStream);
               }

               reader.decompressor = decompressor;
               reader.entryEnded = false;
               currentHeader = reader.localFileHeader;
            }

            String entryName = entry.fileName;
            if (currentHeader != null) {
               // The local header's name must equal the central-directory name; otherwise a
               // mismatch is reported and nothing is written.
               if (entryName.equals(currentHeader.fileName)) {
                  if (entry.directory) {
                     // Directories are created with any missing parents; a path that already
                     // exists is accepted as it is.
                     if (!file.exists() && !file.mkdirs()) {
                        ReportsHandlerGovernor.report("Could not create directory: " + file);
                        return;
                     }
                  } else if (symlink) {
                     // The link target is the whole entry content, read in one call of
                     // uncompressedSize bytes and decoded with the platform default charset; a
                     // shorter read is reported and no link is made.
                     int length = (int) entry.uncompressedSize;
                     byte[] linkBytes = new byte[length];
                     int read = reader.read(linkBytes, 0, length);
                     if (read != length) {
                        ReportsHandlerGovernor.report("Could not read complete entry");
                        return;
                     }

                     listener.onProgress((long) length);
                     String linkTarget = new String(linkBytes);
                     if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                        ReportsHandlerGovernor.report("Could not create parent directories");
                        return;
                     }

                     File linkFile = new File(linkTarget);
                     // Relative targets resolve against the link's own directory. For example, a
                     // link in /out/a with target ../../etc resolves to /etc/, which lies outside
                     // /out/ and throws.
                     File resolvedTarget = linkFile.isAbsolute() ? linkFile : new File(file.getParentFile(), linkTarget);
                     String resolvedTargetPath = resolvedTarget.getCanonicalPath();
                     if (!resolvedTargetPath.endsWith(separator)) {
                        resolvedTargetPath = resolvedTargetPath + separator;
                     }

                     if (!resolvedTargetPath.startsWith(destinationPath)) {
                        throw new IoWrapperException("illegal symlink target that breaks out of the target directory: " + entry.fileName);
                     }

                     try {
                        // The link is created with the target text as stored, relative or not,
                        // after any existing file at that path is deleted.
                        Path targetPath = Paths.get(linkTarget);
                        if (file.exists() && !file.delete()) {
                           throw new IoWrapperException("Could not delete existing symlink " + String.valueOf(file));
                        }

                        ApiCompat2.createSymbolicLink(file.toPath(), targetPath, new FileAttribute[0]);
                     } catch (NoSuchMethodError linkError) {
                        // fall back to writing the link target as file content
                        try (OutputStream stream = new FileOutputStream(file)) {
                           stream.write(linkTarget.getBytes());
                        }
                     }
                  } else {
                     // Regular files need their parent directories; failure to create them throws
                     // instead of only being reported.
                     if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                        throw new IoWrapperException("Unable to create parent directories: " + file.getParentFile());
                     }

                     try {
                        try (OutputStream stream = new FileOutputStream(file)) {
                           while (true) {
                              int read = reader.read(buffer, 0, buffer.length);
                              if (read == -1) {
                                 break;
                              }

                              stream.write(buffer, 0, read);
                              listener.onProgress((long) read);
                              this.release();
                           }
                        }
                     } catch (Exception writeError) {
                        // A partly written file is removed before the failure is rethrown.
                        if (file.exists()) {
                           file.delete();
                        }

                        throw writeError;
                     }
                  }

                  // Attributes from the payload and the modification time are applied only to
                  // directories and regular files.
                  if (!symlink) {
                     try {
                        Path path = file.toPath();
                        SplitZipUtils.setAttributes(path, entry.payload);
                        long lastModified = entry.lastModified;
                        // A time of 0 or less, or a path that does not exist, leaves the
                        // modification time unchanged.
                        if (lastModified > 0L && Files.exists(path)) {
                           try {
                              ChannelSoundSetter.setLastModifiedTime(path, FileTime.fromMillis(ZipHelper.toMillis(lastModified)));
                           } catch (Exception timeError) {
                              // the modification time is only applied where possible
                           }
                        }
                     } catch (NoSuchMethodError attributeError) {
                        file.setLastModified(ZipHelper.toMillis(entry.lastModified));
                     }
                  }

                  return;
               }

               ReportsHandlerGovernor.report("File header and local file header mismatch");
               return;
            }

            ReportsHandlerGovernor.report("Could not read corresponding local file header for file header: " + entryName);
         }
      } else {
         throw new IoWrapperException("illegal file name that breaks out of the target directory: " + entry.fileName);
      }
   }

   public final EntryReader openEntryReader(ExtractOptions options) throws IOException {
      int bufferSize = options.bufferSize;
      ZipModel model = this.zipModel;
      ByteSourceStream stream;
      // Archives named *.zip.001 are read from the list of numbered parts found by
      // SplitZipUtils.listSplitFiles; every other name is opened directly as a RandomAccessFile.
      if (model.file.getName().endsWith(".zip.001")) {
         File archiveFile = model.file;
         SplitSourceBuilder splitSource = new SplitSourceBuilder();
         stream = splitSource;
         File[] files = SplitZipUtils.listSplitFiles(archiveFile);
         splitSource.fileList = new SplitFileList(archiveFile, files);
      } else {
         File archiveFile = model.file;
         boolean splitArchive = model.splitArchive;
         int splitCount = model.settings.splitSize;
         SplitZipInputStream zipStream = new SplitZipInputStream();
         stream = zipStream;
         zipStream.currentSplit = 0;
         zipStream.singleByte = new byte[1];
         zipStream.randomAccessFile = new RandomAccessFile(archiveFile, "r");
         zipStream.file = archiveFile;
         zipStream.splitArchive = splitArchive;
         zipStream.splitCount = splitCount;
         if (splitArchive) {
            zipStream.currentSplit = splitCount;
         }
      }

      this.source = stream;
      // Positions the source at the first central-directory entry; with no entries it is left as
      // opened.
      KeyedEntry firstEntry = model.centralDirectory.entries.size() == 0 ? null : (KeyedEntry) model.centralDirectory.entries.get(0);
      if (firstEntry != null) {
         this.source.setSource(firstEntry);
      }

      ByteSourceStream currentSource = this.source;
      EntryReader reader = new EntryReader();
      reader.headerReader = new HeaderReader(14);
      reader.crc = new CRC32();
      reader.sizesFromFileHeader = false;
      reader.closed = false;
      reader.entryEnded = false;
      // Buffer sizes below 512 go to ArgumentErrors.invalid, after which null is returned;
      // otherwise the pushback stream's capacity equals the buffer size.
      if (bufferSize >= 512) {
         reader.inputStream = new PushbackInputStream(currentSource, bufferSize);
         reader.password = this.password;
         reader.options = options;
         return reader;
      }

      ArgumentErrors.invalid("Buffer size cannot be less than 512 bytes");
      return null;
   }
}
