/*
 * Decides from an integer mode whether a kr data source is accepted. ALL, NO_LOCAL_CACHE and NONE
 * are shared instances for modes 2, 1 and 0.
 */
package unnamed;

public final class CachePolicy
{

    public static final CachePolicy ALL = new CachePolicy(2);
    public static final CachePolicy NO_LOCAL_CACHE = new CachePolicy(1);
    public static final CachePolicy NONE = new CachePolicy(0);
    public final int mode;

    public CachePolicy(int mode1)
    {
        mode = mode1;
    }

    /**
     * Any mode other than 0 or 1, including ALL's 2, takes the default branch and accepts only
     * kr.REMOTE. Mode 1 accepts every source except the disk and memory cache ones.
     */
    public boolean accepts(kr datasource)
    {
        switch (mode)
        {
        default:
            return datasource == kr.REMOTE;

        case 0:
            return false;

        case 1:
            return datasource != kr.DATA_DISK_CACHE && datasource != kr.MEMORY_CACHE;
        }
    }

}
