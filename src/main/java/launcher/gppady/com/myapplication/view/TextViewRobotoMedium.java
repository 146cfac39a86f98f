/*
 * Text view fixed to the typeface from AdHelper.getRobotoMedium; every constructor hands its
 * arguments to TextView first, then sets that typeface.
 */
package launcher.gppady.com.myapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import launcher.gppady.com.myapplication.utils.AdHelper;

public class TextViewRobotoMedium extends TextView
{
	public TextViewRobotoMedium(Context context)
	{
		super(context);
		this.setTypeface(AdHelper.getRobotoMedium(context));
	}

	/**
	 * XML inflation goes through this constructor, and the later setTypeface call overrides any
	 * font set by layout attributes.
	 */
	public TextViewRobotoMedium(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setTypeface(AdHelper.getRobotoMedium(context));
	}

	public TextViewRobotoMedium(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.setTypeface(AdHelper.getRobotoMedium(context));
	}

	/**
	 * Relies on a TextView constructor added in API 21, so older devices cannot use it.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TextViewRobotoMedium(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setTypeface(AdHelper.getRobotoMedium(context));
	}
}
