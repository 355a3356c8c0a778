/*
 * Turns a list of image addresses into child RatioImageView cells, then sizes and places those
 * cells itself. setUrlList filters and rewrites the addresses, rebuilds the children and marks the
 * next layout as the first. onMeasure and onLayout work out the column count and the square cell
 * size from the child count and the width. The first onLayout after each setUrlList then hands
 * every cell to the subclass to load. mUrlList is shared by the tap handlers and the loading step.
 */
package com.solrelix.listenlive.livephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images of a post in a grid: one image alone at two thirds of the width, four
 * images in two columns, otherwise three columns. Subclasses load the images and handle a tap.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    /**
     * Post images are stored as paths on the media host, e.g. "/listenlives/upload/a.jpg".
     */
    private static final String MEDIA_HOST = "http://media.example";

    protected Context mContext;
    /**
     * Gap between cells in pixels. init replaces this default of 3 with 3 dp scaled by density,
     * e.g. 9 px at density 3.
     */
    private float mSpacing = 3;
    private List<String> mUrlList = new ArrayList<>();
    /**
     * True until the first onLayout after setUrlList, so images load once per list rather than on
     * every layout pass.
     */
    private boolean mIsFirst = true;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mSpacing = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setUrlList(List<String> urlList) {
        // The list is replaced, never appended to. Null and blank entries are dropped. An entry
        // starting with "/" gets MEDIA_HOST put in front of it, and any other entry is kept as
        // given.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            for (String url : urlList) {
                if (url == null || url.trim().length() == 0) {
                    continue;
                }
                mUrlList.add(url.startsWith("/") ? MEDIA_HOST + url : url);
            }
        }
        removeAllViews();
        // Entries past nine get no cell but stay in mUrlList, so onClickImage still receives the
        // whole list.
        int count = Math.min(mUrlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int position = i;
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mUrlList is read at tap time, so position indexes the filtered list in the
                    // same order as the cells.
                    onClickImage(position, mUrlList.get(position), mUrlList);
                }
            });
            addView(imageView);
        }
        mIsFirst = true;
        requestLayout();
    }

    private int getColumns(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    /**
     * A cell is a third of the width left after two gaps; a lone image instead takes two thirds of
     * the width. E.g. width 300 with spacing 9 gives (300 - 18) / 3 = 94, and one image gives 200.
     * Four images still use a third-width cell.
     */
    private int getCellSize(int width, int count) {
        int cell = (int) ((width - 2 * mSpacing) / 3);
        if (count == 1) {
            cell = width * 2 / 3;
        }
        return Math.max(cell, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int columns = getColumns(count);
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int cell = getCellSize(width, count);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Height is the rows of cells plus one gap between each pair of rows, e.g. 2 rows of 94
        // with spacing 9 give 197.
        setMeasuredDimension(width, (int) (rows * cell + (rows - 1) * mSpacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumns(count);
        int cell = getCellSize(r - l, count);
        for (int i = 0; i < count; i++) {
            // Cell i goes to column i % columns and row i / columns, and each step is one cell
            // plus one gap. E.g. i = 4 with 3 columns lands at column 1, row 1.
            int left = (int) ((i % columns) * (cell + mSpacing));
            int top = (int) ((i / columns) * (cell + mSpacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
        // Loading waits until layout so the width is known; a lone image is given that width
        // through displayOneImage.
        if (mIsFirst) {
            mIsFirst = false;
            for (int i = 0; i < count; i++) {
                RatioImageView imageView = (RatioImageView) getChildAt(i);
                if (count == 1) {
                    displayOneImage(imageView, mUrlList.get(i), r - l);
                } else {
                    displayImage(imageView, mUrlList.get(i));
                }
            }
        }
    }

    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
