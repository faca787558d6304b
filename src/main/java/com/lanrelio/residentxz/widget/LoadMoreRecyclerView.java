/*
 * Wraps the caller's adapter and one footer adapter in a ConcatAdapter, so the footer row always
 * follows the real rows. The footer's presence is driven by showLoadingView and its look by
 * FooterAdapter.state; checkLoadMore reads inner, never the combined adapter, to find the last
 * real row.
 */
package com.lanrelio.residentxz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.residentxz.R;

/**
 * 加载更多列表：在列表末尾显示一个底部栏（加载中 / 没有更多），滑到末尾时回调 onLoadMore。
 * 回调只在可以加载更多（enableLoadMore）且不在加载中（loading）时发生，回调时 loading 置为 true，
 * 由调用方在数据回来后重新设置。
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** 底部栏：加载中 */
    public static final int STATE_REFRESHING = 0;
    /** 底部栏：没有更多 */
    public static final int STATE_NO_MORE = 1;

    public interface OnLoadMoreLinstener {
        void onLoadMore();
    }

    /**
     * One footer adapter lives as long as the view and is placed after each adapter passed to
     * setAdapter.
     */
    private final FooterAdapter footer = new FooterAdapter();
    /**
     * The caller's adapter without the footer; counting from it keeps the footer from being taken
     * as a real row.
     */
    private Adapter<?> inner;
    private OnLoadMoreLinstener onLoadMoreLinstener;
    /**
     * Whether the footer row exists; FooterAdapter reports one item only while this is true.
     */
    private boolean showLoadingView;
    private boolean enableLoadMore = true;
    private boolean loading;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        inner = adapter;
        // A null adapter clears the list, footer included.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(adapter, footer));
    }

    public void setOnLoadMoreLinstener(OnLoadMoreLinstener onLoadMoreLinstener) {
        this.onLoadMoreLinstener = onLoadMoreLinstener;
    }

    public boolean isShowLoadingView() {
        return showLoadingView;
    }

    public void setShowLoadingView(boolean showLoadingView) {
        // The early return keeps the notify calls matched to real count changes; a second insert
        // would announce a row that does not exist.
        if (this.showLoadingView == showLoadingView) {
            return;
        }
        // The field changes before the notify call, so getItemCount already gives the new count
        // when RecyclerView asks.
        this.showLoadingView = showLoadingView;
        if (showLoadingView) {
            footer.notifyItemInserted(0);
        } else {
            footer.notifyItemRemoved(0);
        }
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLodingViewState(int state) {
        // The state is stored even while the footer is hidden, so it applies the next time the
        // footer binds; a change is announced only when the row exists.
        footer.state = state;
        if (showLoadingView) {
            footer.notifyItemChanged(0);
        }
    }

    /** 列表有内容、最后一项已露出时请求下一页 */
    private void checkLoadMore() {
        if (onLoadMoreLinstener == null || !enableLoadMore || loading || inner == null || inner.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 rows, a last visible position of 19 or higher triggers; position 20 is
        // the footer, which also qualifies.
        if (last != NO_POSITION && last >= inner.getItemCount() - 1) {
            // Set before posting, so that further scroll events before the post runs don't queue a
            // second request.
            loading = true;
            // 不在滚动 / 布局过程中改动列表
            post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreLinstener.onLoadMore();
                }
            });
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * Starts as loading. Any value other than STATE_NO_MORE shows the spinner and the loading
         * text.
         */
        int state = STATE_REFRESHING;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_recycler_view_footer, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated footer.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            boolean noMore = state == STATE_NO_MORE;
            holder.itemView.findViewById(R.id.load_more_progress).setVisibility(noMore ? GONE : VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.load_more_text))
                    .setText(noMore ? R.string.load_more_no_more : R.string.load_more_loading);
        }

        @Override
        public int getItemCount() {
            return showLoadingView ? 1 : 0;
        }
    }
}
