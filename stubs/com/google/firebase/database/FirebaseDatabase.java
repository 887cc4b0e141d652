/* Stand-in for the Firebase Realtime Database SDK, which no package registry here serves: keeps values in an in-memory tree. */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;

	/** One node of the tree: its own value plus its children by name. */
	static class Node {
		Object value;
		final Map<String, Node> children = new HashMap<>();
	}

	final Node root = new Node();

	private FirebaseDatabase() {
	}

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	/** Reference to the given path under the root. */
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, "").child(path);
	}
}
