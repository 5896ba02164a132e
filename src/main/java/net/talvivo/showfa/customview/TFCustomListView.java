/*
 * Implements a pull-to-refresh and bottom-triggered load-more list as a small state machine.
 * onTouchEvent tracks a drag that starts while the first row is at the top and moves state among
 * DONE, DRAG and RELEASE. As it does, it stretches the header's top padding by a third of the
 * finger travel, and lifting in RELEASE switches to LOADING and calls onRefresh.
 * onScrollStateChanged calls onLoadMore when scrolling stops with the last position visible.
 * isLoading stops both new pulls and further load-more calls, and only onRefreshComplete clears
 * it, so the owner must call that after each onRefresh or onLoadMore.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.share.AppUtils;

/**
 * List with a pull-down header that asks the listener for onRefresh, and a footer that asks for
 * onLoadMore when the last row settles into view. The header stays hidden through a negative
 * top padding equal to its own height.
 */
public class TFCustomListView extends ListView implements AbsListView.OnScrollListener {
	private LayoutInflater layoutInflater;
	private LinearLayout footerLayout;
	private LinearLayout headerLayout;
	private ImageView arrowImageView;
	private ProgressBar headerProgressBar;
	private TextView headerTipsTextView;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Measured header height in pixels; the header's top padding runs from minus this value (fully
	 * hidden) upward as the user pulls.
	 */
	private int headerHeight;
	/**
	 * Last first-visible position reported by onScroll; a pull is only tracked when it is 0,
	 * meaning the header row is at the top.
	 */
	private int firstVisibleItem;
	/**
	 * Holds one of the STATE_ constants below and starts as STATE_DONE.
	 */
	private int state;
	/**
	 * Set when a refresh or load-more has been requested and cleared only by onRefreshComplete;
	 * while true, touches go straight to ListView and no further onLoadMore fires.
	 */
	private boolean isLoading;
	/**
	 * Set on entering RELEASE so that dropping back to DRAG plays the arrow flip down once;
	 * cleared in updateHeader and on finger up.
	 */
	private boolean isFlipped;

	/**
	 * Pull state codes; they are only compared with each other.
	 */
	private final static int STATE_RELEASE = 48;
	private final static int STATE_DRAG = 49;
	private final static int STATE_LOADING = 50;
	private final static int STATE_DONE = 51;

	/**
	 * True while a pull gesture is tracked, with touchStartY holding the finger Y at which
	 * tracking began.
	 */
	private boolean isTouching;
	private int touchStartY;
	/**
	 * While true, reaching the bottom does not request more rows.
	 */
	private boolean editMode;
	private String releaseText;
	private String pullText;
	private String refreshingText;
	private ListActionListener loadListener;

	public TFCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TFCustomListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		releaseText = context.getString(R.string.loosen_refresh_text);
		pullText = context.getString(R.string.pull_down_refresh_text);
		refreshingText = context.getString(R.string.refreshing_text);
		layoutInflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.listview_header, null);

		arrowImageView = (ImageView) headerLayout.findViewById(
				R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(100);
		arrowImageView.setMinimumHeight(50);
		headerProgressBar = (ProgressBar) headerLayout
				.findViewById(R.id.head_progressBar);
		headerTipsTextView = (TextView) headerLayout
				.findViewById(R.id.head_tipsTextView);
		// The header is measured by hand before any layout pass so its height is known now and it
		// can be hidden with a negative top padding.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		addHeaderView(headerLayout);

		footerLayout = (LinearLayout) layoutInflater.inflate(R.layout.listview_footer, null);

		addFooterView(footerLayout);

		setOnScrollListener(this);

		// Arrow rotations about the arrow's centre: up when the pull passes the release point,
		// down when it falls back; fillAfter keeps the arrow at the end angle.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = STATE_DONE;
		if (!AppUtils.isLoadMoreEnabled()) {
			footerLayout.getChildAt(0).setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only once scrolling stops, so a fling to the end asks once. getCount includes
		// the header and footer rows, so an empty adapter gives a count of 2 and triggers when
		// position 1, the footer, is visible.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && !editMode) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !isLoading) {
				footerLayout.setEnabled(false);
				isLoading = true;
				if (loadListener != null) {
					loadListener.onLoadMore();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a request is pending no pull is tracked, but the event still reaches ListView for
		// normal scrolling.
		if (!isLoading) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if ((firstVisibleItem == 0) && !isTouching) {
					isTouching = true;
					touchStartY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int currentY = (int) ev.getY();

				// A drag that began lower in the list starts being tracked once it reaches the
				// top, using the current Y as origin so the header does not jump.
				if (!isTouching && (firstVisibleItem == 0)) {
					isTouching = true;
					touchStartY = currentY;
				}
				if (state != STATE_LOADING) {
					if (isTouching) {
						if (state == STATE_RELEASE) {
							// Keeps the list pinned at its top while the header stretches.
							setSelection(0);
							// Finger travel is divided by three. With headerHeight 60 px, the
							// finger must be 180 px below touchStartY before DRAG becomes RELEASE.
							if (((currentY - touchStartY) / 3 < headerHeight)
									&& ((currentY - touchStartY) > 0)) {
								state = STATE_DRAG;
								updateHeader();
							}
						} else if (state == STATE_DRAG) {
							setSelection(0);
							if ((currentY - touchStartY) / 3 >= headerHeight) {
								state = STATE_RELEASE;
								isFlipped = true;
								updateHeader();
							} else if ((currentY - touchStartY) <= 0) {
								state = STATE_DONE;
								updateHeader();
							}
						} else if (state == STATE_DONE) {
							if ((currentY - touchStartY) > 0) {
								state = STATE_DRAG;
								updateHeader();
							}
						}
						// Padding is distance/3 - headerHeight: with headerHeight 60 and 90 px of
						// travel it is -30, so half the header shows; in RELEASE it passes 0 and
						// pushes the header down.
						if (state == STATE_DRAG) {
							headerLayout.setPadding(
									0,
									-1
											* headerHeight
											+ (currentY - touchStartY) / 3, 0,
									0);
						} else if (state == STATE_RELEASE) {
							headerLayout.setPadding(0, (currentY - touchStartY)
									/ 3 - headerHeight, 0, 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:

				// Finger up decides the outcome: DRAG snaps the header back out of sight, RELEASE
				// starts a refresh.
				if (state != STATE_LOADING) {
					if (state == STATE_DRAG) {
						state = STATE_DONE;
						updateHeader();
					} else if (state == STATE_RELEASE) {
						state = STATE_LOADING;
						updateHeader();
						if (loadListener != null) {
							isLoading = true;
							loadListener.onRefresh();
						}
					}
				}
				// Reset on every finger up so the next gesture starts fresh.
				isTouching = false;
				isFlipped = false;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Brings the arrow, spinner, text and padding in line with state; called after each state
	 * change.
	 */
	private void updateHeader() {
		switch (state) {
		case STATE_RELEASE:
			headerProgressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			headerTipsTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipUpAnimation);
			headerTipsTextView.setText(releaseText);
			break;
		case STATE_DRAG:

			headerProgressBar.setVisibility(View.GONE);
			headerTipsTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// Only a fall back from RELEASE plays the downward flip; a DRAG entered from DONE
			// shows the arrow without animating.
			if (isFlipped) {
				isFlipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);

			}
			headerTipsTextView.setText(pullText);
			break;
		case STATE_LOADING:
			// Zero top padding shows the whole header while refreshing.
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			headerTipsTextView.setText(refreshingText);
			break;
		case STATE_DONE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			headerTipsTextView.setText(pullText);
			break;
		}

	}

	/**
	 * Clears isLoading and hides the header, re-enabling pulls and load-more.
	 */
	public final void onRefreshComplete() {
		isLoading = false;
		state = STATE_DONE;
		updateHeader();
	}

	/**
	 * Sets refresh enable
	 */
	public void setRefreshEnable(boolean isEnable) {
		if (isEnable) {
			// Only the header's first child is shown or hidden; the header row and the pull
			// handling stay as they are.
			headerLayout.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			headerLayout.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * Sets loadmore enable
	 */
	public void setLoadMoreEnable(boolean isEnable) {
		if (isEnable) {
			footerLayout.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			footerLayout.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * Measures a view that has not been laid out. Width uses a zero parent size, and height is
	 * exact when the params give a positive height, otherwise unbounded so the content's natural
	 * height results.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A view inflated with a null root has no layout params, so defaults are used.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Same effect as setLoadMoreEnable(false).
	 */
	public void setFootViewGone() {
		footerLayout.getChildAt(0).setVisibility(View.GONE);
	}

	public void setListLoadListener(ListActionListener listener) {
		loadListener = listener;
	}

	public void setEditStatus(boolean editMode) {
		this.editMode = editMode;
	}

}
