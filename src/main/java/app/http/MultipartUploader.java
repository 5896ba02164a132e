/*
 * Sends form fields and files as one multipart/form-data POST over HttpURLConnection and returns
 * the first line of a 200 response. The File overload opens a FileInputStream for each entry and
 * hands the streams to the stream overload. That overload writes the text parts, then the file
 * parts, then the closing delimiter. Headers added through addHeader sit in a static map shared by
 * every call. A missing file throws before any request is made; any other exception is logged and
 * the result is the empty string.
 */
package app.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import app.prefs.Logger;

public final class MultipartUploader {
	/**
	 * Used for the Charsert request header and for decoding the response; the body bytes come from
	 * String.getBytes(), which uses the platform default charset.
	 */
	public static String charset = "UTF-8";
	private static final Map headers = new HashMap();
	
    public static String upload(String url, Map params, HashMap files) throws FileNotFoundException {
		Map streams = null;
		if (files != null && files.size() > 0) {
			streams = new HashMap();
			for (Object key : files.keySet()) {
				streams.put(key, new FileInputStream((File) files.get(key)));
			}
		}
		return upload(url, params, streams);
    }
    
    public static String upload(String url, Map params, Map streams) {
		HttpURLConnection connection = null;
		String response = "";

		try {
			String TWO_HYPHENS = "--";
			// A random UUID serves as the boundary, so it is unlikely to occur inside any part's
			// content.
			String boundary = UUID.randomUUID().toString();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Only the read timeout is set here, to 5000 ms; the connect timeout keeps the
			// connection's default.
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", charset);
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			for (Object headerkey : headers.keySet())
				connection.addRequestProperty((String) headerkey, (String) headers.get(headerkey));
			StringBuilder parasBuild = new StringBuilder();
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// params must not be null: a null map throws NullPointerException, which is caught
			// below and yields "". Each field becomes one part, e.g. {a:"1"} gives
			// "--B\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1\r\n" for boundary B. A
			// value that is not a String throws ClassCastException, with the same empty result.
			for (Iterator iterator1 = params.entrySet().iterator(); iterator1.hasNext(); ) {
				Map.Entry entry = (Map.Entry) iterator1.next();
				parasBuild.append(TWO_HYPHENS);
				parasBuild.append(boundary);
				parasBuild.append("\r\n");
				parasBuild.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
				parasBuild.append((String) entry.getValue());
				parasBuild.append("\r\n");
			}

			// An empty params map writes nothing here, so the body starts with the first file
			// part.
			if (!parasBuild.toString().equals(""))
				dos.write(parasBuild.toString().getBytes());
			if (streams != null && streams.size() > 0) {
				for (Iterator iterator = streams.entrySet().iterator(); iterator.hasNext(); ) {
					Map.Entry stream_entry = (Map.Entry) iterator.next();
					// Each file part takes its key as both the field name and the filename, with
					// ".jpg" appended whatever the content; no per-part Content-Type is written.
					StringBuilder stream_builder = new StringBuilder("Content-Disposition: form-data; name=\"");
					stream_builder.append((String)stream_entry.getKey());
					stream_builder.append("\"; filename=\"");
					stream_builder.append((String)stream_entry.getKey());
					stream_builder.append(".jpg\"");
					dos.write((TWO_HYPHENS + boundary + "\r\n" + stream_builder + "\r\n\r\n").getBytes());
					InputStream inputstream = (InputStream)stream_entry.getValue();
					// a zero-length buffer would never reach the end of the stream
					int available = inputstream.available();
					byte[] stream_bytes = new byte[available > 0 ? available : 8192];
					do {
						// read returns between 0 and the buffer length bytes, or -1 at the end.
						// Each chunk is copied straight into the body; at the end the input is
						// closed and the part's trailing CRLF is written.
						int read = inputstream.read(stream_bytes);
						if (read == -1) {
							inputstream.close();
							dos.write("\r\n".getBytes());
							break;
						}
						dos.write(stream_bytes, 0, read);
					} while (true);
				}

			}
			// The closing delimiter "--boundary--" ends the body, so no part may be written after
			// it. Each part already ends with the CRLF that belongs to the delimiter.
			dos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + "\r\n").getBytes());

			dos.flush();
			// Waits for the server's reply; any status other than 200 leaves the result empty.
			int responsecode = connection.getResponseCode();
			if (responsecode == HttpURLConnection.HTTP_OK) {
				BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
				// only the first line of the response body is returned
				String firstLine = bufferedreader.readLine();
				if (firstLine != null)
					response = firstLine;
			}
			dos.close();
		} catch (Exception e) {
			Logger.log(e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		// Empty on a non-200 status, an empty body or any exception; otherwise the first response
		// line without its line ending.
		return response;
		
    }
    
    /**
     * The header stays in the static map and goes out with every later upload from any caller.
     */
    public static void addHeader(String key, String value) {
		headers.put(key, value);
    }
}
