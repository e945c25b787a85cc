// Stand-in for SmartRefreshLayout's SmartRefreshLayout: a small replacement written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one page. Pulling the page down past the header's height and letting go starts a refresh:
 * the header stays open showing the refreshing text until finishRefresh ends it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, FINISHING = 3;

    private ClassicsHeader header;
    private View content;
    private OnRefreshListener listener;
    private int state = IDLE;
    private int refreshCount;
    private final int touchSlop;
    private final int headerHeight;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed at 60 dp here; the library's default header height is 100 dp, and it can be set
        // with srlHeaderHeight, which this stub does not read.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            header.layout(0, -headerHeight, right - left, 0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && isEnabled()
                && ev.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE || state == PULLING) {
                    state = PULLING;
                    // The pull follows half the finger's travel with no limit; the library damps
                    // the drag and caps it at a multiple of the header height.
                    setOffset(Math.max(0, (ev.getY() - downY) / 2));
                    header.setText(offset >= headerHeight
                            ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    if (offset >= headerHeight) {
                        startRefresh();
                    } else {
                        state = IDLE;
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        state = REFRESHING;
        refreshCount++;
        setOffset(headerHeight);
        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Ends the refresh at once here; the library's no-argument form first lets the refresh
        // show for a minimum time.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends the current refresh after delayMs, unless something else ended it first. */
    @Override
    public RefreshLayout finishRefresh(int delayMs, final boolean success) {
        final int which = refreshCount;
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING || which != refreshCount) {
                    return;
                }
                state = FINISHING;
                header.setText(success ? ClassicsHeader.REFRESH_HEADER_FINISH : ClassicsHeader.REFRESH_HEADER_FAILED);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        state = IDLE;
                        setOffset(0);
                        header.setText(ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                    }
                }, 500);
            }
        };
        if (delayMs <= 0) {
            finish.run();
        } else {
            postDelayed(finish, delayMs);
        }
        return this;
    }
}
