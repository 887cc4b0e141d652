package com.ixdero;

/**
 * A map from int to Glyph, kept as a search tree of Nodes in the order that compare gives.
 */
abstract class GlyphMap
{
	Node root = null;

	/**
	 * Below 0 when a comes before b, 0 when they are the same key.
	 */
	public abstract int compare(int a, int b);

	public final void init()
	{
		root = null;
	}

	/**
	 * Replaces the value of a key that is there already.
	 */
	public final void put(int key, Glyph value)
	{
		Node parent = null;
		Node node = root;
		int order = 0;
		while (node != null)
		{
			order = compare(key, node.key);
			if (order == 0)
			{
				node.value = value;
				return;
			}
			parent = node;
			node = order < 0 ? node.left : node.right;
		}
		node = new Node(key, value);
		if (parent == null)
		{
			root = node;
		}
		else if (order < 0)
		{
			parent.left = node;
		}
		else
		{
			parent.right = node;
		}
	}

	/**
	 * Null for a key that is not there.
	 */
	public final Glyph get(int key)
	{
		Node node = root;
		while (node != null)
		{
			int order = compare(key, node.key);
			if (order == 0)
			{
				return node.value;
			}
			node = order < 0 ? node.left : node.right;
		}
		return null;
	}
}
