/*
 * Performs one HTTP request on a background thread: configure opens the connection and resets the
 * result fields, then send starts execute, which uploads any body and collects the whole response.
 * Other threads can poll bytesRead for progress and read response and responseCode once isRunning
 * turns false.
 */
package com.ixdero;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpRequestTask extends BackgroundTask {
	HttpURLConnection connection;
	String url;
	String body;
	String response;
	int responseCode;
	volatile int bytesRead;
	@Override void execute() {
		// configure could not open the address: the request ends with "" and -1.
		if (this.connection == null) {
			return;
		}
		try {
			if (this.body != null) {
				byte[] _bodyData = this.body.getBytes("UTF-8");
				this.connection.setDoOutput(true);
				this.connection.setFixedLengthStreamingMode(_bodyData.length);
				OutputStream _out = this.connection.getOutputStream();
				_out.write(_bodyData, 0, _bodyData.length);
				_out.close();
			}
			// Response and code are set only at end of stream; any IOException, including the one
			// HttpURLConnection raises for error statuses, leaves them at "" and -1.
			InputStream _in = this.connection.getInputStream();
			byte[] _buffer = new byte[4096];
			ByteArrayOutputStream _baos = new ByteArrayOutputStream(1024);
			boolean _done = false;
			while (!_done) {
				int _bytesRead = _in.read(_buffer);
				if (_bytesRead < 0) {
					_in.close();
					// Decoded as UTF-8 whatever charset the server declares.
					this.response = new String(_baos.toByteArray(), "UTF-8");
					this.responseCode = this.connection.getResponseCode();
					_done = true;
				} else {
					_baos.write(_buffer, 0, _bytesRead);
					this.bytesRead = this.bytesRead + _bytesRead;
				}
			}
		} catch(IOException e) {
		}
		this.connection.disconnect();
	}
	void configure(String _method, String _url, int _timeout) {
		try {
			URL url = new URL(_url);
			this.connection = (HttpURLConnection)url.openConnection();
			this.connection.setRequestMethod(_method);
			this.connection.setConnectTimeout(_timeout);
			this.connection.setReadTimeout(_timeout);
		} catch (Exception e) {
		}
		this.response = "";
		this.responseCode = -1;
		this.bytesRead = 0;
	}
	String getResponse() {
		return this.response;
	}
	void send() {
		this.url = null;
		this.body = null;
		this.start();
	}
}
