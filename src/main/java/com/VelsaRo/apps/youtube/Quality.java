/*
 * Enumerates nine quality levels; declaration order sets each constant's ordinal and values()
 * order.
 */
package com.VelsaRo.apps.youtube;

public enum  Quality
{
    FIRST, SECOND, THIRD,  FOURTH, MAXIMUM, STANDARD_DEFINITION, MEDIUM, HIGH, DEFAULT
}
