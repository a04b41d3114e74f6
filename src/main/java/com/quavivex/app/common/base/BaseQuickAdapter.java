/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each row's holder
 * and its item to convert.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutResId;
    protected final Context context;
    protected final List<T> data;

    public BaseQuickAdapter(@NonNull Context context, List<T> data, @LayoutRes int layoutResId) {
        // The list is kept by reference, so later changes to it need the usual notify calls.
        this.data = data;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, while attachToRoot false leaves attaching to
        // RecyclerView.
        View item = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(context, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }

    protected abstract void convert(BaseViewHolder holder, T item);

}
