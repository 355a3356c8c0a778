// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): body parameters, sent as an
// application/x-www-form-urlencoded UTF-8 body, or as multipart/form-data once a File is added.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only body parameters exist in this stub, whereas xUtils's RequestParams also carries
 * query-string parameters and request headers.
 */
public class RequestParams {

    private static final String CHARSET = "UTF-8";

    // Names and values in the order added; a value is a String (or null) or a File.
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private boolean hasFile;
    private final String boundary = "----xUtilsBoundary" + Long.toHexString(System.nanoTime());

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
        hasFile = true;
    }

    String getContentType() {
        return hasFile ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=" + CHARSET;
    }

    byte[] getBody() throws IOException {
        return hasFile ? multipartBody() : formBody();
    }

    private byte[] formBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(names.get(i), CHARSET));
            Object value = values.get(i);
            if (value != null) {
                sb.append('=').append(URLEncoder.encode((String) value, CHARSET));
            }
        }
        return sb.toString().getBytes(CHARSET);
    }

    /**
     * The whole body, file contents included, is built in memory before anything is sent, whereas
     * xUtils streams a file part from disk while it writes the request.
     */
    private byte[] multipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
            if (value instanceof File) {
                File file = (File) value;
                out.write(("Content-Disposition: form-data; name=\"" + names.get(i) + "\"; filename=\""
                        + file.getName() + "\"\r\n").getBytes(CHARSET));
                out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + names.get(i) + "\"\r\n").getBytes(CHARSET));
                out.write(("Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
                if (value != null) {
                    out.write(((String) value).getBytes(CHARSET));
                }
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }
}
