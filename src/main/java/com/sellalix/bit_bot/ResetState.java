/*
 * Plain data holder: an int id, a boxed Long updatedAt that may be null, and a text.
 */
package com.sellalix.bit_bot;

public class ResetState {
    int id;
    Long updatedAt;
    String text;
}
