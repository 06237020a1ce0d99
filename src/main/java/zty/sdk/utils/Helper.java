/*
 * Turns resource names into ids at runtime through Resources.getIdentifier in the app's package.
 */
package zty.sdk.utils;

import android.content.Context;

public class Helper {
	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}
	public static int getResId(Context context, String name) {
		return getId(context, name, "id");
	}
	public static int getResDraw(Context context, String name) {
		return getId(context, name, "drawable");
	}
	private static int getId(Context context, String name, String type) {
		// Gives 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
