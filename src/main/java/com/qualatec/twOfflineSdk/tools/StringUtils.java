/*
 * Exposes the shared StringUtils helpers, such as isStrValid, under the offline SDK's package.
 */
package com.qualatec.twOfflineSdk.tools;

public class StringUtils extends com.qualatec.twgame.tools.StringUtils {
}
