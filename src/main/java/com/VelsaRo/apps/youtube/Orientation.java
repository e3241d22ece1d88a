/*
 * Enumerates four orientation choices, from fully automatic to landscape-only or portrait-only.
 */
package com.VelsaRo.apps.youtube;

public enum  Orientation
{
    AUTO,
    AUTO_START_WITH_LANDSCAPE,
    ONLY_LANDSCAPE,
    ONLY_PORTRAIT
}
