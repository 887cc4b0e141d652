/*
 * Copies the first size points into a new, exactly sized array, leaving any spare capacity of
 * items out.
 */
package com.ixdero;

class PointList
{
    Point[] items = new Point[0];
    int size = 0;

    public final PointList self()
    {
        return this;
    }

    public final Point[] toArray()
    {
        Point array[] = new Point[size];
        for (int i = 0; i < size; i++)
        {
            array[i] = items[i];
        }
        return array;
    }
}
