package com.ixdero;

/**
 * One entry of a GlyphMap.
 */
class Node
{
	int key;
	Glyph value;
	Node left;
	Node right;

	Node(int key, Glyph value)
	{
		this.key = key;
		this.value = value;
	}
}
