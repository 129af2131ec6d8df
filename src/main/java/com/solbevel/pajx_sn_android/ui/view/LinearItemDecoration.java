/*
 * Reserves a strip below every list item and paints a filled rectangle in it. getItemOffsets
 * pushes each next item down by dividerHeight, and onDraw fills exactly that gap before the items
 * draw, so both must use the same height. Sizes are converted from dp once in the constructor with
 * the screen density.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider under every row of a vertical list.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerHeight;
    private final int insetLeft;
    private final int insetRight;

    /**
     * @param color        divider colour (a colour value, not a resource id)
     * @param heightDp     divider thickness in dp (at least 1 px)
     * @param insetLeftDp  space in dp left free at the divider's left end
     * @param insetRightDp space in dp left free at the divider's right end
     */
    public LinearItemDecoration(Context context, int color, float heightDp, int insetLeftDp, int insetRightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Math.max keeps a thin divider from rounding away: 0.3dp at density 1.5 is 0.45, which
        // rounds to 0 and is raised to 1 px.
        dividerHeight = Math.max(1, Math.round(heightDp * density));
        insetLeft = Math.round(insetLeftDp * density);
        insetRight = Math.round(insetRightDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only a bottom offset, so the last item also gets a strip below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Horizontal ends are shared by every divider: inside the list's padding, then moved in by
        // the insets.
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - insetRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts under the child's bottom margin; translationY is added so the divider moves
            // with items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
