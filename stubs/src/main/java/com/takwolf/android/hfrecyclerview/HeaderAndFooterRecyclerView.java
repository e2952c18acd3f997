// Stand-in for HeaderAndFooterRecyclerView (com.takwolf.android:hf-recyclerview): a RecyclerView
// that shows header views before and footer views after the adapter's items. The adapter set
// with setAdapter is wrapped; item positions seen by its view holders
// (getBindingAdapterPosition / getAdapterPosition) stay the adapter's own, because the header
// count is taken off through HFRVHack. Header/footer rows span the full width in grids.
package com.takwolf.android.hfrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.HFRVHack;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterRecyclerView extends HFRVHack.RecyclerView {
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final WrapperAdapter wrapperAdapter = new WrapperAdapter();

    public HeaderAndFooterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapperAdapter.setInner(adapter);
        super.setAdapter(adapter == null && headerViews.isEmpty() && footerViews.isEmpty() ? null : wrapperAdapter);
    }

    /** The adapter given to setAdapter (not the header/footer wrapper). */
    @Nullable
    public Adapter getOriginalAdapter() {
        return wrapperAdapter.inner;
    }

    @Override
    public int getAdapterPositionInRecyclerView(@NonNull ViewHolder viewHolder) {
        int position = super.getAdapterPositionInRecyclerView(viewHolder);
        if (position == NO_POSITION || getAdapter() != wrapperAdapter) {
            return position;
        }
        int innerPosition = position - headerViews.size();
        int innerCount = wrapperAdapter.innerCount();
        return innerPosition >= 0 && innerPosition < innerCount ? innerPosition : NO_POSITION;
    }

    private void ensureWrapperSet() {
        if (getAdapter() != wrapperAdapter) {
            super.setAdapter(wrapperAdapter);
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public void addHeaderView(@NonNull View view) {
        if (headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        ensureWrapperSet();
        wrapperAdapter.notifyItemInserted(headerViews.size() - 1);
    }

    public void removeHeaderView(@NonNull View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            removeHeaderView(index);
        }
    }

    public void removeHeaderView(int index) {
        if (index < 0 || index >= headerViews.size()) {
            return;
        }
        headerViews.remove(index);
        wrapperAdapter.notifyItemRemoved(index);
    }

    public void addFooterView(@NonNull View view) {
        if (footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        ensureWrapperSet();
        wrapperAdapter.notifyItemInserted(headerViews.size() + wrapperAdapter.innerCount() + footerViews.size() - 1);
    }

    public void removeFooterView(@NonNull View view) {
        int index = footerViews.indexOf(view);
        if (index >= 0) {
            removeFooterView(index);
        }
    }

    public void removeFooterView(int index) {
        if (index < 0 || index >= footerViews.size()) {
            return;
        }
        footerViews.remove(index);
        wrapperAdapter.notifyItemRemoved(headerViews.size() + wrapperAdapter.innerCount() + index);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - headerViews.size();
                    if (inner < 0 || inner >= wrapperAdapter.innerCount()) {
                        return grid.getSpanCount();
                    }
                    return original == null ? 1 : original.getSpanSize(inner);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    private final class WrapperAdapter extends Adapter<ViewHolder> {
        @SuppressWarnings("rawtypes")
        Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(headerViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(headerViews.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(headerViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(headerViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(headerViews.size() + fromPosition + i, headerViews.size() + toPosition + i);
                }
            }
        };

        @SuppressWarnings("rawtypes")
        void setInner(Adapter adapter) {
            if (inner == adapter) {
                return;
            }
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            if (inner != null) {
                inner.registerAdapterDataObserver(observer);
            }
            notifyDataSetChanged();
        }

        int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + innerCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                return HEADER_TYPE_BASE + position;
            }
            int inner = position - headers;
            if (inner < innerCount()) {
                return this.inner.getItemViewType(inner);
            }
            return FOOTER_TYPE_BASE + (inner - innerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headerViews.size()) {
                return fixedHolder(headerViews.get(viewType - HEADER_TYPE_BASE));
            }
            if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footerViews.size()) {
                return fixedHolder(footerViews.get(viewType - FOOTER_TYPE_BASE));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private ViewHolder fixedHolder(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams staggered =
                        new StaggeredGridLayoutManager.LayoutParams(params);
                staggered.setFullSpan(true);
                view.setLayoutParams(staggered);
            } else {
                view.setLayoutParams(params);
            }
            return new FixedViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerViews.size());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && inner != null) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && inner != null) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && inner != null) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (inner != null) {
                inner.onAttachedToRecyclerView(recyclerView);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (inner != null) {
                inner.onDetachedFromRecyclerView(recyclerView);
            }
        }
    }
}
