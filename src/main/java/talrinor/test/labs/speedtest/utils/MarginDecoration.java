/*
 * Adds an equal pixel margin around every RecyclerView item. Neighbouring items therefore sit two
 * margins apart, and edge items one margin from the list's border.
 */
package talrinor.test.labs.speedtest.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import talrinor.test.labs.speedtest.R;

/**
 * Gives every grid cell the same margin on each side, R.dimen.item_margin.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        // Resolved to pixels once, at construction, for the context's screen density.
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
