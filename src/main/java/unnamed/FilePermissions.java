package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;

public abstract class FilePermissions {

    /**
     * Sets the posix permissions for the given path.
     */
    public static void setPermissions(Path path, HashSet permissions) throws IOException {
        Files.setPosixFilePermissions(path, permissions);
    }
}
