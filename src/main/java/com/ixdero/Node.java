package com.ixdero;

/**
 * One entry of an Operation's map.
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
