// Stand-in for the app's backend server: one request, its parameters (query string, form or
// multipart body) and uploaded files.
package com.lorvero.live.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

	static final class Upload {
		final String field;
		final String filename;
		final byte[] bytes;

		Upload(String field, String filename, byte[] bytes) {
			this.field = field;
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	final String method;
	final String name;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

	Req(String method, String name) {
		this.method = method;
		this.name = name;
	}

	/** The parameter, "" when missing (the app sends null as missing or empty). */
	String p(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	boolean has(String key) {
		return !p(key).isEmpty();
	}

	int i(String key, int def) {
		try {
			return (int) Double.parseDouble(p(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	Upload file(String field) {
		return files.get(field);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	void parseQuery(String q) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	void parseBody(String contentType, byte[] body) {
		if (body.length == 0) {
			return;
		}
		String ct = contentType == null ? "" : contentType;
		if (ct.toLowerCase().startsWith("multipart/")) {
			String boundary = headerParam(ct, "boundary");
			if (boundary != null) {
				parseMultipart(body, boundary);
			}
		} else {
			parseQuery(new String(body, StandardCharsets.UTF_8));
		}
	}

	private static String headerParam(String header, String name) {
		for (String part : header.split(";")) {
			String t = part.trim();
			int eq = t.indexOf('=');
			if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(name)) {
				String v = t.substring(eq + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				return; // closing delimiter
			}
			start = skipEol(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				return;
			}
			int end = next;
			// the part ends with the CRLF before the delimiter
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			readPart(body, start, end);
			pos = next;
		}
	}

	private void readPart(byte[] body, int start, int end) {
		// headers up to the blank line
		int p = start;
		String disposition = "";
		while (p < end) {
			int eol = p;
			while (eol < end && body[eol] != '\n') {
				eol++;
			}
			String line = new String(body, p, eol - p, StandardCharsets.UTF_8);
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			p = Math.min(eol + 1, end);
			if (line.isEmpty()) {
				break;
			}
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
				disposition = line.substring(colon + 1);
			}
		}
		String name = headerParam(disposition, "name");
		if (name == null) {
			return;
		}
		String filename = headerParam(disposition, "filename");
		byte[] content = new byte[Math.max(0, end - p)];
		System.arraycopy(body, p, content, 0, content.length);
		if (filename != null) {
			files.put(name, new Upload(name, filename, content));
		} else {
			params.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	private static int skipEol(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
