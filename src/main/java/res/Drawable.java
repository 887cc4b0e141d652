package res;

/**
 * Drawable ids, as aapt gives them in R.
 */
public final class Drawable
{
	public static final int notificationIcon = com.ixdero.R.drawable.notification_icon;
	public static final int notificationLargeIcon = com.ixdero.R.drawable.notification_large_icon;
}
