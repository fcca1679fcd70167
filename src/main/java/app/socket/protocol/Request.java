/*
 * Outgoing command with body, description and wait-for-response flag; the builder sets only the
 * command, so body and description stay null and waitResponse false.
 */
package app.socket.protocol;

import okio.ByteString;

public final class Request {

	private int command;
	private ByteString body;
	private String description;
	private boolean waitResponse;

	public ByteString getBody() {
		return body;
	}

	public int getCommand() {
		return command;
	}

	public boolean isWaitResponse() {
		return waitResponse;
	}

	@Override
	public String toString() {
		return "Request{" + "command=" + command + ", body=" + body + ", description='" + description + '\'' + '}';
	}

	public static class RequestBuilder2 {

		private final Request request = new Request();

		public RequestBuilder2() {
		}

		/**
		 * Returns the same instance on every call, so a later setCommand also changes requests
		 * already built.
		 */
		public Request build() {
			return request;
		}

		public RequestBuilder2 setCommand(final int command) {
			request.command = command;
			return this;
		}
	}

}
