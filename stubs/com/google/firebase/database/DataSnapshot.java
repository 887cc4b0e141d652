/* Stand-in for the Firebase Realtime Database snapshot: the value read at one path of the stand-in's in-memory tree. */
package com.google.firebase.database;

public class DataSnapshot {
	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	/** Whether a value exists at this path. */
	public boolean exists() {
		return value != null;
	}

	public <T> T getValue(Class<T> type) {
		if (value == null) {
			return null;
		}
		if (type == Long.class && value instanceof Number) {
			return type.cast(Long.valueOf(((Number) value).longValue()));
		}
		if (type == Integer.class && value instanceof Number) {
			return type.cast(Integer.valueOf(((Number) value).intValue()));
		}
		if (type == String.class) {
			return type.cast(value.toString());
		}
		return type.cast(value);
	}
}
