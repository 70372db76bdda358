package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP helper of the web API: a GET as text or as a bitmap, a form POST, and the greatest common
 * divisor used for the crop ratio. Every failure throws; the callers catch.
 */
class AspectRatio
{
	/**
	 * Returns the body of a GET of url as UTF-8 text.
	 */
	static String download(String url) throws IOException
	{
		return readText(open(url));
	}

	/**
	 * Decodes the body of a GET of url into a Bitmap.
	 */
	static Bitmap downloadBitmap(String url) throws IOException
	{
		HttpURLConnection connection = open(url);
		InputStream in = connection.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		connection.disconnect();
		// decodeStream returns null for bytes it cannot decode, and this turns that into an
		// IOException. The stream and connection are already closed by then, so a non-image still
		// releases them.
		if (bitmap == null)
			throw new IOException("Not an image: " + url);
		return bitmap;
	}

	/**
	 * Posts the map as a URL-encoded form and returns the body of the answer.
	 */
	static String request(String url, Map<String, String> params) throws IOException
	{
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			// Puts '&' only between pairs, so an empty map posts an empty body.
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		// The body is already URL-encoded, so these bytes match the UTF-8 used by URLEncoder.
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return readText(connection);
	}

	/**
	 * Greatest common divisor, e.g. 480 and 800 give 160.
	 */
	static int gcd(int a, int b)
	{
		// Recurses until b is 0, e.g. gcd(480, 800) runs through (800, 480), (480, 320) and (320,
		// 160), then (160, 0), giving 160. gcd(0, b) gives b, and gcd(0, 0) gives 0.
		return b == 0 ? a : gcd(b, a % b);
	}

	private static HttpURLConnection open(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 30 seconds each for connecting and for every read, so a stalled server throws instead of
		// hanging.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		return connection;
	}

	private static String readText(HttpURLConnection connection) throws IOException
	{
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			bytes.write(buffer, 0, n);
		in.close();
		connection.disconnect();
		return bytes.toString("UTF-8");
	}
}
