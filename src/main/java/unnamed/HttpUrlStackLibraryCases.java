/*
 * Sends HTTP requests through HttpURLConnection and turns the answer into an HttpResponse with a
 * header list and, when there is one, a streamed body. The request's method code picks the HTTP
 * verb, and writeBody sends any body. Other methods use the kind field: create builds either a
 * pool entry or a SHA-256 digest holder, and toString names two sharing modes. The byte and digest
 * hooks leave their input untouched, and the JSON constructor reads billing pricing keys.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Library code (Volley HurlStack, Play Billing subscription pricing-phase JSON, okio path parsing,
 * a no-op zip4j encrypter, Glide asset loader factory, SHA-256 digest pool, kotlinx SharingStarted
 * names) that R8 merged into HttpUrlStack; kept apart because its library internals are not in this
 * tree; not built.
 */
final class HttpUrlStackLibraryCases implements Factory, PermissionCallback {
	// The merged class was described and declared as:
	/**
	 * One class behind many interfaces. Kind picks the behaviour in create and toString, and several
	 * other methods do nothing.
	 */
	// public final class HttpUrlStack implements DigestKeyUpdater, Factory, PermissionCallback, ByteReader, EncryptionSession, ByteTransformer, ImeBackListener, LevelListener, LoaderFactory, TypeAdapterFactory {

	public final int kind;

	HttpUrlStackLibraryCases(int k) {
		kind = k;
	}

	/**
	 * The opt getters give defaults such as "" or 0 for missing keys, so a partial JSON object
	 * does not throw.
	 */
	public HttpUrlStackLibraryCases(JSONObject json) {
		this.kind = 16;
		json.optString("billingPeriod");
		json.optString("priceCurrencyCode");
		json.optString("formattedPrice");
		json.optLong("priceAmountMicros");
		json.optInt("recurrenceMode");
		json.optInt("billingCycleCount");
	}

	public HttpUrlStackLibraryCases(Object obj, int e, int k) {
		kind = k;
	}

	public HttpUrlStackLibraryCases(int k, Object obj, Object obj2) {
		kind = k;
	}


	public HttpResponse performRequest(final HttpRequest request, final Map additionalHeaders) throws IOException, AuthFailureException {
		String url = request.getUrl();
		HashMap headers = new HashMap();
		// Additional headers go in first, so a request header with the same key overrides them.
		headers.putAll(additionalHeaders);
		headers.putAll(request.getHeaders());

		URL parsedUrl = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
		connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
		int timeoutMs = request.getTimeoutMs();
		// One timeout value serves both connecting and reading.
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		"https".equals(parsedUrl.getProtocol());
		boolean keepConnection = false;
		try {
			for (String key : (Set<String>) headers.keySet()) {
				connection.setRequestProperty(key, (String) headers.get(key));
			}
			applyMethod(connection, request);
			int responseCode = connection.getResponseCode();
			// HttpURLConnection reports -1 when the reply is not valid HTTP.
			if (responseCode == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}
			// Method 4 is HEAD. Replies that are 1xx, 204 or 304 carry no body, so length -1 and a
			// null body are returned, and the finally block disconnects. For example, a 204 reply
			// returns at once with the connection closed.
			if (request.getMethod() == 4 || (100 <= responseCode && responseCode < 200) || responseCode == 204 || responseCode == 304) {
				return new HttpResponse(responseCode, toHeaders(connection.getHeaderFields()), -1, null);
			}

			// The body is streamed later, so the connection stays open.
			keepConnection = true;

			// The connection stays open here for HttpResponseBody to read.
			return new HttpResponse(responseCode, toHeaders(connection.getHeaderFields()), connection.getContentLength(), new HttpResponseBody(connection));
		} finally {
			// Any exception before the flag is set also reaches this disconnect.
			if (!keepConnection) {
				connection.disconnect();
			}
		}
	}

	public static void applyMethod(HttpURLConnection connection, final HttpRequest request) throws IOException, AuthFailureException {
		switch (request.getMethod()) {
			case 0:
				connection.setRequestMethod("GET");
				break;
			case 1:
				connection.setRequestMethod("POST");
				byte[] body = request.getBody();
				if (body != null) {
					writeBody(connection, request, body);
				}
				break;
			case 2:
				connection.setRequestMethod("PUT");
				byte[] body2 = request.getBody();
				if (body2 != null) {
					writeBody(connection, request, body2);
				}
				break;
			case 3:
				connection.setRequestMethod("DELETE");
				break;
			case 4:
				connection.setRequestMethod("HEAD");
				break;
			case 5:
				connection.setRequestMethod("OPTIONS");
				break;
			case 6:
				connection.setRequestMethod("TRACE");
				break;
			case 7:
				connection.setRequestMethod("PATCH");
				byte[] body3 = request.getBody();
				if (body3 != null) {
					writeBody(connection, request, body3);
				}
				break;
			// Code -1 sends the request's post body as POST only when it is non-null. Otherwise no
			// method is set, and HttpURLConnection keeps its GET default.
			case -1:
				byte[] postBody = request.getPostBody();
				if (postBody != null) {
					connection.setRequestMethod("POST");
					writeBody(connection, request, postBody);
				}
				break;
			default:
				Errors.throwIllegalStateMessage("Unknown method type.");
		}
	}

	public static void writeBody(HttpURLConnection connection, final HttpRequest request, byte[] body) throws IOException {
		// Output must be enabled before getOutputStream is called. A Content-Type the caller
		// already set is kept.
		connection.setDoOutput(true);
		if (!connection.getRequestProperties().containsKey("Content-Type")) {
			connection.setRequestProperty("Content-Type", request.getBodyContentType());
		}
		DataOutputStream strem = new DataOutputStream(connection.getOutputStream());
		strem.write(body);
		strem.close();
	}

	public static ArrayList toHeaders(Map map) {
		ArrayList headers =
				new ArrayList(map.size());
		for (Map.Entry headerSet : (Set<Map.Entry>) map.entrySet()) {
			// HttpURLConnection lists the status line under a null key, so that entry is skipped.
			// A key with two values yields two HttpHeader entries.
			if (headerSet.getKey() != null) {
				for (String headerValue : (List<String>) headerSet.getValue()) {
					headers.add(new HttpHeader((String) headerSet.getKey(), headerValue));
				}
			}
		}
		return headers;
	}

	public static FilePath fromString(String string, boolean forceRegularOptions) {
		// Throws NullPointerException when the string is null, before any parsing starts.
		string.getClass();
		ByteSequence options = PathParser.separator;

		TextBuffer buffer = new TextBuffer();
		buffer.writeString(string);
		return PathParser.parse(buffer, forceRegularOptions);
	}

	@Override
	public void update(byte[] bytes, Object value, MessageDigest digest) {
	}

	@Override
	public int encrypt(byte[] buffer, int offset, int length) {
		// Returns the length unchanged and leaves the buffer's bytes as they were.
		return length;
	}

	@Override
	public int decrypt(byte[] buffer, int offset, int length) {
		return length;
	}

	@Override
	public Object create() {
		switch (kind) {
			case 5:
				return new PoolEntry();
			default: {
				DigestHolder digest;
				try {
					digest = new DigestHolder(MessageDigest.getInstance("SHA-256"));
				} catch (NoSuchAlgorithmException e) {
					KeyFactory2.rethrow(e);
					// This assignment is there only for Java's definite-assignment rule, since the
					// rethrow call does not return normally.
					digest = null;
				}
				return digest;
			}
		}
	}

	@Override
	public void onResult(int code) {
	}

	@Override
	public RequestDataLoader buildLoader(RequestData requestData) {
		// The loader is built from the Uri-to-AssetFileDescriptor loader that requestData
		// provides.
		return new UriModelLoader(
				requestData.build(Uri.class, AssetFileDescriptor.class),
				0);
	}


	@Override
	public String toString() {
		switch (kind) {
			case 27:
				return "SharingStarted.Eagerly";
			case 28:
				return "SharingStarted.Lazily";
			default:
				return super.toString();
		}
	}

	/**
	 * Being volatile, a value written on one thread is seen by the others.
	 */
	public static volatile HttpUrlStack instance;
}
