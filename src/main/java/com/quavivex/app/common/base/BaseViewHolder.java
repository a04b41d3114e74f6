/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById once per holder. The setters all go through retrieveView, and most return the
 * holder so calls can be chained.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivex.common.ImageLoader;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;
    private final Context context;

    public BaseViewHolder(@NonNull Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<View>();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An id not found stores null, so that id is searched again on every
     * later call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Returns void, so it ends a call chain.
     */
    public void setTextColor(int viewId, @ColorRes int colorRes) {
        TextView view = retrieveView(viewId);
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * The target must be a TextView, or the cast here throws.
     */
    public void setBackgroundDrawable(int viewId, @DrawableRes int colorRes) {
        TextView view = retrieveView(viewId);
        view.setBackgroundResource(colorRes);
    }

    public void setBackgroundColor(int viewId, @ColorRes int colorRes) {
        TextView view = retrieveView(viewId);
        view.setBackgroundResource(colorRes);
    }

    public BaseViewHolder setImageUrl(@IdRes int viewId, String imageUrl) {
        ImageView view = retrieveView(viewId);
        // A null or empty URL leaves whatever image the view already had, which on a recycled row
        // is the previous item's.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(context, imageUrl, view);
        }
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = retrieveView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder linkify(@IdRes int viewId) {
        TextView view = retrieveView(viewId);
        // Turns web addresses, emails, phone numbers and map addresses in the current text into
        // links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

}
