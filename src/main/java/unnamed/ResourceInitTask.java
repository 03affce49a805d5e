/*
 * Runs one of several unrelated jobs, chosen by kind, on a source object fixed at construction.
 * Case 0 builds a list of classpath roots and reads the zip central directory of each jar it
 * finds. Several cases return Boolean settings looked up by string keys. Others build or fetch
 * objects: an AppSet client, an HsdpDeepLinkService, a task scheduler, or an analytics instance
 * found by reflection. invoke keeps no result, so each call repeats the work, and every failure
 * leaves through sneakyThrow unchanged.
 */
package unnamed;

import ads_mobile_sdk.dt2;
import ads_mobile_sdk.ep3;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.n53;
import ads_mobile_sdk.nm2;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.ux2;
import ads_mobile_sdk.xh3;
import ads_mobile_sdk.yq3;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.appset.AppSet;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkService;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class ResourceInitTask extends LambdaBase implements ContextFunction {
    /**
     * Chooses the branch in invoke: 0 to 11 select their own case, and any other value, negative
     * ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type, so it must match kind; a mismatch throws
     * ClassCastException on the branch's first line, and sneakyThrow rethrows it.
     */
    public final Object source;

    public ResourceInitTask(Object source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        try {
            switch (this.kind) {
                // Collects classpath roots: plain directories, then jars found through their
                // manifests. The returned list puts directory roots ahead of jar roots.
                case 0: {
                    ClassLoader classLoader = (ClassLoader) source;
                    Enumeration<URL> dirResources = classLoader.getResources("");
                    // getClass() here and on later values throws NullPointerException when the
                    // value is null, so it works as a null check and has no other effect.
                    dirResources.getClass();
                    List dirUrls = Collections.list(dirResources);
                    dirUrls.getClass();
                    ArrayList dirRoots = new ArrayList();
                    Iterator iterator = dirUrls.iterator();
                    while (iterator.hasNext()) {
                        URL url = (URL) iterator.next();
                        FilePath rootPath = ClasspathFileSystem.ROOT;
                        ValuePair resource = null;
                        // Only file: URLs become roots, each paired with the system file system
                        // and its parsed path; other protocols leave resource null and are
                        // dropped. url.toURI() can throw URISyntaxException, which escapes through
                        // sneakyThrow.
                        if (CommonUtils.equalsNullable(url.getProtocol(), "file")) {
                            LocalFileSystem systemFs = SystemFileSystems.SYSTEM;
                            String separator = FilePath.SEPARATOR;
                            String path = new File(url.toURI()).toString();
                            path.getClass();
                            resource = new ValuePair(systemFs, PathParser.toPath(path, false));
                        }
                        if (resource != null) {
                            dirRoots.add(resource);
                        }
                    }
                    Enumeration<URL> jarResources = classLoader.getResources("META-INF/MANIFEST.MF");
                    jarResources.getClass();
                    List jarUrls = Collections.list(jarResources);
                    jarUrls.getClass();
                    ArrayList jarRoots = new ArrayList();
                    Iterator iterator2 = jarUrls.iterator();
                    while (iterator2.hasNext()) {
                        URL url = (URL) iterator2.next();
                        FilePath rootPath = ClasspathFileSystem.ROOT;
                        ValuePair resource = null;
                        String urlString = url.toString();
                        urlString.getClass();
                        int separatorIndex;
                        // Example: jar:file:/opt/app/lib.jar!/META-INF/MANIFEST.MF; substring(4,
                        // index of '!') gives file:/opt/app/lib.jar, which URI.create and File
                        // turn into /opt/app/lib.jar. A manifest URL with no '!', or a file:
                        // match, fails this test and is skipped.
                        if (StringMatching.startsWith(urlString, "jar:file:", false)
                                && (separatorIndex = StringSearch.locate("!", urlString, 6)) != -1) {
                            String separator = FilePath.SEPARATOR;
                            String jarPath = new File(URI.create(urlString.substring(4, separatorIndex))).toString();
                            jarPath.getClass();
                            FilePath jarFile = PathParser.toPath(jarPath, false);
                            LocalFileSystem jarFs = SystemFileSystems.SYSTEM;
                            jarFs.getClass();
                            // The handle is used only to index the archive; archiveFs receives the
                            // jar path and file system, not the handle, and the handle is closed
                            // once indexing ends.
                            ReadHandle jarHandle = jarFs.openReadOnly(jarFile);
                            ArchiveFileSystem archiveFs;
                            try {
                                long size3 = jarHandle.size();
                                // The fields read at a signature match below total 22 bytes, so
                                // the first probe starts 22 bytes before the end; a shorter file
                                // cannot hold the record and is rejected.
                                long ecLoc3 = size3 - 22;
                                if (ecLoc3 < 0) {
                                    throw new IOException("not a zip: size=" + jarHandle.size());
                                }
                                // The comment length after the record is an unsigned 16-bit value
                                // of at most 65535, so the scan goes back at most 65558 = 22 +
                                // 65535 bytes from the end, and never before offset 0. Example: a
                                // 100000-byte file is probed from 99978 down to 34442.
                                long tailMin3 = Math.max(size3 - 65558, 0);
                                ZipEndRecord eocd;
                                int commentLen;
                                // Scan backwards for the end of central directory record
                                while (true) {
                                    ByteReader reader3 = new ByteReader(jarHandle.source(ecLoc3));
                                    try {
                                        if (reader3.readIntLe() == 101010256) {
                                            // Masking with 65535 here, and with 4294967295L for
                                            // the offset, reads the fields as unsigned, so large
                                            // counts and offsets never become negative.
                                            int diskNo = reader3.readShortLe() & 65535;
                                            int cdDisk = reader3.readShortLe() & 65535;
                                            long totalEntries3 = reader3.readShortLe() & 65535;
                                            // The entry count for this disk must equal the total,
                                            // and both disk numbers must be 0; anything else means
                                            // a multi-disk archive, which is refused.
                                            if (totalEntries3 != (reader3.readShortLe() & 65535) || diskNo != 0 || cdDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            // Skips the 4-byte central directory size; entries are
                                            // later read by count, not by size.
                                            reader3.skip(4);
                                            long cdOffsetVal = reader3.readIntLe() & 4294967295L;
                                            commentLen = reader3.readShortLe() & 65535;
                                            eocd = new ZipEndRecord(totalEntries3, cdOffsetVal, commentLen);
                                            // Consumes the comment, then leaves the loop with
                                            // ecLoc3 at the start of the record.
                                            reader3.readString(commentLen);
                                            break;
                                        }
                                    } finally {
                                        // Each probe opens its own reader, and it is closed here
                                        // whether or not the signature matched.
                                        reader3.close();
                                    }
                                    // No match: step back one byte and try again; dropping below
                                    // tailMin3 means no record exists in the allowed tail.
                                    ecLoc3 += -1;
                                    if (ecLoc3 < tailMin3) {
                                        throw new IOException("not a zip: end of central directory signature not found");
                                    }
                                }
                                // Zip64 locator, if present, replaces the record
                                long locatorOffset = ecLoc3 - 20;
                                // The locator is 20 bytes long and ends where the end record
                                // starts, hence ecLoc3 - 20; only a positive offset is probed.
                                if (locatorOffset > 0) {
                                    ByteReader locator = new ByteReader(jarHandle.source(locatorOffset));
                                    try {
                                        // A matching locator gives the 64-bit offset of the Zip64
                                        // end record; the archive must count exactly one disk,
                                        // numbered 0.
                                        if (locator.readIntLe() == 117853008) {
                                            int locatorDisk = locator.readIntLe();
                                            long zip64EndOffset = locator.readLongLe();
                                            if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            ByteReader zip64End = new ByteReader(jarHandle.source(zip64EndOffset));
                                            try {
                                                int signature = zip64End.readIntLe();
                                                if (signature != 101075792) {
                                                    throw new IOException("bad zip: expected "
                                                            + MapSupport.toHex(101075792) + " but was " + MapSupport.toHex(signature));
                                                }
                                                // Skips 12 bytes of fields not used here, to reach
                                                // the two disk numbers.
                                                zip64End.skip(12);
                                                int diskNumber = zip64End.readIntLe();
                                                int cdDiskNumber = zip64End.readIntLe();
                                                long entryCount = zip64End.readLongLe();
                                                if (entryCount != zip64End.readLongLe() || diskNumber != 0 || cdDiskNumber != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // Skips the 8-byte directory size; the 64-bit count
                                                // and offset then replace the 16- and 32-bit values,
                                                // while commentLen is kept from the classic record.
                                                zip64End.skip(8);
                                                long zip64CdOffset = zip64End.readLongLe();
                                                eocd = new ZipEndRecord(entryCount, zip64CdOffset, commentLen);
                                            } catch (Throwable zip64Failure) {
                                                // On failure the reader and the error go to
                                                // Preconditions.closeFinally and the original is
                                                // rethrown; on success the reader is closed
                                                // directly. The locator, the central directory
                                                // reader and the jar handle follow the same pattern.
                                                Preconditions.closeFinally(zip64End, zip64Failure);
                                                throw zip64Failure;
                                            }
                                            zip64End.close();
                                        }
                                    } catch (Throwable locatorFailure) {
                                        Preconditions.closeFinally(locator, locatorFailure);
                                        throw locatorFailure;
                                    }
                                    locator.close();
                                }
                                long cdStartVal = eocd.centralDirectoryOffset;
                                ArrayList headerList = new ArrayList();
                                ByteReader reader = new ByteReader(jarHandle.source(cdStartVal));
                                try {
                                    long totalEntries = eocd.entryCount;
                                    // All headers are read in turn from one reader that is never
                                    // repositioned, so each MapSupport.readEntry call must leave
                                    // it at the start of the next header.
                                    for (long i2 = 0; i2 < totalEntries; i2++) {
                                        ArchiveEntry header = MapSupport.readEntry(reader);
                                        // A local header must come before the central directory;
                                        // an offset at or past cdStartVal is rejected as corrupt.
                                        if (header.offset >= cdStartVal) {
                                            throw new IOException("bad zip: local file header offset >= central directory offset");
                                        }
                                        FilePath dirName = ClasspathFileSystem.ROOT;
                                        // Every header is read and checked, but only those that
                                        // pass SplitZipUtils.isIncluded go into the index.
                                        if (SplitZipUtils.isIncluded(header.path)) {
                                            headerList.add(header);
                                        }
                                    }
                                } catch (Throwable readFailure) {
                                    Preconditions.closeFinally(reader, readFailure);
                                    throw readFailure;
                                }
                                reader.close();
                                // The index is a LinkedHashMap, so it iterates in insertion order.
                                LinkedHashMap headerMap = MapSupport.buildIndex(headerList);
                                archiveFs = new ArchiveFileSystem(jarFile, jarFs, headerMap);
                            } catch (Throwable handleFailure) {
                                Preconditions.closeFinally(jarHandle, handleFailure);
                                throw handleFailure;
                            }
                            jarHandle.close();
                            FilePath ownPath = ClasspathFileSystem.ROOT;
                            // A jar root pairs the archive file system with
                            // ClasspathFileSystem.ROOT, not with a path on disk.
                            resource = new ValuePair(archiveFs, ownPath);
                        }
                        if (resource != null) {
                            jarRoots.add(resource);
                        }
                    }
                    return CollectionOps.plus(dirRoots, jarRoots);
                }
                case 1: {
                    ads_mobile_sdk.c21 dep = (ads_mobile_sdk.c21) source;
                    InitializationConfig config = dep.d.a();
                    // A config whose extras hold a true force_use_cronet returns true at once.
                    // Bundle.getBoolean gives false for an absent key, so a null config, null
                    // extras or a missing entry all fall through to the key lookup.
                    if (config != null) {
                        BaseBundle bundle = config.getExtras();
                        if (bundle != null && bundle.getBoolean("force_use_cronet")) {
                            return true;
                        }
                    }
                    ads_mobile_sdk.ov configClient = dep.a;
                    configClient.getClass();
                    // Otherwise the result is the Boolean that configClient.a gives for the cronet
                    // key, with Boolean.FALSE passed in.
                    return (boolean) ((Boolean) configClient.a("gads:use_cronet_for_http_client:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a)).booleanValue();
                }
                case 2: {
                    ep3 repo = (ep3) source;
                    ads_mobile_sdk.ov configClient = repo.e;
                    configClient.getClass();
                    return (Boolean) configClient.a("gads:startup_webview_during_initialization:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a);
                }
                case 3: {
                    boolean shouldCreate;
                    ads_mobile_sdk.p30 provider = (ads_mobile_sdk.p30) source;
                    ads_mobile_sdk.mi0 deviceTier = provider.g;
                    ads_mobile_sdk.fo flags = ads_mobile_sdk.fo.a;
                    ads_mobile_sdk.ov configClient = provider.b;
                    // Without deviceTier, the result is true when configClient is null, and
                    // otherwise it is the value of the fallback-provider key. With deviceTier, its
                    // number is compared to a threshold: the key's value, or qr0.B when
                    // configClient is null. Example: a number of 2 against a threshold of 3 gives
                    // true; 4 gives false.
                    if (deviceTier == null) {
                        shouldCreate = configClient == null
                                || (boolean) ((Boolean) configClient.a("gads:use_cronet_fallback_provider_for_offline_client:enabled", Boolean.TRUE, flags)).booleanValue();
                    } else {
                        // deviceTier.b() runs when configClient is null or the key gives true, and
                        // always before the number below is read.
                        if (configClient == null || (boolean) ((Boolean) configClient.a("gads:initialize_device_tier_manager_in_cronet_provider:enabled", Boolean.TRUE, flags)).booleanValue()) {
                            deviceTier.b();
                        }
                        int threshold = configClient != null
                                ? ((Number) configClient.a("gads:cronet_fallback_device_memory_threshold", Integer.valueOf(ads_mobile_sdk.qr0.B), ads_mobile_sdk.fo.a$13)).intValue()
                                : ads_mobile_sdk.qr0.B;
                        shouldCreate = ((ads_mobile_sdk.wh0) deviceTier.b.get()).getNumber() <= threshold;
                    }
                    return shouldCreate;
                }
                case 4: {
                    ads_mobile_sdk.ki origin = (ads_mobile_sdk.ki) source;
                    // Returns the client from AppSet.getClient for origin.a; nothing here keeps
                    // it.
                    return AppSet.getClient(origin.a);
                }
                case 5: {
                    ads_mobile_sdk.ks0 manager = (ads_mobile_sdk.ks0) source;
                    ads_mobile_sdk.sy0 glue = manager.G;
                    // With manager.G set, its field a is returned. Otherwise the name
                    // gmaWebViewContainer goes to CommonUtils.throwUninitialized, and the
                    // following throw null ends the branch; it would raise NullPointerException if
                    // reached.
                    if (glue != null) {
                        return glue.a;
                    }
                    CommonUtils.throwUninitialized("gmaWebViewContainer");
                    throw null;
                }
                case 6: {
                    JsonObjectNode parsed = (JsonObjectNode) source;
                    Map map = parsed.content;
                    String paramsValue = "";
                    List errList = null;
                    // The casts require content's entry set to be an EntrySetView with an
                    // EntryIterator; any other Map implementation fails here with
                    // ClassCastException.
                    Iterator iterator3 = ((EntrySetView) map.entrySet()).iterator();
                    while (iterator3.hasNext()) {
                        Map.Entry entry = ((EntryIterator) iterator3).nextEntry();
                        String key = (String) entry.getKey();
                        JsonNode value = (JsonNode) entry.getValue();
                        // Only params and csrb_errors are read, and other keys are ignored. An
                        // absent params leaves "" and an absent csrb_errors leaves errList null,
                        // so the n53 result can hold an empty string and a null list.
                        if (CommonUtils.equalsNullable(key, "params")) {
                            String str3 = value.asText();
                            str3.getClass();
                            paramsValue = str3;
                            continue;
                        }
                        if (CommonUtils.equalsNullable(key, "csrb_errors")) {
                            String str4 = value.asText();
                            str4.getClass();
                            // The csrb_errors text is split on "," through StringSearch.split.
                            errList = StringSearch.split(str4, new String[]{","}, 6);
                        }
                    }
                    return new n53(paramsValue, errList);
                }
                case 7: {
                    nm2 listener = (nm2) source;
                    return listener.getViewSignals();
                }
                case 8: {
                    ads_mobile_sdk.s01 service = (ads_mobile_sdk.s01) source;
                    // The created service passes the getClass() null check and is returned without
                    // being stored.
                    HsdpDeepLinkService hsdp = HsdpDeepLinkServiceFactory.create(service.a);
                    hsdp.getClass();
                    return hsdp;
                }
                case 9: {
                    ads_mobile_sdk.mt0 capture = (ads_mobile_sdk.mt0) source;
                    // Calls capture.a$1 with 2 only for its effect; the branch's value is
                    // Unit.INSTANCE.
                    capture.a$1(2);
                    return Unit.INSTANCE;
                }
                case 10: {
                    ads_mobile_sdk.u11 handler = (ads_mobile_sdk.u11) source;
                    ads_mobile_sdk.c21 dep = handler.a;
                    // The Boolean in dep.e picks the scheduler: true takes dep.c.get() and false
                    // takes dep.b.get(). handler.c is added before handler.b, a null task is
                    // skipped, and the same scheduler is returned.
                    TaskScheduler scheduler = ((Boolean) dep.e.getValue()).booleanValue()
                            ? (TaskScheduler) dep.c.get()
                            : (TaskScheduler) dep.b.get();
                    ScheduledTask outgoingTask = handler.c;
                    if (outgoingTask != null) {
                        scheduler.add(outgoingTask);
                    }
                    ads_mobile_sdk.ws incomingTask = handler.b;
                    if (incomingTask != null) {
                        scheduler.add(incomingTask);
                    }
                    return scheduler;
                }
                case 11: {
                    yq3 params = (yq3) source;
                    ads_mobile_sdk.ov configClient = params.c;
                    configClient.getClass();
                    // Follows the same lookup as case 2, using the gma-profile key.
                    return (Boolean) configClient.a("gads:use_gma_profile:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a);
                }
                default: {
                    ads_mobile_sdk.bn0 context = (ads_mobile_sdk.bn0) source;
                    ux2 gate = context.c;
                    ads_mobile_sdk.fw0 flag = ads_mobile_sdk.fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS;
                    EmptyContext taskContext = EmptyContext.INSTANCE;
                    kh3 merged = new kh3(new eq2(), new ads_mobile_sdk.ih1(), new dt2(), new ads_mobile_sdk.s8());

                    // The scope depends on hh3.b().a: when it is null, ux2.a builds the scope from
                    // the gate, the flag, the empty context and a fresh kh3; otherwise hh3.a
                    // builds it. On both paths the scope is closed before the branch ends.
                    rg3 scope = hh3.b().a == null
                            ? ux2.a(gate, flag, taskContext, merged)
                            : hh3.a(flag, taskContext, true);
                    Object keep = null;
                    try {
                        try {
                            ads_mobile_sdk.ov configClient = context.d;
                            configClient.getClass();
                            // When the key gives true, the class is named by context.d.N() and its
                            // static getInstance(Context) is called with context.a. When the key
                            // gives false, keep stays null and nothing is looked up.
                            if ((boolean) ((Boolean) configClient.a("gads:firebase_analytics_integration:enabled", Boolean.TRUE, ads_mobile_sdk.fo.a)).booleanValue()) {
                                keep = Class.forName(context.d.N()).getMethod("getInstance", Context.class).invoke(null, context.a);
                            }
                        } catch (Exception e) {
                            // Any Exception from the lookup or the call is logged through xh3.a
                            // and leaves keep null, so a missing class does not fail this branch.
                            xh3.a("Exception while getting Firebase Analytics SDK instance", 4, e);
                        }
                        // Only an av0 result is passed on to xh3.a; any other non-null result is
                        // still returned as it is.
                        if (keep instanceof ads_mobile_sdk.av0) {
                            xh3.a((ads_mobile_sdk.av0) keep, false);
                        }
                    } catch (Throwable thrown) {
                        // Errors from the block above first go to scope.b. SkippedFailure is
                        // rethrown before scope.a sees it; every other error goes to scope.a and
                        // is then mapped: TimeoutCancellation becomes uw0, CancellationException
                        // becomes ou0, mv0 is rethrown as it is, and anything else is wrapped in
                        // tu0. The checks run in order, so the first match wins.
                        try {
                            scope.b(thrown);
                            if (thrown instanceof SkippedFailure) {
                                throw thrown;
                            }
                            scope.a(thrown);
                            if (thrown instanceof TimeoutCancellation) {
                                throw new ads_mobile_sdk.uw0((TimeoutCancellation) thrown);
                            }
                            if (thrown instanceof CancellationException) {
                                throw new ads_mobile_sdk.ou0((CancellationException) thrown);
                            }
                            if (thrown instanceof ads_mobile_sdk.mv0) {
                                throw thrown;
                            }
                            throw new ads_mobile_sdk.tu0(thrown);
                        } catch (Throwable failure) {
                            // Every path above throws, so this catch always runs: the mapped or
                            // original error and the scope go to Preconditions.closeFinally, and
                            // that error propagates.
                            Preconditions.closeFinally(scope, failure);
                            throw failure;
                        }
                    }
                    // On success the scope is closed directly, and keep is returned, which may be
                    // null.
                    scope.close();
                    return keep;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable from any branch, including IOException and URISyntaxException from
            // case 0, passes through sneakyThrow unchanged. sneakyThrow never returns, so the
            // throw keyword here only ends this path.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and thrown leaves as its own
        // type.
        throw (T) thrown;
    }
}
