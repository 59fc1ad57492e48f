/*
 * A ListView that acts as its own scroll listener to support loading more rows at the bottom.
 * onScroll records the first visible row and hides the footer when every row fits on screen.
 * onScrollStateChanged calls the registered callback when scrolling stops at the last row after
 * the list has moved off the top. initBottomView adds a footer with an icon that spins forever.
 * setListViewPullUpCallBack must be called before the user can reach the end of the list.
 */
package com.welrofen.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welrofen.R;

public class ListViewPullUp extends ListView implements AbsListView.OnScrollListener {
    /**
     * Inflated once on the first initBottomView call; it stays null until then, and onScroll skips
     * the footer while it is null.
     */
    private View footerView = null;
    private int firstVisibleItem;
    private Context context;

    public ListViewPullUp(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    public ListViewPullUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }

    private void initListView() {
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
    }

    public void initBottomView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.view_list_footer_load, null);
        }

        View pendingView = footerView.findViewById(R.id.icon);
        // A type of 1 means relative to self, so the icon spins about its centre, one 600 ms turn,
        // repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        pendingView.startAnimation(rotateAnimation);
        addFooterView(footerView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling has stopped, the first visible row is not 0, and the last
        // visible position equals count - 1. The count includes the footer, so with 20 rows plus
        // the footer, count is 21 and the last position is 20.
        if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem != 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            callBack.scrollBottomState();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (footerView != null) {
            // When every item fits on screen, nothing can scroll, so the spinning footer is
            // hidden.
            if (visibleItemCount == totalItemCount) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private ListViewPullUpCallBack callBack;

    public interface ListViewPullUpCallBack {
        void scrollBottomState();
    }

    public void setListViewPullUpCallBack(ListViewPullUpCallBack callBack) {
        this.callBack = callBack;
    }

}
