/*
 * Builds static tables that turn an enum constant's ordinal into a small case number, so switches
 * over the close-button position and forced-orientation enums can branch on fixed 1-based values.
 * Both arrays are filled once, in the static initializer, when the class is first used.
 */
package com.zentetec.ycm.android.ads.views;

import com.zentetec.ycm.android.ads.util.EnumUtil;

// Ordinal lookup tables for switches over these enums
final class EnumSwitchMap {

	/**
	 * Indexed by ordinal: top_center maps to 2 and bottom_center to 6, while any slot left unset
	 * stays 0 and matches no case.
	 */
	static final int[] $SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION = new int[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.values().length];
	static final int[] $SwitchMap$com$money$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES;

	static {
		// Each assignment has its own try, so a constant missing from the runtime enum raises
		// NoSuchFieldError for that entry only and the rest of the table is still filled.
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_left.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_center.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.center.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_left.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_right.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$RESIZE_CUSTOM_CLOSE_POSITION[EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.bottom_center.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}
		// Sized from values().length at run time, so there is one slot for each existing constant.
		$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES = new int[EnumUtil.FORCE_ORIENTATION_PROPERTIES.values().length];
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES[EnumUtil.FORCE_ORIENTATION_PROPERTIES.portrait.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$money$ycm$android$ads$util$EnumUtil$FORCE_ORIENTATION_PROPERTIES[EnumUtil.FORCE_ORIENTATION_PROPERTIES.landscape.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}
}
