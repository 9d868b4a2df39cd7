package myer.com.android.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import myer.com.android.R;

public class MyerOneUtils {

	/**
	 * Maps a localized gender or title to "male", "female" or "unspecified".
	 * 
	 * @param value
	 *                the localized gender or title.
	 * @return the mapped gender value.
	 */
	public static String mapGender(String value, Context context) {
		// A null value maps to "unspecified" without reading any resources.
		if (value == null)
			return "unspecified";

		// Matching is case-insensitive against localized strings. Mrs and Miss also count as
		// female, and anything unmatched, including an empty string, is "unspecified".
		if (value.equalsIgnoreCase(context.getString(R.string.male)))
			return "male";
		else if (value.equalsIgnoreCase(context.getString(R.string.female)) ||
			value.equalsIgnoreCase(context.getString(R.string.mrs)) ||
			value.equalsIgnoreCase(context.getString(R.string.miss)))
			return "female";
		else
			return "unspecified";
	}

	/**
	 * Safely parse query string parameters from a URL. Example:
	 * "/some/path?param1=value1&param2=value2" should yield map
	 * {"param1"="value1", "param2"="value2"}
	 * 
	 * @param url
	 *                the URL to parse
	 * @return a map containing the parameters, or null if parsing fails
	 */
	public static Map<String, String> parseQueryParams(String url) {
		// Any failure, including a null url or bad percent-encoding, yields null. Callers must
		// therefore handle both null and an empty map.
		try {
			Map<String, String> map = new HashMap<>();
			String[] urlParts = url.split("\\?"); //$NON-NLS-1$
			// A url without '?' gives an empty map. Only the text between the first and second '?'
			// is read.
			if (urlParts.length > 1) {
				String query = urlParts[1];
				for (String param : query.split("&")) { //$NON-NLS-1$
					// The value ends at the next '=': "a=b=c" stores a -> "b". A bare "a" stores a
					// -> "".
					String[] bits = param.split("="); //$NON-NLS-1$
					String key = URLDecoder.decode(bits[0], "UTF-8");
					String value = bits.length > 1 ? URLDecoder.decode(bits[1], "UTF-8") : ""; //$NON-NLS-1$ //$NON-NLS-2$
					// A repeated key keeps its last value.
					map.put(key, value);
				}
			}
			return map;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Converts a phone number to a tel: URI.
	 * 
	 * @param context a context
	 * @param phoneNumber the phone number to convert
	 * @return the tel uri
	 */
	public static String buildTelUri(Context context, String phoneNumber) {
		if (phoneNumber == null) {
			return null;
		};
		String telScheme = context.getResources().getString(R.string.tel_scheme);
		// Every non-digit is stripped, including a leading '+': "(03) 1234-5678" becomes
		// "0312345678" after the scheme string.
		return telScheme + phoneNumber.replaceAll("\\D+","");
	}

    /**
     * Swaps "http:" and "https:" for placeholder strings from resources. restoreHttpScheme
     * reverses the swap.
     */
    public static String replaceHttpScheme(Context context, String url){
        url = url.replace("http:", context.getString(R.string.temp_http_scheme));
        url = url.replace("https:", context.getString(R.string.temp_https_scheme));
        return url;
    }

    public static String restoreHttpScheme(Context context, String url){
        url = url.replace(context.getString(R.string.temp_http_scheme), "http:");
        url = url.replace(context.getString(R.string.temp_https_scheme), "https:");
        return url;
    }

	/**
	 * Writes with Java serialization to app-private storage and replaces any existing file. The
	 * object must be Serializable.
	 */
	public static void saveObjectToFile(Context context, String filename, Object object) throws IOException {
		try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			 ObjectOutputStream out = new ObjectOutputStream(fos)) {
			out.writeObject(object);
		}
	}

	/**
	 * Throws FileNotFoundException, an IOException, when nothing was saved under filename. The
	 * caller casts the result.
	 */
	public static Object loadObjectFromFile(Context context, String filename) throws IOException, ClassNotFoundException {
		try (FileInputStream fis = context.openFileInput(filename);
			 ObjectInputStream oin = new ObjectInputStream(fis)) {
			return oin.readObject();
		}
	}

	public static void deleteStoredFile(Context context, String filename) throws IOException, ClassNotFoundException {
		// A missing file is not an error here, because the boolean result is ignored.
		context.deleteFile(filename);
	}

	/**
	 * Null on either side returns Long.MAX_VALUE, so setExpiryText treats a null expiry as far
	 * off.
	 */
	public static long daysBetween(Date date1, Date date2) {

		if (date1 == null || date2 == null)
			return Long.MAX_VALUE;

		long diff = date2.getTime() - date1.getTime();
		// convert truncates toward zero, then adds one. 36 hours ahead gives 2, 10 hours ahead or
		// behind gives 1, and 30 hours behind gives 0.
		return (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);
	}

	public static Date parseDate(String dateStr, DateFormat formatter) {
		if (dateStr == null || dateStr.isEmpty())
			return null;
		try {
			return formatter.parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	public static long minutesBetween(Date date1, Date date2) {

		if (date1 == null || date2 == null)
			return Long.MAX_VALUE;

		// The difference is absolute, so argument order does not matter here, unlike daysBetween.
		// It is truncated: 119,999 ms gives 1.
		long diff = Math.abs(date2.getTime() - date1.getTime());
		return TimeUnit.MILLISECONDS.toMinutes(diff);
	}

	public static String hashSha256(String input) throws NoSuchAlgorithmException {

		MessageDigest md;
		md = MessageDigest.getInstance("SHA-256");
		// Hashes the bytes of the platform default charset.
		md.update(input.getBytes());

		return toHexString(md.digest());
	}

	public static String toHexString(byte[] bytes) {
		StringBuffer hexString = new StringBuffer();
		for (byte b : bytes) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero: 0x0A
			// becomes "10a", then "0a". Output is lowercase, two characters per byte.
			hexString.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
		}
		return hexString.toString();
	}
}
