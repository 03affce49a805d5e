package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Removes entries from a zip file by copying the data of the remaining entries to a temporary file.
 */
public final class ZipUpdater extends MessageDecoder {
  public final ZipModel model;
  public final BillingSession writer;
  
  public ZipUpdater(ZipModel zipModel, BillingSession modelWriter, MultiCallbackHandler parent) {
    super(parent);
    this.model = zipModel;
    this.writer = modelWriter;
  }

  /**
   * Deletes the original before renaming, because File.renameTo onto an existing file can fail on
   * some platforms. If the delete fails, the temp file is kept. With rc false only the temp file
   * is removed and the original stays untouched.
   */
  public static void replaceZipFile(File zipFile, File  tmpFile, boolean rc) {
    if(rc) {
      // remove the old zip file
      if(!zipFile.delete()) {
        ErrorReporter2.report("cannot delete old zip file");
        return;
      }

      // rename tmp file to zip file
      if(!tmpFile.renameTo(zipFile)) {
        ErrorReporter2.report("cannot rename modified zip file");
        return;
      }
    } else {
      if(!tmpFile.delete()) {
        ErrorReporter2.report("Could not delete temporary file");
        return;
      }
    }
  }

  /**
   * Searches for a file header in a list and returns the index of the element. If the file header is missing an error is reported and 0 is returned.
   * 
   * @param headers
   *          the list to look for the specified central directory file header.
   * @param fh
   *          the file header to search for in the first parameter.
   * @return the index of the specified file header in the list.
   */
  public static int indexOfHeader(ArrayList headers, KeyedEntry fh) {
    // Compares with equals() and returns the first match. A missing header is reported and gives
    // 0, not -1.
    for(int i = 0; i<headers.size(); i++) {
      if(headers.get(i).equals(fh)) return i;
    }
    // This is a serious problem because the file header should be there
    ErrorReporter2.report("Could not find file header in list of central directory file headers");
    return 0;
  }

  /**
   * Removes the requested entries from the zip file.<br>
   * The data of all other entries is copied to a temporary file, the central directory of the updated model is written
   * to it and finally the temporary file replaces the original zip file.
   */
  @Override
  public final void parseInternal(MessageDecoder holder, ProgressListener progressListener) throws IOException {
    BaseRequestListHolder rh = (BaseRequestListHolder) holder;
    // A split/spanning archive cannot be updated:
    if(model.split) {
      ErrorReporter2.report("This is a split archive. Zip file format does not allow updating split/spanned files");
      return;
    }

    List<String> filesToRemove = rh.items;
    ExtractOptions options = (ExtractOptions) rh.options;

    // go through all the current list of entries to find which require action
    ArrayList<String> foundFiles = new ArrayList<String>();
    // Names with no matching header are dropped. If none match, nothing is written.
    for(String remove : filesToRemove) {
      if(CommonUtils.getFileHeader(model, remove) != null) {
        foundFiles.add(remove);
      }
    }

    if(foundFiles.isEmpty()) {
      return;
    }
    // here the actual copying process from the existing file to the temporary file starts

    // create the new file next to the original zip file, with a random numeric suffix
    String zipPath = model.file.getPath();
    Random random = new SecureRandom();
    // The temp file sits next to the archive, for example "a.zip" becomes "a.zip4821". It retries
    // until it finds a name not already in use.
    File tempFile = new File(StringUtil.builderOf(zipPath).append(random.nextInt(10000)).toString());
    while(tempFile.exists()) {
      tempFile = new File(StringUtil.builderOf(zipPath).append(random.nextInt(10000)).toString());
    }

    boolean rc = false;
    // try-with-resources closes the output before the finally block runs, so the file is closed
    // when it is renamed or deleted.
    try (ZipFileWriter zipOutput = new ZipFileWriter(tempFile)) {
      // go through all linear junks from existing archive
      try (RandomAccessFile reader = new RandomAccessFile(model.file, "r")) {
        ArrayList<KeyedEntry> fileHeaderList = model.centralDirectory.entries;
        // need to go to the correct position for file reading and find out where it ends
        ArrayList<KeyedEntry> fileHeaders = new ArrayList<KeyedEntry>(fileHeaderList);
        Collections.sort(fileHeaders, new FileAgeComparator(0));

        long cdOffset = 0l;
        long currentPos = 0l;
        for(KeyedEntry fileHeader : fileHeaders) {
          int currIndex = indexOfHeader(fileHeaders, fileHeader);
          if(currIndex == fileHeaders.size() - 1) {
            // if the last header is reached then the data ends where the central directory structures begin
            cdOffset = model.zip64 ? model.endRecord.centralDirectoryOffset : model.stats.sizeBytes;
          } else {
            // otherwise this is the local offset of the following file header
            // this works because the directory is sorted
            cdOffset = fileHeaders.get(currIndex + 1).fallbackId;
          }
          // size of the data of the current entry
          long size = cdOffset - zipOutput.file.getFilePointer();

          // a file must be skipped in the writing process
          boolean found = false;
          int z = 0;
          int len = foundFiles.size();
          while(z < len) {
            String str = foundFiles.get(z);
            // A name ending in "/" removes that directory and every entry under it.
            if((str.endsWith("/") && fileHeader.fileName.startsWith(str)) || fileHeader.fileName.equals(str)) {
              found = true;
              break;
            }
            z++;
          }
          if(found) {
            // the entry is removed: its data is not copied, but the header data is updated in the model data structures

            // shift all subsequent fileHeaders back by size
            shiftOffsets(fileHeaders, fileHeader, size);
            // remove the fileHeader handled by this job (in the actual list as well)
            if(!model.centralDirectory.entries.remove(fileHeader)) {
              throw new ZipUpdateException("Could not remove entry from list of central directory headers");
            }
          } else {
            // this part contains data to be copied to the target file (this is the normal way)
            int bufferSize = options.bufferSize;
            long end = currentPos + size;
            if(currentPos >= 0l && end >= 0l && currentPos <= end) {
              if(currentPos != end) {
                try {
                  reader.seek(currentPos);
                  long length = end - currentPos;
                  // Example: length 10000 with buffer 4096 reads 4096, then 4096, then a 1808-byte
                  // buffer.
                  byte[] buffer = length < bufferSize ? new byte[(int) length] : new byte[bufferSize];
                  long copied = 0l;
                  int read;
                  while((read = reader.read(buffer)) != -1) {
                    zipOutput.write(buffer, 0, read);
                    progressListener.addProgress(read);
                    copied += read;
                    if(copied == length) {
                      break;
                    }
                    // the last chunk must not read past the end of the entry
                    if(copied + buffer.length > length) {
                      buffer = new byte[(int) (length - copied)];
                    }
                  }
                } catch(IOException e) {
                  throw new ZipUpdateException(e);
                }
              }
            } else {
              ErrorReporter2.report("invalid offsets");
            }
          }
          // make current file position point to end of the current header
          currentPos += size;

          // finished for this header
          release();
        }

        // write the central directory of the updated model
        writer.writeArchive(model, zipOutput);
        // Only reached after the central directory was written. Any exception leaves rc false, and
        // the finally block deletes the temp file.
        rc = true;
      }
      rc = true;
    } finally {
      replaceZipFile(model.file, tempFile, rc);
    }
  }

  /**
   * Given the size of a skipped entry this method decreases the local offset of all file headers after <code>fileHeader</code> in the model.<br>
   * The entry is taken from the list of sorted file headers.
   * 
   * @param sortedFileHeaders
   *          the sorted list of entries by file offset.
   * @param fileHeader
   *          the current processed entry whose data (in the file) was skipped.
   * @param size
   *          the number of bytes with which the local header offsets in the next entries should be decreased.
   */
  public final void shiftOffsets(ArrayList sortedFileHeaders, KeyedEntry fileHeader, long size) {
    // Negating Long.MIN_VALUE would overflow back to itself.
    if(size == Long.MIN_VALUE) {
      throw new ArithmeticException("long overflow");
    }

    size = -size; // negate this number in order to shift the following offsets back
    int currIndex = indexOfHeader(sortedFileHeaders, fileHeader);
    if(currIndex == -1) {
      ErrorReporter2.report("Could not locate modified file header in zipModel");
    } else {
      for(int i = currIndex + 1; i<sortedFileHeaders.size(); i++) {
        KeyedEntry currFH = (KeyedEntry) sortedFileHeaders.get(i);
        // reduce localoffset by the number of skipped bytes
        currFH.fallbackId += size;

        // -1 marks an absent zip64 offset, which must stay unchanged.
        if(model.zip64 && currFH.timing != null && currFH.timing.elapsedMillis != -1l) {
          // also set offset in zip64 extended field
          currFH.timing.elapsedMillis += size;
        }
      }
      // update stats
      model.stats.sizeBytes -= size * -1l;
      model.stats.entryCount--;
      // Never lets the count drop below zero.
      if(model.stats.diskEntries > 0) {
        model.stats.diskEntries--;
      }
      if(model.zip64) {
        // update of end record
        model.endRecord.centralDirectoryOffset -= size * -1l;
        model.endRecord.lastEntry = model.endRecord.totalEntries - 1;
        // update placement information of the zip64 structures
        model.zip64Locator.endRecordOffset -= size * -1l;
      }
    }
  }
}
