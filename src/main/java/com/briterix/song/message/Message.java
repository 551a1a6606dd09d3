/*
 * Plain mutable holder: two public fields, with no methods or validation.
 */
package com.briterix.song.message;

/**
 * One message row. seq decides its position in MessageStore.messages, with the lowest seq first.
 */
public class Message {
    public String content;
    public int seq;
}
