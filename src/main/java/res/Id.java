package res;

/**
 * View ids, as aapt gives them in R.
 */
public final class Id
{
	public static final int gameView = com.ixdero.R.id.gameView;
}
