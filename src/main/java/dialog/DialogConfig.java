/*
 * Holds a dialog's settings and fills them from the given context's theme when constructed.
 * Colours, gravities and typefaces are each read from a theme attribute with a chain of fallbacks,
 * so a theme need define none of them. Font names from the theme are loaded as assets under
 * fonts/, and any typeface still missing then falls back to a system sans-serif family. The static
 * helpers read one attribute at a time and recycle the TypedArray before returning.
 */
package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalreren.audioeidtbox.R;


public final class DialogConfig {
	/**
	 * -1 selects no row; DialogAdapter checks the radio button whose position equals this.
	 */
	public int selectedIndex;
	public boolean autoDismiss;
	public int maxLines;
	public CharSequence title;
	public View customView;
	public DialogAdapter adapter;
	public GravityEnum titleGravity;
	public GravityEnum buttonsGravity;
	public DialogCallback listener;
	public int itemsGravityIndex;
	public Typeface mediumTypeface;
	public Typeface regularTypeface;
	public int accentColor;
	public GravityEnum buttonStackedGravity;
	public final Context context;
	public CharSequence positiveText;
	public ColorStateList positiveColor;
	public CharSequence negativeText;
	public ColorStateList negativeColor;
	public CharSequence neutralText;
	public ColorStateList neutralColor;
	public int widgetColor;
	public GravityEnum contentGravity;
	public GravityEnum itemsGravity;
	public LinearLayoutManager layoutManager;
	public int dividerColor;
	public Theme theme;
	public int itemColor;
	public ColorStateList linkColor;

	public DialogConfig(Context context) {
		// These defaults are passed to resolveGravity below as the values kept when the theme
		// leaves an attribute unset.
		this.titleGravity = GravityEnum.START;
		this.contentGravity = GravityEnum.START;
		this.buttonStackedGravity = GravityEnum.END;
		this.itemsGravity = GravityEnum.START;
		this.buttonsGravity = GravityEnum.START;
		this.itemColor = 0;
		this.widgetColor = -1;
		this.dividerColor = -1;
		this.theme = Theme.LIGHT;
		this.selectedIndex = -1;
		this.context = context;
		// Fallbacks nest inside out: the framework colorAccent wins, then the app colorAccent,
		// then md_material_blue_600; each inner lookup runs even when the outer attribute is
		// present.
		this.accentColor = resolveColor(android.R.attr.colorAccent, resolveColor(R.attr.colorAccent, ContextCompat.getColor(context, R.color.md_material_blue_600), context), context);
		this.positiveColor = ColorStateList.valueOf(this.accentColor);
		this.negativeColor = ColorStateList.valueOf(this.accentColor);
		this.neutralColor = ColorStateList.valueOf(this.accentColor);
		this.linkColor = ColorStateList.valueOf(resolveColor(R.attr.md_link_color, this.accentColor, context));
		// Ripple colour chain: md_btn_ripple_color, then the app and then the framework
		// colorControlHighlight, then 0.
		this.itemColor = resolveColor(R.attr.md_btn_ripple_color, resolveColor(R.attr.colorControlHighlight, resolveColor(android.R.attr.colorControlHighlight, 0, context), context), context);
		// A primary text colour that is not dark (light text) selects DARK; dark text selects
		// LIGHT.
		this.theme = !isColorDark(resolveColor(android.R.attr.textColorPrimary, 0, context)) ? Theme.DARK : Theme.LIGHT;
		this.titleGravity = resolveGravity(context, R.attr.md_title_gravity, this.titleGravity);
		this.contentGravity = resolveGravity(context, R.attr.md_content_gravity, this.contentGravity);
		this.buttonStackedGravity = resolveGravity(context, R.attr.md_btnstacked_gravity, this.buttonStackedGravity);
		this.itemsGravity = resolveGravity(context, R.attr.md_items_gravity, this.itemsGravity);
		this.buttonsGravity = resolveGravity(context, R.attr.md_buttons_gravity, this.buttonsGravity);
		TypedValue mediumValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.md_medium_font, mediumValue, true);
		String mediumFont = (String) mediumValue.string;
		TypedValue regularValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.md_regular_font, regularValue, true);
		String regularFont = (String) regularValue.string;
		// A missing asset makes loadFonts throw; the error is dropped and the null checks below
		// supply system fonts. When the medium font throws, loadFonts never reaches the regular
		// font.
		try {
			loadFonts(mediumFont, regularFont);
		} catch (Throwable ignored) {
		}
		if (this.mediumTypeface == null) {
			try {
				this.mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
			} catch (Throwable ignored) {
				this.mediumTypeface = Typeface.DEFAULT_BOLD;
			}
		}
		if (this.regularTypeface == null) {
			try {
				this.regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
			} catch (Throwable ignored) {
				this.regularTypeface = Typeface.SANS_SERIF;
				if (this.regularTypeface == null) {
					this.regularTypeface = Typeface.DEFAULT;
				}
			}
		}
	}

	/**
	 * A null or blank name leaves that typeface as it was, while a name with no matching asset
	 * throws IllegalArgumentException.
	 */
	public final void loadFonts(String mediumFont, String regularFont) {
		Context context = this.context;
		if (mediumFont != null) {
			if (!mediumFont.trim().isEmpty()) {
				this.mediumTypeface = loadAsset(context, mediumFont);
				if (this.mediumTypeface == null) {
					throw new IllegalArgumentException("No font asset found for \"" + mediumFont + "\"");
				}
			}
		}
		if (regularFont != null && !regularFont.trim().isEmpty()) {
			this.regularTypeface = loadAsset(context, regularFont);
			if (this.regularTypeface == null) {
				throw new IllegalArgumentException("No font asset found for \"" + regularFont + "\"");
			}
		}
	}

	/** A colour theme attribute, or the fallback when the theme lacks it. */
	public static int resolveColor(int attr, int fallback, Context context) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			return array.getColor(0, fallback);
		} finally {
			array.recycle();
		}
	}

	/** A drawable theme attribute, or null when the theme lacks it. */
	public static Drawable resolveDrawable(Context context, int attr) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			return array.getDrawable(0);
		} finally {
			array.recycle();
		}
	}

	/** A gravity theme attribute (0 start, 1 center, 2 end), or the current value when unset. */
	public static GravityEnum resolveGravity(Context context, int attr, GravityEnum current) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			// An unset attribute yields the current ordinal, so the value stays unchanged; a
			// stored integer at or beyond the enum's length throws ArrayIndexOutOfBoundsException.
			return GravityEnum.values()[array.getInt(0, current.ordinal())];
		} finally {
			array.recycle();
		}
	}

	public static boolean isColorDark(int color) {
		// Relative luminance runs from 0 to 1: black (0.0) counts as dark, white (1.0) does not,
		// and mid grey 0x808080, near 0.22, counts as dark.
		return ColorUtils.calculateLuminance(color) < 0.5;
	}

	/** The font asset fonts/name, or null when there is none. */
	private static Typeface loadAsset(Context context, String name) {
		try {
			// A name such as a.ttf is read from fonts/a.ttf; createFromAsset throws a
			// RuntimeException when the asset is missing, and that becomes null.
			return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
