/*
 * Enum with exactly two constants, LT and RT, and no other members.
 */
package app.util;

public enum ReadingDirection {
  LT,
  RT;
}
