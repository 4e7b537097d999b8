/*
 * Adds a pull-down header above a list or scroll view: the inflated header is child 0 with a
 * negative top margin that hides it, and a drag moves that margin. onInterceptTouchEvent takes a
 * gesture only when the content child is at its top and the finger moves down. onTouchEvent then
 * shifts the header by each move and hands ACTION_UP to fling. fling either scrolls the header
 * fully into view and calls the listener, or scrolls it back; computeScroll applies each Scroller
 * step to the margin. The client calls finishRefresh when its work ends to hide the header again.
 */
package com.galnovik.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.hcbvip.R;

/**
 * 自定义下拉刷新View
 */
public class RefreshableView extends LinearLayout {
	private static final String TAG = "LILITH";
	
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	
	/**
	 * The header is -refreshTargetTop = 120 px tall and starts at this margin, so it sits exactly
	 * above the visible area; computeScroll also uses it as the lowest margin.
	 */
	private int refreshTargetTop = -120;

	private Context mContext;
	private Scroller scroller;

	private RefreshListener refreshListener;
	//用来标记当前的刷新状态
	private int mRefreshState;
	private View refreshView;
	/**
	 * Raw screen Y of the previous event, shared by both touch handlers so each move is measured
	 * from the one before it.
	 */
	private int lastY;
	//地球按钮
	private ImageView earthButton;

	private TextView downTextView;

	private AnimationDrawable earthButtonAnimation;

	public RefreshableView(Context context)
	{
		super(context);
		mContext=context;
		init();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();

	}

	/**
	 * Runs in both constructors, before any XML children are added, so the header is always child
	 * 0 and content starts at index 1.
	 */
	private void init() {
		scroller = new Scroller(mContext);
		refreshView = LayoutInflater.from(mContext).inflate(
				R.layout.hot_refresh_head, null);
		earthButton = (ImageView) refreshView.findViewById(R.id.earth_button);
		earthButtonAnimation = (AnimationDrawable) earthButton.getBackground();
		earthButtonAnimation.stop();
		downTextView = (TextView) refreshView.findViewById(R.id.refresh_hint);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				-refreshTargetTop);
		lp.topMargin = refreshTargetTop;
		lp.gravity = Gravity.CENTER;
		addView(refreshView, lp);
		mRefreshState = TAP_TO_REFRESH;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both handlers use raw coordinates so lastY means the same thing whichever of them stored
		// it.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i(TAG, "ACTION_MOVE");
				// Finger from 300 to 310 gives dy 10, moving the margin from -120 to -110.
				int dy = y - lastY;
				if (mRefreshState != REFRESHING) {
					doMovement(dy);
				}
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				Log.i(TAG, "ACTION_UP");
				if (!isVerticalScrollBarEnabled()) {
					setVerticalScrollBarEnabled(true);
				}
				fling();
				break;

			default:
				break;
		}
		return false;
	}

	private void fling() {
		
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		Log.i(TAG, "fling()" + lp.topMargin);
		// From the hidden margin of -120, a pull of more than 145 px is needed to pass 25.
		if (lp.topMargin > 25 && mRefreshState != REFRESHING) {
			refresh();
		} else {
			returnInitState();
		}
	}

	/**
	 * 回到最初状态
	 */
	private void returnInitState() {
		mRefreshState=TAP_TO_REFRESH;
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;
		// Animates from the current margin back to -120 over the Scroller's default duration;
		// computeScroll applies each step.
		scroller.startScroll(0, top, 0, refreshTargetTop - top);
		invalidate();
	}

	// 刷新操作
	private void refresh() {
		//先把目前的状态改为刷新
		mRefreshState=REFRESHING;
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;
		//开始转动地球
		earthButtonAnimation.start();
		downTextView.setVisibility(View.VISIBLE);
		downTextView.setText("加载中……");
		
		// Scrolls to margin 0, where the 120 px header is fully shown. The listener is called at
		// once, and moves are ignored until finishRefresh resets the state.
		scroller.startScroll(0, top, 0, 0 - top);
		invalidate();
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();

			LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();

			// Animation steps never push the header above its hidden position.
			int topMargin = Math.max(currY, refreshTargetTop);
			lp.topMargin=topMargin;
			refreshView.setLayoutParams(lp);
			refreshView.invalidate();
			// Each invalidate triggers another computeScroll until computeScrollOffset reports the
			// scroll finished.
			invalidate();
		}
	}

	private void doMovement(int moveY) {
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();

		float top = lp.topMargin;
		float move = moveY;
		int newTop = (int) (top + move);
		lp.topMargin=newTop;
		//重新设置layoutParams
		refreshView.setLayoutParams(lp);
		refreshView.invalidate();
		invalidate();
		//显示文字
		downTextView.setVisibility(View.VISIBLE);
		//关闭动画
		earthButtonAnimation.stop();
		// The label changes at the margin above which fling refreshes.
		if (lp.topMargin > 25 && mRefreshState != RELEASE_TO_REFRESH) {
			downTextView.setText("松开手刷新");
			mRefreshState = RELEASE_TO_REFRESH;
		} else if (lp.topMargin <= 25 && mRefreshState != PULL_TO_REFRESH) {
			downTextView.setText("下拉刷新");
			mRefreshState = PULL_TO_REFRESH;
		}
	}

	public void setRefreshEnabled(boolean allow) {
		
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public static interface RefreshListener {
		public void onRefresh(RefreshableView view);
	};

	/**
	 * Works from any margin: an example from 0 scrolls by -120 back to the hidden position.
	 */
	public void finishRefresh() {
		
		Log.i(TAG, "执行了=====finishRefresh");
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;
		scroller.startScroll(0, top, 0, refreshTargetTop - top);
		invalidate();
		mRefreshState = TAP_TO_REFRESH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean intercept = false;
		int y = (int) ev.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = y - lastY;
				lastY = y;
				// Only a downward step of more than 6 px between two successive events is checked;
				// upward or slower moves stay with the child.
				if (dy > 6) {
					try {
						intercept = canScroll();
					} catch (Exception e) {
						Toast.makeText(getContext(), "没有网络链接！", Toast.LENGTH_SHORT).show();
					}
					
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
		}
		return intercept;
	}

	// 判断是否能够滑动
	private boolean canScroll() {
		
		// Index 1 is the first content child after the header.
		if (getChildCount() > 1) {
			View childView = getChildAt(1);
			if (childView instanceof ListView) {
				// An empty list has no child 0: nothing to scroll, so it can be pulled.
				if (((ListView) childView).getChildCount() == 0) {
					return true;
				}
				int top = ((ListView) childView).getChildAt(0).getTop();
				int pad = ((ListView) childView).getListPaddingTop();
				// The list is at its top when position 0 is first and its top view sits within 3
				// px of the list padding: top 10 with padding 8 gives 2, so the pull is taken.
				if ((Math.abs(top - pad) < 3)
						&& ((ListView) childView).getFirstVisiblePosition() == 0) {
					return true;
				} else {
					return false;
				}
			} else if (childView instanceof ScrollView) {
				// A ScrollView counts as at its top only at scroll position 0.
				if (((ScrollView) childView).getScrollY() == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		// With no content child or another view type, gestures are never intercepted.
		return false;
	}
	
	

}
