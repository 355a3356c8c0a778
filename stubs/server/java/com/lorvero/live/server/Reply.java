// Stand-in for the app's backend server: what an endpoint answers (the JSON envelope, a bare JSON
// body, or bytes such as a ZIP file).
package com.lorvero.live.server;

import java.nio.charset.StandardCharsets;

final class Reply {

	final int status;
	final String contentType;
	final byte[] body;

	private Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	static Reply envelope(int code, String msg, Object data) {
		return json(Json.obj("msgCode", code, "msg", msg, "data", data));
	}

	static Reply ok(Object data) {
		return envelope(0, "成功", data);
	}

	static Reply ok() {
		return ok(null);
	}

	static Reply err(int code, String msg) {
		return envelope(code, msg, null);
	}

	/** A list page: 0 with the data, or 5 when a later page has nothing. */
	static Reply page(Object data, boolean empty, int index) {
		if (empty && index > 0) {
			return envelope(5, "没有更多数据了", data);
		}
		return ok(data);
	}

	static Reply json(Object value) {
		return new Reply(200, "application/json;charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	static Reply bytes(int status, String contentType, byte[] body) {
		return new Reply(status, contentType, body);
	}
}
