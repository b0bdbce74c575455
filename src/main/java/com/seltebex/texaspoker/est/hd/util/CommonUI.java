package com.seltebex.texaspoker.est.hd.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * 界面的统一的操作类
 */
public class CommonUI {
	/**
	 * 设置文本框的内容
	 * 
	 * @param view
	 * @param id
	 * @param text
	 */
	public static void setTextViewLabel(View view, int id, String text) {
		// Every helper here silently does nothing on a null root or id 0. A missing view just
		// leaves the UI unchanged, with no error.
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		// Views that are not TextViews are skipped rather than cast, so a wrong id never throws
		// ClassCastException.
		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			textView.setText(text);
		}
	}

	/**
	 * 设置文本框的内容
	 * 
	 * @param view
	 * @param id
	 * @param strId
	 */
	public static void setTextViewLabel(View view, int id, int strId) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			// strId is a string resource id here. An id that does not resolve makes setText(int)
			// throw Resources.NotFoundException.
			textView.setText(strId);
		}
	}

	/**
	 * 设置文本框的内容
	 * 
	 * @param activity
	 * @param id
	 * @param strId
	 */
	public static void setTextViewString(Activity activity, int id, int strId) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			textView.setText(strId);
		}
	}
	
	/**
	 * 设置文本框的内容
	 * 
	 * @param activity
	 * @param id
	 * @param text
	 */
	public static void setTextViewString(Activity activity, int id, String text) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			textView.setText(text);
		}
	}

	/**
	 * 是否可见
	 * 
	 * @param view
	 * @return 是否可见
	 */
	public static boolean isVisible(View view) {
		if (view == null) {
			return false;
		}

		// INVISIBLE and GONE both count as not visible.
		if (view.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设定按钮的点击事件
	 * 
	 * @param activity
	 * @param id
	 * @param event
	 */
	public static void setupViewOnClickListener(Activity activity, int id,
			View.OnClickListener event) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		// A null listener removes the current one. Setting a listener also makes the view
		// clickable.
		v.setOnClickListener(event);
	}

	/**
	 * 设定按钮的点击事件
	 * 
	 * @param view
	 * @param id
	 * @param event
	 */
	public static void setupViewOnClickListener(View view, int id,
			View.OnClickListener event) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		v.setOnClickListener(event);
	}

	/**
	 * 设定ImageView的背景
	 * 
	 * @param view
	 * @param id
	 * @param res
	 */
	public static void setImageViewBg(View view, int id, int res) {
		// Unlike setViewBackground, res 0 is rejected here, so the current background is kept
		// instead of being removed.
		if (view == null || id == 0 || res == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		v.setBackgroundResource(res);
	}

	/**
	 * 设定View的背景
	 * 
	 * @param view
	 * @param id
	 * @param res
	 */
	public static void setViewBackground(View view, int id, int res) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		// res 0 is passed through, and setBackgroundResource(0) removes the background.
		v.setBackgroundResource(res);
	}

	public static void setViewBackground(Activity activity, int id, int res) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		v.setBackgroundResource(res);
	}

	/**
	 * 设置View的状态
	 * 
	 * @param activity
	 * @param id
	 * @param visible
	 *            true:可見;false:消失
	 */
	public static void setViewGone(Activity activity, int id, boolean visible) {
		// There is no null check on activity here, so a null activity throws NullPointerException.
		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		if (visible) {
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
		} else {
			// Only a VISIBLE view is hidden. An INVISIBLE view stays INVISIBLE rather than
			// becoming GONE.
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置View的状态
	 * 
	 * @param activity
	 * @param id
	 * @param visible
	 *            true:可見;false:不可见
	 */
	public static void setViewInVisibile(Activity activity, int id, boolean visible) {
		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		if (visible) {
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
		} else {
			// Only a VISIBLE view is hidden. A GONE view stays GONE rather than becoming
			// INVISIBLE.
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置View的状态
	 * 
	 * @param view
	 * @param id
	 * @param visible
	 *            true:可見;false:消失
	 */
	public static void setViewGone(View view, int id, boolean visible) {

		// There is no null check on view here, so a null view throws NullPointerException.
		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		if (visible) {
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
		} else {
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置View的Tag
	 * 
	 * @param view
	 * @param id
	 * @param tag
	 */
	public static void setViewTag(View view, int id, Object tag) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		v.setTag(tag);
	}

	/**
	 * 设置View的Tag
	 * 
	 * @param activity
	 * @param id
	 * @param tag
	 */
	public static void setViewTag(Activity activity, int id, Object tag) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		v.setTag(tag);
	}

	/**
	 * 设定View的clickable
	 * 
	 * @param view
	 * @param id
	 * @param clickable
	 *            true:可以点击, false: 无法点击
	 */
	public static void setViewClickable(View view, int id, boolean clickable) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		v.setClickable(clickable);
	}

	/**
	 * 设定View的clickable
	 * 
	 * @param activity
	 * @param id
	 * @param clickable
	 *            true:可以点击, false: 无法点击
	 */
	public static void setViewClickable(Activity activity, int id,
			boolean clickable) {
		if (activity == null || id == 0) {
			return;
		}

		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}

		v.setClickable(clickable);
	}

	/**
	 * 设定View的背景
	 * 
	 * @param view
	 * @param id
	 * @param bitmap
	 */
	@SuppressWarnings("deprecation")
	public static void setViewBackground(View view, int id, Bitmap bitmap) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}
		//setBackground(drawable) not supported before api-level 16
		v.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	/**
	 * 设定View的文字颜色
	 * 
	 * @param view
	 * @param id
	 * @param c
	 */
	public static void setTextColor(View view, int id, int c) {
		if (view == null || id == 0) {
			return;
		}

		View v = view.findViewById(id);
		if (v == null) {
			return;
		}

		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setTextColor(c);
		}
	}

	/**
	 * 获取文本框的内容
	 * 
	 * @param view
	 * @param id
	 */
	public static String getTextViewLabelString(View view, int id) {
		// Every failure returns "" rather than null, so callers cannot tell a missing view from an
		// empty label.
		if (view == null || id == 0) {
			return "";
		}

		View v = view.findViewById(id);
		if (v == null) {
			return "";
		}

		if (v instanceof TextView) {
			TextView textView = (TextView) v;
			// toString drops any styling spans on the text.
			return textView.getText().toString();
		}

		return "";
	}
}
