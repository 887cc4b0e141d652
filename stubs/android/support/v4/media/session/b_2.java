/* Stand-in for a minified support-library helper. It does nothing with the object: the only caller (GameActivity.onActivityResult) hands it the first registered activity-result listener and then throws anyway. */
package android.support.v4.media.session;

public final class b_2 {
	private b_2() {
	}

	public static void a(Object o) {
	}
}
