package com.soltetec.newstar.provider.data;

/**
 * Marks data classes whose names and fields must stay as written (they are turned to and from
 * JSON by reflection), so the shrinker leaves them alone.
 */
public interface INoproguard {
}
