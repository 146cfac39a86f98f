/*
 * Text view that always draws in the typeface from AdHelper.getRobotoLight; each constructor
 * passes its arguments to TextView and only then sets that typeface.
 */
package launcher.gppady.com.myapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import launcher.gppady.com.myapplication.utils.AdHelper;

public class TextViewRobotoLight extends TextView
{
	public TextViewRobotoLight(Context context)
	{
		super(context);
		this.setTypeface(AdHelper.getRobotoLight(context));
	}

	/**
	 * Inflation from XML calls this one, and setting the typeface after super replaces any font
	 * the layout's attributes applied.
	 */
	public TextViewRobotoLight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setTypeface(AdHelper.getRobotoLight(context));
	}

	public TextViewRobotoLight(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.setTypeface(AdHelper.getRobotoLight(context));
	}

	/**
	 * The four-argument TextView constructor exists only from API 21, so call this only on such
	 * devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TextViewRobotoLight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setTypeface(AdHelper.getRobotoLight(context));
	}
}
