package it.renvilio.portaleautomobilista.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets folder and caches them by name for the life of the process,
 * together with the spans built from them.
 */
public class FontManager {

	/**
	 * Only successfully loaded fonts are cached. A name that fails to load is retried on every
	 * call.
	 */
	private static Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    private static Map<String, CustomTypefaceSpan> customTypefaceSpanMap = new HashMap<String, CustomTypefaceSpan>();

    public static Typeface getTypeface(String fontName, Context context){

		Typeface tempFont = fontCache.get(fontName);
		if (tempFont == null) {

            try {
                // A font name maps to an asset path, e.g. "MyFont" reads "fonts/MyFont.ttf".
                tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            } catch (Exception e) {
                //in case the font does not exist or it cannot be loaded for some reason, we return simply null, this means,
                //that the default font will be set
                return null;
            }

			fontCache.put(fontName, tempFont);
		}

		return tempFont;

	}
    
    public static void applyCustomFont(TextView textView, AttributeSet attrs) {
	    TypedArray array = textView.getContext().obtainStyledAttributes(attrs,
	            R.styleable.CustomFontTextView);
	    // Reads the customFont attribute of the CustomFontTextView styleable. If it is unset the
	    // name is null, and the asset path becomes "fonts/null.ttf".
	    String customFont = array.getString(R.styleable.CustomFontTextView_customFont);
	   
	    textView.setTypeface(getTypeface(customFont, textView.getContext()));
	    // The TypedArray is returned to the pool here, so it must not be read after this call.
	    array.recycle();
	}
    
    public static void applyCustomFont(TextInputLayout textInputLayout, AttributeSet attrs) {
	    TypedArray array = textInputLayout.getContext().obtainStyledAttributes(attrs,
	            R.styleable.CustomFontTextView);
	    String customFont = array.getString(R.styleable.CustomFontTextView_customFont);
	   
	    textInputLayout.setTypeface(getTypeface(customFont, textInputLayout.getContext()));
	    array.recycle();
	}

    /**
     * The span is cached even when getTypeface returned null. Later calls for that name reuse that
     * span without trying to load the font again.
     */
    public static CustomTypefaceSpan getCustomTypefaceSpan(String fontName, Context context){
        CustomTypefaceSpan customTypefaceSpan = customTypefaceSpanMap.get(fontName);

        if(customTypefaceSpan==null){

            Typeface typeface = getTypeface(fontName, context);

            customTypefaceSpan = new CustomTypefaceSpan(typeface);

            customTypefaceSpanMap.put(fontName, customTypefaceSpan);
        }

        return customTypefaceSpan;
    }

}
