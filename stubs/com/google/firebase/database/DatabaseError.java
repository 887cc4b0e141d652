/* Stand-in for the Firebase Realtime Database error type; the in-memory stand-in never fails a read, so it carries nothing. */
package com.google.firebase.database;

public class DatabaseError {
}
