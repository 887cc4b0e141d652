/* Stand-in for the Firebase Realtime Database reference: a path into the in-memory tree of the stand-in FirebaseDatabase. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	/** Reference to a child (the name may itself hold several '/'-separated parts). */
	public DatabaseReference child(String child) {
		String joined = path;
		for (String part : child.split("/")) {
			if (!part.isEmpty()) {
				joined = joined.isEmpty() ? part : joined + "/" + part;
			}
		}
		return new DatabaseReference(database, joined);
	}

	/** Reads the current value once and hands it to the listener. */
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		Object value;
		synchronized (database) {
			FirebaseDatabase.Node node = find(false);
			value = node == null ? null : node.value;
		}
		listener.onDataChange(new DataSnapshot(value));
	}

	/** Writes the value at this path, creating the nodes on the way; the old subtree is replaced. */
	public Task setValue(Object value) {
		synchronized (database) {
			FirebaseDatabase.Node node = find(true);
			node.value = value;
			node.children.clear();
		}
		return new Task(true);
	}

	private FirebaseDatabase.Node find(boolean create) {
		FirebaseDatabase.Node node = database.root;
		if (path.isEmpty()) {
			return node;
		}
		for (String part : path.split("/")) {
			FirebaseDatabase.Node next = node.children.get(part);
			if (next == null) {
				if (!create) {
					return null;
				}
				next = new FirebaseDatabase.Node();
				node.children.put(part, next);
			}
			node = next;
		}
		return node;
	}
}
