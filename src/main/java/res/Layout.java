package res;

/**
 * Layout ids, as aapt gives them in R.
 */
public final class Layout
{
	public static final int game = com.ixdero.R.layout.game;
}
