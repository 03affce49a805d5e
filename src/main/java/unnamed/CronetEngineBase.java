/*
 * Base Cronet engine that splits request building into two parts. newUrlRequestBuilder_2 returns
 * an EngineUrlRequestBuilder holding the URL, callback, executor and this engine. Subclasses
 * implement createUrlRequest, which takes every request option as a separate argument: priority,
 * annotations, traffic-stats tags, the finished-request listener and the upload provider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

public abstract class CronetEngineBase extends ExperimentalCronetEngine
{
  public abstract ExperimentalUrlRequest createUrlRequest(String url, UrlRequest.Callback callback, Executor executor, int priority, ArrayList requestAnnotations, boolean flag, boolean allowDirectExecutor, boolean trafficStatsTagSet, int trafficStatsTag, boolean trafficStatsUidSet, int trafficStatsUid, RequestFinishedInfo.Listener requestFinishedListener, long startNetLogEpoch, String networkLoggerPath, ArrayList networkQualityEstrategyContexts, UploadDataProvider uploadDataProvider, Executor uploadDataProviderExecutor);

  @Override
  public final ExperimentalUrlRequest.Builder newUrlRequestBuilder_2(String url, UrlRequest.Callback callback, Executor executor)
  {
    return new EngineUrlRequestBuilder(url, callback, executor, this);
  }
}
