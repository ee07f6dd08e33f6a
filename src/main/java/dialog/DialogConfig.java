package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.h_2;
import androidx.fragment.app.m0_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.e_2;
import com.dalreren.audioeidtbox.R;

import java.text.NumberFormat;

public final class DialogConfig {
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

	/**
	 * Defaults are set first, then overridden from theme attributes, so a theme value wins
	 * whenever it resolves.
	 */
	public DialogConfig(Context context) {
		this.titleGravity = GravityEnum.START;
		this.contentGravity = GravityEnum.START;
		this.buttonStackedGravity = GravityEnum.END;
		this.itemsGravity = GravityEnum.START;
		this.buttonsGravity = GravityEnum.START;
		this.itemColor = 0;
		this.widgetColor = -1;
		this.dividerColor = -1;
		this.theme = Theme.LIGHT;
		// -1 means no item is selected. The adapter compares row positions against this value.
		this.selectedIndex = -1;
		this.context = context;
		// Fallback chain: the platform colorAccent, then the app's colorAccent, then the
		// md_material_blue_600 color resource.
		this.accentColor = e_2.E0(android.R.attr.colorAccent, e_2.E0(R.attr.colorAccent, content.ContextResources.getColor(context, R.color.md_material_blue_600), context), context);
		this.positiveColor = e_2.G(context, this.accentColor);
		this.negativeColor = e_2.G(context, this.accentColor);
		this.neutralColor = e_2.G(context, this.accentColor);
		this.linkColor = e_2.G(context, e_2.E0(R.attr.md_link_color, this.accentColor, context));
		this.itemColor = e_2.E0(R.attr.md_btn_ripple_color, e_2.E0(R.attr.colorControlHighlight, e_2.E0(android.R.attr.colorControlHighlight, 0, context), context), context);
		NumberFormat.getPercentInstance();
		// DARK or LIGHT depends on a check of the theme's primary text color, with 0 used when
		// that color is unresolved.
		this.theme = !e_2.f0(e_2.E0(android.R.attr.textColorPrimary, 0, context)) ? Theme.DARK : Theme.LIGHT;
		if (m0_2.d != null) {
			if (m0_2.d == null) {
				m0_2.d = new m0_2();
			}
			m0_2.d.getClass();
			this.titleGravity = GravityEnum.START;
			this.contentGravity = GravityEnum.START;
			this.buttonStackedGravity = GravityEnum.END;
			this.itemsGravity = GravityEnum.START;
			this.buttonsGravity = GravityEnum.START;
		}
		// Each gravity reads its theme attribute and keeps the current value when the attribute is
		// missing.
		this.titleGravity = e_2.G0(context, R.attr.md_title_gravity, this.titleGravity);
		this.contentGravity = e_2.G0(context, R.attr.md_content_gravity, this.contentGravity);
		this.buttonStackedGravity = e_2.G0(context, R.attr.md_btnstacked_gravity, this.buttonStackedGravity);
		this.itemsGravity = e_2.G0(context, R.attr.md_items_gravity, this.itemsGravity);
		this.buttonsGravity = e_2.G0(context, R.attr.md_buttons_gravity, this.buttonsGravity);
		TypedValue mediumValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.md_medium_font, mediumValue, true);
		// If the attribute is unresolved, the string is null and loadFonts skips that font.
		String mediumFont = (String) mediumValue.string;
		TypedValue regularValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.md_regular_font, regularValue, true);
		String regularFont = (String) regularValue.string;
		try {
			// A missing font asset throws here and is swallowed. Medium loads first, so if it
			// fails, the regular font is never attempted and both fall through to the system
			// fallbacks below.
			loadFonts(mediumFont, regularFont);
		} catch (Throwable ignored) {
		}
		// Reached when no medium font name was set or its asset failed to load.
		if (this.mediumTypeface == null) {
			try {
				this.mediumTypeface = Typeface.create("sans-serif-medium", 0);
			} catch (Throwable ignored) {
				this.mediumTypeface = Typeface.DEFAULT_BOLD;
			}
		}
		// Final fallback order for the regular face: "sans-serif", then SANS_SERIF, then DEFAULT.
		if (this.regularTypeface == null) {
			try {
				this.regularTypeface = Typeface.create("sans-serif", 0);
			} catch (Throwable ignored) {
				this.regularTypeface = Typeface.SANS_SERIF;
				if (this.regularTypeface == null) {
					this.regularTypeface = Typeface.DEFAULT;
				}
			}
		}
	}

	/**
	 * Blank or null names are skipped and leave that typeface unchanged. A name with no matching
	 * asset throws IllegalArgumentException.
	 */
	public final void loadFonts(String mediumFont, String regularFont) {
		Context context = this.context;
		if (mediumFont != null) {
			if (!mediumFont.trim().isEmpty()) {
				this.mediumTypeface = fonts.FontAssets.load(context, mediumFont);
				if (this.mediumTypeface == null) {
					throw new IllegalArgumentException(h_2.c("No font asset found for \"", mediumFont, "\""));
				}
			}
		}
		if (regularFont != null && !regularFont.trim().isEmpty()) {
			this.regularTypeface = fonts.FontAssets.load(context, regularFont);
			if (this.regularTypeface == null) {
				throw new IllegalArgumentException(h_2.c("No font asset found for \"", regularFont, "\""));
			}
		}
	}
}
