// Stand-in for afinal's net.tsz.afinal.FinalHttp: real HTTP (HttpURLConnection) on a background thread.
// get/post send AjaxParams (form-urlencoded, or multipart/form-data when files are put) and deliver the
// response body as a UTF-8 String; download saves the body to a file. AjaxCallBack methods run on the main
// thread. Non-2xx answers fail with errorNo = status code, I/O errors with errorNo = 0 (as afinal).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final int TIMEOUT = 10 * 1000;

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String q = params == null ? "" : params.getParamString();
		send(q.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + q, null, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(url, params == null ? new AjaxParams() : params, null, callBack);
	}

	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send(url, null, new File(target), callBack);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void send(final String url, final AjaxParams params, final File target, AjaxCallBack<?> cb) {
		final AjaxCallBack callBack = cb;
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onStart();
				POOL.execute(new Runnable() {
					public void run() {
						execute(url, params, target, callBack);
					}
				});
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void execute(String url, AjaxParams params, File target, final AjaxCallBack callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (params != null)
				writeBody(conn, params, callBack);
			final int code = conn.getResponseCode();
			if (code >= 300) {
				final String msg = "response status error code:" + code;
				deliver(callBack, null, new IOException(msg), code, msg);
				return;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
			try {
				copy(in, out, conn.getContentLength(), callBack);
			} finally {
				in.close();
				out.close();
			}
			deliver(callBack, target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8"), null, 0, null);
		} catch (IOException e) {
			deliver(callBack, null, e, 0, e.getMessage());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void deliver(final AjaxCallBack<Object> cb, final Object result, final Throwable t, final int no,
			final String msg) {
		MAIN.post(new Runnable() {
			public void run() {
				if (t == null)
					cb.onSuccess(result);
				else
					cb.onFailure(t, no, msg);
			}
		});
	}

	private static void writeBody(HttpURLConnection conn, AjaxParams params, AjaxCallBack<?> cb) throws IOException {
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		if (!params.hasFiles()) {
			byte[] body = params.getParamString().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return;
		}
		String boundary = "----afinal" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(8192);
		long total = 0;
		for (File f : params.fileParams.values())
			total += f.length();
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.urlParams.entrySet())
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		long[] sent = { 0 };
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			try {
				progressCopy(in, out, total, sent, cb);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static void copy(InputStream in, OutputStream out, long total, AjaxCallBack<?> cb) throws IOException {
		progressCopy(in, out, total, new long[] { 0 }, cb);
	}

	/** Copies in to out, adding to done[0] and reporting onLoading(total, done) at the callback's rate. */
	private static void progressCopy(InputStream in, OutputStream out, final long total, long[] done,
			final AjaxCallBack<?> cb) throws IOException {
		byte[] buf = new byte[8192];
		long last = 0;
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
			done[0] += n;
			long now = SystemClock.uptimeMillis();
			boolean end = total > 0 && done[0] >= total;
			if (end || now - last >= cb.getRate()) {
				last = now;
				final long cur = done[0];
				MAIN.post(new Runnable() {
					public void run() {
						cb.onLoading(total, cur);
					}
				});
			}
		}
	}
}
