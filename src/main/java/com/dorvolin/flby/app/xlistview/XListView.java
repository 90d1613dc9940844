/*
 * ListView that turns drags at the list edges into pull-to-refresh and pull-to-load. onTouchEvent
 * grows a header container's height or the footer's bottom margin by a damped drag distance. On
 * release it may fire onRefresh or onLoadMore, then springs back with a Scroller that
 * computeScroll steps each frame. mPullRefreshing and mPullLoading block repeat triggers until the
 * caller ends them with stopRefresh and stopLoadMore. Because the list listens to its own
 * scrolling, a caller's scroll listener is stored and forwarded.
 */
package com.dorvolin.flby.app.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

/*
 * 下拉刷新、上拉加载更多的ListView
 * 头部 min77_app_xlistview_header，底部 min77_app_xlistview_footer
 */
public class XListView extends ListView implements OnScrollListener {

	/**
	 * The header and footer share these states: NORMAL shows the pull hint, READY shows the
	 * release hint and LOADING shows the progress bar.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_LOADING = 2;

	/**
	 * Values for mScrollBack that tell computeScroll whether the running animation drives the
	 * header height or the footer margin.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	//上拉超过此距离松手即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	//拖动阻尼
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; onTouchEvent seeds the value from the first event it
	 * sees.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	//使用者的滚动监听
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	//头部：外层容器固定，内层高度随下拉变化
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderViewContent;
	private View mHeaderArrow;
	private View mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Header content height, measured on the first layout. Pulling past it arms a refresh, and a
	 * refreshing header rests at this height.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	//底部
	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	private int mTotalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// super is called directly because this class's own setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContainer = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutIdentifier(context, "min77_app_xlistview_header"), null);
		// The container starts at height 0, so the header takes no space until a pull enlarges it.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderContainer.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_header_content"));
		mHeaderArrow = mHeaderContainer.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_header_arrow"));
		mHeaderProgressBar = mHeaderContainer.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_header_progressbar"));
		mHeaderHintView = (TextView) mHeaderContainer.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_header_hint_textview"));
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_header_time"));
		addHeaderView(mHeaderView);
		setHeaderState(STATE_NORMAL);

		mFooterView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutIdentifier(context, "min77_app_xlistview_footer"), null);
		mFooterContent = mFooterView.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_footer_content"));
		mFooterProgressBar = mFooterView.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_footer_progressbar"));
		mFooterHintView = (TextView) mFooterView.findViewById(ResourceUtil.getIdIdentifier(context, "xlistview_footer_hint_textview"));
		setFooterState(STATE_NORMAL);

		//头部内容的高度即松手刷新的界限
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The height is read once and the listener then removes itself; until this runs,
				// the threshold is 0.
				mHeaderViewHeight = mHeaderViewContent.getHeight();
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		//底部只加一次，放在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以上拉加载更多（点击底部也加载）
	 */
	public void setPullLoadEnable(boolean enable) {
		// Enabling also clears mPullLoading and resets the footer hint, so any load still marked
		// as running is dropped. Disabling hides the footer content and removes its click.
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running. Because mPullRefreshing is cleared first,
		// resetHeaderHeight then animates the header to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 加载更多完成
	 */
	public void stopLoadMore() {
		// Only the footer state is reset here; the footer margin already springs back on release.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintView.setText("正在加载...");
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			//松手即刷新时箭头朝上
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHintView.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterHintView.setVisibility(View.INVISIBLE);
			mFooterProgressBar.setVisibility(View.VISIBLE);
		} else {
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at the top so the growing header shows instead of the list scrolling.
		setSelection(0);
	}

	//头部回弹：刷新中停在头部高度，否则收起
	private void resetHeaderHeight() {
		// Example with a 60 px threshold: a refreshing header at 100 px animates down by 40 to 60,
		// and a refreshing header at 50 px stays where it is. A header that is not refreshing
		// animates to 0 from any height.
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Example: a margin of 40 plus a damped 15 gives 55. That is above 50, so the hint
		// switches to release-to-load while loading is enabled and idle.
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Guards against starting a second load while one runs. The enabled check is left to the
		// callers: the footer click exists only when loading is enabled, and the release path
		// checks mEnablePullLoad.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down. Dividing by 1.8 damps the pull, so a
			// 90 px move grows the header by 50 px.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch runs when the first row is visible and either the header is open
			// or the drag is downward, so an upward drag can also shrink an open header.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				//第一项可见，下拉展开头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1 && (getFooterBottomMargin() > 0 || deltaY < 0)) {
				//最后一项可见，上拉抬高底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and other actions end the gesture. mLastY resets, a header pulled past
			// the threshold starts one refresh, and whichever part is open springs back.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Called after mPullRefreshing is set, so a refreshing header stops at the
				// threshold instead of closing.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// Loading needs pull-load enabled and a margin past 50; the footer springs back
				// either way.
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current value to the part named by mScrollBack and
		// posts another redraw until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		//自身要监听滚动，使用者的监听由这里转发
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 下拉刷新、上拉加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called once per release past the header threshold; the header stays in its loading state
		 * until stopRefresh is called.
		 */
		void onRefresh();

		/**
		 * Called when a load starts by pull or footer click; end it with stopLoadMore.
		 */
		void onLoadMore();
	}
}
