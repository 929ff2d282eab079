/*
 * Resolves a business's offline resource path for a LoadCallback, and installs and prefetches
 * packages for later use. loadResource first tries local net-cache and preset files; on a miss it
 * moves to a background thread, where loadResourceInternal checks the cache again and then starts
 * loadFromNetwork together with the default-version loader. loadFromNetwork may start a timed
 * fetch that runs two lookups at once through fetchResourceFromAnySource and registers a waiting
 * callback in pendingLoads. Installed DDResources pass through OfflineFileStore.installOfflineFile
 * and checkValidAsync, then go to either a BooleanCallback or the waiting request in pendingLoads.
 * A per-request boolean[] flag, read and written on the main thread through mainHandler, lets only
 * the first of ready, error or timeout reach the caller.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RecceOfflineLoader {

    /**
     * Results from other threads, and the timeout, are posted here, so each completed[] flag is
     * checked and set on the main thread when the *Once helpers are used.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // pending fetch callbacks keyed by businessId
    public static final ConcurrentHashMap<String, OfflineFileCallback> pendingLoads = new ConcurrentHashMap<>();
    /**
     * Fixed to Horn and passed to every OfflineReportLogger call as the manager type.
     */
    public static final RecceOfflineManagerType managerType = RecceOfflineManagerType.Horn;

    public static RecceOfflineManagerType getManagerType() {
        return managerType;
    }

    /**
     * Called by deliverToPending with a file that checkValidAsync has already validated.
     */
    public interface OfflineFileCallback {
        void onFileLoaded(RecceOfflineFile offlineFile);
    }

    public interface BooleanCallback {
        void onResult(boolean success);
    }

    /**
     * Public entry that delegates; the callback receives a single true or false once install and
     * validation finish.
     */
    public static void installResource(
            final Context context,
            @Nullable final DDResource resource,
            final BooleanCallback callback
    ) {
        installResourceWithCallback(context, resource, callback);
    }

    public static void prepareBusiness(
            final Context context,
            final String businessId,
            final RecceOfflineHornBusinessBean bean
    ) {
        prepareBusinessOffline(context, businessId, bean);
    }

    /**
     * Same install as installResource, but the result only reaches a request waiting in
     * pendingLoads.
     */
    public static void installResourceQuietly(
            final Context context,
            @Nullable final DDResource resource
    ) {
        installResourceSilently(context, resource);
    }

    /**
     * A new flag is created for each call, so nothing is suppressed; when called off the main
     * thread, the callback runs later on the main thread.
     */
    public static void notifyError(final LoadCallback callback, final String message) {
        notifyErrorOnce(new boolean[]{false}, callback, message);
    }

    /**
     * Like notifyError, this uses a fresh flag, so it only handles the thread switch and never
     * suppresses a result.
     */
    public static void notifyReady(
            final LoadCallback callback,
            final String path,
            final String version,
            final RecceOfflineManagerDivaRule.RecceOfflineSource source
    ) {
        notifyReadyOnce(new boolean[]{false}, callback, path, version, source);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Shares the request's completed flag. If the timeout fires first, a later success is dropped;
     * if a result came first, the timeout does nothing.
     */
    public static void notifyTimeout(
            final boolean[] completed,
            final LoadCallback callback
    ) {
        notifyErrorOnce(completed, callback, "recce_get_resource_timeout");
    }

    /**
     * The first of ready, error or timeout that shares the same array wins. Example: the timeout
     * runs first and sets completed[0]=true, so a later onFetchResult(true) returns without
     * calling onResourceReady. callback is used without a null check, so it must be non-null.
     */
    public static void notifyErrorOnce(
            final boolean[] completed,
            final LoadCallback callback,
            final String message
    ) {
        if (isMainThread()) {
            if (completed[0]) {
                return;
            }
            completed[0] = true;
            callback.onResourceError(message);
        } else {
            // From another thread, the check happens inside the posted Runnable, at run time, so
            // it sees any result delivered in the meantime.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (completed[0]) {
                        return;
                    }
                    completed[0] = true;
                    callback.onResourceError(message);
                }
            });
        }
    }

    /**
     * Mirrors notifyErrorOnce for success. The same one-shot flag and main-thread rule apply, and
     * the same non-null callback is required.
     */
    public static void notifyReadyOnce(
            final boolean[] completed,
            final LoadCallback callback,
            final String path,
            final String version,
            final RecceOfflineManagerDivaRule.RecceOfflineSource source
    ) {
        if (isMainThread()) {
            if (completed[0]) {
                return;
            }
            completed[0] = true;
            callback.onResourceReady(path, version, source);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (completed[0]) {
                        return;
                    }
                    completed[0] = true;
                    callback.onResourceReady(path, version, source);
                }
            });
        }
    }

    /**
     * Passes on only the boolean; the file argument is not used, and a null callback is ignored.
     */
    public static void notifyCallback(
            final BooleanCallback callback,
            final boolean success,
            final RecceOfflineFile file
    ) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    /**
     * Returns when given nothing to request. Each non-null DDResource that reaches onSuccess is
     * installed through installResourceQuietly, and its result can only reach a pending
     * loadFromNetwork request. A failure produces no callback.
     */
    public static void fetchResourcesFromDDD(
            final Context context,
            final List<ResourceNameVersion> resourceNameVersions
    ) {
        final com.meituan.met.mercury.load.core.f readerFetcher =
                com.meituan.met.mercury.load.core.h.h("jinrong_wasai");
        if (resourceNameVersions == null || resourceNameVersions.size() == 0) {
            return;
        }
        readerFetcher.g(
                resourceNameVersions,
                new DDLoadParams(0),
                new com.meituan.met.mercury.load.core.l() {
                    @Override
                    public void onSuccess(@Nullable final DDResource resource) {
                        if (resource == null) {
                            return;
                        }
                        installResourceQuietly(context, resource);
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.getMessage();
                    }
                }
        );
    }

    /**
     * Returns the whitelist versions that are not yet cached locally. Example: local versions
     * [1.0, 1.2] and whiteList [1.0, 1.1, 1.3] give [1.1, 1.3]. With no local files, the whiteList
     * itself is returned, and it may be null. With local files but an empty or null whiteList, the
     * result is null. Duplicates in whiteList are kept.
     */
    public static List<String> getDeltaVersions(final List<NetCacheFile> localRecceOfflineFiles, final List<String> whiteList) {
        new StringBuilder()
                .append("getDeltaVersions: localRecceOfflineFiles.size is ")
                .append(localRecceOfflineFiles == null ? 0 : localRecceOfflineFiles.size())
                .append(" whiteList.size is ").append(whiteList == null ? 0 : whiteList.size());
        if (localRecceOfflineFiles == null || localRecceOfflineFiles.size() == 0) {
            return whiteList;
        }

        // Versions are compared with List.contains, which uses equals and scans the whole list for
        // each whitelist entry.
        List<String> existsVersionList = new ArrayList<>();
        for (NetCacheFile recceOfflineFile : localRecceOfflineFiles) {
            existsVersionList.add(recceOfflineFile.getVersion());
        }

        if (whiteList == null || whiteList.size() == 0) {
            return null;
        }
        List<String> deltaVersionList = new ArrayList<>();
        for (String version : whiteList) {
            if (existsVersionList.contains(version)) {
                continue;
            }
            deltaVersionList.add(version);
        }
        return deltaVersionList;
    }

    /**
     * A null resource, or one with an empty name or local path, reports false at once. Otherwise
     * the resource name is used as the businessId. The install result goes to verifyOfflineFile,
     * which reports false when the install fails and the checkValidAsync result when it succeeds.
     */
    public static void installResourceWithCallback(
            final Context context,
            @Nullable final DDResource resource,
            final BooleanCallback callback
    ) {
        if (resource == null
                || TextUtils.isEmpty(resource.getName())
                || TextUtils.isEmpty(resource.getLocalPath())) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        final String businessId = resource.getName();
        final String version = resource.getVersion();
        final String localPath = resource.getLocalPath();
        OfflineFileStore.installOfflineFile(
                context,
                localPath,
                businessId,
                version,
                resource.getMd5(),
                false,
                (file, success) -> verifyOfflineFile(context, callback, file, success)
        );
    }

    /**
     * Uses the same guards as installResourceWithCallback but gives no result. A successful
     * install is validated by verifyCachedFile and then offered to pendingLoads; failures end
     * silently.
     */
    public static void installResourceSilently(
            final Context context,
            @Nullable final DDResource resource
    ) {
        if (resource == null
                || TextUtils.isEmpty(resource.getName())
                || TextUtils.isEmpty(resource.getLocalPath())) {
            return;
        }

        final String businessId = resource.getName();
        final String version = resource.getVersion();
        final String localPath = resource.getLocalPath();
        OfflineFileStore.installOfflineFile(
                context,
                localPath,
                businessId,
                version,
                resource.getMd5(),
                false,
                (file, success) -> verifyCachedFile(context, businessId, file, success)
        );
    }

    /**
     * Keeps only resources for this id that have a version and a local path. It sorts them against
     * the target version and installs the first one. A null or empty result does not call back at
     * all; when no resource of this id is left, the callback gets false.
     */
    public static void fetchFromDddSorted(
            final Context context,
            final String businessId,
            final String targetVersion,
            final BooleanCallback callback
    ) {
        final com.meituan.met.mercury.load.core.f ddLoad = com.meituan.met.mercury.load.core.h.h("jinrong_wasai");

        ddLoad.s(new com.meituan.met.mercury.load.core.o() {

            @Override
            public void onSuccess(@Nullable final List<DDResource> result) {
                if (result == null) {
                    return;
                }
                if (result.size() == 0) {
                    return;
                }

                // Keeping only resources whose name equals businessId means the sort and the pick
                // below only see this business's packages.
                List<DDResource> resources = new ArrayList<>();
                for (DDResource resource : result) {
                    if (resource == null
                            || TextUtils.isEmpty(resource.getVersion())
                            || TextUtils.isEmpty(resource.getLocalPath())
                            || !TextUtils.equals(businessId, resource.getName())
                    ) {
                        continue;
                    }
                    resources.add(resource);
                }

                resources = OfflineFileSorter.sortResources(resources, targetVersion);
                if (resources.isEmpty()) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                // The first resource after sortResources is the one installed. Its result goes to
                // the callback through installResource, so this path calls back at most once.
                DDResource ddResource = resources.get(0);

                installResource(context, ddResource, callback);
            }

            // Reports false here. Inside fetchResourceFromAnySource, this counts as one of the two
            // failures needed before the caller hears false.
            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Looks up a single resource by businessId and targetVersion. A null resource or a failure
     * reports false; otherwise the resource is installed and the install result is passed on.
     */
    public static void fetchFromDddByName(
            final Context context,
            final String businessId,
            final String targetVersion,
            final BooleanCallback callback
    ) {
        com.meituan.met.mercury.load.core.f ddLoad = com.meituan.met.mercury.load.core.h.h("jinrong_wasai");
        ddLoad.l(businessId, targetVersion, new DDLoadParams(0), new com.meituan.met.mercury.load.core.l() {
            @Override
            public void onSuccess(@Nullable final DDResource resource) {
                if (resource == null) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                installResource(context, resource, callback);
            }

            @Override
            public void onFail(Exception error) {
                error.getMessage();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Runs the sorted lookup and the lookup by name, and merges their results into one answer.
     * Example: the sorted path reports false (count 1) and the by-name path reports true, so the
     * caller gets true once. If both report false, the caller gets false once, when the count
     * reaches 2. If one path stays silent, for example because the sorted lookup returned an empty
     * list, a lone failure is never passed on.
     */
    public static void fetchResourceFromAnySource(
            final Context context,
            final String businessId,
            final String targetVersion,
            final BooleanCallback callback
    ) {
        final BooleanCallback dualCallback = new BooleanCallback() {
            // These fields belong to this one call and are atomic because the two paths may report
            // from different threads.
            final AtomicInteger failCount = new AtomicInteger(0);
            final AtomicBoolean succeeded = new AtomicBoolean(false);

            @Override
            public void onResult(boolean success) {
                if (success) {
                    boolean wasSucceeded = succeeded.getAndSet(true);
                    if (callback != null && !wasSucceeded) {
                        callback.onResult(true);
                    }
                } else {
                    if (failCount.incrementAndGet() == 2) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            }
        };

        fetchFromDddSorted(context, businessId, targetVersion, dualCallback);
        fetchFromDddByName(context, businessId, targetVersion, dualCallback);
    }

    /**
     * Entry point. It reports the start, rejects an empty id, serves the best local file when the
     * cache is allowed, and otherwise goes on to the network step. The local lookup runs on the
     * calling thread; only the network step is moved off the main thread.
     */
    public static void loadResource(Context context, String businessId, LoadCallback callback) {
        OfflineResourceLoader.OfflineResourceReporter externalReporter = OfflineResourceLoader.getInstance();
        if (externalReporter != null) {
            externalReporter.onStart(businessId);
        }

        long startTime = System.currentTimeMillis();
        RecceOfflineManagerType type = getManagerType();

        OfflineReportLogger.logStart(context, businessId, "", type);

        // TextUtils.isEmpty covers both null and "", and both get the same "businessId is null"
        // error.
        if (TextUtils.isEmpty(businessId)) {
            notifyError(callback, "businessId is null");
            OfflineReportLogger.logEmptyBusinessId(context, businessId, "", type);
            return;
        }

        // 1. 本地缓存（网络包 + 预置包）
        if (externalReporter != null) {
            externalReporter.onCache(businessId);
        }

        // collectLocalFiles looks up the bean itself, so the bean is read twice here.
        List<RecceOfflineFile> allFiles = collectLocalFiles(context, businessId);
        RecceOfflineHornBusinessBean bean = BusinessConfigManager.getInstance().getBean(businessId);

        // A missing bean is reported through the error callback, as loadFromNetwork does.
        if (bean == null) {
            notifyError(callback, "horn_null");
            return;
        }
        // With the cache disabled, this step is skipped; loadResourceInternal reads the same flag
        // and skips its own cache check as well.
        if (!bean.isDisableCache()) {
            // Here a file only needs isReady and a non-empty path. loadResourceInternal instead
            // requires checkValid before it accepts a file.
            RecceOfflineFile bestFile = findAvailableFile(context, bean, allFiles);
            if (bestFile != null) {
                // A NetCacheFile maps to NET_CACHE and any other file maps to PRESET_CACHE. The
                // reporter's third argument is true only for a preset hit.
                RecceOfflineManagerDivaRule.RecceOfflineSource source = (bestFile instanceof NetCacheFile)
                        ? RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE
                        : RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE;

                if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                    if (externalReporter != null) {
                        externalReporter.onHit(businessId, bestFile.getVersion(), false);
                    }
                } else {
                    if (externalReporter != null) {
                        externalReporter.onHit(businessId, bestFile.getVersion(), true);
                    }
                }

                // This local hit is the only result for this request, so a fresh flag is enough.
                notifyReadyOnce(new boolean[]{false}, callback, bestFile.getPath(context), bestFile.getVersion(), source);

                // The hit is only logged when a callback exists.
                if (callback != null) {
                    if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                        OfflineReportLogger.logNetCacheHit(context, businessId, bestFile.getVersion(), startTime, type);
                    } else {
                        OfflineReportLogger.logPresetCacheHit(context, businessId, bestFile.getVersion(), startTime, type);
                    }
                }
                return;
            }
        }



        // 2. 网络加载
        if (isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    loadResourceBackground(context, businessId, callback, startTime);
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            loadResourceInternal(context, businessId, callback, startTime);
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first file, in
     * OfflineFileSorter's order, that is ready and has a non-empty path for this context, or null
     * when no file qualifies.
     */
    public static RecceOfflineFile findAvailableFile(Context context, RecceOfflineHornBusinessBean bean, List<RecceOfflineFile> allFiles) {
        if (allFiles == null || allFiles.size() == 0) {
            return null;
        }
        List<RecceOfflineFile> sortedFiles = OfflineFileSorter.sortFiles(allFiles, bean);
        for (RecceOfflineFile file : sortedFiles) {
            if (file.isReady() && !TextUtils.isEmpty(file.getPath(context))) {
                return file;
            }
        }
        return null;
    }

    /**
     * Whitelisted net-cache files are added first, and only when a bean exists; preset files are
     * added after them. The result is never null, and callers sort it before use.
     */
    public static List<RecceOfflineFile> collectLocalFiles(Context context, String businessId) {
        List<RecceOfflineFile> result = new ArrayList<>();
        RecceOfflineHornBusinessBean bean = BusinessConfigManager.getInstance().getBean(businessId);
        if (bean != null) {
            List<RecceOfflineFile> netFiles = OfflineFileStore.getWhiteListFiles(context, businessId, bean.getWhiteList());
            if (netFiles != null && netFiles.size() > 0) {
                result.addAll(netFiles);
            }
        }
        List<RecceOfflineFilePreset> presetFiles = RecceOfflineFilePreset.loadPresetFiles(context, businessId);
        if (presetFiles != null && presetFiles.size() > 0) {
            result.addAll(presetFiles);
        }
        return result;
    }

    /**
     * Runs off the main thread. It checks the cache again with checkValid, and the first valid
     * file in sorted order is reported. On a miss, it reports onMiss and starts both the network
     * load and the default-version load. Both feed the same internalCallback, and each branch logs
     * its own success or failure.
     */
    public static void loadResourceInternal(
            final Context context,
            final String businessId,
            final LoadCallback callback,
            final long startTime
    ) {
        OfflineResourceLoader.OfflineResourceReporter externalReporter = OfflineResourceLoader.getInstance();

        // 本地缓存检查 → 网络加载
        RecceOfflineHornBusinessBean bean = BusinessConfigManager.getInstance().getBean(businessId);
        // The bean is used without a null check. loadResource returns on a null bean before
        // scheduling this step.
        if (!bean.isDisableCache()) {
            List<RecceOfflineFile> allFiles = collectLocalFiles(context, businessId);
            List<RecceOfflineFile> sortedFiles = OfflineFileSorter.sortFiles(allFiles, BusinessConfigManager.getInstance().getBean(businessId));
            if (sortedFiles.size() > 0) {
                for (RecceOfflineFile recceOfflineFile : sortedFiles) {
                    if (recceOfflineFile.checkValid(context)) {
                        RecceOfflineManagerDivaRule.RecceOfflineSource source =
                                (recceOfflineFile instanceof NetCacheFile)
                                        ? RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE
                                        : RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE;

                        if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                            if (externalReporter != null) {
                                externalReporter.onHit(businessId, recceOfflineFile.getVersion(), false);
                            }
                        } else {
                            if (externalReporter != null) {
                                externalReporter.onHit(businessId, recceOfflineFile.getVersion(), true);
                            }
                        }

                        notifyReady(callback, recceOfflineFile.getPath(context),
                                recceOfflineFile.getVersion(), source);

                        if (callback != null) {
                            if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                                OfflineReportLogger.logNetCacheHit(context, businessId, recceOfflineFile.getVersion(), startTime, managerType);
                            } else {
                                OfflineReportLogger.logPresetCacheHit(context, businessId, recceOfflineFile.getVersion(), startTime, managerType);
                            }
                        }
                        return;
                    }
                }
            }
        }

        if (externalReporter != null) {
            externalReporter.onMiss(businessId);
        }

        // Taken before either branch starts, so the success logs receive both the overall start
        // time and the time this network stage began.
        long netStartTime = System.currentTimeMillis();
        final InternalResourceReadyCallback internalCallback = new InternalResourceReadyCallback(context, businessId, callback, startTime, managerType);
        internalCallback.setReportEnabled(true);
        internalCallback.cancel();
        // loadFromNetwork can answer at once (no bean, an empty whitelist, a cached file, or
        // downgrade) or later, through the fetch or the timeout.
        loadFromNetwork(context, businessId, bean, new LoadCallback() {
            @Override
            public void onResourceError(String reason) {
                internalCallback.onResourceError(reason);
                OfflineReportLogger.logNetFailed(context, businessId, getManagerType());
            }

            @Override
            public void onResourceReady(String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                internalCallback.onResourceReady(path, version, source);
                OfflineReportLogger.logNetSuccess(context, businessId, version, startTime, netStartTime, getManagerType());
            }
        }, startTime);
        // Started right after loadFromNetwork, whatever the network outcome, so both branches can
        // report to internalCallback.
        DefaultVersionLoader.loadDefaultAsync(context, businessId, bean.getDefaultVersion(), new LoadCallback() {
            @Override
            public void onResourceError(String reason) {
                internalCallback.onResourceError(reason);
                OfflineReportLogger.logPresetFailed(context, businessId, getManagerType());
            }

            @Override
            public void onResourceReady(String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                internalCallback.onResourceReady(path, version, source);
                OfflineReportLogger.logPresetSuccess(context, businessId, version, startTime, netStartTime, getManagerType());
            }
        });
    }

    /**
     * Called from the AsyncTask in loadResource; it only delegates to loadResourceInternal.
     */
    public static void loadResourceBackground(
            final Context context,
            final String businessId,
            final LoadCallback callback,
            final long startTime
    ) {
        loadResourceInternal(context, businessId, callback, startTime);
    }

    /**
     * The steps run in order: a null bean gives "horn_null"; no whitelist files gives
     * "white_list_null"; the first file that passes checkValid is reported as NET_CACHE; the
     * downgrade flag gives "remote_no_cache"; otherwise a timed fetch starts.
     */
    public static void loadFromNetwork(
            final Context context,
            final String businessId,
            final RecceOfflineHornBusinessBean bean,
            final LoadCallback callback,
            final long loadStartTime
    ) {
        if (bean == null) {
            notifyError(callback, "horn_null");
            return;
        }

        List<RecceOfflineFile> recceOfflineFiles = OfflineFileStore.getWhiteListFiles(context, businessId, bean.getWhiteList());
        if (recceOfflineFiles == null || recceOfflineFiles.size() == 0) {
            notifyError(callback, "white_list_null");
            return;
        }

        // Sort
        final List<RecceOfflineFile> sortedFiles = OfflineFileSorter.sortFiles(recceOfflineFiles, bean);

        // 1.2. Try cached offline
        for (RecceOfflineFile recceOfflineFile : sortedFiles) {
            if (recceOfflineFile.checkValid(context)) {
                new StringBuilder().append(
                        "getRecceResourcePathInMainThread，find cached offline，recceOfflineFile is "
                ).append(recceOfflineFile);
                notifyReady(
                        callback,
                        recceOfflineFile.getPath(context),
                        recceOfflineFile.getVersion(),
                        RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE
                );
                return;
            }
        }
        if (bean.isDowngradeWhenNoOffline()) {
            notifyError(callback, "remote_no_cache");
            return;
        }

        // 1.3. fetch from ddd with timeout
        final boolean[] completed = new boolean[]{false};
        final Runnable timeoutRunnable = () -> notifyTimeout(completed, callback);

        // postDelayed takes milliseconds. Example: getTimeOut() = 5000 reports
        // "recce_get_resource_timeout" after 5 s, unless a result removes this Runnable first.
        mainHandler.postDelayed(timeoutRunnable, bean.getTimeOut());

        // Registered before the fetch starts. A file installed by the prefetch path
        // (installResourceQuietly, then verifyCachedFile, then deliverToPending) while this
        // request waits can then complete it.
        final OfflineFileCallback pendingCallback = file -> onFetchCallback(sortedFiles, context, businessId, timeoutRunnable, completed, callback, file);

        pendingLoads.put(businessId, pendingCallback);

        // The target version is the first sorted whitelist file's version. The list cannot be
        // empty here because of the white_list_null check above.
        fetchResourceFromAnySource(
                context,
                businessId,
                sortedFiles.get(0).getVersion(),
                success -> onFetchResult(timeoutRunnable, businessId, completed, callback, sortedFiles, context, success)
        );
    }

    /**
     * A null bean is ignored. bean.getBundleName() serves as the businessId, and on the main
     * thread the work moves to the Jarvis executor.
     */
    public static void prepareBusinessAsync(final Context context, final RecceOfflineHornBusinessBean bean) {
        if (bean == null) {
            return;
        }
        if (isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // 在后台线程完成所有文件操作
                    prepareBusiness(context, bean.getBundleName(), bean);
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            prepareBusinessOffline(context, bean.getBundleName(), bean);
        }
    }

    /**
     * Calls checkValid on each local candidate in sorted order: whitelisted net-cache files, then
     * presets. When prefetch is enabled, it requests the missing whitelist versions. Finally it
     * asks for the default version with no callback.
     */
    public static void prepareBusinessOffline(final Context context, final String businessId, final RecceOfflineHornBusinessBean bean) {
        if (bean == null) {
            return;
        }

        // 从网络包缓存获取到的离线文件，根据白名单去获取缓存
        List<ResourceNameVersion> resourceNameVersions = new ArrayList<ResourceNameVersion>();
        List<NetCacheFile> netCacheFiles = OfflineFileStore.getLocalFiles(context, businessId);
        List<RecceOfflineFile> recceOfflineFiles = new ArrayList<>();
        List<NetCacheFile> localAvailableFiles = OfflineFileStore.filterByWhiteList(context, netCacheFiles, bean.getWhiteList());
        if (localAvailableFiles != null && localAvailableFiles.size() > 0) {
            recceOfflineFiles.addAll(localAvailableFiles);
        }
        List<RecceOfflineFilePreset> presetfetcherFiles = RecceOfflineFilePreset.loadPresetFiles(context, businessId);
        if (presetfetcherFiles != null && presetfetcherFiles.size() > 0) {
            recceOfflineFiles.addAll(presetfetcherFiles);
        }
        if (recceOfflineFiles.size() > 0) {
            List<RecceOfflineFile> sortedRecceOfflineFiles = OfflineFileSorter.sortFiles(recceOfflineFiles, bean);
            for (RecceOfflineFile recceOfflineFile : sortedRecceOfflineFiles) {
                recceOfflineFile.checkValid(context);
            }
        }

        // 离线文件拉去
        if (bean.isEnablePrefetch()) {
            // 对网络缓存与白名单去重，避免重复下载包
            try {
                // Example: cached versions [1.0] and whiteList [1.0, 2.0] give one request for
                // 2.0. A null delta list gives no requests, because buildResourceNameVersions
                // returns an empty list.
                resourceNameVersions.addAll(
                        buildResourceNameVersions(
                                businessId,
                                getDeltaVersions(netCacheFiles, bean.getWhiteList())
                        )
                );
            } catch (Exception e) {
                e.getMessage();
            }
            if (resourceNameVersions.size() != 0) {
                fetchResourcesFromDDD(context, resourceNameVersions);
            }
        }

        // 2. prepare default version offline file
        DefaultVersionLoader.loadDefault(context, businessId, bean.getDefaultVersion(), null);
    }

    /**
     * Returns an empty list for null or empty versions. Otherwise it creates one
     * ResourceNameVersion per version, each built from businessId and that version, with
     * duplicates kept.
     */
    public static List<ResourceNameVersion> buildResourceNameVersions(String businessId, List<String> versions) {
        List<ResourceNameVersion> resourceNameVersions = new ArrayList<>();
        if (versions != null && versions.size() != 0) {
            for (String version : versions) {
                resourceNameVersions.add(new ResourceNameVersion.Builder().b(businessId).c(version).a());
            }
        }
        return resourceNameVersions;
    }

    /**
     * Removes the timeout and the pending entry first, so neither can act for this request
     * afterwards. On success it reports the first sorted whitelist file's path and version as NET;
     * on failure it reports "recce_fetch_from_ddd_error". Both go through the shared flag, so this
     * does nothing if the timeout or onFetchCallback already finished the request.
     */
    public static void onFetchResult(
            final Runnable timeoutRunnable,
            final String businessId,
            final boolean[] completed,
            final LoadCallback callback,
            final List<RecceOfflineFile> recceOfflineFiles,
            final Context context,
            final boolean success
    ) {
        mainHandler.removeCallbacks(timeoutRunnable);
        pendingLoads.remove(businessId);
        if (success) {
            notifyReadyOnce(
                    completed,
                    callback,
                    recceOfflineFiles.get(0).getPath(context),
                    recceOfflineFiles.get(0).getVersion(),
                    RecceOfflineManagerDivaRule.RecceOfflineSource.NET
            );
        } else {
            notifyErrorOnce(completed, callback, "recce_fetch_from_ddd_error");
        }
    }

    /**
     * Accepts only a file that is contained in this request's list (compared with equals) and
     * passes checkValid. A rejected file leaves the timeout and the pending entry in place, so a
     * later result can still finish the request.
     */
    public static void onFetchCallback(
            List<RecceOfflineFile> recceOfflineFiles,
            Context context,
            String businessId,
            Runnable timeoutRunnable,
            boolean[] completed,
            LoadCallback callback,
            RecceOfflineFile recceOfflineFile
    ) {
        if (recceOfflineFile != null && recceOfflineFiles.contains(recceOfflineFile)
                && recceOfflineFile.checkValid(context)) {
            new StringBuilder().append("fetch offline callback success, businessId is ").append(businessId).append(", version is ").append(recceOfflineFile.getVersion());
            mainHandler.removeCallbacks(timeoutRunnable);
            pendingLoads.remove(businessId);
            notifyReadyOnce(
                    completed,
                    callback,
                    recceOfflineFile.getPath(context),
                    recceOfflineFile.getVersion(),
                    RecceOfflineManagerDivaRule.RecceOfflineSource.NET
            );
        } else {
            new StringBuilder().append("fetch offline callback fail, businessId is ").append(businessId).append(", version is ")
                    .append(recceOfflineFile != null ? recceOfflineFile.getVersion() : null);
        }
    }

    /**
     * Delivers the file only when validation succeeded and a request is waiting under businessId.
     * The entry stays in place; only onFetchCallback or onFetchResult removes it.
     */
    public static void deliverToPending(
            String businessId,
            boolean fileExists,
            RecceOfflineFile recceOfflineFile
    ) {
        if (fileExists) {
            OfflineFileCallback pend = pendingLoads.get(businessId);
            if (pend != null) {
                pend.onFileLoaded(recceOfflineFile);
            }
        }
    }

    /**
     * Does nothing when the install failed or gave no file. Otherwise the asynchronous validation
     * result goes to deliverToPending.
     */
    public static void verifyCachedFile(
            Context context,
            String businessId,
            RecceOfflineFile recceOfflineFile,
            boolean isSuccess
    ) {
        if (isSuccess && recceOfflineFile != null) {
            recceOfflineFile.checkValidAsync(context, false, (success, file) -> deliverToPending(businessId, success, file));
        }
    }

    /**
     * Makes sure the callback hears exactly one result: the asynchronous validation result after a
     * good install, or false right away when the install failed or gave no file.
     */
    public static void verifyOfflineFile(
            Context context,
            BooleanCallback callback,
            RecceOfflineFile recceOfflineFile,
            boolean isSuccess
    ) {
        if (isSuccess && recceOfflineFile != null) {
            recceOfflineFile.checkValidAsync(context, false, (success, file) -> notifyCallback(callback, success, file));
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Unlike notifyErrorOnce, this does not switch threads, so the caller must be on the thread
     * that owns the completed flag for the one-shot rule to hold.
     */
    public static void notifyErrorDirect(final boolean[] completed, final LoadCallback callback, final String reason) {
        if (completed[0]) {
            return;
        }
        completed[0] = true;
        callback.onResourceError(reason);
    }

    /**
     * Success counterpart of notifyErrorDirect: the same one-shot check, no thread switch, and the
     * same non-null callback precondition.
     */
    public static void notifyReadyDirect(final boolean[] completed, final LoadCallback callback, final String path, final String version, final RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (completed[0]) {
            return;
        }
        completed[0] = true;
        callback.onResourceReady(path, version, source);
    }
}
