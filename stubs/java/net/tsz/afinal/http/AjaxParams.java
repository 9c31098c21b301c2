// Stand-in for afinal's net.tsz.afinal.http.AjaxParams: request parameters for FinalHttp. Text fields go
// out as application/x-www-form-urlencoded (or the query string of a GET); once a file is put, the whole
// request is sent as multipart/form-data.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	// FinalHttp reads these.
	public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null)
			urlParams.put(key, value);
	}

	/** Like afinal, the file must exist when it is put. */
	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		if (key != null)
			fileParams.put(key, file);
	}

	public void remove(String key) {
		urlParams.remove(key);
		fileParams.remove(key);
	}

	public boolean hasFiles() {
		return !fileParams.isEmpty();
	}

	/** The text fields url-encoded (UTF-8): a=1&b=2 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet())
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		for (Map.Entry<String, File> e : fileParams.entrySet())
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=FILE:").append(e.getValue());
		return sb.toString();
	}
}
