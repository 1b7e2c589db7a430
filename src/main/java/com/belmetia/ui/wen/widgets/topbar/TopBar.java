/*
 * Builds the whole bar in code: a horizontal row holding the back key and a weighted column of
 * title over subtitle. The constructor finds the hosting activity by unwrapping the context once,
 * and that one lookup decides the key's visibility, what a tap finishes and the default title.
 * After construction only the texts change, through the setters.
 */
package com.belmetia.ui.wen.widgets.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welririo.alpha.pro.R;

import static com.belmetia.ui.wen.core.common.DensityKt.dip2px;

/**
 * The bar at the top of a screen: a back key that finishes its activity (shown per
 * R.bool.top_bar_backKey_enabled), a title, by default the activity's, and a subtitle shown only
 * when it has text.
 */
public class TopBar extends LinearLayout {
    private final ImageView backKey;
    private final TextView titleView;
    private final TextView subTitleView;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dip2px rounds to whole pixels: at density 2.0, 16dp gives 32px on the sides and 16px
        // above and below.
        int padding = dip2px(context, 16f);
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinimumHeight(dip2px(context, 56f));

        backKey = new ImageView(context);
        backKey.setImageResource(R.drawable.ic_chevron_right_24);
        // Turned 180 degrees so the chevron drawable points the opposite way.
        backKey.setRotation(180f);
        backKey.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.theme_top_bar_backKeyColor)));
        backKey.setContentDescription("返回");
        int keySize = dip2px(context, 32f);
        LayoutParams keyParams = new LayoutParams(keySize, keySize);
        // Half the padding separates the key from the texts.
        keyParams.setMarginEnd(padding / 2);
        addView(backKey, keyParams);
        Activity activity = findActivity(context);
        // GONE, not INVISIBLE, so a hidden key leaves no gap and the texts start at the padding.
        backKey.setVisibility(activity != null && getResources().getBoolean(R.bool.top_bar_backKey_enabled) ? VISIBLE : GONE);
        backKey.setOnClickListener(v -> {
            // The listener is set even when activity is null, so this check stays.
            if (activity != null) {
                activity.finish();
            }
        });

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 gives the column all remaining width, which lets long titles
        // ellipsize at the end instead of pushing past the bar.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        titleView = new TextView(context);
        titleView.setTextColor(context.getColor(R.color.theme_top_bar_titleColor));
        titleView.setTextSize(20f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);

        subTitleView = new TextView(context);
        subTitleView.setTextColor(context.getColor(R.color.theme_top_bar_subTitleColor));
        subTitleView.setTextSize(13f);
        subTitleView.setSingleLine(true);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setVisibility(GONE);
        texts.addView(subTitleView);

        // Without an activity the title stays empty until setTitleText.
        if (activity != null && activity.getTitle() != null) {
            titleView.setText(activity.getTitle());
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain; an application context or a non-wrapper context ends the
        // loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public String getSubTitleText() {
        return subTitleView.getText().toString();
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
        // Null counts as empty here, so setSubTitleText(null) hides the subtitle again.
        subTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
