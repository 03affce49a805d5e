/*
 * FileSystemBase backed by java.nio.file, providing moves and metadata reads. Each FileRef becomes
 * a Path built from its bytes decoded as UTF-8. Checked IOExceptions are rethrown unchecked
 * through sneakyThrow. A missing source on move surfaces as FileNotFoundException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioSystemFileSystem extends FileSystemBase {
   // A zero timestamp is reported as missing.
   public static Long toMillisOrNull(FileTime time) {
      long millis = time.toMillis();
      Long result = millis;
      if (millis == 0L) {
         // Example: a FileTime at the epoch gives null rather than 0L.
         result = null;
      }

      return result;
   }

   @Override
   public final void move(FileRef source, FileRef target) {
      try {
         try {
            Path sourcePath = Paths.get(source.bytes.utf8());
            Path targetPath = Paths.get(target.bytes.utf8());
            // The move is atomic and replaces an existing target. If these options are
            // unsupported, the exception is logged and rethrown to the caller.
            Files.move(sourcePath, targetPath, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
         } catch (NoSuchFileException e) {
            // Keeps the NIO message but reports the missing file as a java.io
            // FileNotFoundException.
            throw new FileNotFoundException(e.getMessage());
         } catch (UnsupportedOperationException e) {
            Diagnostics.log("atomic move not supported");
            throw e;
         }
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final FileAttributes readMetadata(FileRef file) {
      try {
         Path path = Paths.get(file.bytes.utf8());

         BasicFileAttributes attributes;
         try {
            // With NOFOLLOW_LINKS the attributes describe a symbolic link itself rather than its
            // target.
            attributes = (BasicFileAttributes)Files.readAttributes(path, BasicFileAttributes.class, new LinkOption[]{LinkOption.NOFOLLOW_LINKS});
         } catch (FileSystemException e) {
            // Any file-system error, including a missing path, returns null metadata instead of
            // throwing.
            return null;
         }

         Path symlinkTarget;
         if (attributes.isSymbolicLink()) {
            // Only symbolic links have a target read; every other entry keeps a null target.
            symlinkTarget = Files.readSymbolicLink(path);
         } else {
            symlinkTarget = null;
         }

         boolean isRegularFile = attributes.isRegularFile();
         boolean isDirectory = attributes.isDirectory();
         if (symlinkTarget != null) {
            String label = FileRef.LABEL;
            NoteImeBackListener.checkPath(symlinkTarget.toString(), false);
         }

         // For a link, this is the link's own size because links are not followed.
         Long size = attributes.size();
         FileTime time = attributes.creationTime();
         Long createdAt;
         // Timestamps pass through toMillisOrNull, so a null or zero time becomes null.
         if (time != null) {
            createdAt = toMillisOrNull(time);
         } else {
            createdAt = null;
         }

         time = attributes.lastModifiedTime();
         Long modifiedAt;
         if (time != null) {
            modifiedAt = toMillisOrNull(time);
         } else {
            modifiedAt = null;
         }

         time = attributes.lastAccessTime();
         // The access time follows the same null-or-zero rule inline as the creation and
         // modification times above.
         return new FileAttributes(isRegularFile, isDirectory, size, createdAt, modifiedAt, time != null ? toMillisOrNull(time) : null);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public String toString() {
      return "NioSystemFileSystem";
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
