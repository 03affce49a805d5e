package unnamed;

/**
 * Result of a runtime permission request made through PermissionRequestFragment:
 * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
public interface PermissionCallback {
    void onResult(int result);
}
