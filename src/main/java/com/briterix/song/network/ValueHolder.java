/*
 * Mutable holder for one int in a public field, starting at 0.
 */
package com.briterix.song.network;

public class ValueHolder
{
  public int value;
}
