/*
 * Three gender values, with UNKNOWN used when no gender is given.
 */
package com.zentetec.util;

public enum Gender
{
  UNKNOWN, MALE, FEMALE;
}
