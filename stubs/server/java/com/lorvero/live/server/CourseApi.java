// Stand-in for the app's backend server.
package com.lorvero.live.server;

import java.util.Map;

final class CourseApi {
	static void register(Map<String, StubServer.Handler> r) {
	}
}
