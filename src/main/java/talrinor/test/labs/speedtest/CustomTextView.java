/*
 * A TextView that can take a custom font from XML. Every constructor runs init; when layout
 * attributes exist and carry fontName, the font file is loaded from assets and set as the
 * typeface. Views built in code pass null, so they keep the default typeface.
 */
package talrinor.test.labs.speedtest;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);

        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // The fontName attribute names a file under assets/fonts/.
            String fontName = typedArray.getString(R.styleable.CustomTextView_fontName);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            // Recycling hands the attribute array back to the framework; it runs whether or not a
            // font was found.
            typedArray.recycle();
        }
    }
}
