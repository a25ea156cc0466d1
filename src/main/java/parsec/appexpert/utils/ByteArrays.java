/*
 * Copies part of a byte array and joins two byte arrays.
 */
package parsec.appexpert.utils;

public final class ByteArrays {
	public static byte[] copyRange(byte[] source, int start, int end) {
		byte[] results = null;
		if (source != null && source.length > 0 && start <= end) {
			// Only end is clamped: for a length of 4, start 1 and end 10 copy indices 1 to 3. A
			// null or empty source, or a start after end, returns null.
			int certainEnd = end > source.length ? source.length : end;
			results = new byte[certainEnd - start];
			for (int i = 0; i < results.length; i++) {
				results[i] = source[start + i];
			}
		}
		return results;
	}

	public static byte[] concat(byte[] front, byte[] rear) {
		// When one side is null, the other array itself is returned, not a copy; when both are
		// null, the result is null.
		if (front == null) {
			return rear;
		} else if (rear == null) {
			return front;
		}
		
		byte[] results = new byte[front.length + rear.length];
		for (int i = 0; i < front.length; i++) {
			results[i] = front[i];
		}
		for (int i = 0; i < rear.length; i++) {
			results[front.length + i] = rear[i];
		}
		return results;
	}
}
