package com.nortevio.support.core.utils;

/**
 * The name some callers use for {@link DensityUtils}.
 */
public class DensityUtil extends DensityUtils {
}
